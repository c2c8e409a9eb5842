/*
 * Checks that the plug-in keeps the world as it was built, by firing events straight at its
 * listeners and reading back what they changed. Weather, block, hanging, item, hunger, portal,
 * bed, interaction, damage and spawn events must come back cancelled. Void damage and armor-stand
 * spawns must pass, and explosions must lose all their blocks.
 */
package ElmeDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.hanging.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.jupiter.api.Test;

class WorldHandlerTest extends ServerTest {
	
	/**
	 * Gives the cancelled flag after every registered listener has seen the event.
	 */
	boolean cancelled(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	
	@Test
	void theWorldStaysAsBuilt() throws Exception {
		start();
		for(Event event : Arrays.asList(new WeatherChangeEvent(), new BlockIgniteEvent(), new BlockGrowEvent(), new LeavesDecayEvent(), new BlockBurnEvent(),
				new BlockFadeEvent(), new BlockBreakEvent(), new BlockPlaceEvent(), new PlayerPortalEvent(), new PlayerBedEnterEvent(), new PlayerInteractEvent(),
				new HangingBreakEvent(), new HangingBreakByEntityEvent(), new HangingPlaceEvent(), new FoodLevelChangeEvent(), new PlayerPickupItemEvent(),
				new PlayerDropItemEvent(), new EntityDamageByEntityEvent(null, DamageCause.VOID), new EntityDamageByBlockEvent(null, DamageCause.VOID),
				new EntityDamageEvent(null, DamageCause.CUSTOM), new CreatureSpawnEvent(new Entity()), new EntitySpawnEvent(new Entity()))) {
			assertEquals(true, cancelled(event), event.getClass().getSimpleName());
		}
		// Only plain damage with cause VOID may pass, so void deaths still happen, while damage by
		// an entity or a block is cancelled even with that cause. Armor stands, which the eggs
		// use, may spawn, but a plain Entity may not.
		assertEquals(false, cancelled(new EntityDamageEvent(null, DamageCause.VOID)) || cancelled(new CreatureSpawnEvent(new ArmorStand())));
		List<Block> blocks = new ArrayList<>(Arrays.asList(new Block(null)));
		Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(blocks));
		List<Block> blockBlocks = new ArrayList<>(Arrays.asList(new Block(null)));
		Bukkit.getPluginManager().callEvent(new BlockExplodeEvent(blockBlocks));
		// Explosions are not cancelled but have their block lists emptied, so the test checks the
		// very lists it passed in.
		assertEquals(0, blocks.size() + blockBlocks.size());
	}
}
