// Stand-in for the Bukkit API: an item's name, lore, enchants and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Unlike Bukkit, where ItemMeta is an interface, this is a plain class, and addEnchant ignores
 * ignoreLevelRestriction, storing any level, even one above the enchantment's maximum.
 */
public class ItemMeta {
	private String displayName = "";
	private List<String> lore = new ArrayList<>();
	private Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	/** The name, or "" when none is set. */
	public String getDisplayName() {
		return displayName;
	}

	public boolean hasDisplayName() {
		return !displayName.isEmpty();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName == null ? "" : displayName;
	}

	public List<String> getLore() {
		return new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
	}

	public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(enchant, level), level);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta meta && displayName.equals(meta.displayName) && lore.equals(meta.lore)
				&& enchants.equals(meta.enchants) && flags.equals(meta.flags);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, flags);
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.lore = new ArrayList<>(lore);
		copy.enchants = new EnumMap<>(enchants);
		copy.flags = EnumSet.copyOf(flags);
		return copy;
	}
}
