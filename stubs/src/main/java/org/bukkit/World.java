// Stand-in for the Bukkit API of a Minecraft server. Land is flat: solid below y 64 until set, air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The stand-in never writes worlds to disk.
	public void setAutoSave(boolean value) {
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(y < 64 ? Material.STONE : Material.AIR));
	}

	// The live list, which entities join and leave.
	public List<Entity> getEntities() {
		return entities;
	}

	public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity)) found.add(type.cast(entity));
		}
		return found;
	}

	public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) found.add(entity);
		}
		return found;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		T entity;
		try {
			entity = type.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
		entity.teleport(location);
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) entity.remove();
		return entity;
	}

	/**
	 * Empty here, while Bukkit shows the effect to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {
	}

	/**
	 * Empty here, while Bukkit plays the sound to nearby players.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
