// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this);
		objectives.add(objective);
		return objective;
	}

	public Set<String> getEntries() {
		Set<String> entries = new HashSet<>();
		for (Objective objective : objectives) entries.addAll(objective.scores.keySet());
		return entries;
	}

	public void resetScores(String entry) {
		for (Objective objective : objectives) objective.scores.remove(entry);
	}

	// The sidebar: its title, then its lines from the highest score down.
	@Override
	public String toString() {
		for (Objective objective : objectives) {
			if (objective.slot == DisplaySlot.SIDEBAR) return objective.toString();
		}
		return "none";
	}
}
