package ElmeDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	
	@Test
	void loadsWithItsDefaultsAndListsTheCommandsToAnOperator() throws Exception {
		start();
		String config = new String(Files.readAllBytes(new File(folder, "plugins/ExplosiveEggs/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("MinPlayers: 3") && config.contains("LobbyTimer: 300") && config.contains("Line9: '&6Server.com'"), config);
		assertTrue(new File(folder, "plugins/ExplosiveEggs/Maps").isDirectory());
		server.op("Ann");
		server.dispatchCommand(server.join("Ann"), "elmedor");
		assertEquals("[Ann] [ExplosiveEggs] /elmedor start\n[Ann] \n[Ann] [ExplosiveEggs] /elmedor addMap <Name>\n"
				+ "[Ann] [ExplosiveEggs] /elmedor addSpawn <Name>\n[Ann] [ExplosiveEggs] /elmedor setLobby\n", output());
	}
}
