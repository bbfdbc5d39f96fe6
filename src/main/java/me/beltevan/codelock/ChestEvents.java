/*
 * Protects chests locked with a keypad. A lock is a wall sign on the block in front of a chest. It
 * is recorded in the codes file under the owner's UUID as a code_N entry that holds the sign's x,
 * y and z and a code list. Right-clicking a chest with the keypad item places the sign, writes the
 * entry and opens the set-lock inventory. A sneaking right-click on the sign by its owner deletes
 * the entry and returns the keypad. The break and explosion handlers map a chest to its sign
 * position with signLoc and cancel the event when isLocked finds an entry there. Each helper gets
 * the codes configuration through its own new CodeStoreClass instance.
 */
package me.beltevan.codelock;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestEvents implements Listener {
    /**
     * These fields are read once when the listener is built, so language stays fixed for the
     * listener's lifetime; lCfg is fetched again by the handlers that read the sign text.
     */
    CodeLock plugin = CodeLock.getPlugin(CodeLock.class);
    FileConfiguration cfg = plugin.getConfig();
    Keypad keypad = new Keypad();
    LanguageClass lClass = new LanguageClass();
    FileConfiguration lCfg = lClass.getLang();
    String language = plugin.getLanguage();

    /**
     * Scans the player's section for keys shaped code_N and returns the largest N, or 0 when the
     * player has no section. Removed entries leave gaps, but taking the maximum keeps new keys
     * distinct: code_1 and code_3 give 3, so the next lock is stored as code_4. A key with no
     * numeric part after the underscore makes the index or parseInt throw.
     */
    public int getLatestNum(String uuid) { // get latest num in order to not override codes
        CodeStoreClass cClass = new CodeStoreClass();
        FileConfiguration cCfg = cClass.getCodes();
        int finalnum = 0;
        if (cCfg.getKeys(false).contains(uuid)) {
            for (String section : cCfg.getConfigurationSection(uuid).getKeys(false)) {
                String[] secNum = section.split("_");
                int lastnum = Integer.parseInt(secNum[1]);
                if (lastnum > finalnum) {
                    finalnum = lastnum;
                }
            }
        } else {
            finalnum = 0;
        }
        return finalnum;
    }

    /**
     * Moves the chest's location one block toward the side the chest faces, which is where the
     * lock sign goes; a chest at x=10 facing EAST gives a sign at x=11. Any face other than the
     * four horizontal ones leaves the location unchanged.
     */
    public Location signLoc(Location bLoc, BlockFace bFace) { // get the location of the sign
        // The caller's Location itself is shifted and returned, not a copy.
        switch (bFace) {
            case NORTH:
                bLoc.setZ(bLoc.getZ() - 1);
                break;
            case EAST:
                bLoc.setX(bLoc.getX() + 1);
                break;
            case SOUTH:
                bLoc.setZ(bLoc.getZ() + 1);
                break;
            case WEST:
                bLoc.setX(bLoc.getX() - 1);
                break;
        }
        return bLoc;
    }

    /**
     * Only entries under the clicking player's own UUID are examined, so a lock owned by another
     * player always ends in the cannot-remove message. Stored coordinates are read back as ints
     * and rebuilt in the sign's world before the comparison, so the match is on block coordinates.
     */
    public void removeLock(Location signLoc, Player p, Block clickedBlock) {
        CodeStoreClass codeFile = new CodeStoreClass();
        FileConfiguration codeCfg = codeFile.getCodes();
        Keypad kPad = new Keypad();
        String uuid = p.getUniqueId().toString();
        boolean isOwnedByPlayer = false;
        if (codeCfg.contains(uuid)) {
            for (String codeSec : codeCfg.getConfigurationSection(uuid).getKeys(false)) {
                int secX = codeCfg.getInt(uuid + "." + codeSec + ".loc.x");
                int secY = codeCfg.getInt(uuid + "." + codeSec + ".loc.y");
                int secZ = codeCfg.getInt(uuid + "." + codeSec + ".loc.z");
                Location secLoc = new Location(signLoc.getWorld(), secX, secY, secZ);
                if (signLoc.equals(secLoc)) {
                    String removeKeypadMessage = ChatColor.translateAlternateColorCodes('&', cfg.getString("removeKeypadMessage"));
                    ItemStack keyPad = kPad.makeKeypad();
                    // The section is deleted and saved before the sign is cleared, so isLocked
                    // stops reporting this position.
                    codeCfg.set(uuid + "." + codeSec, null);
                    codeFile.saveCodes();
                    p.getWorld().dropItemNaturally(signLoc, keyPad);
                    p.sendMessage(removeKeypadMessage);
                    // Setting the clicked sign to air removes the lock marker; the chest itself is
                    // left as it is.
                    clickedBlock.setType(Material.AIR);
                    isOwnedByPlayer = true;
                };
            }
        }
        if (!isOwnedByPlayer){
            String cannotRemoveKeypadMessage = ChatColor.translateAlternateColorCodes('&', cfg.getString("cannotRemoveKeypadMessage"));
            p.sendMessage(cannotRemoveKeypadMessage);
        }
            isOwnedByPlayer = false;
    }

    /**
     * Reports whether any player's entry records these coordinates. Entries carry no world, so the
     * query's world is used and the match rests on x, y and z alone. The loop continues after a
     * hit, so each call walks every lock of every player.
     */
    public boolean isLocked(Location signLoc) {
        CodeStoreClass codeFile = new CodeStoreClass();
        FileConfiguration codeCfg = codeFile.getCodes();
        Boolean retVal = false;
        for (String player : codeCfg.getKeys(false)) {
            for (String codeSec : codeCfg.getConfigurationSection(player).getKeys(false)) {
                int secX = codeCfg.getInt(player + "." + codeSec + ".loc.x");
                int secY = codeCfg.getInt(player + "." + codeSec + ".loc.y");
                int secZ = codeCfg.getInt(player + "." + codeSec + ".loc.z");
                Location secLoc = new Location(signLoc.getWorld(), secX, secY, secZ);
                if (signLoc.equals(secLoc)) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    @EventHandler
    public void onBreakSign(BlockBreakEvent e) {
        lCfg = lClass.getLang();
        Block block = e.getBlock();
        // A sign whose first line equals the localized lock text cannot be broken by anyone, the
        // owner included; the owner removes it with the sneaking right-click instead.
        if (e.getBlock().getState() instanceof Sign) {
            Sign sign = (Sign) block.getState();
            String signText = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".signText"));
            if (sign.getLine(0).equals(signText)) {
                e.setCancelled(true);
            }
        } else if (e.getBlock().getState() instanceof Chest) {
            // For a chest, the guarded position is the block in front of it, and breaking is
            // cancelled when that position holds a recorded lock.
            org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) block.getState().getBlockData();
            BlockFace cFace = chest.getFacing();
            Location cLoc = block.getLocation();
            Location signLocation = signLoc(cLoc, cFace);
            if (isLocked(signLocation)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntExplodeChest(EntityExplodeEvent e) {
        List<Block> blocks = e.blockList();
        // One locked chest in the blast list cancels the whole explosion, so no block in it is
        // destroyed. Only blocks of type CHEST are checked.
        for (Block block : blocks) {
            if (block.getType().equals(Material.CHEST)) {
                org.bukkit.block.data.type.Chest chestData = (org.bukkit.block.data.type.Chest) block.getBlockData();
                BlockFace cFace = chestData.getFacing();
                Location cLoc = block.getLocation();
                Location signLocation = signLoc(cLoc, cFace);
                if (isLocked(signLocation)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onShiftClickSign(PlayerInteractEvent e) {
        Action act = e.getAction();
        Player p = e.getPlayer();
        lCfg = lClass.getLang();
        Block clickedBlock = e.getClickedBlock();
        // The interact event fires once per hand, and returning on the off-hand call keeps the
        // removal from running twice.
        if (EquipmentSlot.OFF_HAND.equals(e.getHand())){
            return;
        }
        // Air clicks are filtered out before clickedBlock is used. Of the actions that remain,
        // only a right-click on a block reaches removeLock.
        if (act != Action.RIGHT_CLICK_AIR && act != Action.LEFT_CLICK_AIR && act != Action.LEFT_CLICK_BLOCK) {
            if (p.isSneaking() && clickedBlock.getState() instanceof Sign) { // make sure shift click
                if (act == Action.RIGHT_CLICK_BLOCK) { // don't destroy the sign if other action
                    Sign sign = (Sign) e.getClickedBlock().getState(); // get sign
                    String signText = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".signText"));
                    Location loc = sign.getLocation(); // get location for isLocked
                    if (sign.getLine(0).equals(signText)) {
                        if (isLocked(loc)) {
                            removeLock(loc, p, clickedBlock); // do remove lock stuff
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onBlockExplodeChest(BlockExplodeEvent e) {
        // Applies the same rule as onEntExplodeChest to explosions caused by blocks rather than
        // entities.
        List<Block> blocks = e.blockList();
        for (Block block : blocks) {
            if (block.getType().equals(Material.CHEST)) {
                org.bukkit.block.data.type.Chest chestData = (org.bukkit.block.data.type.Chest) block.getBlockData();
                BlockFace cFace = chestData.getFacing();
                Location cLoc = block.getLocation();
                Location signLocation = signLoc(cLoc, cFace);
                if (isLocked(signLocation)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onClickWithLock(PlayerInteractEvent e) {
        SetLockGui sGui = new SetLockGui();
        CodeStoreClass cClass = new CodeStoreClass();
        FileConfiguration cCfg = cClass.getCodes();
        ItemStack kPad = keypad.makeKeypad();
        Player p = e.getPlayer();
        lCfg = lClass.getLang();
        ItemStack heldItem = p.getInventory().getItemInMainHand();
        String uuid = p.getUniqueId().toString();
        // The set-lock inventory is built on every interaction, before any check decides whether
        // it will be shown.
        Inventory inv = sGui.createSetLock(p);
        if (heldItem != null && heldItem.hasItemMeta()) {
            if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.LEFT_CLICK_AIR && e.getAction() != Action.LEFT_CLICK_BLOCK) { //Stop it erroring
                if (e.getClickedBlock().getState() instanceof Chest) { // make sure block is a chest
                    // isSimilar compares against a keypad built now from the current language
                    // file, so a keypad whose name or lore differs does not match.
                    if ((heldItem.isSimilar(kPad)) && (e.getAction() == Action.RIGHT_CLICK_BLOCK)) { // check if right click
                        // Sneaking while holding the keypad does nothing here.
                        if (!p.isSneaking()){
                            org.bukkit.block.data.type.Chest cChest = (org.bukkit.block.data.type.Chest) e.getClickedBlock().getBlockData(); // Gets the chest block data
                            BlockFace cFace = cChest.getFacing(); //Gets the facing of the chest block
                            Location bLoc = e.getClickedBlock().getLocation(); // Gets clicked block location
                            Block signBlock = p.getWorld().getBlockAt(signLoc(bLoc, cFace)); // get the block at the location of the sign
                            Location signLoc = signBlock.getLocation(); // gets the location of the sign
                            // If the position in front of the chest already holds a lock, the
                            // player is told so and opening the chest is denied as well.
                            if (isLocked(signLoc)){
                                String chestAlreadyLockedMessage = ChatColor.translateAlternateColorCodes('&', cfg.getString("chestAlreadyLockedMessage"));
                                p.sendMessage(chestAlreadyLockedMessage);
                                e.setUseInteractedBlock(Event.Result.DENY);
                            }else{
                                // Whatever block stands in front of the chest is replaced. The
                                // type must be set before getState so the state can be cast to
                                // Sign and its data to WallSign.
                                signBlock.setType(Material.OAK_WALL_SIGN);
                                String latestNum = Integer.toString(getLatestNum(uuid) + 1); //get new latest number
                                Sign sign = (Sign) signBlock.getState(); //use sign as a Sign
                                String signMessage = ChatColor.translateAlternateColorCodes('&', lCfg.getString(language + ".signText"));
                                WallSign wSign = (WallSign) sign.getBlockData(); //getBlockData as a WallSign
                                wSign.setFacing(cFace); //set the signs facing to the same as chest
                                sign.setLine(0, signMessage); //set the first line of the sign to the sign message
                                // The facing goes into the state's block data and the text into
                                // the state; update then writes both to the world together.
                                sign.setBlockData(wSign); //set the blockdata of state sign to wSign
                                cCfg.set(uuid + ".code_" + latestNum + ".loc.x", signLoc.getX()); //sign loc x
                                cCfg.set(uuid + ".code_" + latestNum + ".loc.y", signLoc.getY()); //sign loc y
                                cCfg.set(uuid + ".code_" + latestNum + ".loc.z", signLoc.getZ()); //sign loc z
                                // The code is stored as an empty list, so the entry exists before
                                // any code has been chosen.
                                cCfg.set(uuid + ".code_" + latestNum + ".code", new
                                        ArrayList<>()); // make code slot blank
                                cClass.saveCodes(); // save the codes file
                                sign.update(); //update sign
                                p.openInventory(inv); //open the set lock inventory
                            }
                        }

                    }
                }
            }
        }
    }
}
