/*
 * Defines the keypad item, its crafting recipe and a permission check on crafting it. makeKeypad
 * builds a book whose name and lore come from the language file for the plugin's language. Both
 * the recipe result and the craft check compare against that newly built item.
 */
package me.beltevan.codelock;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Keypad implements Listener {
    CodeLock plugin = CodeLock.getPlugin(CodeLock.class);

    public ItemStack makeKeypad(){
        LanguageClass lClass = new LanguageClass();
        FileConfiguration lang = lClass.getLang();
        String language = plugin.getLanguage();
        String name = ChatColor.translateAlternateColorCodes('&', lang.getString(language+".keyPadName"));
        String langLore = ChatColor.translateAlternateColorCodes('&', lang.getString(language+".keyPadLore"));
        // The lore is split on "--" after colour translation, giving one lore line per piece; the
        // EN default "&6Right Click a chest to--&6place a keypad on it" gives two lines.
        String[] langLoreArray = langLore.split("--");
        List<String> lore = new ArrayList<>();
        if (langLore.contains("--")){
            for (int i = 0; i < langLoreArray.length; i++){
                lore.add(langLoreArray[i]);
            }
        }else{
            lore.add(langLore);
        }
        ItemStack keypad = new ItemStack(Material.BOOK);
        ItemMeta keyMeta = keypad.getItemMeta();
        // A level-1 enchantment is added with the level restriction ignored and then hidden by
        // HIDE_ENCHANTS, so only the glint shows.
        keyMeta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        keyMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        keyMeta.setDisplayName(name);
        keyMeta.setLore(lore);
        keypad.setItemMeta(keyMeta);
        return keypad;
    }

    public ShapedRecipe createKeyPadRecipe(Plugin pl) {
        NamespacedKey key = new NamespacedKey(pl, "keypad");
        // The result is built when the recipe is created, using the language in force at that
        // moment.
        ShapedRecipe recipe = new ShapedRecipe(key, makeKeypad());
        // The grid is a row of iron ingots, then redstone, gold and redstone in the middle, then
        // another row of iron.
        recipe.shape("###", "&@&", "###");
        recipe.setIngredient('#', Material.IRON_INGOT);
        recipe.setIngredient('&', Material.REDSTONE);
        recipe.setIngredient('@', Material.GOLD_INGOT);
        return recipe;
    }

    @EventHandler
    public void onCraft(CraftItemEvent e) {
        if (e.getWhoClicked() instanceof Player) {
            Player p = (Player) e.getWhoClicked();
            // Full item equality with a new keypad is required, and the craft is cancelled for
            // players without chestlock.craft.
            if (e.getRecipe().getResult().equals(makeKeypad())) {
                if (!p.hasPermission("chestlock.craft")) {
                    e.setCancelled(true);
                    p.sendMessage("§cYou do not have permission to craft this");
                }
            }
        }
    }
}
