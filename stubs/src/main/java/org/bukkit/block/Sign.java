// Stand-in for the Bukkit API: a snapshot of a sign with its four lines.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update() {
		block.lines = lines.clone();
		return super.update();
	}
}
