/*
 * Plays whole rounds on the Arena map that startGame and runGame set up, driving the server tick
 * by tick at 20 ticks a second. It covers the lobby countdown, spawning, the egg countdown,
 * falling eggs and destroyers, hops, deaths, spectators, chat, the scoreboard, the timed win and
 * the server-list text. Player state is read through look(), which strips colour codes from the
 * server's text for a player. The assertions therefore compare plain strings of health, level,
 * position, game mode, flight, effects, hidden players and sidebar lines.
 */
package ElmeDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {
	
	String look(Player player) {
		return strip(player.toString());
	}
	
	/**
	 * y -1 at 0.5, 0.5 is below the ground, which the tests below expect to count as falling into
	 * the void.
	 */
	void fall(Player player) {
		server.move(player, new Location(player.getWorld(), 0.5, -1, 0.5));
	}
	
	@Test
	void eggsBlastTheGroundAndHurtPlayersWhileDestroyersBoreToTheVoid() throws Exception {
		runGame();
		// Both eggs are spawned at once instead of waiting for the game to drop them. The loop
		// below ticks at most 450 times and stops as soon as the destroyer has left the world's
		// entity list.
		ArmorStand egg = new Egg(Main.getInstance().getArena()).spawn().getArmorStand();
		ArmorStand destroyer = new Egg(Main.getInstance().getArena()).setDestroyer(true).spawn().getArmorStand();
		World world = egg.getWorld();
		Location ground = egg.getLocation();
		server.move(ann, new Location(world, ground.getX(), 64, ground.getZ()));
		for(int tick = 0; tick < 450 && world.getEntities().contains(destroyer); tick++) server.tick(1);
		// Removed entities keep their last location, so both resting places can still be read. The
		// egg ended near the surface at y 64 and cleared the block at y 63 under it. The destroyer
		// went below y -2 and left air 30 blocks above where it ended.
		assertFalse(world.getEntities().contains(egg) || world.getEntities().contains(destroyer));
		assertTrue(egg.getLocation().getY() > 60 && egg.getLocation().getY() < 65, egg.getLocation().toString());
		assertEquals(Material.AIR, new Location(world, ground.getX(), 63, ground.getZ()).getBlock().getType());
		assertTrue(destroyer.getLocation().getBlockY() < -2);
		assertEquals(Material.AIR, destroyer.getLocation().add(0, 30, 0).getBlock().getType());
		// Ann stood above the egg and began with the in-game 40 health, so any loss shows that the
		// blast hurt her.
		assertFalse(look(ann).startsWith("Ann: 40.0/40.0"));
	}
	
	@Test
	void joiningResetsThePlayerInTheLobbyAndIsRefusedDuringAGame() throws Exception {
		write("config.yml", "LobbyLocation: world:3.5:64.0:-2.5:90.0:0.0\n");
		// Cid is checked right after joining, before any tick, so he stands at the lobby location
		// from config.yml with the lobby's 20 health and level 0.
		startGame("Ann", "Bob", "Cid");
		assertEquals("Cid: 20.0/20.0 health, level 0, at world 3.5 64.0 -2.5, ADVENTURE, flight not allowed, effects [], hidden []", look(cid));
		// 220 ticks after the start command the game is running, so Dan's join is refused and join
		// gives null.
		server.tick(220);
		output();
		assertEquals(null, server.join("Dan"));
		assertEquals("Dan could not join: The game is currently running, come back later!\n", output());
	}
	
	@Test
	void theLobbyCountdownShowsOnLevelsAndStartsOverWithTooFewPlayers() throws Exception {
		// These are two players, one fewer than the default MinPlayers of 3. After 20 ticks the
		// level shows 10 and after 220 it reaches 0. At 240 the game has still not begun and the
		// level is back on the lobby timer at 299.
		startGame("Ann", "Bob");
		server.tick(20);
		assertTrue(look(bob).contains("level 10,"));
		server.tick(200);
		assertTrue(look(ann).contains("level 0,"));
		server.tick(20);
		assertTrue(look(bob).contains("level 299,") && !Main.getInstance().getArena().hasStarted());
	}
	
	@Test
	void theGameSendsPlayersToTheSpawnsCountsDownAndDropsEggs() throws Exception {
		runGame();
		// Three players share two spawns: Ann gets the first at 0.5, and Bob and Cid both get the
		// second at 10.5. Each has 40 health, flight allowed and a sidebar starting at 10:00 with
		// 3 alive.
		assertTrue(look(ann).startsWith("Ann: 40.0/40.0 health, level 0, at world 0.5 64.0 0.5") && look(bob).contains("at world 10.5 64.0 0.5"));
		assertEquals("Cid: 40.0/40.0 health, level 0, at world 10.5 64.0 0.5, ADVENTURE, flight allowed, effects [], hidden [], "
				+ "sidebar ExplosiveEggs [, Time Left, 10:00, , Players Alive, 3, , -------------, Server.com]", look(cid));
		// 170 more ticks show the countdown from 5 down to 1 with no armor stand yet. 20 more
		// ticks (190 after the game began) bring the first two eggs.
		server.tick(170);
		String out = output();
		assertTrue(out.startsWith("[Ann] [ExplosiveEggs] Game starts in 5 second(s)\n") && out.endsWith("[Cid] [ExplosiveEggs] Game starts in 1 second(s)\n"), out);
		assertEquals(0, ann.getWorld().getEntitiesByClass(ArmorStand.class).size());
		server.tick(20);
		assertEquals(2, ann.getWorld().getEntitiesByClass(ArmorStand.class).size());
	}
	
	@Test
	void theScoreboardCountsTheTimeAndThePlayersAliveDown() throws Exception {
		startGame("Ann", "Bob", "Cid");
		// 430 ticks after the start command the clock reads 09:59. After Cid quits and 20 more
		// ticks pass, it reads 09:58 and only 2 count as alive.
		server.tick(430);
		assertTrue(look(ann).endsWith("09:59, , Players Alive, 3, , -------------, Server.com]"));
		server.quit(cid, null);
		server.tick(20);
		assertTrue(look(ann).endsWith("09:58, , Players Alive, 2, , -------------, Server.com]"));
	}
	
	@Test
	void hopsBoostUntilFiveAreUsedAndComeBackOnTheGround() throws Exception {
		runGame();
		// Two jump calls make one hop. Each hop uses up one of five, removes flight and pushes the
		// player up. Landing gives flight back only while hops remain, so after the fifth hop
		// flight stays off.
		for(int hops = 4; hops >= 0; hops--) {
			server.jump(ann);
			server.jump(ann);
			assertEquals("[Ann] [ExplosiveEggs] Hops left: " + hops + "\n", output());
			assertTrue(look(ann).contains("flight not allowed") && ann.getVelocity().getY() > 0);
			server.move(ann, ann.getLocation());
		}
		assertTrue(look(ann).contains("flight not allowed"));
	}
	
	@Test
	void playersWhoDieOrFallIntoTheVoidBecomeSpectators() throws Exception {
		runGame();
		// Ann dies in the void: she is told she is a spectator and the others are told she died.
		// She ends at a spawn, flying, blinded and hidden, with 16 of 20 health, and is out of the
		// game.
		fall(ann);
		String out = output();
		assertTrue(out.contains("[Cid] [ExplosiveEggs] Ann died.") && out.contains("[Ann] [ExplosiveEggs] You are now a spectator."), out);
		assertTrue(look(ann).matches("Ann: 16.0/20.0 health, level 0, at world (0|10).5 64.0 0.5, ADVENTURE, flight allowed, flying, effects \\[BLINDNESS\\], hidden \\[Ann\\].*"));
		assertTrue(look(bob).contains("hidden [Ann]") && !Main.getInstance().getArena().isInGame(ann));
		// 40 damage takes all of Bob's 40 health. He leaves the game and his health is reset to
		// 20.
		bob.damage(40);
		assertTrue(output().contains("[Ann] [ExplosiveEggs] Bob died.") && look(bob).startsWith("Bob: 20.0/20.0") && !Main.getInstance().getArena().isInGame(bob));
		// A spectator who falls into the void again does not die a second time, so Ann's health
		// stays at 16.
		fall(ann);
		assertTrue(look(ann).startsWith("Ann: 16.0/20.0"));
	}
	
	@Test
	void leavingOrBeingKickedDuringTheGameIsDyingAndTheLastPlayerWins() throws Exception {
		runGame();
		// Quitting and being kicked both count as deaths. With Cid gone, Ann is the last player
		// and her win is announced both by the plug-in and as a server message.
		server.quit(bob, null);
		assertTrue(output().contains("[Cid] [ExplosiveEggs] Bob died.") && !Main.getInstance().getArena().isInGame(bob));
		server.kick(cid);
		String out = output();
		assertTrue(out.contains("[Ann] [ExplosiveEggs] Ann won the game!") && out.contains("[Ann] [Server] Ann won the game!") && out.contains("[Ann] [ExplosiveEggs] Cid died."), out);
		// The server keeps running for 199 ticks after the win and shuts down on the 200th.
		server.tick(199);
		assertTrue(server.isRunning());
		server.tick(1);
		assertFalse(server.isRunning());
	}
	
	@Test
	void afterTenMinutesTheSurvivorsWin() throws Exception {
		startGame("Ann", "Bob", "Cid");
		// Spawns below y 0: no egg falls on them
		write("Maps/Arena.yml", "SpawnLocations: ['world:0.5:-5.0:0.5:0.0:0.0']");
		// The survivors' win comes on tick 12610 after the start command and not one tick earlier.
		// All three players are named and Cid's message is broadcast, and then the server stops
		// within 200 ticks.
		server.tick(12609);
		assertFalse(output().contains("Winners"));
		server.tick(1);
		String out = output();
		assertTrue(out.contains("[Bob] [ExplosiveEggs] Noooo you can't beat the Bunny Noooo! Winners: Ann,Bob,Cid,") && out.contains("[Ann] [Server] Cid became evil"), out);
		server.tick(200);
		assertFalse(server.isRunning());
	}
	
	@Test
	void spectatorsChatOnlyWithSpectatorsDuringTheGame() throws Exception {
		startGame("Ann", "Bob", "Cid");
		output();
		// Before the game starts, chat goes to all three players with the sender's name in front.
		server.chat(bob, "hi");
		assertEquals("[Ann] [ExplosiveEggs] Bob: hi\n[Bob] [ExplosiveEggs] Bob: hi\n[Cid] [ExplosiveEggs] Bob: hi\n", output());
		server.tick(220);
		// Once the game runs, Ann falls and becomes the only spectator, so her (SPEC) message
		// reaches only her while Bob and Cid still play.
		fall(ann);
		output();
		server.chat(ann, "boo");
		assertEquals("[Ann] [ExplosiveEggs] (SPEC) Ann: boo\n", output());
	}
	
	@Test
	void theServerListShowsTheGamesState() throws Exception {
		// The server-list text shows InGame even in the lobby, InGame - Arena once the game runs,
		// and Restarting once Ann is the only one left and has won.
		write("config.yml", "MotdDisplay:\n  Enabled: true\n");
		startGame("Ann", "Bob", "Cid");
		assertEquals("InGame", strip(server.ping()));
		server.tick(220);
		assertEquals("InGame - Arena", strip(server.ping()));
		server.quit(bob, null);
		server.quit(cid, null);
		assertEquals("Restarting", strip(server.ping()));
	}
}
