/*
 * Builds the 45-slot keypad inventory that a player uses to unlock, titled with the unlockTitle
 * text of the configured language. invItems lays out nine numbered glass panes and accept, reset
 * and cancel panes. createLock copies that array into a new inventory that the player holds. Digit
 * panes carry fixed bold names while the three control panes take their names from the language
 * file, so a click can be matched to a button by display name alone.
 */
package me.beltevan.codelock;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LockGui {
	
	CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
	LanguageClass lClass = new LanguageClass();
	FileConfiguration lCfg = lClass.getLang();
	
	/**
	 * Read from the plugin once, when the object is built. Every lookup key is this value plus a
	 * suffix: if it is en, the accept text comes from en.accept.
	 */
	String language = plugin.getLanguage();
	
	/**
	 * Returns one entry per slot of the 45-slot keypad. Air fills every slot that has no button.
	 */
	public ItemStack[] invItems() {	
		
		// The stack size of each digit pane equals its digit, so the count shown on the slot
		// repeats the number.
		ItemStack one = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 1);
		ItemStack two = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 2);
		ItemStack three = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 3);
		ItemStack four = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 4);
		ItemStack five = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 5);
		ItemStack six = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 6);
		ItemStack seven = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 7);
		ItemStack eight = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 8);
		ItemStack nine = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 9);
		ItemStack accept = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
		ItemStack reset = new ItemStack(Material.ORANGE_STAINED_GLASS_PANE);
		ItemStack cancel = new ItemStack(Material.RED_STAINED_GLASS_PANE);
		ItemStack empty = new ItemStack(Material.AIR);
		
		// The language configuration is fetched again on each call instead of reusing the copy
		// taken at construction.
		lCfg = lClass.getLang();
		String acce = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".accept"));
		String res = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".reset"));
		String canc = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".cancel"));
		
		ItemMeta oneMeta = one.getItemMeta();
		// The §l prefix makes the digit bold. A handler that matches this button by name must
		// compare against this exact string, prefix included.
		oneMeta.setDisplayName("§l1");
		one.setItemMeta(oneMeta);
		
		ItemMeta twoMeta = two.getItemMeta();
		twoMeta.setDisplayName("§l2");
		two.setItemMeta(twoMeta);
		
		ItemMeta threeMeta = three.getItemMeta();
		threeMeta.setDisplayName("§l3");
		three.setItemMeta(threeMeta);
		
		ItemMeta fourMeta = four.getItemMeta();
		fourMeta.setDisplayName("§l4");
		four.setItemMeta(fourMeta);
		
		ItemMeta fiveMeta = five.getItemMeta();
		fiveMeta.setDisplayName("§l5");
		five.setItemMeta(fiveMeta);
		
		ItemMeta sixMeta = six.getItemMeta();
		sixMeta.setDisplayName("§l6");
		six.setItemMeta(sixMeta);
		
		ItemMeta sevenMeta = seven.getItemMeta();
		sevenMeta.setDisplayName("§l7");
		seven.setItemMeta(sevenMeta);
		
		ItemMeta eightMeta = eight.getItemMeta();
		eightMeta.setDisplayName("§l8");
		eight.setItemMeta(eightMeta);
		
		ItemMeta nineMeta = nine.getItemMeta();
		nineMeta.setDisplayName("§l9");
		nine.setItemMeta(nineMeta);
		
		ItemMeta acceptMeta = accept.getItemMeta();
		acceptMeta.setDisplayName(acce);
		accept.setItemMeta(acceptMeta);
		
		ItemMeta resetMeta = reset.getItemMeta();
		resetMeta.setDisplayName(res);
		reset.setItemMeta(resetMeta);
		
		ItemMeta cancelMeta = cancel.getItemMeta();
		cancelMeta.setDisplayName(canc);
		cancel.setItemMeta(cancelMeta);
		
		// Row-major order with 9 slots per row: digits sit in slots 12-14, 21-23 and 30-32, and
		// accept, reset and cancel sit in slots 16, 25 and 34, one column to the right of the
		// keypad with a gap.
		ItemStack[] items = {empty, empty, empty, empty, empty, empty, empty, empty, empty, 
							 empty, empty, empty, one, two, three, empty, accept, empty, empty, 
							 empty, empty, four, five, six, empty, reset, empty, empty, 
							 empty, empty, seven, eight, nine, empty, cancel, empty, empty, 
							 empty, empty, empty, empty, empty, empty, empty, empty};
		
		return items;
	}
	
	/**
	 * Each call makes a new inventory holding the player, titled with the translated unlockTitle.
	 * The size of 45 matches the length of the array from invItems.
	 */
	public Inventory createLock(Player p) {
		
		lCfg = lClass.getLang();
		String unlockTitle = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".unlockTitle"));
		Inventory inv = Bukkit.createInventory(p, 45, unlockTitle);
		
		inv.setContents(invItems());
		
		return inv;
	}

}
