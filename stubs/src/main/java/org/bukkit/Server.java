// Stand-in for the Bukkit API: what the plug-in asks of the server that hosts it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();

	boolean addRecipe(Recipe recipe);
}
