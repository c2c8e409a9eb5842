// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {

	public enum Result { KICK_OTHER }

	private String kickMessage;

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	// A disallowed login is a cancelled one, whatever the result.
	public void disallow(Result result, String message) {
		setCancelled(true);
		kickMessage = message;
	}

	public String getKickMessage() {
		return kickMessage;
	}
}
