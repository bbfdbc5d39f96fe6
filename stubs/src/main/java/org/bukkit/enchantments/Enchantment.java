// Stand-in for the Bukkit API: the enchantments that this project names.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_FIRE
}
