// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material {
	AIR, STONE, SKULL_ITEM;

	public boolean isSolid() {
		return this == STONE;
	}
}
