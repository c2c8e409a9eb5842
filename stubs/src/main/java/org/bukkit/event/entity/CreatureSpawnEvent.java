// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class CreatureSpawnEvent extends EntitySpawnEvent {

	public CreatureSpawnEvent(Entity entity) {
		super(entity);
	}
}
