// Stand-in for the Minecraft server: loads the plug-ins in plugins/ and reads its players' doings from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Map<String, Command> commands = new HashMap<>();
	public Map<String, Block> blocks = new HashMap<>();
	World world = new World("world");
	private Map<String, Player> players = new HashMap<>();
	private List<Object[]> handlers = new ArrayList<>();

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void enable(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.loader = loader;
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put((String) command, new Command());
		plugin.onEnable();
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0)));
	}

	public void handle(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].equals("op")) player(words[1]).op = true;
		else if (words[0].equals("perm")) player(words[1]).permissions.add(words[2]);
		else if (words[0].equals("tp")) player(words[1]).teleport(location(words, 2));
		else if (words[0].startsWith("/")) command(getConsoleSender(), words, 0);
		else if (words[1].startsWith("/")) command(player(words[0]), words, 1);
		else if (words[1].equals("sign")) {
			String[] lines = Arrays.copyOf((line.split(" ", 6)[5] + "|||").split("\\|", -1), 4);
			callEvent(new SignChangeEvent(player(words[0]), lines));
			blocks.put(location(words, 2).toString(), new Sign(lines));
		} else if (words[1].equals("click")) {
			Block block = blocks.getOrDefault(location(words, 2).toString(), new Block());
			callEvent(new PlayerInteractEvent(player(words[0]), Action.RIGHT_CLICK_BLOCK, block));
		} else throw new IllegalArgumentException("Unknown line: " + line);
	}

	private Location location(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label);
		if (command == null) sender.sendMessage("Unknown command");
		else command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	/**
	 * This console sender only prints; Bukkit's console sender also has a name and permission
	 * checks.
	 */
	public CommandSender getConsoleSender() {
		return System.out::println;
	}

	/**
	 * Bukkit returns a separate PluginManager; this server returns itself, so registerEvents and
	 * callEvent are its own methods.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Object plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] { listener, method });
	}

	/**
	 * Unlike Bukkit, handlers run in registration order with no priorities or cancellation, and
	 * every handler whose parameter type fits the event receives it.
	 */
	public void callEvent(Object event) throws Exception {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler[0], event);
		}
	}
}
