// Stand-in for the Bukkit API: a key in a plug-in's own namespace.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
	private final String name;

	public NamespacedKey(Plugin plugin, String key) {
		// Bukkit rejects invalid key characters; this accepts any.
		name = plugin.getName().toLowerCase(Locale.ROOT) + ":" + key;
	}

	@Override
	public String toString() {
		return name;
	}
}
