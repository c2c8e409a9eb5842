// Stand-in for the Bukkit API of a Minecraft server. Sounds play nothing here.
package org.bukkit;

public enum Sound { BAT_HURT }
