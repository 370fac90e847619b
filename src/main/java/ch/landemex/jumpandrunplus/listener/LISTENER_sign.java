/*
 * Validates signs that jarp.admin players write and rewrites them into the join and finish signs
 * that LISTENER_click recognises. A first line of [jarp] with a map name on the second line
 * becomes a join sign if both the main spawn "Spawn" and that map can be read through
 * registerMaps; otherwise the sign is rewritten as an error sign and the player is told why. A
 * first line of [finish] becomes a finish sign once the main spawn can be read. Signs from players
 * without jarp.admin are left as typed.
 */
package ch.landemex.jumpandrunplus.listener;

import ch.landemex.jumpandrunplus.main.JumpAndRunPlus;
import ch.landemex.jumpandrunplus.utils.registerMaps;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class LISTENER_sign implements Listener{
	
	private JumpAndRunPlus plugin;
	
	public LISTENER_sign(JumpAndRunPlus plugin) {
		this.plugin = plugin;
		// Registering in the constructor means the listener is active as soon as it is built.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onSignChanche(SignChangeEvent e) {
		Player p = e.getPlayer();
		if(p.hasPermission("jarp.admin")) {
			// [jarp] join sign
			if(e.getLine(0).equalsIgnoreCase("[jarp]")) {
				try {
					// A null main spawn only sends a message; an exception from the lookup also
					// replaces the sign with error text.
					if(registerMaps.getMap("Spawn") == null) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
								plugin.getConfig().getString("Messages.prefix") + "§c Der Main-Spawn wurde noch nicht gesetzt! §eNutze §6/jarp setmain §eum den Main-Spawn zu setzen."));
					}
				}catch(Exception e2) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							plugin.getConfig().getString("Messages.prefix") + "§c Der Main-Spawn wurde noch nicht gesetzt! §eNutze §6/jarp setmain §eum den Main-Spawn zu setzen."));
					e.setLine(0, "§4>> §c§nJumpAndRun§4 <<");
    		    	e.setLine(1, "§cDer Main-Spawn");
    		    	e.setLine(2, "§cwurde noch");
    		    	e.setLine(3, "§cnicht gesetzt!");
				}
				
				// The sign becomes a join sign only when this main spawn lookup returns non-null;
				// an exception from it is ignored by the outer catch, leaving whatever the block
				// above wrote.
				try {
					if(registerMaps.getMap("Spawn") != null) {
						// The map name is typed on line index 1, for example "[jarp]" then
						// "Parkour".
						String map = e.getLine(1);
						try {
							if(registerMaps.getMap(map) == null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
										plugin.getConfig().getString("Messages.prefix") + " §cDiese Map exestiert nicht! §eNutze §6/jarp setspawn [mapname] §eum eine Neue Map zu erstellen."));
        		    	    	e.setLine(0, "§4>> §c§nJumpAndRun§4 <<");
        		    	    	e.setLine(1, "§cDiese map");
        		    	    	e.setLine(2, "§cexistiert nicht!");
							}else {
        		    	    	e.setLine(0, "§9>> §c§nJumpAndRun§9 <<");
        		    	    	e.setLine(1, null);
        		    	    	e.setLine(2, map);
							}
						}catch(Exception e2) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									plugin.getConfig().getString("Messages.prefix") + " §cDiese Map exestiert nicht! §eNutze §6/jarp setspawn [mapname] §eum eine Neue Map zu erstellen."));
    		    	    	e.setLine(0, "§4>> §c§nJumpAndRun§4 <<");
    		    	    	e.setLine(1, "§cDiese map");
    		    	    	e.setLine(2, "§cexistiert nicht!");
						}
					}
				}catch(Exception e2) {
					
				}
			}
			// [finish] sign
			try {
				if(e.getLine(0).equalsIgnoreCase("[finish]")) {
					if(registerMaps.getMap("Spawn") != null) {
						// Line index 1 gets the exact text LISTENER_click looks for on finish
						// signs.
						e.setLine(0, "§a>> §c§nJumpAndRun§a <<");
						e.setLine(1, "§2Du hast es");
						e.setLine(2, "§2Geschafft!");
						e.setLine(3, "§6Click to Leave");
					}
				}
			}catch(Exception e2) {
				// Main spawn not set
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						plugin.getConfig().getString("Messages.prefix") + "§c Der Main-Spawn wurde noch nicht gesetzt! §eNutze §6/jarp setmain §eum den Main-Spawn zu setzen."));
				// Any exception while checking the finish sign is reported as an unset main spawn
				// and turns the sign into an error sign.
				e.setLine(0, "§4>> §c§nJumpAndRun§4 <<");
		    	e.setLine(1, "§cDer Main-Spawn");
		    	e.setLine(2, "§cwurde noch");
		    	e.setLine(3, "§cnicht gesetzt!");
			}
		}
	}
}
