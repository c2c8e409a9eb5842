package Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class BlockUtils {
	
	// The whole cube of side 2 * radius + 1 around the center, or with sphere only the blocks within radius of it
	public static List<Location> getNearbyBlocks(Location center, int radius, boolean sphere) {
		List<Location> locations = new ArrayList<>();
		for(int x = -radius; x <= radius; x++) {
			for(int y = -radius; y <= radius; y++) {
				for(int z = -radius; z <= radius; z++) {
					if(!sphere || x * x + y * y + z * z <= radius * radius) {
						locations.add(center.clone().add(x, y, z));
					}
				}
			}
		}
		return locations;
	}
}
