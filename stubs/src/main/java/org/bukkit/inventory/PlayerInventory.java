// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory;

import java.util.ArrayList;

/**
 * A list here, unlike Bukkit's interface.
 */
public class PlayerInventory extends ArrayList<ItemStack> {
}
