// Stand-in for the Bukkit API of a Minecraft server. Its static calls go to the running Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	// Loads the named world, or gives the one already loaded.
	public static World createWorld(WorldCreator creator) {
		return server.worlds.computeIfAbsent(creator.name(), World::new);
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static List<World> getWorlds() {
		return new ArrayList<>(server.worlds.values());
	}

	public static List<Player> getOnlinePlayers() {
		return new ArrayList<>(server.players);
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static void shutdown() {
		server.shutdown();
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}

	public static UnsafeValues getUnsafe() {
		return new UnsafeValues();
	}
}
