// Stand-in for the Bukkit API: one block of a world, with its data, a sign's lines and a chest's contents.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.inventory.Inventory;

public class Block {
	final World world;
	final int x;
	final int y;
	final int z;
	private Material type = Material.AIR;
	private BlockData data = new BlockData();
	String[] lines = {"", "", "", ""};
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A new type starts with fresh data (facing north), blank sign lines and an empty chest. */
	public void setType(Material type) {
		this.type = type;
		data = type == Material.CHEST ? new org.bukkit.block.data.type.Chest()
				: type == Material.OAK_WALL_SIGN ? new WallSign() : new BlockData();
		lines = new String[] {"", "", "", ""};
		inventory = type == Material.CHEST ? new Inventory(null, 27, "Chest") : null;
	}

	/** A copy: a change reaches the block only through setBlockData. */
	public BlockData getBlockData() {
		return data.clone();
	}

	public void setBlockData(BlockData data) {
		this.data = data.clone();
	}

	/** A new Location on each call. */
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A snapshot, which reaches the block only through update(). */
	public BlockState getState() {
		switch (type) {
			case CHEST:
				return new Chest(this);
			case OAK_WALL_SIGN:
				return new Sign(this);
			default:
				return new BlockState(this);
		}
	}
}
