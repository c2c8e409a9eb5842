// Stand-in for the Bukkit API of a Minecraft server. The game's item data is not rebuilt, so an item is only made.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	public ItemStack(Material type, int amount, short damage) {
	}
}
