// Stand-in for the Bukkit API: the static entry point, handed on to the server that runs.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/** The host calls this when it starts; a later server replaces the earlier one. */
	public static void setServer(Server running) {
		// Bukkit itself throws on a second call.
		server = running;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, size, title);
	}

	public static boolean addRecipe(Recipe recipe) {
		return server.addRecipe(recipe);
	}
}
