/*
 * Drives the CodeLock plug-in end to end through StandInServer, with the operator Alex and the
 * plain player Sam running commands, crafting, placing chests, clicking blocks and pressing keypad
 * slots. The helpers turn digits into slot clicks and read codes.yml, config.yml and language.yml
 * straight from disk, so assertions see what the plug-in saved. Calling start() again inside a
 * test restarts on the same folder, which is how the tests check what survives a restart. Messages
 * and titles are compared after the & codes have been turned into section signs.
 */
package me.beltevan.codelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test starts the stand-in server, which loads the plug-in by its plugin.yml, and acts as players do. */
class CodeLockTest {
    /**
     * Slots of the accept, reset and cancel buttons: column 7 of the rows that hold digits 1-3,
     * 4-6 and 7-9, to the right of the pad that enter computes.
     */
    static final int ACCEPT = 16, RESET = 25, CANCEL = 34;
    static final Material I = Material.IRON_INGOT, R = Material.REDSTONE, G = Material.GOLD_INGOT;
    static final Logger SERVER_LOG = Logger.getLogger("Server");

    /**
     * A new folder for each test; a restart inside one test reuses it, so the plug-in finds the
     * files it wrote before.
     */
    @TempDir
    File dir;
    StandInServer server;
    Player alex;
    Player sam;
    /** What the server logs, such as a handler that threw. */
    List<String> logged = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        // ArrayList.add always returns true, so the filter always rejects: each message is
        // recorded in logged and none is printed. Setting the filter again on a restart keeps the
        // same list, since logged belongs to the test instance.
        SERVER_LOG.setFilter(record -> !logged.add(record.getMessage()));
        server = new StandInServer(dir, null);
        server.load(getClass().getClassLoader());
        alex = server.join("Alex");
        // Player.hasPermission returns the op flag, so Alex holds every permission and Sam none.
        alex.setOp(true);
        sam = server.join("Sam");
    }

    File file(String name) {
        // The plug-in's data folder inside the temporary folder.
        return new File(dir, "plugins/CodeLock/" + name);
    }

    YamlConfiguration codes() {
        // Read from disk on each call, so an assertion sees what the plug-in last saved and not
        // what it holds in memory.
        return YamlConfiguration.loadConfiguration(file("codes.yml"));
    }

    String entry(Player p) {
        // Alex's first lock. The id comes from the name, so this key is the same after a restart.
        return p.getUniqueId() + ".code_1";
    }

    void press(Player p, int... slots) {
        for (int slot : slots) {
            server.clickSlot(p, slot);
        }
    }

    void enter(Player p, int... digits) {
        for (int d : digits) {
            // Digits 1 to 9 form a three-by-three pad that starts at slot 12, with nine slots to a
            // row: 1 gives 12, 5 gives 12 + 9 + 1 = 22 and 9 gives 12 + 18 + 2 = 32.
            press(p, 12 + (d - 1) / 3 * 9 + (d - 1) % 3);
        }
        press(p, ACCEPT);
    }

    Block placeLock(int x, BlockFace facing) {
        // Alex is an operator, so the command succeeds and the keypad is in Alex's hand for the
        // right-click below.
        server.command(alex, "cl give Alex keypad");
        // The lock tests expect the sign on the block the chest faces: z = -1 for NORTH and z = 1
        // for SOUTH.
        Block chest = server.placeChest(x, 64, 0, facing);
        server.interact(alex, chest, Action.RIGHT_CLICK_BLOCK);
        return chest;
    }

    Block lock(int x, BlockFace facing, int... code) {
        Block chest = placeLock(x, facing);
        enter(alex, code);
        return chest;
    }

    String title(Player p) {
        // Null when no screen is open.
        return p.getOpenInventory() == null ? null : p.getOpenInventory().getTitle();
    }

    String last(Player p) {
        // Throws when the player has received no message.
        return p.getMessages().get(p.getMessages().size() - 1);
    }

    @Test
    void startWritesConfigCodesAndAllLanguages() {
        // The first start is expected to write config.yml with EN, codes.yml and all three
        // language sections.
        assertEquals("EN", YamlConfiguration.loadConfiguration(file("config.yml")).getString("language"));
        assertTrue(file("codes.yml").exists());
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(file("language.yml"));
        assertEquals("&9[Locked]", lang.getString("EN.signText"));
        assertEquals("&9[Bloqueado]", lang.getString("ES.signText"));
        assertEquals("&9[Verschlossen]", lang.getString("DE.signText"));
    }

    @Test
    void giveCommandPutsAKeypadInTheNamedPlayersHand() {
        // The console runs this, and the lower-case name still finds the player who joined as Sam.
        server.command(server.console, "cl give sam keypad");
        ItemStack held = sam.getInventory().getItemInMainHand();
        assertEquals(Material.BOOK, held.getType());
        assertEquals("\u00a7a\u00a7lKeypad", held.getItemMeta().getDisplayName());
    }

    @Test
    void giveCommandAnswersMistakesAndNeedsThePermission() {
        // Four faulty commands from an operator. The replies come back in this order: two usage
        // lines, then the unknown player, then the unknown item.
        for (String line : new String[] {"cl", "cl give", "cl give nobody keypad", "cl give sam sword"}) {
            server.command(alex, line);
        }
        assertEquals(List.of("\u00a7cUsage: /cl give (player) (item)", "\u00a7cUsage: /cl give (player) (item)",
                "\u00a7cPlayer not found!", "\u00a7cList of items: keypad"), alex.getMessages());
        // Sam is not an operator, so the hand stays empty.
        server.command(sam, "cl give sam keypad");
        assertEquals(Material.AIR, sam.getInventory().getItemInMainHand().getType());
    }

    @Test
    void craftingTheKeypadNeedsThePermission() {
        // Iron fills the top and bottom rows, with redstone, gold, redstone between. Only the
        // operator gets the keypad.
        server.craft(alex, I, I, I, R, G, R, I, I, I);
        assertEquals("\u00a7a\u00a7lKeypad", alex.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
        server.craft(sam, I, I, I, R, G, R, I, I, I);
        assertEquals(Material.AIR, sam.getInventory().getItemInMainHand().getType());
        assertEquals("\u00a7cYou do not have permission to craft this", last(sam));
    }

    @Test
    void lockingPlacesTheSignSavesAnEntryAndOpensSetCode() {
        placeLock(0, BlockFace.SOUTH);
        // The sign sits one block in front of the south-facing chest at z = 0 and faces the same
        // way.
        Block signBlock = server.getWorld().getBlockAt(0, 64, 1);
        Sign sign = (Sign) signBlock.getState();
        assertEquals("\u00a79[Locked]", sign.getLine(0));
        assertEquals(BlockFace.SOUTH, ((Directional) signBlock.getBlockData()).getFacing());
        // The saved location is the sign's (z = 1), and the code list stays empty until Set Code
        // is accepted.
        assertEquals(1, codes().getInt(entry(alex) + ".loc.z"));
        assertEquals(List.of(), codes().getIntegerList(entry(alex) + ".code"));
        assertEquals("\u00a7cSet Code", title(alex));
    }

    @Test
    void lockingALockedChestOnlySaysSo() {
        Block chest = lock(0, BlockFace.NORTH, 1);
        server.command(alex, "cl give Alex keypad");
        server.interact(alex, chest, Action.RIGHT_CLICK_BLOCK);
        assertEquals("\u00a7cThis chest is already locked!", last(alex));
        assertNull(title(alex));
        // A second lock by Alex would be stored as code_2, and none is made.
        assertFalse(codes().contains(alex.getUniqueId() + ".code_2"));
    }

    @Test
    void settingTheCodeSavesTheDigitsTakesTheKeypadAndCloses() {
        placeLock(0, BlockFace.NORTH);
        // Slot 0 lies off the pad and slot 32 is digit 9. RESET clears the 9, so the saved code is
        // 1, 2, 3 and not 9, 1, 2, 3.
        press(alex, 0, 32, RESET);
        enter(alex, 1, 2, 3);
        // No handler threw, even for the click on slot 0.
        assertEquals(List.of(), logged);
        assertEquals(List.of(1, 2, 3), codes().getIntegerList(entry(alex) + ".code"));
        assertEquals(Material.AIR, alex.getInventory().getItemInMainHand().getType());
        assertNull(title(alex));
    }

    @Test
    void cancelOnSetCodeRemovesTheSignAndTheEntry() {
        placeLock(0, BlockFace.NORTH);
        press(alex, CANCEL);
        // Cancel removes the sign placed in front of the north-facing chest.
        assertEquals(Material.AIR, server.getWorld().getBlockAt(0, 64, -1).getType());
        assertFalse(codes().contains(entry(alex)));
        assertNull(title(alex));
    }

    @Test
    void theRightCodeOpensTheChestAfterARestart() throws Exception {
        lock(0, BlockFace.NORTH, 4, 2);
        // Restarts on the same folder. The players join again under the same names, so Alex's
        // entry in codes.yml still matches.
        start();
        // The stand-in keeps no world across a restart, so the chest and its sign are placed again.
        Block chest = server.placeChest(0, 64, 0, BlockFace.NORTH);
        // setType leaves the sign's lines blank, yet the keypad screen is still expected.
        server.getWorld().getBlockAt(0, 64, -1).setType(Material.OAK_WALL_SIGN);
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        assertEquals("\u00a7cKeypad", title(sam));
        enter(sam, 4, 2);
        // The chest's own inventory title, so the chest opened.
        assertEquals("Chest", title(sam));
    }

    @Test
    void keypadScreenRules() {
        Block chest = lock(0, BlockFace.NORTH, 1, 2);
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        // The wrong order, 2, 1 against 1, 2, closes the screen with a message.
        enter(sam, 2, 1);
        assertNull(title(sam));
        assertEquals("\u00a7cIncorrect Code!", last(sam));
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        // Slot 12 is digit 1. RESET drops it, so the 1, 2 entered afterwards match exactly.
        press(sam, 0, 12, RESET);
        enter(sam, 1, 2);
        assertEquals(List.of(), logged);
        assertEquals("Chest", title(sam));
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        press(sam, CANCEL);
        assertNull(title(sam));
        // Cancelling the keypad cost Sam one point of health, down from 20.
        assertEquals(19, sam.getHealth());
        server.command(server.console, "cl give Sam keypad");
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        // With a keypad in hand, a right-click on the locked chest opens no screen.
        assertNull(title(sam));
    }

    @Test
    void aDoubleChestLockedOnEitherHalfAsksForTheCodeOnBoth() {
        // The chests face NORTH, so west is the left side. At x = 0 the locked chest is the left
        // half and its partner is at x = 1; at x = 10 it is the right half and its partner is at x
        // = 9.
        for (int x : new int[] {0, 10}) {
            Block locked = lock(x, BlockFace.NORTH, 5);
            Block other = server.placeChest(x == 0 ? 1 : 9, 64, 0, BlockFace.NORTH);
            server.interact(sam, other, Action.RIGHT_CLICK_BLOCK);
            assertEquals("\u00a7cKeypad", title(sam));
            enter(sam, 5);
            // The right code on the unlocked half opens both halves together.
            assertEquals("Large Chest", title(sam));
            server.interact(sam, locked, Action.RIGHT_CLICK_BLOCK);
            // Opening once does not unlock the chest: the locked half asks for the code again.
            assertEquals("\u00a7cKeypad", title(sam));
        }
    }

    @Test
    void theOwnerRemovesTheLockByASneakingRightClickOnTheSign() {
        lock(0, BlockFace.NORTH, 7);
        Block sign = server.getWorld().getBlockAt(0, 64, -1);
        sam.setSneaking(true);
        // Sam is not the owner, so the request is refused and the sign stays.
        server.interact(sam, sign, Action.RIGHT_CLICK_BLOCK);
        assertEquals("\u00a7cYou cannot remove this keypad!", last(sam));
        assertEquals(Material.OAK_WALL_SIGN, sign.getType());
        alex.setSneaking(true);
        server.interact(alex, sign, Action.RIGHT_CLICK_BLOCK);
        assertEquals("\u00a7aKeypad removed!", last(alex));
        assertEquals(Material.AIR, sign.getType());
        assertFalse(codes().contains(entry(alex)));
        // The keypad comes back as a dropped item.
        assertEquals("\u00a7a\u00a7lKeypad", server.getWorld().getDrops().get(0).getItemMeta().getDisplayName());
    }

    @Test
    void lockSignsAndLockedChestsWithstandBreakingAndExplosions() {
        Block chest = lock(0, BlockFace.NORTH, 3);
        Block sign = server.getWorld().getBlockAt(0, 64, -1);
        Block open = server.placeChest(5, 64, 0, BlockFace.NORTH);
        // Here false means the block was not broken, which the type check below confirms for the
        // chest.
        assertFalse(server.breakBlock(sign));
        assertFalse(server.breakBlock(chest));
        // An explosion that would take the locked chest fails with either first argument, while
        // one over the unlocked chest alone goes ahead.
        assertFalse(server.explode(true, open, chest));
        assertFalse(server.explode(false, open, chest));
        assertEquals(Material.CHEST, chest.getType());
        assertTrue(server.explode(true, open));
    }

    @Test
    void spanishTextsWhenTheConfigSaysES() throws Exception {
        // Only the language key is written, and the restart reads it.
        Files.writeString(file("config.yml").toPath(), "language: ES\n");
        start();
        server.command(alex, "cl give Alex keypad");
        // The keypad carries two lines of lore.
        assertEquals(2, alex.getInventory().getItemInMainHand().getItemMeta().getLore().size());
        Block chest = placeLock(0, BlockFace.NORTH);
        // The screen title, the accept button and the sign all take their text from the ES
        // section.
        assertEquals("\u00a7cEstablecer c\u00f3digo", title(alex));
        assertEquals("\u00a7a\u00a7lConfirmar", alex.getOpenInventory().getTopInventory().getItem(ACCEPT).getItemMeta().getDisplayName());
        assertEquals("\u00a79[Bloqueado]", ((Sign) server.getWorld().getBlockAt(0, 64, -1).getState()).getLine(0));
        enter(alex, 6);
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        // The keypad screen's title, as another player sees it, comes from the ES section as well.
        assertEquals("\u00a7cC\u00f3digo de bloqueo", title(sam));
    }

    @Test
    void anEditedLanguageSectionIsKeptAcrossARestart() throws Exception {
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(file("language.yml"));
        // An edit to the EN section that the plug-in itself wrote.
        lang.set("EN.accept", "&a&lOK");
        lang.save(file("language.yml"));
        start();
        // The restart keeps the edited value.
        assertEquals("&a&lOK", YamlConfiguration.loadConfiguration(file("language.yml")).getString("EN.accept"));
        placeLock(0, BlockFace.NORTH);
        // The & codes from language.yml come out as section signs.
        assertEquals("\u00a7a\u00a7lOK", alex.getOpenInventory().getTopInventory().getItem(ACCEPT).getItemMeta().getDisplayName());
    }

    @Test
    void anOldConfigWithoutTheIncorrectCodeMessageStillGivesIt() throws Exception {
        // This config has neither a language key nor the incorrect-code message, and the English
        // default is still expected.
        Files.writeString(file("config.yml").toPath(), "removeKeypadMessage: '&aGone'\n");
        start();
        Block chest = lock(0, BlockFace.NORTH, 8);
        server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
        assertEquals("\u00a7cKeypad", title(sam));
        enter(sam, 1);
        assertEquals("\u00a7cIncorrect Code!", last(sam));
    }
}
