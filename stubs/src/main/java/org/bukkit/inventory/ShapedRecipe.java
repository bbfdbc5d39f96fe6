// Stand-in for the Bukkit API: a recipe laid out as rows of ingredient keys.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/**
 * Unlike Bukkit, this ignores the key it is built with, and shape() accepts rows without checking
 * their count or lengths.
 */
public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] rows = {};

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public Map<Character, Material> getIngredientMap() {
		return new HashMap<>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
