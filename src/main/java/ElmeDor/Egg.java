/*
 * Falling skull-topped armor stands that damage nearby arena players and turn blocks around them
 * to air as they sink. spawn places an egg high above a random arena player and adds it to the
 * shared static list. loadEggs starts one repeating task that moves, damages and digs for every
 * listed egg on each run, so that task must be running for spawned eggs to act. An egg leaves the
 * list once it drops below the world floor or, unless it is a destroyer, once it runs out of hits.
 */
package ElmeDor;

import Utils.BlockUtils;
import Utils.ItemUtils;
import Utils.TextureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Egg {
	
	private static Random random = new Random();
	/**
	 * Shared by every arena: spawn adds eggs and the loadEggs task removes them.
	 */
	private static List<Egg> eggs = new ArrayList<>();
	
	private boolean destroyer;
	private GameArena arena;
	private ArmorStand armorStand;
	/**
	 * Solid-block hits a non-destroyer egg can absorb: removeHit counts 2 → 1 → 0 and returns
	 * false on the third hit.
	 */
	private int hits = 2;
	
	public static void loadEggs() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for(int i = 0; i < eggs.size(); i++) {
					Egg egg = eggs.get(i);
					
					// Sinks the stand by a random amount in [0,1) blocks per run, because spawn
					// turns its gravity off.
					egg.getArmorStand().teleport(egg.getArmorStand().getLocation().clone().add(0,-random.nextDouble(),0));
					
					// Particles
					if(random.nextBoolean()) {
						egg.getArmorStand().getLocation().clone().add(0,2.5,0).getWorld().playEffect(egg.getArmorStand().getLocation().clone().add(0,2.5,0), Effect.LAVA_POP, 0);
					}
					boolean hit = false;
					// Damaging
					for(Entity entity : egg.getArmorStand().getLocation().clone().add(0,2.5,0).getWorld().getNearbyEntities(egg.getArmorStand().getLocation().clone().add(0,2.5,0), 4, 4, 4)) {
						if(entity instanceof Player) {
							Player player = (Player)entity;
							if(egg.getArena().isInGame(player)) {
								player.damage(2);
							}
						}
					}
					
					// Destroying
					for(Location location : BlockUtils.getNearbyBlocks(egg.getArmorStand().getLocation().clone().add(0,2.5,0), 3, true)) {
						if(location.getBlock().getType().isSolid()) {
							hit = true;
						}
						location.getBlock().setType(Material.AIR);
						if(egg.isDestroyer()) {
							// nextBoolean followed by nextInt(10) > 7 gives each cleared block
							// about a 1 in 10 chance of flames and a sound.
							if(random.nextBoolean()) {
								if(random.nextInt(10) > 7) {
									egg.getArmorStand().getLocation().getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 0);
									location.getWorld().playSound(location, Sound.BAT_HURT, 0.1F, 0.1F);
								}
							}
						}
					}
					
					// Any solid block in reach counts as a single hit for the whole run, however
					// many blocks were cleared.
					if(hit) {
						boolean removed = egg.removeHit();
						
						if(!removed) {
							egg.getArmorStand().remove();
							eggs.remove(egg);
						}
					}
					
					
					if(egg.getArmorStand().getLocation().clone().add(0, 2, 0).getBlockY() < 0) {
						egg.getArmorStand().remove();
						eggs.remove(egg);
					}
				}
			}
			
		}.runTaskTimer(Main.getInstance(), 0, 0);
	}
	
	public Egg(GameArena arena) {
		this.arena = arena;
	}
	
	public GameArena getArena() {
		return arena;
	}
	
	public Egg setDestroyer(boolean value) {
		this.destroyer = value;
		return this;
	}
	
	public boolean isDestroyer() {
		return destroyer;
	}
	
	/**
	 * Destroyer eggs always report true, so hits never remove them and they leave only at the
	 * world floor.
	 */
	public boolean removeHit() {
		if(isDestroyer()) return true;
		
		if(hits <= 0) {
			return false;
		}
		hits--;
		return true;
	}
	
	public ArmorStand getArmorStand() {
		return armorStand;
	}
	
	public Egg spawn() {
		List<Player> players = arena.getPlayers();
		
		// With no players, or with the chosen player below y 0, the egg returns without a stand
		// and is never added to the list.
		if(players.isEmpty()) {
			return this;
		}
		
		Player randomPlayer = players.get(random.nextInt(players.size()));
		
		if(randomPlayer.getLocation().getBlockY() < 0) {
			return this;
		}
		
		// Candidate spots lie within 10 blocks of a point 100 above the chosen player.
		List<Location> locations = BlockUtils.getNearbyBlocks(randomPlayer.getLocation().clone().add(0,100,0), 10, false);
		
		ArmorStand armorStand = randomPlayer.getWorld().spawn(locations.get(random.nextInt(locations.size())), ArmorStand.class);
		armorStand.setGravity(false);
		armorStand.setMarker(true);
		armorStand.setSmall(true);
		armorStand.setBasePlate(false);
		armorStand.setVisible(false);
		armorStand.setHelmet(ItemUtils.getSkull(TextureUtils.getTexture()));
		this.armorStand = armorStand;
		eggs.add(this);
		return this;
	}
}
