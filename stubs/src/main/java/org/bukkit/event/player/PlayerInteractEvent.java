// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.player;

public class PlayerInteractEvent extends org.bukkit.event.Event {
}
