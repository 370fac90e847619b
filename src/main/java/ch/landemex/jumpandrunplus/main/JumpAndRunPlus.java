/*
 * Bootstraps the JumpAndRunPlus plugin on enable: it prints a banner to the console, then wires up
 * the sign and click listeners and the jarp command, and finally writes the default config. The
 * class also holds two static values that any class can reach without a plugin instance: a shared
 * player list and the message for non-player command senders.
 */
package ch.landemex.jumpandrunplus.main;

import ch.landemex.jumpandrunplus.commands.COMMAND_jarp;
import ch.landemex.jumpandrunplus.listener.LISTENER_click;
import ch.landemex.jumpandrunplus.listener.LISTENER_sign;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class JumpAndRunPlus extends JavaPlugin
{
	/**
	 * Static and mutable, so it lives for the whole server run and is shared by every class that
	 * refers to it.
	 */
	public static ArrayList<Player> ingame = new ArrayList<Player>();
	public static String noPlayer      = "[JumpAndRunPlus] Du musst ein Spieler sein um diesen Command aus zu fuehren!";

	public void onEnable()
	{
		Bukkit.getServer().getConsoleSender().sendMessage("§9----======< §bJumpAndRunPlus §9>======----");
		Bukkit.getServer().getConsoleSender().sendMessage("§9");
		Bukkit.getServer().getConsoleSender().sendMessage("§8- §3Name: §eJumpAndRunPlus");
		Bukkit.getServer().getConsoleSender().sendMessage("§8- §3Made by: §eSampleStudio");
		Bukkit.getServer().getConsoleSender().sendMessage("§8- §3Version: §e1.0.0");
		Bukkit.getServer().getConsoleSender().sendMessage("§9");
		Bukkit.getServer().getConsoleSender().sendMessage("§9----======< §bJumpAndRunPlus §9>======----");
		// Listeners and the command are hooked up before loadConfig runs, so they must not depend
		// on config values at construction time.
		registerEvents();
		registerCommands();
		loadConfig();
	}

	public void registerCommands()
	{
		// Bukkit finds "jarp" only if plugin.yml declares it.
		getCommand("jarp").setExecutor(new COMMAND_jarp(this));
	}

	public void registerEvents()
	{
		// the listeners register themselves in their constructors
		new LISTENER_sign(this);
		new LISTENER_click(this);
	}

	public void loadConfig()
	{
		// Default keys from the bundled config.yml are merged in, and saveConfig then writes the
		// result into the plugin's data folder.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
