// Stand-in for the Bukkit API of a Minecraft server. The server itself: it loads the plug-in through the plugin.yml
// on the classpath and does the host's part: worlds, players, events, commands, and ticks (20 a second).
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, World> worlds = new LinkedHashMap<>();
	final List<Player> players = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final Map<String, Command> commands = new HashMap<>();
	private final Set<String> joined = new HashSet<>(), operators = new HashSet<>();
	private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
	private JavaPlugin plugin;
	private long ticks;
	private boolean running = true;

	// Loads the plug-in with its data folder at plugins/<name> in the server's folder, and enables it.
	@SuppressWarnings("unchecked")
	public static Server start(File folder) {
		Server server = Bukkit.server = new Server();
		server.worlds.put("world", new World("world"));
		try {
			Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
			for (String name : ((Map<String, Object>) description.get("commands")).keySet()) server.commands.put(name, new Command(name));
			server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
			server.plugin.init(new File(folder, "plugins/" + description.get("name")), server.commands);
			server.plugin.onEnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server;
	}

	public boolean isRunning() {
		return running;
	}

	public void shutdown() {
		if (!running) return;
		running = false;
		if (plugin != null) plugin.onDisable();
	}

	public boolean isOp(String name) {
		return operators.contains(name);
	}

	public void op(String name) {
		operators.add(name);
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) return player;
		}
		return null;
	}

	private void broadcast(String message) {
		if (message == null) return;
		for (Player player : new ArrayList<>(players)) player.sendMessage(message);
	}

	// A refused login prints its kick message and gives null; a player joins at world (0.5, 64, 0.5).
	public Player join(String name) {
		Player player = new Player(name, joined.contains(name));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.isCancelled()) {
			System.out.println(name + " could not join: " + login.getKickMessage());
			return null;
		}
		joined.add(name);
		players.add(player);
		player.teleport(new Location(worlds.get("world"), 0.5, 64, 0.5));
		PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(join);
		broadcast(join.getJoinMessage());
		return player;
	}

	public void quit(Player player, String message) {
		PlayerQuitEvent quit = new PlayerQuitEvent(player, message);
		pluginManager.callEvent(quit);
		players.remove(player);
		player.remove();
		broadcast(quit.getQuitMessage());
	}

	public void kick(Player player) {
		PlayerKickEvent kick = new PlayerKickEvent(player, player.getName() + " was kicked");
		pluginManager.callEvent(kick);
		if (!kick.isCancelled()) quit(player, kick.getLeaveMessage());
	}

	public void chat(Player player, String message) {
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(chat);
		// The original text goes to every player, so a handler's change to the event's message,
		// format or recipients has no effect here. Bukkit sends the event's formatted message to
		// its recipients.
		if (!chat.isCancelled()) broadcast("<" + player.getDisplayName() + "> " + message);
	}

	// Below y 0 the void damages the player.
	public void move(Player player, Location to) {
		// The player is moved before the move event fires, and the event is not read afterwards.
		// Bukkit fires it first and sends the player back if it is cancelled.
		player.teleport(to);
		pluginManager.callEvent(new PlayerMoveEvent(player));
		if (to.getY() >= 0) return;
		EntityDamageEvent damage = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
		pluginManager.callEvent(damage);
		if (!damage.isCancelled()) player.damage(4);
	}

	// A double tap of jump toggles flying where flight is allowed, unless the event is cancelled.
	public void jump(Player player) {
		if (!player.getAllowFlight()) return;
		PlayerToggleFlightEvent toggle = new PlayerToggleFlightEvent(player, !player.isFlying());
		pluginManager.callEvent(toggle);
		if (!toggle.isCancelled()) player.setFlying(toggle.isFlying());
	}

	public String ping() {
		ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
		pluginManager.callEvent(ping);
		return ping.getMotd();
	}

	// A declared plug-in command goes to its executor; say sends [Server] text to every player.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command != null && command.getExecutor() != null) {
			try {
				return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		if (words[0].equals("say")) {
			broadcast("[Server] " + commandLine.substring(3).trim());
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	// A period of 0 runs the task once.
	public BukkitTask schedule(BukkitRunnable task, long delay, long period) {
		// Scheduling a runnable that is already scheduled just replaces its timing here. Bukkit's
		// BukkitRunnable throws IllegalStateException instead.
		tasks.put(task, new long[] {ticks + Math.max(0, delay), period});
		return task;
	}

	// A task made during a tick first runs on the next one.
	public void tick(int count) {
		for (int i = 0; i < count && running; i++) {
			ticks++;
			for (BukkitRunnable task : new ArrayList<>(tasks.keySet())) {
				long[] schedule = tasks.get(task);
				if (!task.isCancelled() && schedule[0] <= ticks) {
					try {
						task.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
					schedule[0] = ticks + schedule[1];
				}
				if (task.isCancelled() || schedule[1] == 0 && schedule[0] <= ticks) tasks.remove(task);
			}
		}
	}
}
