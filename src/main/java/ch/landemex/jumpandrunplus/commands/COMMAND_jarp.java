/*
 * Handles the /jarp command for players: with no arguments it shows an info screen, and the first
 * argument picks help, setspawn, setmain, join or leave, each gated by the jarp.use or jarp.admin
 * permission. Map spawns are stored and read through registerMaps, with setmain writing the main
 * spawn under the key "Spawn" that leave later reads. Join and leave keep the plugin's shared
 * ingame collection in step, so a player can only join when absent from it and only leave when
 * present in it. Message prefixes and permission texts come from the plugin config and pass
 * through '&' colour code translation.
 */
package ch.landemex.jumpandrunplus.commands;

import ch.landemex.jumpandrunplus.main.JumpAndRunPlus;
import ch.landemex.jumpandrunplus.utils.registerMaps;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class COMMAND_jarp implements CommandExecutor{
    
    /**
     * Plugin instance giving access to the config messages and the shared ingame collection.
     */
    private JumpAndRunPlus plugin;
    public COMMAND_jarp(JumpAndRunPlus plugin){
    	this.plugin = plugin;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only players can use this command
    	if(!(sender instanceof Player)) {
    		sender.sendMessage(JumpAndRunPlus.noPlayer);
    		return true;
    	}
    	
    	Player p = (Player) sender;

    	// A bare /jarp shows the info screen; any argument is matched case-insensitively below, so
    	// "/jarp JOIN" works like "/jarp join".
    	if(args.length == 0) {
    		if(!p.hasPermission("jarp.use")) {
    			// The noPermissions text is translated on its own, then the outer call translates
    			// the prefix joined to it, so '&' codes in either config value become colours.
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					plugin.getConfig().getString("Messages.prefix") + " " +
    					ChatColor.translateAlternateColorCodes('&', 
    							plugin.getConfig().getString("Messages.noPermissions"))));
    			return true;
    		}
    		// These lines already contain '§' colour codes, so they are sent without translation.
    		p.sendMessage("§9----======< §bJumpAndRunPlus §9======----");
    		p.sendMessage("§8");
    		p.sendMessage("§8- §3Name: §eJumpAndRunPlus");
    		p.sendMessage("§8- §3Made by: §eSampleTeam");
    		p.sendMessage("§8- §3Version: §e1.0.0");
    		p.sendMessage("§8- §7Nutze /jarp help für weitere Infos.");
    		p.sendMessage("§8");
    		p.sendMessage("§9----======< §bJumpAndRunPlus §9======----");
    	}else {
    		
    		// Commandsanfang
    		
    		if(args[0].equalsIgnoreCase("help")) {
    			
    			// The help list is shown only to admins; players with only jarp.use get the
    			// no-permission message.
    			if(p.hasPermission("jarp.admin")) {
        			p.sendMessage("§9----======< §bJumpAndRunPlus §9======----");
        			p.sendMessage("§8");
        			p.sendMessage("§8- §3Nutze §e/jarp §3um Infos über das Plugin zu kriegen.");
        			p.sendMessage("§8- §3Nutze §e/jarp help §3um Infos über die Benutzung des Plugin zu kriegen.");
        			p.sendMessage("§8- §3Nutze §e/jarp setspawn <mapname> §3um eine Neue map zu serstellen und den Spawn zu setzt.");
        			p.sendMessage("§8- §3Nutze §e/jarp setmain §3um sen Main-Spawn zu setzen.");
        			p.sendMessage("§8- §3Nutze §e/jarp join <mapname> §3um in ein Jump and Run zu joinen.");
        			p.sendMessage("§8- §3Nutze §e/jarp leave §3um das Jump and Run zu verlassen.");
        			p.sendMessage("§8");
        			p.sendMessage("§9----======< §bJumpAndRunPlus §9======----");
        			return true;
        		}else {
        			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix") + " " +
        					ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.noPermissions"))));
        			return true;
        		}
        		
        		// Setspawn
        		
    		}else if(args[0].equalsIgnoreCase("setspawn")) {
    			if(p.hasPermission("jarp.admin")) {
    				try {
    					// With "/jarp setspawn" and no name, args has length 1, so args[1] throws
    					// and the catch prints the usage line instead.
    					String map = args[1];
    					// Stores the player's current position as that map's spawn; a later /jarp
    					// join or join sign looks it up by the same name.
    					registerMaps.setMap(map, p.getLocation());
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    							plugin.getConfig().getString("Messages.prefix")+ " §aDu hast erfolgreich den Spawn für die Map §e" + map + " §agesetzt."));
    					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
    				}catch (Exception e) {
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    							plugin.getConfig().getString("Messages.prefix") + " §eNutze §6/jarp setspawn [MapName]"));
    					return true;
    				}
    			}else {
    				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix") + " " +
        					ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.noPermissions"))));
    				return true;
    			}
    		}else if(args[0].equalsIgnoreCase("setmain")) {
    			if(p.hasPermission("jarp.admin")) {
    				// The main spawn shares the map store under the fixed name "Spawn", which
    				// leave, the finish sign and the sign checks read back.
    				registerMaps.setMap("Spawn", p.getLocation());
        			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix")+ " §aDu hast den §eMain-Spawn §aerfolgreich gesetzt!"));
        			p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
    			}else {
    				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix") + " " +
        					ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.noPermissions"))));
    				return true;
    			}
    			
    			// Leave Command
    			
    		}else if(args[0].equalsIgnoreCase("leave")) {
    			if(p.hasPermission("jarp.use")) {
    				// Only players recorded in the ingame collection, by join or a join sign, can
    				// leave.
    				if(plugin.ingame.contains(p)) {
    					Location loc;
    					// Any exception from reading the main spawn is treated as the spawn being
    					// unset.
    					try {
    						loc = registerMaps.getMap("Spawn");
    					}catch(Exception e) {
    						p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    								plugin.getConfig().getString("Messages.prefix") + "§c Der Main-Spawn wurde noch nicht gesetzt! §eNutze §6/jarp setmain §eum den Main-Spawn zu setzen."));
    						return true;
    					}
    					// Removal comes after the lookup succeeds, so a failed lookup leaves the
    					// player still recorded as in game.
    					plugin.ingame.remove(p);
    					p.teleport(loc);
    					p.playSound(p.getLocation(), Sound.ENDERMAN_HIT, 1, 1);
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        						plugin.getConfig().getString("Messages.prefix") + " §aDu hast das Jump and Run verlassen."));
        				return true;
    				}else {
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    							plugin.getConfig().getString("Messages.prefix") + "§c Du befindest dich in keinem Jump and Run!"));
    					return true;
    				}
    			}else {
    				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix") + " " +
        					ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.noPermissions"))));
    				return true;
    			}
    			
    			// Join
    		}else if(args[0].equalsIgnoreCase("join")) {
    			if(p.hasPermission("jarp.use")){
    				// A player already in the collection must leave first, so this command never
    				// adds the same player twice.
    				if(!plugin.ingame.contains(p)) {
    					try {
        					// For "/jarp join Parkour", args[1] is "Parkour"; a missing name
        					// throws here and an exception from the lookup on the next line also
        					// ends in the catch's usage message.
        					String map = args[1];
        					Location loc = registerMaps.getMap(map);
        					// Added only after the lookup returned, so a name whose lookup throws
        					// never marks the player as in game.
        					plugin.ingame.add(p);
        					p.teleport(loc);
                			p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
                			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
                					plugin.getConfig().getString("Messages.prefix")+ " §aDu bist dem Jump and Run §e" + map + " §abeigetreten."));
            				return true;
    					}catch(Exception e) {
        					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.prefix") + " §cFalsche eingabe oder Map exestiert nicht! §e(Nutze §6/jarp join [MapName]§e)"));
        					return true;
    					}
    				}else {
    					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    							plugin.getConfig().getString("Messages.prefix") + " §cDu bist bereits Ingame! §eNutze §6/jarp leave §eum das Jump and Run zu §6verlassen!"));
    					return true;
    				}
    			}else {
    				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        					plugin.getConfig().getString("Messages.prefix") + " " +
        					ChatColor.translateAlternateColorCodes('&', 
        							plugin.getConfig().getString("Messages.noPermissions"))));
    				return true;
    			}
    		}else {
    			// Falsche eingabe
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					plugin.getConfig().getString("Messages.prefix") + " §cFalsche eingabe! §eNutze §6/jarp help"));
    		}
    	}
		// Every path returns true, so Bukkit never prints the command's usage text itself.
		return true;
	}

}
