// Stand-in for the Bukkit API of a Minecraft server. Effects show nothing here.
package org.bukkit;

public enum Effect { LAVA_POP, MOBSPAWNER_FLAMES }
