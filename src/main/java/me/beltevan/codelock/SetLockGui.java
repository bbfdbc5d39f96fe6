/*
 * Builds the 45-slot keypad inventory for choosing a new code, titled with the setCodeTitle text
 * of the configured language. invItems returns the same slot layout as the unlock keypad, and
 * createSetLock copies it into a new inventory that the player holds. SetLockEvents recognises
 * this inventory by comparing its title with the same translated setCodeTitle, and recognises each
 * button by its display name. The titles and names here must therefore stay in step with that
 * class.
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

public class SetLockGui {
	
	CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
	LanguageClass lClass = new LanguageClass();
	/**
	 * Fetched once at construction. The methods here never fetch it again, so all the text comes
	 * from the configuration as it stood then.
	 */
	FileConfiguration lCfg = lClass.getLang();
	
	String language = plugin.getLanguage();
	
	/**
	 * The digit names §l1 to §l9 are the exact strings that onClickSetLock compares. The names of
	 * accept, reset and cancel come from the same language keys that it translates.
	 */
	public ItemStack[] invItems() {
		
		String acce = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".accept"));
		String res = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".reset"));
		String canc = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".cancel"));
		
		// The stack size of each pane equals its digit, so the count on the slot shows the number
		// as well.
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
		
		ItemMeta oneMeta = one.getItemMeta();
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
		// accept, reset and cancel sit in slots 16, 25 and 34.
		ItemStack[] items = {empty, empty, empty, empty, empty, empty, empty, empty, empty, 
							 empty, empty, empty, one, two, three, empty, accept, empty, empty, 
						     empty, empty, four, five, six, empty, reset, empty, empty, 
						     empty, empty, seven, eight, nine, empty, cancel, empty, empty, 
						     empty, empty, empty, empty, empty, empty, empty, empty};
		
		return items;

	}
	
	
	/**
	 * Each call returns a new inventory holding the player. The size of 45 equals the length of
	 * the array from invItems, so every slot gets an entry.
	 */
	public Inventory createSetLock(Player p) {
		
		String setCodeTitle = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".setCodeTitle"));
		
		Inventory inv = Bukkit.createInventory(p, 45, setCodeTitle);
		
		inv.setContents(invItems());
		
		return inv;
	}

}
