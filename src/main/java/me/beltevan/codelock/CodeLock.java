/*
 * Plugin entry point. On enable it makes sure the config has an incorrect-code message and a
 * language, then creates the codes and language files and adds the keypad crafting recipe. It then
 * registers the four listeners and the /cl executor.
 */
package me.beltevan.codelock;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CodeLock extends JavaPlugin {
    /**
     * Both files are replaced with new objects each time loadCodes or loadLang runs.
     */
    CodeStoreClass codeFile;
    LanguageClass lClass;
    /**
     * This is read when the plugin object is created, before onEnable, so on the very first run it
     * comes from the defaults in the jar's config.yml.
     */
    public final String LANGUAGE = getConfig().getString("language");

    @Override
    public void onEnable() {
        saveDefaultConfig();
            // A config without incorrectCodeMessage gets that message and language EN written and
            // saved.
            if (getConfig().getString("incorrectCodeMessage") == null){
                getConfig().set("incorrectCodeMessage", "&cIncorrect Code!");
                getConfig().set("language", "EN");
                saveConfig();
            }
        loadCodes();
        loadLang();
        Keypad kPad = new Keypad();
        Bukkit.addRecipe(kPad.createKeyPadRecipe(this));
        getServer().getPluginManager().registerEvents(new ChestEvents(),this);
        getServer().getPluginManager().registerEvents(new SetLockEvents(),this);
        getServer().getPluginManager().registerEvents(new UnlockEvent(),this);
        getServer().getPluginManager().registerEvents(new Keypad(),this);
        getCommand("cl").setExecutor(new CodeLockCmd());
    }

    public void loadCodes(){
        codeFile = new CodeStoreClass();
        codeFile.create();
    }

    public void loadLang(){
        lClass = new LanguageClass();
        lClass.create();
    }

    public String getLanguage(){
        return LANGUAGE;
    }
}
