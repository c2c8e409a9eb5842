// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.player;

public class PlayerPickupItemEvent extends org.bukkit.event.Event {
}
