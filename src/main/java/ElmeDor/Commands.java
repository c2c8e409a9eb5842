/*
 * Handles the admin-only /elmedor command for players. With no arguments it prints usage. With one
 * argument it either starts the arena's short timer or stores the player's position as the lobby
 * in the plugin config. With two or more it creates an empty map YAML file under Maps/, or appends
 * the player's position to that map's spawn list. Positions are stored as world:x:y:z:yaw:pitch
 * strings.
 */
package ElmeDor;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders are turned away because the location subcommands need
		// a player's position.
		if(!(sender instanceof Player)) {
			return false;
		}
		
		Player player = (Player) sender;
		
		// Players without elmedor.admin get no message and fall through to the final return.
		if(cmd.getName().equalsIgnoreCase("elmedor") && player.hasPermission("elmedor.admin")) {
				
				if(args.length == 0) {
					player.sendMessage(Main.getInstance().getPrefix() + " §7/elmedor start");
					player.sendMessage("");
					player.sendMessage(Main.getInstance().getPrefix() + " §7/elmedor addMap <Name>");
					player.sendMessage(Main.getInstance().getPrefix() + " §7/elmedor addSpawn <Name>");
					player.sendMessage(Main.getInstance().getPrefix() + " §7/elmedor setLobby");
				}
				if(args.length == 1) {
					
					if(args[0].equalsIgnoreCase("start")) {
						
						 // shortTimer(10) returns whether it set the timer, and a false result is
						 // reported as a game already running.
						 boolean started = Main.getInstance().getArena().shortTimer(10);
						
						 if(started) {
							 player.sendMessage(Main.getInstance().getPrefix() + " §aGame Timer has been set to 10");
						 } else {
							 player.sendMessage(Main.getInstance().getPrefix() + " §cGame is already running!");
						 }
						
					}
					
					if(args[0].equalsIgnoreCase("setLobby")) {
						Location location = player.getLocation();
						
						// world:x:y:z:yaw:pitch
						String path = location.getWorld().getName() + ":" + location.getX() + ":" + location.getY() + ":" + location.getZ() + ":" + location.getYaw()  + ":"  + location.getPitch();
						
						// Saving and then reloading writes the lobby string to disk and refreshes
						// the in-memory config.
						Main.getInstance().getConfig().set("LobbyLocation", path);
						Main.getInstance().saveConfig();
						Main.getInstance().reloadConfig();
						player.sendMessage(Main.getInstance().getPrefix() + " §aLobby Location has been saved!");
					}
					
					
				} if(args.length >= 2) {
					
					if(args[0].equalsIgnoreCase("addMap")) {
						StringBuilder builder = new StringBuilder();
						
						// Every argument after the subcommand is joined with a space, so "addMap
						// Old Town" gives the file Maps/Old Town.yml once the trailing space is
						// trimmed.
						for(int i = 1; i < args.length; i++) {
							builder.append(args[i] + " ");
						}
						File file = new File(Main.getInstance().getDataFolder(), "Maps/" + builder.toString().trim() + ".yml");
					    if (file.exists()) {
					    	player.sendMessage(Main.getInstance().getPrefix() + " §cThe Map §7" + builder.toString() + " §cdoes already exist!");
					    	return false;
					    }
					    
					    // Loading a file that does not exist yields an empty configuration, and
					    // saving it creates the empty map file.
					    FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);
					
				        try {
				            configuration.save(file);
				            configuration.load(file);
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
				        // The builder text still ends with a space here, because only the file
				        // name was trimmed.
				        player.sendMessage(Main.getInstance().getPrefix() + " §aMap §7" + builder.toString() + "§ahas been added!");
					}
					
					
					if(args[0].equalsIgnoreCase("addSpawn")) {
						StringBuilder builder = new StringBuilder();
						
						for(int i = 1; i < args.length; i++) {
							builder.append(args[i] + " ");
						}
						// The name is turned into a path the same way as in addMap, so the spawn
						// lands in the file that addMap created.
						File file = new File(Main.getInstance().getDataFolder(), "Maps/" + builder.toString().trim() + ".yml");
					    if (!file.exists()) {
					    	player.sendMessage(Main.getInstance().getPrefix() + " §cThe Map §7" + builder.toString() + " §cdoes not exist!");
					    	return false;
					    }
					    
					    FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);
					    // When no spawns exist yet, this is an empty list, so the first call
					    // starts it.
					    List<String> spawnLocations = configuration.getStringList("SpawnLocations");
					    
					    Location location = player.getLocation();
					    // world:x:y:z:yaw:pitch
					    String path = location.getWorld().getName() + ":" + location.getX() + ":" + location.getY() + ":" + location.getZ() + ":" + location.getYaw() + ":" + location.getPitch();
					    // Duplicates are not checked, so each call adds one more entry even for
					    // the same spot.
					    spawnLocations.add(path);
					    configuration.set("SpawnLocations", spawnLocations);
				        // A failed save is only printed to the log, and the player still sees the
				        // success message.
				        try {
				            configuration.save(file);
				            configuration.load(file);
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
				        player.sendMessage(Main.getInstance().getPrefix() + " §aMap §7( " + builder.toString() + " ) §aSpawn has been added!");
					}
				}
			}
		return false;
	}
}
