// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class UnsafeValues {

	// The game's item data (NBT) is not rebuilt: the stack stays as it is.
	public ItemStack modifyItemStack(ItemStack stack, String arguments) {
		return stack;
	}
}
