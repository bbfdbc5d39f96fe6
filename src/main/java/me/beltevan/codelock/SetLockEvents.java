/*
 * Handles clicks in the set-code keypad. It collects the digits a player presses and then either
 * stores them as a lock code or abandons the lock. Digits build up in currentCode, an in-memory
 * list for each player UUID that persists across events. Reset empties the list. Accept writes it
 * to the code store and takes one item from the main hand. Cancel removes the block and its stored
 * entry. Accept and cancel both act on the player's highest-numbered code_N entry, which
 * getLatestNum finds from the stored keys.
 */
package me.beltevan.codelock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SetLockEvents implements Listener{
	
	CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
	SetLockGui sGui = new SetLockGui();
	/**
	 * Keyed by UUID string. The same list object stays in the map and is cleared between entries
	 * instead of being replaced.
	 */
	HashMap<String, List<Integer>> currentCode = new HashMap<String, List<Integer>>();
	LanguageClass lClass = new LanguageClass();
	FileConfiguration lCfg = lClass.getLang();
	
	String language = plugin.getLanguage();
	
	/**
	 * Scans the keys directly under the player's section, such as code_1 and code_4, and returns
	 * the largest number after the underscore, here 4. It returns 0 when the section has no keys.
	 */
	public int getLatestNum(String uuid) {
		
		CodeStoreClass codeFile = new CodeStoreClass();
		FileConfiguration cCfg = codeFile.getCodes();
		int finalnum;
		
		// This expects a section for the UUID to exist already in the code store.
		if (cCfg.getConfigurationSection(uuid).getKeys(false).size() != 0) {
			
			finalnum = 0;
			
			for (String section : cCfg.getConfigurationSection(uuid).getKeys(false)) {
				
				// Each key must contain an underscore followed by an integer, or the split or the
				// parse throws.
				String[] secNum = section.split("_");
				int lastnum = Integer.parseInt(secNum[1]);
				
				if (lastnum > finalnum) {
					
					finalnum = lastnum;
				}
			}
		}
		else {
			
			finalnum = 0;
		}
		
		return finalnum;
	}
	
	/**
	 * Takes one item from the main-hand stack: a stack of 5 becomes 4, and a stack of 1 is
	 * replaced with air.
	 */
	public void removeItem(Player p) {
		
		ItemStack itemInHand = p.getInventory().getItemInMainHand();
		int newAmount = itemInHand.getAmount() - 1;
		
		if (itemInHand.getAmount() == 1) {
			
			p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
		}
		else {
			
			itemInHand.setAmount(newAmount);
			p.getInventory().setItemInMainHand(itemInHand);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		
		// Gives each player an empty digit list once.
		if (!currentCode.containsKey(uuid)) {	
			currentCode.put(uuid, new ArrayList<Integer>());
		}
	}
	
	/**
	 * Appends the digit to the player's list, so the code keeps the order in which the buttons
	 * were pressed.
	 */
	public void addValue(String uuid, List<Integer> codeNums, Integer digit) {
		
		codeNums.add(digit);
		currentCode.put(uuid, codeNums);
	}
	
	@EventHandler
	public void onClickSetLock(InventoryClickEvent e) {
		
		lCfg = lClass.getLang();
		
		if (e.getWhoClicked() instanceof Player) {
			
			String setCodeTitle = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".setCodeTitle"));
		
			// The keypad is recognised only by its title, which must equal the translated
			// setCodeTitle that SetLockGui uses.
			if (e.getView().getTitle().equals(setCodeTitle)) {
				
				if (e.getCurrentItem() != null) {
					
					if (e.getCurrentItem().hasItemMeta()) {
						// Clicks on named items are cancelled so the buttons can't be taken out.
						// Clicks on items without meta go through.
						e.setCancelled(true);
					}
					
					Player p = (Player) e.getWhoClicked();
					CodeStoreClass codeFile = new CodeStoreClass();
					FileConfiguration codeCfg = codeFile.getCodes();
					// Items without a name, such as air, give an empty title that matches no button.
					ItemMeta cMeta = e.getCurrentItem().getItemMeta();
					String cTitle = cMeta != null && cMeta.hasDisplayName() ? cMeta.getDisplayName() : "";
					String uuid = p.getUniqueId().toString();
					// Also creates a list for players who never passed through onJoin while this
					// listener existed.
					List<Integer> codeNums = currentCode.computeIfAbsent(uuid, k -> new ArrayList<Integer>());
					
					String accept = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".accept"));
					String reset = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".reset"));
					String cancel = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".cancel"));
					
					if ("§l1".equals(cTitle)) {
						
						addValue(uuid, codeNums, 1);
					}
					else if ("§l2".equals(cTitle)) {
						
						addValue(uuid, codeNums, 2);
					}
					else if ("§l3".equals(cTitle)) {
						
						addValue(uuid, codeNums, 3);
					}
					else if ("§l4".equals(cTitle)) {
						
						addValue(uuid, codeNums, 4);
					}
					else if ("§l5".equals(cTitle)) {
						
						addValue(uuid, codeNums, 5);
					}
					else if ("§l6".equals(cTitle)) {
						
						addValue(uuid, codeNums, 6);
					}
					else if ("§l7".equals(cTitle)) {
						
						addValue(uuid, codeNums, 7);
					}
					else if ("§l8".equals(cTitle)) {
						
						addValue(uuid, codeNums, 8);
					}
					else if ("§l9".equals(cTitle)) {
						
						addValue(uuid, codeNums, 9);
					}
					else if (cTitle.equals(accept)) {
						
						// The digits are stored under the latest entry, not under a new number. If
						// accept is pressed before any digit, the empty list is stored as it is.
						codeCfg.set(uuid + "." + "code_" + getLatestNum(uuid) + ".code", codeNums);
						codeFile.saveCodes();
						removeItem(p);
						p.closeInventory();
						
						codeNums.clear();
					}
					else if (cTitle.equals(reset)) {
						
						// Only the digits are dropped. The keypad stays open for a new attempt.
						codeNums.clear();
					}
					else if (cTitle.equals(cancel)) {
						
						codeNums.clear();
						
						// The entry must hold loc.x, loc.y and loc.z. The block is looked up in
						// the player's current world.
						int x = codeCfg.getInt(uuid + "." + "code_" + getLatestNum(uuid) + ".loc.x");
						int y = codeCfg.getInt(uuid + "." + "code_" + getLatestNum(uuid) + ".loc.y");
						int z = codeCfg.getInt(uuid + "." + "code_" + getLatestNum(uuid) + ".loc.z");
						
						Location loc = new Location(p.getWorld(), x, y, z);
						
						Block signBlock = p.getWorld().getBlockAt(loc);
						signBlock.setType(Material.AIR);
						p.closeInventory();
						
						// The entry is deleted only after its coordinates are read, because
						// getLatestNum would point at a different entry once this one is gone.
						codeCfg.set(uuid + "." + "code_" + getLatestNum(uuid), null);
						codeFile.saveCodes();
					}
				}
			}
		}
	}
}
