// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.player;

public class PlayerDropItemEvent extends org.bukkit.event.Event {
}
