// Stand-in for the Bukkit API: a snapshot of a block, written back by update().
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

public class BlockState {
	final Block block;
	private BlockData data;

	public BlockState(Block block) {
		this.block = block;
		data = block.getBlockData();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public BlockData getBlockData() {
		return data.clone();
	}

	public void setBlockData(BlockData data) {
		this.data = data.clone();
	}

	public boolean update() {
		block.setBlockData(data);
		// Bukkit fails if the type changed.
		return true;
	}
}
