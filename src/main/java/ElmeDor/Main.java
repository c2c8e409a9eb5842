/*
 * Bootstraps the plugin. On enable it registers the command executor and both listeners, writes
 * default configuration values, then caches the prefix, the MOTD flag and nine scoreboard lines in
 * fields. It then picks the arena, either at random from the Maps folder or by the configured
 * StartMap name, loads eggs and builds the scoreboard. Other classes reach this state through the
 * static instance, which is set at the start of onEnable, so getInstance returns null until the
 * plugin is enabled.
 */
package ElmeDor;

import Utils.GameScoreboard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Assigned first in onEnable so that the command executor and listeners registered right after
	 * can reach the plugin through getInstance.
	 */
	private static Main instance;
	private String prefix;
	private GameScoreboard gameScoreboard;
	/**
	 * Stays null when RandomMap is on and the Maps folder is empty; every listener method that
	 * uses the arena checks for null first.
	 */
	private GameArena gameArena;
	/**
	 * Raw '&'-coded text of Scoreboard.Line1 to Line9 in order, so index 0 holds Line1; colours
	 * are translated on each read in getScoreboardLine.
	 */
	private List<String> scoreboardLines;
	private boolean motdEnabled;

	@Override
	public void onEnable() {
		instance = this;
		this.getCommand("elmedor").setExecutor(new Commands());
		Bukkit.getPluginManager().registerEvents(new WorldHandler(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerHandler(), this);
		// With copyDefaults on, saveConfig writes every key below that is missing from the file
		// and keeps values already set; reloadConfig then rereads the file so the getters see the
		// merged result.
		this.getConfig().options().copyDefaults(true);
		this.getConfig().addDefault("Prefix", "&7[&bExplosiveEggs&7]");
		this.getConfig().addDefault("RandomMap", true);
		this.getConfig().addDefault("StartMap", "EnterMapName");
		this.getConfig().addDefault("MinPlayers", 3);
		this.getConfig().addDefault("LobbyTimer", 300);
		this.getConfig().addDefault("MotdDisplay.Enabled", false);
		this.getConfig().addDefault("MotdDisplay.Lobby", "&c&lInGame");
		this.getConfig().addDefault("MotdDisplay.InGame", "&c&lInGame - %map%");
		this.getConfig().addDefault("MotdDisplay.Restarting", "&c&lRestarting");
		this.getConfig().addDefault("Messages.InGameKickMessage", "&cThe game is currently running, come back later!");
		this.getConfig().addDefault("Messages.GameStart", "%prefix% &aGame starts in %seconds% second(s)");
		this.getConfig().addDefault("Messages.HopsLeft", "%prefix% &6&lHops &fleft: %hops%");
		this.getConfig().addDefault("Messages.PlayerDied", "%prefix% &7%player% &adied.");
		this.getConfig().addDefault("Messages.Spectator", "%prefix% &6You are now a &bspectator.");
		this.getConfig().addDefault("Messages.Winner", "%prefix% %player% &awon the game!");
		this.getConfig().addDefault("Messages.TimerEnd", "%prefix% Noooo you can't beat the Bunny Noooo! Winners: %players%");
		this.getConfig().addDefault("ChatFormat.Normal", "%prefix% &a%player%: &f%message%");
		this.getConfig().addDefault("ChatFormat.Spectator", "%prefix% &7(&cSPEC&7) &a%player%: &f%message%");
		this.getConfig().addDefault("Commands.Winner", Arrays.asList("say %player% won the game!", "say You can add more commands here", "say you can also give players ingame money or ranks"));
		this.getConfig().addDefault("Commands.TimerEnd", Arrays.asList("say %player% won the game!", "say %player% became evil"));
		this.getConfig().addDefault("Scoreboard.Title", "&e&lExplosive&a&lEggs");
		this.getConfig().addDefault("Scoreboard.Line1", "&a");
		this.getConfig().addDefault("Scoreboard.Line2", "&c&lTime Left");
		this.getConfig().addDefault("Scoreboard.Line3", "&f%time%");
		this.getConfig().addDefault("Scoreboard.Line4", "&b");
		this.getConfig().addDefault("Scoreboard.Line5", "&e&lPlayers Alive");
		this.getConfig().addDefault("Scoreboard.Line6", "&f%players%");
		this.getConfig().addDefault("Scoreboard.Line7", "&c");
		this.getConfig().addDefault("Scoreboard.Line8", "&8-------------");
		this.getConfig().addDefault("Scoreboard.Line9", "&6Server.com");
		this.saveConfig();
		this.reloadConfig();
		// Created before the map pick so listFiles below reads an existing directory.
		File folder = new File(this.getDataFolder(), "Maps");
		if(!folder.exists()) folder.mkdirs();
		this.motdEnabled = this.getConfig().getBoolean("MotdDisplay.Enabled");
		this.prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix"));
		// Clear leftover armor stands from previous runs
		for(World world : Bukkit.getWorlds()) {
			for(Entity entity : world.getEntitiesByClass(ArmorStand.class)) {
				entity.remove();
			}
		}
		this.scoreboardLines = new ArrayList<String>();
		this.scoreboardLines.addAll(Arrays.asList(this.getConfig().getString("Scoreboard.Line1"), this.getConfig().getString("Scoreboard.Line2"), this.getConfig().getString("Scoreboard.Line3"), this.getConfig().getString("Scoreboard.Line4"), this.getConfig().getString("Scoreboard.Line5"), this.getConfig().getString("Scoreboard.Line6"), this.getConfig().getString("Scoreboard.Line7"), this.getConfig().getString("Scoreboard.Line8"), this.getConfig().getString("Scoreboard.Line9")));
		if(this.getConfig().getBoolean("RandomMap")) {
			// Every entry in Maps counts, not only .yml files, and each has an equal chance: with
			// three files, nextInt(3) gives an index from 0 to 2.
			File[] mapPool = folder.listFiles();
			if(mapPool.length > 0) {
				File file = mapPool[new Random().nextInt(mapPool.length)];
				this.gameArena = new GameArena(file);
			}
		} else this.gameArena = new GameArena(new File(this.getDataFolder(), "Maps/" + this.getConfig().getString("StartMap") + ".yml"));
		Egg.loadEggs();
		this.gameScoreboard = new GameScoreboard(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Scoreboard.Title")));
	}
	
	@Override
	public void onDisable() {
		
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
	public GameScoreboard getGameScoreboard() {
		return this.gameScoreboard;
	}
	
	public GameArena getArena() {
		return this.gameArena;
	}
	
	/**
	 * The id is 0-based: getScoreboardLine(2) returns Scoreboard.Line3, by default "&f%time%" with
	 * its colour code translated. Ids outside 0 to 8 throw IndexOutOfBoundsException.
	 */
	public String getScoreboardLine(int id) {
		return ChatColor.translateAlternateColorCodes('&', this.scoreboardLines.get(id));
	}
	
	public boolean isMotdDisplayEnabled() {
		return this.motdEnabled;
	}
	
}
