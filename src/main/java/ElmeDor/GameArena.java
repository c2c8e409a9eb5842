/*
 * One match, read from a YAML file whose SpawnLocations entries have the form
 * world:x:y:z:yaw:pitch. The constructor loads the first entry's world and starts a
 * once-per-second lobby countdown. When that countdown ends with enough online players, start
 * teleports everyone, a five-second chat countdown follows, and startEggs then runs the ten-minute
 * round that spawns ever more eggs. removePlayer and the round timer both end the match through
 * stop, whose stopped flag halts the running loops and schedules a server shutdown. The players
 * list is handed out live, and Egg uses it for targeting and damage checks.
 */
package ElmeDor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameArena {
	
	/**
	 * Remaining hop charges per player; start sets each to 5 and performHop spends them.
	 */
	private Map<Player, Integer> hopsLeft;
	private List<Player> players;
	/**
	 * Filled in start with the location each player was sent to, so players who share the last
	 * spawn add repeat entries.
	 */
	private List<Location> spawnLocationList;
	
	private int minPlayers;
	private File file;
	private BukkitTask gameTask;
	
	private boolean stopped, started;
	/**
	 * Seconds left in the lobby, shared between the countdown task and shortTimer.
	 */
	private int lobbyTime;
	private String name;
	
	public GameArena(File file) {
		name = file.getName().replace(".yml", "");
		hopsLeft = new HashMap<>();
		players = new ArrayList<>();
		spawnLocationList = new ArrayList<Location>();
		this.file = file;
		
		// A missing file leaves the arena with empty lists and no lobby task, so start is never
		// reached.
		if(!file.exists()) {
			return;
		}
		
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
		List<String> spawnLocations = fileConfiguration.getStringList("SpawnLocations");
		
		// Load first spawn to create world
		String path = spawnLocations.get(0);
		

		Bukkit.createWorld(new WorldCreator(path.split(":")[0]));
		
		minPlayers = Main.getInstance().getConfig().getInt("MinPlayers");
		lobbyTime = Main.getInstance().getConfig().getInt("LobbyTimer");
		
		// Each second, every online player's level bar shows lobbyTime. At 0 the match starts if
		// enough players are online; otherwise the value is reset. Because the decrement follows
		// the reset, a LobbyTimer of 30 shows as 29 on the next run.
		new BukkitRunnable() {
			public void run() {
				for(Player p : Bukkit.getOnlinePlayers()) {
					p.setLevel(lobbyTime);
				}
				if(lobbyTime <= 0) {
					// The count here is of all online players on the server, not of arena members.
					if(Bukkit.getOnlinePlayers().size() >= minPlayers) {
						start();
						cancel();
					} else {
						lobbyTime = Main.getInstance().getConfig().getInt("LobbyTimer");
					}
				}
				lobbyTime--;
			}
		}.runTaskTimer(Main.getInstance(), 20, 20);
	}
	
	/**
	 * Changes the countdown only before the match starts and returns false once it has begun.
	 */
	public boolean shortTimer(int time) {
		if(hasStarted()) {
			return false;
		}
		this.lobbyTime = time;
		return true;
	}
	
	private void start() {
		started = true;
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
		List<String> spawnLocations = fileConfiguration.getStringList("SpawnLocations");
		
		int id =  0;
		// Every online player joins the match, and spawns are handed out in list order.
		for(Player player : Bukkit.getOnlinePlayers()) {

			
			String path;
			if(spawnLocations.size() > id) {
				path = spawnLocations.get(id);
				id++;
			} else {
				// More players than spawns: reuse the last spawn
				path = spawnLocations.get(spawnLocations.size() - 1);
			}
			
			World world = Bukkit.getWorld(path.split(":")[0]);
			double x = Double.valueOf(path.split(":")[1]);
			double y = Double.valueOf(path.split(":")[2]);
			double z = Double.valueOf(path.split(":")[3]);
			double yaw = Double.valueOf(path.split(":")[4]);
			double pitch = Double.valueOf(path.split(":")[5]);
			
			Location location = new Location(world, x, y, z);
			location.setYaw((float)yaw);
			location.setPitch((float)pitch);
			spawnLocationList.add(location);
			player.teleport(location);
			// Each player gets 40 max health, full health, permission to fly and 5 hops.
			player.setMaxHealth(40);
			player.setHealth(40);
			player.setLevel(0);
			player.setAllowFlight(true);
			players.add(player);
			hopsLeft.put(player, 5);
			world.setAutoSave(false);
		}
		
		for(Player player : Bukkit.getOnlinePlayers()) {
			Main.getInstance().getGameScoreboard().setScoreboard(player);
			Main.getInstance().getGameScoreboard().setScores(player, Arrays.asList(
					
					Main.getInstance().getScoreboardLine(0),
					Main.getInstance().getScoreboardLine(1),
					Main.getInstance().getScoreboardLine(2).replace("%time%", "10:00"),
					Main.getInstance().getScoreboardLine(3),
					Main.getInstance().getScoreboardLine(4),
					Main.getInstance().getScoreboardLine(5).replace("%players%", String.valueOf(players.size())),
					Main.getInstance().getScoreboardLine(6),
					Main.getInstance().getScoreboardLine(7),
					Main.getInstance().getScoreboardLine(8)
					
					));
			
			
			Main.getInstance().getGameScoreboard().updateScoreboard(player);
		}
		
		// Waits 50 ticks, then sends messages for 5 down to 1 and calls startEggs on the sixth
		// run, so eggs begin about 8.5 seconds after start at 20 ticks a second.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				final String message = Main.getInstance().getConfig().getString("Messages.GameStart").replace("%prefix%", Main.getInstance().getPrefix());
				
				new BukkitRunnable() {
					int seconds = 5;
							
					@Override
					public void run() {
						// stop may fire during this countdown, and the flag ends it before any
						// eggs appear.
						if(stopped) {
							cancel();
							return;
						}
						if(seconds == 0) {
							startEggs();
							cancel(); 
							return;
						}
						for(Player player : Bukkit.getOnlinePlayers()) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%seconds%", String.valueOf(seconds))));
						}	
						seconds--;
					}
				}.runTaskTimer(Main.getInstance(), 20, 20);
			}
		}.runTaskLater(Main.getInstance(), 50);
	}
	
	private void startEggs() {
		// Round task that runs once a second: it spawns multiplier eggs on every fifth run and
		// counts the clock down from 10:00.
		gameTask = new BukkitRunnable() {
			int minutes = 10;
			int seconds = 0;
			int multiplier = 2;
			int spawnCountdown = 0;
			Random random = new Random();
			
			@Override
			public void run() {
				if(stopped) {
					cancel();
					return;
				}
				
				// Trace: 0 spawns and resets to 5, the decrement makes it 4, and four more runs
				// bring it back to 0, so spawns happen on runs 1, 6, 11 and so on.
				if(spawnCountdown <= 0) {
					for(int i = 0; i < multiplier; i++) {
						// Each egg independently has an even chance of being a destroyer.
						new Egg(GameArena.this).setDestroyer(random.nextBoolean()).spawn();
					}
					spawnCountdown = 5;
				}
				
				spawnCountdown--;
				
				
				// The first run finds seconds at 0, so it drops minutes to 9 and sets seconds to
				// 60 without refreshing the board; the next run shows 09:59.
				if(seconds <= 0) {
					if(minutes > 0) {
						minutes--;
						seconds = 60;
						// Each minute maps multiplier m to 2m-1, giving 2, 3, 5, 9, 17, which is
						// 2^k+1 after k minutes; the first spawn uses 2 because it happens before
						// the first bump.
						multiplier = multiplier * 2;
						multiplier--;
					} else {
						// When minutes is 0 and seconds have run out, the round ends as a timer
						// expiry.
						gameTask.cancel();
						stop(null, 0);
					}
				} else {
					seconds--;
					for(Player player : Bukkit.getOnlinePlayers()) {
						Main.getInstance().getGameScoreboard().setScores(player, Arrays.asList(
								
								Main.getInstance().getScoreboardLine(0),
								Main.getInstance().getScoreboardLine(1),
								Main.getInstance().getScoreboardLine(2).replace("%time%", (minutes < 10 ? "0" + minutes : minutes ) + ":" + (seconds < 10 ? "0" + seconds : seconds)),
								Main.getInstance().getScoreboardLine(3),
								Main.getInstance().getScoreboardLine(4),
								Main.getInstance().getScoreboardLine(5).replace("%players%", String.valueOf(players.size())),
								Main.getInstance().getScoreboardLine(6),
								Main.getInstance().getScoreboardLine(7),
								Main.getInstance().getScoreboardLine(8)
								
								));
						
						Main.getInstance().getGameScoreboard().updateScoreboard(player);
					}
				}
			}
			
		}.runTaskTimer(Main.getInstance(), 20, 20);
	}
	
	public boolean isInGame(Player player) {
		return players.contains(player);
	}
	
	public List<Player> getPlayers() {
		return players;
	}
	
	/**
	 * Adds a push of half the look direction, with its vertical part set to 0.6, onto the current
	 * velocity and spends one charge; for example, 5 leaves 4 and the message reports 4. Returns
	 * false for players outside the game or with no charges left.
	 */
	public boolean performHop(Player player) {
		if(isInGame(player) && hopsLeft.containsKey(player)) {
			int hops = hopsLeft.get(player);
			if(hops <= 0) {
				return false;
			}
			hops--;
			
			player.setVelocity(player.getVelocity().add(player.getLocation().getDirection().multiply(0.5).setY(0.6)));
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.HopsLeft")
					.replace("%prefix%", Main.getInstance().getPrefix())
					.replace("%hops%", String.valueOf(hops))
					));
			
			hopsLeft.put(player, hops);
			return true;
		}
		return false;
	}
	
	/**
	 * Zero for players who were never given charges.
	 */
	public int getHopsLeft(Player player) {
		return hopsLeft.containsKey(player) ? hopsLeft.get(player) : 0;
	}
	
	/**
	 * When one player remains, that player wins; if the removal empties the list, the removed
	 * player is passed as the winner. Returns whether the player was in the match.
	 */
	public boolean removePlayer(Player player) {
		if(players.contains(player)) {
			players.remove(player);
			if(players.size() == 1) {
				Player winner = players.get(0);
				stop(winner, 1);
			} 
			if(players.size() < 1) {
				stop(player, 1);
			}
			return true;
		}
		return false;
	}
	
	public boolean hasStarted() {
		return started;
	}
	
	public boolean hasStopped() {
		return stopped;
	}
	
	public String getName() {
		return name;
	}
	
	public List<Location> getSpawnLocations() {
		return spawnLocationList;
	}
	
	// 0 = Timer expired
	// 1 = Last player won
	
	public void stop(Player winner, int stopId) {
		// The flag makes stop run only once, and the countdown and round tasks check it to cancel
		// themselves.
		if(stopped) return;
		stopped = true;
		if(stopId == 0) {
			StringBuilder builder = new StringBuilder();
			// Survivor names are joined with a comma after each one, including the last.
			for(Player survivor : players) {
				builder.append(survivor.getDisplayName() + ",");
			}
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.TimerEnd")
						.replace("%prefix%", Main.getInstance().getPrefix())
						.replace("%players%", builder.toString())
						));
			}
			// Each TimerEnd command runs from the console once per survivor, with %player% filled
			// in.
			for(String command : Main.getInstance().getConfig().getStringList("Commands.TimerEnd")) {
				for(Player player : players) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
				}
			}
		}
		
		if(stopId == 1) {
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Winner")
						.replace("%prefix%", Main.getInstance().getPrefix())
						.replace("%player%", winner.getDisplayName())
						));
			}
			// Winner commands run once, for the winner only.
			for(String command : Main.getInstance().getConfig().getStringList("Commands.Winner")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", winner.getName()));
			}
		}
		
		// Shuts the whole server down 200 ticks later, about 10 seconds at 20 ticks a second.
		new BukkitRunnable() {
			@Override
			public void run() {
				Bukkit.shutdown();
			}
		}.runTaskLater(Main.getInstance(), 200);
	}
}
