/*
 * Handles player events and drives the per-player side of the game through the arena held by Main.
 * Joining players are reset and sent to the stored lobby location. Void and normal deaths turn
 * live players into spectators. Double-jump flight toggles become arena hops. Chat is split
 * between spectators and live players, logins are refused once a game has started, and the server
 * list MOTD follows the arena state. Each handler that uses the arena reads it anew from Main and
 * checks it for null first; the only state of its own is a Random for spectator spawns.
 */
package ElmeDor;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerHandler implements Listener {
	
	/**
	 * Shared by both death handlers to pick a random arena spawn for a new spectator.
	 */
	private Random random = new Random();
	
	@EventHandler
	public void connectServer(PlayerJoinEvent e) {
		e.setJoinMessage(null);
		final Player player = e.getPlayer();
		player.setFlying(false);
		player.setAllowFlight(false);
		player.setGameMode(GameMode.ADVENTURE);
		player.setLevel(0);
		player.setExp(0);
		player.setFoodLevel(20);
		player.getInventory().clear();
		// Full reset of health, food, experience, inventory and effects, so no state carries over
		// from an earlier session.
		player.setMaxHealth(20);
		player.setHealth(20D);
		for(PotionEffect effect : player.getActivePotionEffects()) {
			player.removePotionEffect(effect.getType());
		}
		// Stored as world:x:y:z:yaw:pitch
		String path = Main.getInstance().getConfig().getString("LobbyLocation");
		if(path != null) {
			// Each part comes from splitting on ':'; for example "lobby:10.5:64:-3:90:0" gives
			// world lobby, x 10.5, y 64, z -3, yaw 90 and pitch 0. A value with fewer than six
			// parts throws ArrayIndexOutOfBoundsException, and an unknown world name yields a null
			// world.
			final World world = Bukkit.getWorld(path.split(":")[0]);
			final double x = Double.valueOf(path.split(":")[1]);
			final double y = Double.valueOf(path.split(":")[2]);
			final double z = Double.valueOf(path.split(":")[3]);
			final double yaw = Double.valueOf(path.split(":")[4]);
			final double pitch = Double.valueOf(path.split(":")[5]);
			final Location location = new Location(world, x, y, z);
			location.setYaw((float) yaw);
			location.setPitch((float) pitch);
			// Returning players, and first-time players already in the lobby world, are teleported
			// at once; a first-time player in another world is teleported 5 ticks later by a
			// scheduled task.
			if(player.hasPlayedBefore()) player.teleport(location);
			else {
				if(player.getWorld().equals(world)) player.teleport(location);
				else {
					new BukkitRunnable() {
						
						@Override
						public void run() {
							player.teleport(location);
						}
						
					}.runTaskLater(Main.getInstance(), 5L);
				}
			}
		}
	}
	
	@EventHandler
	public void disconnectServer(PlayerQuitEvent e) {
		e.setQuitMessage(null);
		final Player player = e.getPlayer();
		// The short-circuit skips removePlayer when there is no arena; the death message goes to
		// everyone only when removePlayer returns true.
		boolean removed = Main.getInstance().getArena() != null && Main.getInstance().getArena().removePlayer(player);
		if(removed) {
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.PlayerDied").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName())));
			}
		}
	}
	
	@EventHandler
	public void kickedFromServer(PlayerKickEvent e) {
		// Mirrors disconnectServer, so a kicked live player is announced as dead the same way as
		// one who quits.
		e.setLeaveMessage(null);
		final Player player = e.getPlayer();
		boolean removed = Main.getInstance().getArena() != null && Main.getInstance().getArena().removePlayer(player);
		if(removed) {
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.PlayerDied").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName())));
			}
		}
	}
	
	@EventHandler
	public void deathVoid(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			// Only void damage is handled here; every other cause passes through untouched.
			if(e.getCause() == EntityDamageEvent.DamageCause.VOID) {
				if(Main.getInstance().getArena() != null) {
					// A live player is turned into a spectator: health restored, hidden from each
					// online player, blinded for 30 ticks at amplifier 1, moved to a random arena
					// spawn and set flying, then dropped from the arena. A player not in game has
					// the void damage cancelled instead.
					if(Main.getInstance().getArena().isInGame(player)) {
						player.setMaxHealth(20);
						player.setHealth(20D);
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
							onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.PlayerDied").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName())));
							onlinePlayer.hidePlayer(player);
						}
						player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 1));
						// nextInt throws IllegalArgumentException when the arena has no spawn
						// locations.
						player.teleport(Main.getInstance().getArena().getSpawnLocations().get(this.random.nextInt(Main.getInstance().getArena().getSpawnLocations().size())));
						player.setAllowFlight(true);
						player.setFlying(true);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Spectator").replace("%prefix%", Main.getInstance().getPrefix())));
						Main.getInstance().getArena().removePlayer(player);
					} else e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void deathNormal(PlayerDeathEvent e) {
		Player player = e.getEntity();
		// Applies the same spectator steps as deathVoid to deaths from any other cause; players
		// outside the game die normally.
		if(Main.getInstance().getArena() != null && Main.getInstance().getArena().isInGame(player)) {
			player.setMaxHealth(20);
			player.setHealth(20D);
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.PlayerDied").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName())));
				onlinePlayer.hidePlayer(player);
			}
			player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 1));
			player.teleport(Main.getInstance().getArena().getSpawnLocations().get(this.random.nextInt(Main.getInstance().getArena().getSpawnLocations().size())));
			player.setAllowFlight(true);
			player.setFlying(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Spectator").replace("%prefix%", Main.getInstance().getPrefix())));
			Main.getInstance().getArena().removePlayer(player);
		}
	}
	
	@EventHandler
	public void toggleHop(PlayerToggleFlightEvent e) {
		Player player = e.getPlayer();
		// Creative players keep ordinary flight and never trigger hops.
		if(player.getGameMode() != GameMode.CREATIVE) {
			if(Main.getInstance().getArena() != null) {
				// Flight is only allowed by hopGround, so pressing jump in mid-air arrives here as
				// a request to start flying. Flight is switched off, and the arena's performHop
				// decides what happens; when it returns true the event is cancelled so the player
				// never enters flight.
				if(e.isFlying()) {
					if(Main.getInstance().getArena().isInGame(player)) {		
						player.setFlying(false);
						player.setAllowFlight(false);
						if(Main.getInstance().getArena().performHop(player)) e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void hopGround(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		if(player.getGameMode() != GameMode.CREATIVE) {
			// A non-air block one below the player's position means they are standing on ground.
			// While they are not flying and have hops left, allowFlight is turned back on so the
			// next double jump reaches toggleHop. This runs on every move event.
			if(player.getLocation().clone().subtract(0, 1, 0).getBlock().getType() != Material.AIR) {
				if(!player.isFlying()) {
					if(Main.getInstance().getArena() != null) {
						if(Main.getInstance().getArena().isInGame(player) && Main.getInstance().getArena().getHopsLeft(player) > 0) {
							player.setAllowFlight(true);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void chatPlayer(AsyncPlayerChatEvent e) {
		// The default broadcast is cancelled and the loop sends the message to each recipient
		// itself; with no arena, no one receives it.
		e.setCancelled(true);
		Player player = e.getPlayer();
		for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			if(Main.getInstance().getArena() != null) {
				// Spectators only chat with other spectators while a game runs
				if(!Main.getInstance().getArena().isInGame(player) && Main.getInstance().getArena().hasStarted()) {
					// A spectator's message in a started game reaches only players who are not in
					// game themselves.
					if(!Main.getInstance().getArena().isInGame(onlinePlayer)) onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("ChatFormat.Spectator").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName()).replace("%message%", e.getMessage())));
				} else {
					onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("ChatFormat.Normal").replace("%prefix%", Main.getInstance().getPrefix()).replace("%player%", player.getDisplayName()).replace("%message%", e.getMessage())));
				}
			}
		}
	}
	
	@EventHandler
	public void disableLogin(PlayerLoginEvent e) {
		if(Main.getInstance().getArena() != null) {
			if(Main.getInstance().getArena().hasStarted()) {
				// Once the arena has started, each new login is refused with the configured kick
				// message.
				e.disallow(null, ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InGameKickMessage")));
			}
		}
	}
	
	@EventHandler
	public void gameStateDisplay(ServerListPingEvent e) {
		if(Main.getInstance().isMotdDisplayEnabled()) {
			if(Main.getInstance().getArena() != null) {
				// hasStopped is checked first, so a stopped arena shows the Restarting text
				// whatever hasStarted returns. Each of the three templates has %map% replaced with
				// the arena name.
				if(Main.getInstance().getArena().hasStopped()) e.setMotd(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("MotdDisplay.Restarting").replace("%map%", Main.getInstance().getArena().getName())));
				else if(Main.getInstance().getArena().hasStarted()) e.setMotd(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("MotdDisplay.InGame").replace("%map%", Main.getInstance().getArena().getName())));
				else e.setMotd(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("MotdDisplay.Lobby").replace("%map%", Main.getInstance().getArena().getName())));
			}
		}
	}
	
}
