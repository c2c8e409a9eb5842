/*
 * Keeps one sidebar per player under the shared title. setScoreboard gives the player a new
 * scoreboard and sidebar, and setScores stores the lines. Both must run for that player before
 * updateScoreboard, which reads both maps and fails on the null a missing player yields.
 */
package Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class GameScoreboard {
	
	private String title;
	private Map<Player, Objective> sidebars = new HashMap<>();
	private Map<Player, List<String>> lines = new HashMap<>();
	
	public GameScoreboard(String title) {
		this.title = title;
	}
	
	public void setScoreboard(Player player) {
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective sidebar = scoreboard.registerNewObjective("ExplosiveEggs", "dummy");
		sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
		sidebar.setDisplayName(this.title);
		player.setScoreboard(scoreboard);
		this.sidebars.put(player, sidebar);
	}
	
	public void setScores(Player player, List<String> lines) {
		this.lines.put(player, lines);
	}
	
	// Shows the lines top to bottom in place of the last ones
	public void updateScoreboard(Player player) {
		Objective sidebar = this.sidebars.get(player);
		List<String> lines = this.lines.get(player);
		for(String entry : sidebar.getScoreboard().getEntries()) {
			sidebar.getScoreboard().resetScores(entry);
		}
		// Three lines get scores 3, 2, 1, so the first line shows on top. A repeated line is one
		// entry and keeps the lower score.
		for(int i = 0; i < lines.size(); i++) {
			sidebar.getScore(lines.get(i)).setScore(lines.size() - i);
		}
	}
}
