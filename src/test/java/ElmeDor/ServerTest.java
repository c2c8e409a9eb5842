package ElmeDor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in as the stand-in server does, from plugin.yml, in a temporary server folder
abstract class ServerTest {
	
	/**
	 * A new folder for each test, so no config or map carries over between tests.
	 */
	@TempDir
	File folder;
	Server server;
	Player ann, bob, cid;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	
	// A file of the plug-in's data folder, written before the server starts
	void write(String path, String text) throws IOException {
		File file = new File(folder, "plugins/ExplosiveEggs/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	Server start() throws IOException {
		// What players and the console are shown goes to standard output, so it is captured here.
		System.setOut(new PrintStream(output, true, "UTF-8"));
		// A second call starts a new server on the same folder, as after a restart.
		return server = Server.start(folder);
	}
	
	// The map Arena with two spawns; the players join, the first is an operator and starts the lobby countdown (10 s)
	void startGame(String... names) throws IOException {
		// Written before the start so that the plug-in loads Arena with its two spawns.
		write("Maps/Arena.yml", "SpawnLocations: ['world:0.5:64.0:0.5:0.0:0.0', 'world:10.5:64.0:0.5:0.0:0.0']");
		start();
		server.op(names[0]);
		for(String name : names) server.join(name);
		ann = server.getPlayer("Ann");
		bob = server.getPlayer("Bob");
		cid = server.getPlayer("Cid");
		server.dispatchCommand(ann, "elmedor start");
	}
	
	// Ann, Bob and Cid are in the game
	void runGame() throws IOException {
		startGame("Ann", "Bob", "Cid");
		// The game begins on tick 220; output() then drops the lobby's messages.
		server.tick(220);
		output();
	}
	
	static String strip(String text) {
		// The section sign and the one character after it form one colour code.
		return text.replaceAll("\u00A7.", "");
	}
	
	// What players and the console were shown since the last call, without colour codes
	String output() throws IOException {
		String text = strip(output.toString("UTF-8"));
		// Cleared so that the next call returns only newer text.
		output.reset();
		return text;
	}
}
