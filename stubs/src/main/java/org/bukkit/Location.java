// Stand-in for the Bukkit API: a point in a world.
package org.bukkit;

import java.util.Objects;

public class Location {
	private final World world;
	private double x;
	private double y;
	private double z;

	/**
	 * Unlike Bukkit's Location, this stub keeps no yaw or pitch, so equality ignores them.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	/** The same world and the same coordinates. */
	@Override
	public boolean equals(Object other) {
		return other instanceof Location loc && world == loc.world && x == loc.x && y == loc.y && z == loc.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}
}
