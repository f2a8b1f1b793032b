// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

/** A place in a world; only the coordinates are kept, as nothing reads the world back. */
public class Location {
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	@Override
	public String toString() { return x + " " + y + " " + z; }
}
