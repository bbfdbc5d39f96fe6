// Stand-in for the Bukkit API: a player clicks a slot of the screen they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int slot;
	private final HumanEntity who;

	public InventoryClickEvent(InventoryView view, int slot, HumanEntity who) {
		this.view = view;
		this.slot = slot;
		this.who = who;
	}

	public InventoryView getView() {
		return view;
	}

	public ItemStack getCurrentItem() {
		// The slot always counts in the top inventory here; in Bukkit, the clicked slot may be in
		// the player's own inventory.
		return view.getTopInventory().getItem(slot);
	}

	public HumanEntity getWhoClicked() {
		return who;
	}
}
