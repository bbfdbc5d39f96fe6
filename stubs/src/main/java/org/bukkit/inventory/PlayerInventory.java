// Stand-in for the Bukkit API: a player's inventory, whose first slot is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	public PlayerInventory(InventoryHolder holder) {
		super(holder, 36, "Inventory");
	}

	/** An empty hand holds air. */
	public ItemStack getItemInMainHand() {
		// This is always slot 0, whereas Bukkit uses the selected hotbar slot.
		return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}
}
