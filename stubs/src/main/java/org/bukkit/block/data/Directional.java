// Stand-in for the Bukkit API: the data of a block that faces one way.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public class Directional extends BlockData {
	private BlockFace facing = BlockFace.NORTH;

	public BlockFace getFacing() {
		return facing;
	}

	public void setFacing(BlockFace facing) {
		this.facing = facing;
	}
}
