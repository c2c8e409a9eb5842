// Stand-in for the Bukkit API of a Minecraft server: its console. It starts the server in the current folder, then reads
// one action a line from standard input; the server's ticks run only on a wait line. End of input or stop shuts it down.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = Server.start(new File("."));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.isRunning() && (line = input.readLine()) != null && !line.trim().equals("stop")) {
			try {
				run(server, line.trim(), line.trim().split(" +"));
			} catch (Exception e) {
				System.out.println("Cannot do '" + line + "': " + e);
			}
		}
		server.shutdown();
	}

	private static void run(Server server, String line, String[] words) {
		Player player = server.getPlayer(words[0]);
		String rest = words.length > 1 ? line.substring(line.indexOf(' ') + 1) : "";
		if (player != null && rest.startsWith("/")) {
			server.dispatchCommand(player, rest.substring(1));
		} else if (player != null && words[1].equals("chat")) {
			server.chat(player, rest.substring(4).trim());
		} else if (player != null && words[1].equals("tp")) {
			Location to = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			if (words.length > 6) {
				to.setYaw(Float.parseFloat(words[5]));
				to.setPitch(Float.parseFloat(words[6]));
			}
			server.move(player, to);
		} else if (player != null && words[1].equals("jump")) {
			server.jump(player);
		} else if (player != null && words[1].equals("look")) {
			System.out.println(player);
		} else if (words[0].equals("join")) {
			server.join(words[1]);
		} else if (words[0].equals("op")) {
			server.op(words[1]);
		} else if (words[0].equals("quit")) {
			server.quit(server.getPlayer(words[1]), words[1] + " left the game");
		} else if (words[0].equals("kick")) {
			server.kick(server.getPlayer(words[1]));
		} else if (words[0].equals("ping")) {
			System.out.println(server.ping());
		} else if (words[0].equals("wait")) {
			server.tick(Integer.parseInt(words[1]));
		} else {
			server.dispatchCommand(Bukkit.getConsoleSender(), line);
		}
	}
}
