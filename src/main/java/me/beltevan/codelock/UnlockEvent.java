package me.beltevan.codelock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listener for code-locked chests: a right click on a locked chest opens a keypad GUI, digits
 * clicked there build up a per-player code, and accept compares it with the stored code for that
 * sign location before opening the chest inventory.
 */
public class UnlockEvent implements Listener{
	
	//gets plugin class
	CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
	Keypad kPad = new Keypad();
	LockGui lGui = new LockGui();
	
	//unique uuid string will grab code that player is trying to input
	HashMap<String, List<Integer>> currentCode = new HashMap<String, List<Integer>>();
	//stores chest inventory so it can be opened when fully unlocked
	HashMap<String, Inventory> pendingInv = new HashMap<String, Inventory>();
	//will store location of the sign
	HashMap<String, Location> signLoc = new HashMap<String, Location>();
	
	LanguageClass lClass = new LanguageClass();
	FileConfiguration lCfg = lClass.getLang();
	String language = plugin.getLanguage();
	
	//gets last possible key number for a player so another can be created or edited
		public int getLatestNum(String uuid) {
			CodeStoreClass codeFile = new CodeStoreClass();
			FileConfiguration cCfg = codeFile.getCodes();
			int finalnum = 0;
			//if player has keys in codes.yml, will continue
			if(cCfg.getConfigurationSection(uuid).getKeys(false).size() != 0) {

				//for each parent node of the player's uuid
				for(String section : cCfg.getConfigurationSection(uuid).getKeys(false)) {

					//splits name of node (i.e. codeName_2 becomes codeName and 2 so that latestnum can be found)
					String[] secNum = section.split("_");
					// Node names must hold a number after the first underscore; a name without "_"
					// throws ArrayIndexOutOfBounds and a non-number throws NumberFormatException.
					int lastnum = Integer.parseInt(secNum[1]);
					if(lastnum > finalnum) {
						//keeps the highest number found so far
						finalnum = lastnum;
					}
				}
				// With keys "code_1" and "code_4" this returns 4, so the next code can be numbered
				// 5.
				return finalnum;

			} else {
				// A player with no stored codes starts from 0.
				finalnum = 0;
				return finalnum;
			}
		}
	//////////checks if block is locked
	public boolean isLocked(Location signLoc) {
		CodeStoreClass codeFile = new CodeStoreClass();
		FileConfiguration codeCfg = codeFile.getCodes();
		
		Boolean retVal = false;
		//section to loop through all parent nodes (person uuids)
		for(String player : codeCfg.getKeys(false)) {
			//section for each code a player has
			for(String codeSec : codeCfg.getConfigurationSection(player).getKeys(false)) {
				//checks here if block is same (double check)
				int secX = codeCfg.getInt(player + "." + codeSec + ".loc.x");
				int secY = codeCfg.getInt(player + "." + codeSec + ".loc.y");
				int secZ = codeCfg.getInt(player + "." + codeSec + ".loc.z");
				// The stored block is rebuilt in the sign's own world, so the match is on x, y and
				// z only; a code at the same coordinates in another world also counts.
				Location secLoc = new Location(signLoc.getWorld(), secX, secY, secZ);
				
				//if location of block and saved location are the same
				if(signLoc.equals(secLoc)) {
					// The loop keeps going after a match, so every stored code is scanned each
					// call.
					retVal = true;
				}
		    }
		}
		return retVal;
	}
	
