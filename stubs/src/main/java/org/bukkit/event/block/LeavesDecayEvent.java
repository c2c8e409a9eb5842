// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.block;

public class LeavesDecayEvent extends org.bukkit.event.Event {
}
