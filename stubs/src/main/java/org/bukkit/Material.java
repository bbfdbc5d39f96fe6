// Stand-in for the Bukkit API: the kinds of blocks and items that this project names.
package org.bukkit;

public enum Material {
	AIR, CHEST, OAK_WALL_SIGN, BOOK, IRON_INGOT, REDSTONE, GOLD_INGOT,
	LIGHT_GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, ORANGE_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE
}
