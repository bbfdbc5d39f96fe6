// Stand-in for the Bukkit API: a player on the stand-in server, who keeps what reaches them.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, InventoryHolder {
	private final String name;
	private final World world;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final List<String> messages = new ArrayList<>();
	private InventoryView view;
	private boolean sneaking;
	private boolean op;
	private double health = 20;

	/** out, when not null, shows what the player receives and sees. */
	public Player(String name, World world, PrintStream out) {
		this.name = name;
		this.world = world;
		this.out = out;
	}

	/** The same name gives the same id, so a player is known again after a restart. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Every permission of this project is for operators alone. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		show("gets: " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory);
		show("sees: " + inventory.getTitle());
		return view;
	}

	/** The screen the player has open, or null. */
	public InventoryView getOpenInventory() {
		// Bukkit gives the player's own crafting view, never null.
		return view;
	}

	public void closeInventory() {
		view = null;
	}

	public void damage(double amount) {
		// Can go below zero; Bukkit stops at zero and kills.
		health -= amount;
	}

	public double getHealth() {
		return health;
	}

	private void show(String what) {
		if (out != null) {
			out.println(name + " " + what.replaceAll("\u00a7.", ""));
		}
	}
}
