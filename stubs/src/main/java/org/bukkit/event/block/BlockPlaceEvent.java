// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.block;

public class BlockPlaceEvent extends org.bukkit.event.Event {
}
