/*
 * Locks the world into a fixed state by cancelling or emptying Bukkit events, so weather, fire,
 * growth, decay, block edits, most spawning, portals, beds, interaction, hanging entities, hunger,
 * item pickup and drop, and nearly all damage do nothing. The handlers share no state and do not
 * depend on each other, so the order in which the server fires events does not matter. None of
 * this takes effect until the class is registered as a listener.
 */
package ElmeDor;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WorldHandler implements Listener {
	
	@EventHandler
	public void changeWeather(WeatherChangeEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void blockIgnite(BlockIgniteEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * The explosion itself is not cancelled; clearing its affected block list lets the blast go
	 * ahead while every block stays in place.
	 */
	@EventHandler
	public void blockExplode(BlockExplodeEvent e) {
		e.blockList().clear();
	}
	
	@EventHandler
	public void entityExplode(EntityExplodeEvent e) {
		e.blockList().clear();
	}
	
	@EventHandler
	public void blockGrow(BlockGrowEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void leavesDecay(LeavesDecayEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void blockBurn(BlockBurnEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void fadeBlocks(BlockFadeEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void breakBlocks(BlockBreakEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void placeBlocks(BlockPlaceEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * Armor stands are exempt and may still spawn; every other creature spawn is cancelled.
	 */
	@EventHandler
	public void creatureSpawn(CreatureSpawnEvent e) {
		if(e.getEntity() instanceof ArmorStand) return;
		e.setCancelled(true);
	}
	
	/**
	 * The same armor stand exemption is repeated here because this event covers entity spawns
	 * beyond creatures, which are blocked as well.
	 */
	@EventHandler
	public void entitySpawn(EntitySpawnEvent e) {
		if(e.getEntity() instanceof ArmorStand) return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void enterPortal(PlayerPortalEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void playerBedEnter(PlayerBedEnterEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * Cancels every player interaction, whether a left or right click on a block or on air, so
	 * doors, buttons and containers cannot be used.
	 */
	@EventHandler
	public void disableInteract(PlayerInteractEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void breakHanging(HangingBreakByEntityEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void breakHanging(HangingBreakEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void placeHanging(HangingPlaceEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void foodLevelChange(FoodLevelChangeEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void pickupItem(PlayerPickupItemEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void dropItem(PlayerDropItemEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void damageEntities(EntityDamageByEntityEvent e) {
		e.setCancelled(true);
	}
	
	@EventHandler
	public void damageEntities(EntityDamageByBlockEvent e) {
		e.setCancelled(true);
	}
	
	/**
	 * Void damage passes through so an entity that falls out of the world still takes damage and
	 * dies instead of falling forever; every other cause is cancelled.
	 */
	@EventHandler
	public void damageEntity(EntityDamageEvent e) {
		if(e.getCause() != EntityDamageEvent.DamageCause.VOID) e.setCancelled(true);
	}
	
}
