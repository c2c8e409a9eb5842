// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.entity;

public class FoodLevelChangeEvent extends org.bukkit.event.Event {
}
