/*
 * Reacts to right-clicks on signs written by LISTENER_sign: a join sign adds the player to the
 * shared ingame collection and teleports them to the map named on its third line, and a finish
 * sign removes an in-game player and sends them to the main spawn "Spawn". Signs are recognised by
 * exact text, colour codes included, so only the text LISTENER_sign writes matches.
 */
package ch.landemex.jumpandrunplus.listener;

import ch.landemex.jumpandrunplus.main.JumpAndRunPlus;
import ch.landemex.jumpandrunplus.utils.registerMaps;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LISTENER_click implements Listener {
	
	private JumpAndRunPlus plugin;
	/**
	 * Registers itself with the plugin manager, so creating the object is enough to start
	 * receiving events.
	 */
	public LISTENER_click(JumpAndRunPlus plugin){
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onSignInteract(PlayerInteractEvent e) {
		// Both blocks run for every right-click on a block whose state is a sign; each checks a
		// different line of the same sign.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
			Player p = e.getPlayer();
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equals("§9>> §c§nJumpAndRun§9 <<")) {
				// Line index 2 is the third line, where LISTENER_sign moves the map name.
				String map = s.getLine(2);
				if(!p.hasPermission("jarp.use")) {
					p.sendMessage(plugin.getConfig().getString("Messages.prefix") + " " + ChatColor.translateAlternateColorCodes('&', 
							plugin.getConfig().getString("Messages.noPermissions")));
				}else {
					plugin.ingame.add(p);
					Location loc = registerMaps.getMap(map);
					p.teleport(loc);
        			p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
        			p.playEffect(p.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 1);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						plugin.getConfig().getString("Messages.prefix") + "§a Du bist dem Jump and Run §e" + map + "§a beigetreten."));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						plugin.getConfig().getString("Messages.prefix") + "§e Nutze §6/jarp leave §eum das Jump and Run zu verlassen."));
				}
			}
		}
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
			Player p = e.getPlayer();
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(1).equals("§2Du hast es")) {
				if(plugin.ingame.contains(p)) {
					plugin.ingame.remove(p);
        			p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						plugin.getConfig().getString("Messages.prefix") + " §aDu hast das Jump and Run gemeistert!"));
					// Completion returns the player to the main spawn stored by /jarp setmain.
					Location loc = registerMaps.getMap("Spawn");
					p.teleport(loc);
        			p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						plugin.getConfig().getString("Messages.prefix") + "§c Du befindest dich in keinem Jump and Run!"));
				}
			}
		}
	}
}
