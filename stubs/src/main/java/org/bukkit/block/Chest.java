// Stand-in for the Bukkit API: a snapshot of a chest, whose inventory is the live one.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

	public Chest(Block block) {
		super(block);
	}

	/**
	 * A chest beside this one, on its left or right and facing the same way, joins it into a double
	 * chest; the left side is the one on the left of a player who stands behind the chests.
	 */
	@Override
	public Inventory getInventory() {
		BlockFace facing = ((Directional) getBlockData()).getFacing();
		// Joins by position alone; Bukkit reads each chest's left or right type.
		BlockFace left = BlockFace.values()[(facing.ordinal() + 3) % 4];
		for (int side : new int[] {1, -1}) {
			Block other = block.world.getBlockAt(block.x + side * left.getModX(), block.y, block.z + side * left.getModZ());
			if (other.getType() == Material.CHEST && ((Directional) other.getBlockData()).getFacing() == facing) {
				Chest near = new Chest(other);
				return side > 0 ? new DoubleChest(near, this).getInventory() : new DoubleChest(this, near).getInventory();
			}
		}
		return block.inventory;
	}
}
