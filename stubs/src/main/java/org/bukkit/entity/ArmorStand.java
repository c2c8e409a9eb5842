// Stand-in for the Bukkit API of a Minecraft server. How an armor stand looks is not rendered here, so its look is not kept.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {

	public void setGravity(boolean gravity) {
	}

	public void setMarker(boolean marker) {
	}

	public void setSmall(boolean small) {
	}

	public void setBasePlate(boolean basePlate) {
	}

	public void setVisible(boolean visible) {
	}

	public void setHelmet(ItemStack helmet) {
	}
}
