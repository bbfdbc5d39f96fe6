// Stand-in for the server that hosts a Bukkit plug-in: it loads the plug-in by its plugin.yml and turns players' actions into events.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Directional;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final World world = new World();

	/** The console: it may run every command, and what it receives is printed. */
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("Console gets: " + message.replaceAll("\u00a7.", ""));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** folder holds plugins/; out, when not null, shows what players receive and see. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads every jar in the plugins folder. */
	public void loadPlugins() throws Exception {
		for (File jar : new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
		}
	}

	/** Reads plugin.yml through the loader, builds its main class with the data folder plugins/NAME and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		YamlConfiguration description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		JavaPlugin.prepare(this, new File(folder, "plugins/" + description.getString("name")), description);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public List<Player> getOnlinePlayers() {
		return players;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public World getWorld() {
		return world;
	}

	public Player join(String name) {
		Player player = new Player(name, world, out);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Block placeChest(int x, int y, int z, BlockFace facing) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(Material.CHEST);
		Directional data = (Directional) block.getBlockData();
		data.setFacing(facing);
		block.setBlockData(data);
		return block;
	}

	/** A click on a block with the held item; a right click on a chest whose use was not denied opens it. */
	public void interact(Player player, Block block, Action action) {
		ItemStack held = player.getInventory().getItemInMainHand();
		PlayerInteractEvent event = new PlayerInteractEvent(player, action,
				held.getType() == Material.AIR ? null : held, block, EquipmentSlot.HAND);
		pluginManager.callEvent(event);
		// Only DENY keeps the chest shut; setCancelled(true) alone does not, unlike on a Bukkit
		// server.
		if (action == Action.RIGHT_CLICK_BLOCK && event.useInteractedBlock() != Event.Result.DENY
				&& block.getState() instanceof Chest chest) {
			player.openInventory(chest.getInventory());
		}
	}

	/** A click on a slot of the screen the player has open. */
	public void clickSlot(Player player, int slot) {
		pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), slot, player));
	}

	/** A player breaks the block; returns whether it broke. */
	public boolean breakBlock(Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		return !event.isCancelled();
	}

	/** An explosion of an entity (or else of a block) over the blocks; returns whether it went off. */
	public boolean explode(boolean byEntity, Block... blocks) {
		List<Block> list = new ArrayList<>(Arrays.asList(blocks));
		Event event = byEntity ? new EntityExplodeEvent(list) : new BlockExplodeEvent(list);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			list.forEach(block -> block.setType(Material.AIR));
		}
		return !event.isCancelled();
	}

	/** Crafting from a 3x3 grid, row by row: the result of the shaped recipe laid out there goes to the player. */
	public void craft(Player player, Material... grid) {
		for (Recipe recipe : recipes) {
			// Only an exact 3x3 layout matches, whereas a Bukkit server also matches a smaller
			// shape shifted or mirrored in the grid.
			if (recipe instanceof ShapedRecipe shaped && Arrays.equals(layout(shaped), grid)) {
				CraftItemEvent event = new CraftItemEvent(recipe, player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					player.getInventory().addItem(recipe.getResult());
				}
				return;
			}
		}
	}

	private static Material[] layout(ShapedRecipe recipe) {
		String[] rows = recipe.getShape();
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			char key = i / 3 < rows.length && i % 3 < rows[i / 3].length() ? rows[i / 3].charAt(i % 3) : ' ';
			grid[i] = recipe.getIngredientMap().getOrDefault(key, Material.AIR);
		}
		return grid;
	}

	/** A command line without its slash, from a player or the console. */
	public void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				// The executor runs with no permission check, and its result is ignored; Bukkit
				// tests the command's permission first and shows the usage when the executor
				// returns false.
				command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	/** Starts the server in the folder given (or here) and plays one short session. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
		server.loadPlugins();
		Player alex = server.join("Alex");
		Player sam = server.join("Sam");
		System.out.println("> console: cl give Alex keypad");
		server.command(server.console, "cl give Alex keypad");
		Block chest = server.placeChest(0, 64, 0, BlockFace.NORTH);
		System.out.println("> Alex right clicks a chest with the keypad");
		server.interact(alex, chest, Action.RIGHT_CLICK_BLOCK);
		server.typeCode(alex, 1, 2, 3);
		for (int[] code : new int[][] {{3, 2, 1}, {1, 2, 3}}) {
			System.out.println("> Sam right clicks the chest");
			server.interact(sam, chest, Action.RIGHT_CLICK_BLOCK);
			server.typeCode(sam, code);
		}
	}

	/** Clicks the digits on the open keypad screen, then accept. */
	private void typeCode(Player player, int... digits) {
		System.out.println("> " + player.getName() + " types " + Arrays.toString(digits) + " and accepts");
		for (int digit : digits) {
			clickSlot(player, 12 + (digit - 1) / 3 * 9 + (digit - 1) % 3);
		}
		clickSlot(player, 16);
	}
}
