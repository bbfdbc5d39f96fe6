package me.beltevan.codelock;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The codes file, codes.yml in the data folder. Each instance reads the file as it is when the
 * instance is built, and saveCodes writes that instance's configuration back.
 */
public class CodeStoreClass {
    /**
     * Initializers run top to bottom and each uses the field above it, so keep this order.
     */
    CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
    File codesFile = new File(plugin.getDataFolder(), "codes.yml");
    FileConfiguration codes = YamlConfiguration.loadConfiguration(codesFile);

    /**
     * Makes the file when it is missing and keeps it when it exists, so locks survive a restart.
     */
    public void create() {
        if (!codesFile.exists()) {
            saveCodes();
        }
    }

    public FileConfiguration getCodes() {
        return codes;
    }

    public void saveCodes() {
        try {
            // Rewrites the whole file from this instance's copy, as loaded at construction plus
            // its own changes.
            codes.save(codesFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save codes.yml", e);
        }
    }
}
