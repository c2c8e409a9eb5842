// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.weather;

public class WeatherChangeEvent extends org.bukkit.event.Event {
}
