// Stand-in for the Bukkit API of a Minecraft server. Every message a player gets is printed as [Name] message.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final boolean playedBefore;
	private double health = 20, maxHealth = 20;
	private int level, foodLevel = 20;
	private float exp;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private Vector velocity = new Vector(0, 0, 0);
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Set<String> hidden = new TreeSet<>();
	private Scoreboard scoreboard;

	public Player(String name, boolean playedBefore) {
		this.name = name;
		this.playedBefore = playedBefore;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Here a player has every permission exactly when the name is an operator. Bukkit also
		// gives everyone the permissions that default to true.
		return Bukkit.getServer().isOp(name);
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setMaxHealth(double maxHealth) {
		// This only stores the value. Bukkit rejects a maximum at or below 0 and lowers current
		// health to the new maximum.
		this.maxHealth = maxHealth;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void damage(double amount) {
		// No damage event fires here. Each call that leaves health at 0 fires another death event,
		// even for a player who is already at 0.
		health = Math.max(0, health - amount);
		if (health == 0) Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	// What the player's screen shows, for the console's look.
	@Override
	public String toString() {
		return name + ": " + health + "/" + maxHealth + " health, level " + level + ", at " + getLocation() + ", " + gameMode
				+ ", flight " + (allowFlight ? "allowed" : "not allowed") + (flying ? ", flying" : "") + ", effects " + effects.keySet()
				+ ", hidden " + hidden + (scoreboard == null ? "" : ", sidebar " + scoreboard);
	}
}
