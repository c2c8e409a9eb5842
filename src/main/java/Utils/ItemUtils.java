package Utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemUtils {
	
	// A player head (skull item, data 3) that carries the texture value
	public static ItemStack getSkull(String texture) {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		UUID id = UUID.nameUUIDFromBytes(texture.getBytes());
		return Bukkit.getUnsafe().modifyItemStack(skull, "{SkullOwner:{Id:\"" + id + "\",Properties:{textures:[{Value:\"" + texture + "\"}]}}}");
	}
}
