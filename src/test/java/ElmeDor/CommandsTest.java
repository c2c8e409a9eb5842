/*
 * Checks the plug-in's /elmedor commands in a fresh server folder. It covers the defaults written
 * on first start, help that only operators see, and maps, spawns and a lobby that are saved by
 * commands and read back after a second start. It also checks the start command's short countdown.
 * Each test calls start() or startGame() itself, and output() returns and then clears everything
 * shown so far, so each assertEquals sees only what was printed since the previous output() call.
 */
package ElmeDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	
	/**
	 * Files that the plug-in writes itself exist only once start() has run.
	 */
	String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(folder, "plugins/ExplosiveEggs/" + path).toPath()), StandardCharsets.UTF_8);
	}
	
	@Test
	void loadsWithItsDefaultsAndListsTheCommandsOnlyToAnOperator() throws Exception {
		start();
		String config = read("config.yml");
		// The whole file is the failure message, so a failed check shows what was actually
		// written.
		assertTrue(config.contains("MinPlayers: 3") && config.contains("LobbyTimer: 300") && config.contains("Line9: '&6Server.com'"), config);
		assertTrue(new File(folder, "plugins/ExplosiveEggs/Maps").isDirectory());
		server.op("Ann");
		server.dispatchCommand(server.join("Ann"), "elmedor");
		assertEquals("[Ann] [ExplosiveEggs] /elmedor start\n[Ann] \n[Ann] [ExplosiveEggs] /elmedor addMap <Name>\n"
				+ "[Ann] [ExplosiveEggs] /elmedor addSpawn <Name>\n[Ann] [ExplosiveEggs] /elmedor setLobby\n", output());
		// Bob is not an operator and the console is not a player, so neither gets any help text
		// and output() stays empty.
		server.dispatchCommand(server.join("Bob"), "elmedor");
		server.dispatchCommand(Bukkit.getConsoleSender(), "elmedor");
		assertEquals("", output());
	}
	
	@Test
	void mapsAndTheLobbyMadeByCommandsAreUsedAfterARestart() throws Exception {
		start();
		server.op("Ann");
		Player ann = server.join("Ann");
		// addSpawn before addMap is refused, and so is a second addMap with the same name, so only
		// one map file and one spawn come out of these steps.
		server.dispatchCommand(ann, "elmedor addSpawn Arena");
		server.dispatchCommand(ann, "elmedor addMap Arena");
		server.dispatchCommand(ann, "elmedor addMap Arena");
		server.dispatchCommand(ann, "elmedor addSpawn Arena");
		server.dispatchCommand(ann, "elmedor setLobby");
		assertEquals("[Ann] [ExplosiveEggs] The Map Arena  does not exist!\n[Ann] [ExplosiveEggs] Map Arena has been added!\n"
				+ "[Ann] [ExplosiveEggs] The Map Arena  does already exist!\n[Ann] [ExplosiveEggs] Map ( Arena  ) Spawn has been added!\n"
				+ "[Ann] [ExplosiveEggs] Lobby Location has been saved!\n", output());
		// Ann is still where she joined, at 0.5 64 0.5 with yaw 0 and pitch 0, and both the spawn
		// and the lobby are stored as world:x:y:z:yaw:pitch.
		assertEquals("SpawnLocations:\n- world:0.5:64.0:0.5:0.0:0.0\n", read("Maps/Arena.yml"));
		assertTrue(read("config.yml").contains("LobbyLocation: world:0.5:64.0:0.5:0.0:0.0"));
		// write replaces the whole config.yml, so the second start sees only these two keys and
		// must load the Arena map by name instead of a random one.
		write("config.yml", "RandomMap: false\nStartMap: Arena\n");
		start();
		ann = server.join("Ann");
		// 40 ticks are two seconds, and Ann's level shows the lobby countdown, which started from
		// LobbyTimer 300 and now reads 299.
		server.tick(40);
		assertEquals("Arena", Main.getInstance().getArena().getName());
		assertTrue(ann.toString().contains("level 299,"), ann.toString());
	}
	
	@Test
	void startSetsTheCountdownToTenSecondsUntilTheGameRuns() throws Exception {
		startGame("Ann", "Bob", "Cid");
		assertTrue(output().contains("[Ann] [ExplosiveEggs] Game Timer has been set to 10"));
		// After 219 ticks the start command's 10 s countdown has still not started the game. One
		// more tick (220 in all) starts it, so a second start is refused.
		server.tick(219);
		assertTrue(!Main.getInstance().getArena().hasStarted());
		server.tick(1);
		server.dispatchCommand(ann, "elmedor start");
		assertEquals("[Ann] [ExplosiveEggs] Game is already running!\n", output());
	}
}
