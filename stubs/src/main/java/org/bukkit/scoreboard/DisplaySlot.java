// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