	///////open unlock inventory
	public void openLock(Player p, PlayerInteractEvent e, Inventory cInv, Location signLocation) {
		lCfg = lClass.getLang();
		String keypadName = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".keyPadName"));
		
		//checks if player is holding keypad (denies the interaction if so)
		if(e.getItem() != null) {
			
		// Holding the keypad item cancels the block use without opening the GUI.
		if(e.getItem().getItemMeta().getDisplayName().equals(keypadName)) {
			e.setUseInteractedBlock(Event.Result.DENY);
			return;
			}
		}
		String uuid = p.getUniqueId().toString();
		
		Inventory inv = lGui.createLock(p);
		
		// Denying the block use stops the chest's own inventory from opening behind the keypad.
		e.setUseInteractedBlock(Event.Result.DENY);
		
		p.openInventory(inv);
		// Remembered per player so the accept button knows which chest and sign this attempt is
		// for; a later openLock replaces them.
		pendingInv.put(uuid, cInv);
		signLoc.put(uuid, signLocation);
	}
	
	//////////interact with block event
	@EventHandler
	public void onInteractChest(PlayerInteractEvent e) {
		Action act = e.getAction();
		ChestEvents cEvents = new ChestEvents();
		Player p = e.getPlayer();
		//if not a left click or air click, the block is a chest and is being right clicked
		if((act != Action.RIGHT_CLICK_AIR) && (act != Action.LEFT_CLICK_AIR) 
			&& (act != Action.LEFT_CLICK_BLOCK) && (e.getClickedBlock().getState() instanceof Chest)) {
		// Of the remaining actions only RIGHT_CLICK_BLOCK opens the keypad.
		if(act == Action.RIGHT_CLICK_BLOCK) {
			
			Chest chestBlock = (Chest) e.getClickedBlock().getState();
			Inventory cInv =  chestBlock.getInventory();
			//checks if chest is double or single
			if(cInv instanceof DoubleChestInventory) {
				//if double, will check both left and right sides
				DoubleChest dChestBlock = (DoubleChest)chestBlock.getInventory().getHolder();
				Chest leftChest =  (Chest) dChestBlock.getLeftSide();
				Chest rightChest =  (Chest) dChestBlock.getRightSide();
				
				org.bukkit.block.data.type.Chest lChestData = (org.bukkit.block.data.type.Chest) leftChest.getBlockData();
				org.bukkit.block.data.type.Chest rChestData = (org.bukkit.block.data.type.Chest) rightChest.getBlockData();
				
				BlockFace lChestFace = lChestData.getFacing();
				BlockFace rChestFace = rChestData.getFacing();
				
				//gets the locations of the signs on each chest (if exists)
				Location lSignLoc = cEvents.signLoc(leftChest.getLocation(), lChestFace);
				Location rSignLoc = cEvents.signLoc(rightChest.getLocation(), rChestFace);
				
				//if there's left sign, checks for lock
				if(cEvents.isLocked(lSignLoc)) {
					openLock(p, e, cInv, lSignLoc);
					//else if, checks for lock on right
				} else if(cEvents.isLocked(rSignLoc)) {
					openLock(p, e, cInv, rSignLoc);
				}
				
			} else {
				//if single chest, keeps to simple check
				org.bukkit.block.data.type.Chest chestData = (org.bukkit.block.data.type.Chest) e.getClickedBlock().getBlockData();
				BlockFace frontChest = chestData.getFacing();
				
				Location bLoc = chestBlock.getLocation();
				Location signLoc = cEvents.signLoc(bLoc, frontChest);
				
				// Unlike the double chest branch, this uses this class's isLocked rather than the
				// ChestEvents one.
				if(isLocked(signLoc)) {
					openLock(p, e, cInv, signLoc);
				}
			}
		}
		}
	}
	
	//add number to current code list
	public void addValue(String uuid, List<Integer> codeNums, Integer digit) {
		codeNums.add(digit);
		
		currentCode.put(uuid, codeNums);
	}

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		if(!currentCode.containsKey(uuid)) {
			// Entries are only added, never replaced, so a rejoining player keeps the digits
			// entered before leaving.
			currentCode.put(uuid, new ArrayList<Integer>());
		}
		if(!pendingInv.containsKey(uuid)) {
			pendingInv.put(uuid, null);
		}
		if(!signLoc.containsKey(uuid)) {
			signLoc.put(uuid, null);
		}
	}
	
	//checks if code is correct
	public boolean isCorrect(Player p, List<Integer> code, Location locOfSign) {
		CodeStoreClass codeFile = new CodeStoreClass();
		FileConfiguration codeCfg = codeFile.getCodes();
		
		Boolean retVal = false;
		//section to loop through all parent nodes (person uuids)
		for(String player : codeCfg.getKeys(false)) {
			//section for each code a player has
			for(String codeSec : codeCfg.getConfigurationSection(player).getKeys(false)) {
				//checks here if block is same
				int secX = codeCfg.getInt(player + "." + codeSec + ".loc.x");
				int secY = codeCfg.getInt(player + "." + codeSec + ".loc.y");
				int secZ = codeCfg.getInt(player + "." + codeSec + ".loc.z");
				// Uses the player's world rather than the sign's, so as in isLocked only
				// coordinates are compared.
				Location secLoc = new Location(p.getWorld(), secX, secY, secZ);
				
				List<Integer> correctCode = codeCfg.getIntegerList(player + "." + codeSec + ".code");
				//if location and code match, will return true
				if(locOfSign.equals(secLoc)) {
					// Code order and length must match exactly, since List.equals compares element
					// by element.
					if(code.equals(correctCode)) {
						retVal = true;
					}
				}
		    }
		}
		return retVal;
	}
	
	//checks for clicking on lock gui
	@EventHandler
	public void onLockClick(InventoryClickEvent e) {
		if(e.getWhoClicked() instanceof Player) {
		lCfg = lClass.getLang();
		String unlockTitle = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".unlockTitle"));
		
		if(e.getView().getTitle().equals(unlockTitle)) {
			if(e.getCurrentItem() != null) {
				if(e.getCurrentItem().hasItemMeta()) {
					// Only items with meta are cancelled, so a click on a plain item in this view
					// is left to proceed.
					e.setCancelled(true);
				}
				Player p = (Player) e.getWhoClicked();
				// Items without a name, such as air, give an empty title that matches no button.
				ItemMeta cMeta = e.getCurrentItem().getItemMeta();
				String cTitle = cMeta != null && cMeta.hasDisplayName() ? cMeta.getDisplayName() : "";
				String uuid = p.getUniqueId().toString();
				
				String accept = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".accept"));
				String reset = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".reset"));
				String cancel = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".cancel"));
				
				String incorrectCode = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("incorrectCodeMessage"));
				// onJoin made this list, or the first click does (after a reload); addValue and
				// clear() both act on it, so the same list object is reused for every attempt.
				List<Integer> codeNums = currentCode.computeIfAbsent(uuid, k -> new ArrayList<Integer>());
				
				//adds number to list if a number is clicked
				if("§l1".equals(cTitle)) {
					addValue(uuid, codeNums, 1);
				} else if ("§l2".equals(cTitle)) {
					addValue(uuid, codeNums, 2);
				} else if ("§l3".equals(cTitle)) {
					addValue(uuid, codeNums, 3);
				} else if ("§l4".equals(cTitle)) {
					addValue(uuid, codeNums, 4);
				} else if ("§l5".equals(cTitle)) {
					addValue(uuid, codeNums, 5);
				} else if ("§l6".equals(cTitle)) {
					addValue(uuid, codeNums, 6);
				} else if ("§l7".equals(cTitle)) {
					addValue(uuid, codeNums, 7);
				} else if ("§l8".equals(cTitle)) {
					addValue(uuid, codeNums, 8);
				} else if ("§l9".equals(cTitle)) {
					addValue(uuid, codeNums, 9);
				} else if (cTitle.equals(accept)) {
					List<Integer> cCode = currentCode.get(uuid);
					Location cLoc = signLoc.get(uuid);
					//if code is correct, is correct variable returns true
					if(isCorrect(p, cCode, cLoc)) {
						Inventory pendInv = pendingInv.get(uuid);
						p.closeInventory();
						// pendingInv was filled by openLock, so the chest inventory opened here is
						// the one whose lock was clicked.
						p.openInventory(pendInv);
					} else {
						p.closeInventory();
						p.sendMessage(incorrectCode);
					}
					// Cleared after both outcomes, so a failed attempt never carries digits into
					// the next one.
					codeNums.clear();
				} else if (cTitle.equals(reset)) {
					codeNums.clear();
				} else if (cTitle.equals(cancel)) {
					codeNums.clear();
					p.closeInventory();
					// Cancelling costs the player one point of damage.
					p.damage(1);
				}
			}
		}
		}
	}
}
