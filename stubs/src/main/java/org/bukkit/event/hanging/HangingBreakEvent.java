// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.hanging;

public class HangingBreakEvent extends org.bukkit.event.Event {
}
