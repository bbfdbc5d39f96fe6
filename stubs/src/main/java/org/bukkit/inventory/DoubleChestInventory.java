// Stand-in for the Bukkit API: the inventories of two joined chests shown as one, left side first.
package org.bukkit.inventory;

public class DoubleChestInventory extends Inventory {
	private final Inventory left;
	private final Inventory right;

	public DoubleChestInventory(InventoryHolder holder, Inventory left, Inventory right) {
		super(holder, left.getSize() + right.getSize(), "Large Chest");
		this.left = left;
		this.right = right;
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot < left.getSize() ? left.getItem(slot) : right.getItem(slot - left.getSize());
	}

	@Override
	public void setItem(int slot, ItemStack item) {
		if (slot < left.getSize()) {
			left.setItem(slot, item);
		} else {
			right.setItem(slot - left.getSize(), item);
		}
	}
}
