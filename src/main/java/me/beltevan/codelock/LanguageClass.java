package me.beltevan.codelock;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The language file, language.yml in the data folder, with one section per language. getLang
 * reads the file afresh on every call, and saveLang writes what it returned last.
 */
public class LanguageClass {
    CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
    File langFile = new File(plugin.getDataFolder(), "language.yml");
    /**
     * Null until the first getLang, so getLang must run before saveLang.
     */
    FileConfiguration lang;

    /**
     * Adds each built-in language that the file lacks, which makes the file when it is missing.
     * A language already in the file is kept as it is.
     */
    public void create() {
        new Languages().setLanguages();
    }

    public FileConfiguration getLang() {
        // Read anew on each call, so changes made through an earlier returned copy are not what
        // saveLang writes.
        lang = YamlConfiguration.loadConfiguration(langFile);
        return lang;
    }

    public void saveLang() {
        try {
            lang.save(langFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save language.yml", e);
        }
    }
}
