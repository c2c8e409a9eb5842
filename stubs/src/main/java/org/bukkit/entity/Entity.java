// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private Location location;

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always true here; Bukkit can report a failed teleport.
	 */
	public boolean teleport(Location to) {
		if (location == null || location.getWorld() != to.getWorld()) {
			if (location != null) remove();
			to.getWorld().getEntities().add(this);
		}
		location = to.clone();
		return true;
	}

	public void remove() {
		getWorld().getEntities().remove(this);
	}
}
