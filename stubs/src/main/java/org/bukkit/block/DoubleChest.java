// Stand-in for the Bukkit API: two chests joined, the holder of their shared inventory.
package org.bukkit.block;

import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
	private final Chest left;
	private final Chest right;

	public DoubleChest(Chest left, Chest right) {
		this.left = left;
		this.right = right;
	}

	public InventoryHolder getLeftSide() {
		return left;
	}

	public InventoryHolder getRightSide() {
		return right;
	}

	@Override
	public Inventory getInventory() {
		return new DoubleChestInventory(this, left.block.inventory, right.block.inventory);
	}
}
