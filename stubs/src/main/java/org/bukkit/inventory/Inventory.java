// Stand-in for the Bukkit API: slots of items with a title and a holder.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final InventoryHolder holder;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	/** The title of a screen that shows this inventory. */
	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < getSize(); i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	/** Each stack joins a similar one already here, or else takes the first empty slot. */
	public void addItem(ItemStack... stacks) {
		// Unlike Bukkit, stacks grow past the maximum stack size, and a stack that finds no slot
		// is dropped rather than returned.
		next:
		for (ItemStack stack : stacks) {
			for (int i = 0; i < getSize(); i++) {
				if (stack.isSimilar(getItem(i))) {
					getItem(i).setAmount(getItem(i).getAmount() + stack.getAmount());
					continue next;
				}
			}
			for (int i = 0; i < getSize(); i++) {
				if (getItem(i) == null || getItem(i).getType() == Material.AIR) {
					setItem(i, stack.clone());
					continue next;
				}
			}
		}
	}
}
