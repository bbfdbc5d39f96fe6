// Stand-in for the Bukkit API: a world of blocks, kept in memory by the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<ItemStack> drops = new ArrayList<>();

	/** Every position holds a block; one never set is air. */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	/**
	 * Stored, not spawned; Bukkit returns the Item entity.
	 */
	public void dropItemNaturally(Location loc, ItemStack item) {
		drops.add(item.clone());
	}

	/** The items dropped so far, for the host to see. */
	public List<ItemStack> getDrops() {
		return drops;
	}
}
