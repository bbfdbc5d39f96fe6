// Stand-in for the Bukkit API: the base of a plug-in's main class, with its data folder, config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
	private static Server nextServer;
	private static File nextDataFolder;
	private static ConfigurationSection nextDescription;

	private final Server server = nextServer;
	private final File dataFolder = nextDataFolder;
	private final String name = nextDescription.getString("name");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/**
	 * The host calls this just before it builds a plug-in's main class, so that the data folder is
	 * known inside the constructor, as a server's class loader makes it known.
	 */
	public static void prepare(Server server, File dataFolder, ConfigurationSection description) {
		nextServer = server;
		nextDataFolder = dataFolder;
		nextDescription = description;
	}

	protected JavaPlugin() {
		ConfigurationSection commandList = nextDescription.getConfigurationSection("commands");
		if (commandList != null) {
			for (String command : commandList.getKeys(false)) {
				commands.put(command, new PluginCommand());
			}
		}
		PLUGINS.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		// This gives null for a class that was not built here, whereas Bukkit throws.
		return clazz.cast(PLUGINS.get(clazz));
	}

	public void onEnable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	/** A command of plugin.yml, or null. */
	public PluginCommand getCommand(String command) {
		return commands.get(command);
	}

	/** The data folder's config.yml, over the jar's own config.yml as its defaults; read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (defaults != null) {
					config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
				}
			} catch (IOException e) {
				getLogger().log(Level.SEVERE, "Could not read the jar's config.yml", e);
			}
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				getLogger().log(Level.SEVERE, "Could not save config.yml", e);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
