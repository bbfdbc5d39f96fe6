// Stand-in for the Bukkit API: a player takes a recipe's result from the crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event {
	private final Recipe recipe;
	private final HumanEntity who;

	public CraftItemEvent(Recipe recipe, HumanEntity who) {
		this.recipe = recipe;
		this.who = who;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}
}
