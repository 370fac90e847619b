/*
 * Drives the plug-in end to end through the stub Server: the @BeforeClass method wipes the plugins
 * folder and enables the plug-in once. Each test then feeds text lines to server.handle and checks
 * the captured console output, sign lines, saved YAML files, player positions and the plug-in's
 * ingame set. The server, its players and blocks, the plug-in's static state and the files on disk
 * all persist from test to test. For that reason each test uses its own player names, map names
 * and sign coordinates.
 */
package ch.landemex.jumpandrunplus;

import static org.junit.Assert.*;

import ch.landemex.jumpandrunplus.main.JumpAndRunPlus;
import ch.landemex.jumpandrunplus.utils.registerMaps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// registerMaps keeps the main spawn for the whole run: adminWritesSigns, first by name, needs it unset
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JumpAndRunPlusTest {

	/**
	 * The colour codes are already translated: the config's "&8[&bJumpAndRunPlus&8]" prefix and
	 * "&cDazu hast du keine Rechte!" become this text, with § in place of each & and one space
	 * between them.
	 */
	static final String NO_PERMISSIONS = "§8[§bJumpAndRunPlus§8] §cDazu hast du keine Rechte!";
	/**
	 * Created once for the whole class and shared by every test.
	 */
	static Server server;

	@BeforeClass
	public static void enable() throws Exception {
		File plugins = new File("plugins");
		// Reverse order puts children before their folders, so each folder is empty by the time it
		// is deleted; otherwise a config.yml or maps.yml left from an earlier run would be loaded.
		if (plugins.exists()) Files.walk(plugins.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		server = new Server();
		// The test class loader finds plugin.yml and config.yml on the test class path.
		server.enable(JumpAndRunPlusTest.class.getClassLoader());
	}

	/**
	 * Everything printed by players and the console is captured as one string, and the finally
	 * block restores the real console even when a line throws.
	 */
	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			for (String line : lines) server.handle(line);
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Reads from disk on every call, so it sees what the plug-in last saved; a file that does not
	 * exist yet gives an empty config.
	 */
	static FileConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/JumpAndRunPlus/" + name));
	}

	/**
	 * The key must match Location.toString with doubles, as in "1.0 64.0 0.0", not "1 64 0"; a
	 * block that is not a sign fails the cast.
	 */
	static String line(String at, int index) {
		return ((Sign) server.blocks.get("world " + at).getState()).getLine(index);
	}

	static void assertAt(String player, double x, double y, double z) {
		Location at = server.player(player).getLocation();
		assertArrayEquals(new double[] { x, y, z }, new double[] { at.getX(), at.getY(), at.getZ() }, 0);
	}

	static boolean ingame(String player) {
		return JumpAndRunPlus.ingame.contains(server.player(player));
	}

	@Test
	public void adminWritesSigns() throws Exception {
		// Counting with split: text with two occurrences splits into three pieces, 3 - 1 = 2,
		// which holds because the output goes on past each occurrence.
		String out = run("op Ann", "Ann sign 1 64 0 [jarp]|m1", "Ann sign 2 64 0 [finish]");
		assertEquals(2, out.split("Main-Spawn wurde noch nicht gesetzt").length - 1);
		assertEquals("§cDer Main-Spawn", line("1.0 64.0 0.0", 1));
		assertEquals("§cDer Main-Spawn", line("2.0 64.0 0.0", 1));
		run("Ann /jarp setmain", "Ann /jarp setspawn m1", "Ann sign 1 64 0 [jarp]|m1|x|y", "Ann sign 2 64 0 [FINISH]");
		assertEquals("§9>> §c§nJumpAndRun§9 <<", line("1.0 64.0 0.0", 0));
		assertEquals("", line("1.0 64.0 0.0", 1));
		assertEquals("m1", line("1.0 64.0 0.0", 2));
		assertEquals("§2Du hast es", line("2.0 64.0 0.0", 1));
		assertTrue(run("Ann sign 3 64 0 [jarp]|none").contains("Diese Map exestiert nicht"));
		assertEquals("§cDiese map", line("3.0 64.0 0.0", 1));
		// Bob has neither op nor jarp.use, so his signs keep the text exactly as typed.
		run("Bob sign 4 64 0 [jarp]|m1", "Bob sign 5 64 0 [finish]");
		assertEquals("m1", line("4.0 64.0 0.0", 1));
		assertEquals("[finish]", line("5.0 64.0 0.0", 0));
	}

	@Test
	public void enableWritesConfigAndCommand() throws Exception {
		assertEquals("&8[&bJumpAndRunPlus&8]", file("config.yml").getString("Messages.prefix"));
		assertEquals("&cDazu hast du keine Rechte!", file("config.yml").getString("Messages.noPermissions"));
		assertEquals("[Eve] " + NO_PERMISSIONS, run("Eve /jarp").trim());
	}

	@Test
	public void help() throws Exception {
		assertTrue(run("op Hal", "Hal /jarp help").contains("§e/jarp setspawn <mapname>"));
		// jarp.use alone is not enough for these subcommands.
		for (String command : new String[] { "help", "setspawn m", "setmain" })
			assertEquals("[Ute] " + NO_PERMISSIONS, run("perm Ute jarp.use", "Ute /jarp " + command).trim());
	}

	@Test
	public void info() throws Exception {
		assertTrue(run("perm Uli jarp.use", "Uli /jarp").contains("[Uli] §8- §3Made by: §eSampleTeam"));
		// The console's output carries no "[name]" prefix, so it must equal the message itself.
		assertEquals(JumpAndRunPlus.noPlayer, run("/jarp").trim());
	}

	@Test
	public void join() throws Exception {
		// Jan has only jarp.use, yet he may join a map that the op Jo created.
		run("op Jo", "tp Jo 7 65 -7", "Jo /jarp setspawn m3", "perm Jan jarp.use");
		assertTrue(run("Jan /jarp join m3").contains("Du bist dem Jump and Run §em3 §abeigetreten."));
		assertAt("Jan", 7, 65, -7);
		assertTrue(ingame("Jan"));
		assertTrue(run("Jan /jarp join m3").contains("bereits Ingame"));
		assertTrue(run("perm Kim jarp.use", "Kim /jarp join none").contains("Map exestiert nicht"));
		assertFalse(ingame("Kim"));
	}

	@Test
	public void leave() throws Exception {
		run("op Lea", "tp Lea 8 70 8", "Lea /jarp setspawn m4", "Lea /jarp join m4");
		// The spawn is cleared in memory only, through reflection on the plug-in's static maps
		// config, so leaving finds no main spawn while the file keeps it.
		Field maps = registerMaps.class.getDeclaredField("cfg");
		maps.setAccessible(true);
		((FileConfiguration) maps.get(null)).set("Spawn", null);
		assertTrue(run("Lea /jarp leave").contains("Main-Spawn wurde noch nicht gesetzt"));
		assertTrue(ingame("Lea"));
		// She is teleported away before leaving, so the position check proves that leaving moved
		// her back to the main spawn.
		run("tp Lea 0 90 0", "Lea /jarp setmain", "tp Lea 8 70 8");
		assertTrue(run("Lea /jarp leave").contains("Du hast das Jump and Run verlassen."));
		assertAt("Lea", 0, 90, 0);
		assertFalse(ingame("Lea"));
		assertTrue(run("Lea /jarp leave").contains("keinem Jump and Run"));
	}

	@Test
	public void playerClicksSigns() throws Exception {
		run("op Pia", "tp Pia 3 66 3", "Pia /jarp setmain", "tp Pia 9 70 9", "Pia /jarp setspawn m5");
		run("Pia sign 10 64 0 [jarp]|m5", "Pia sign 11 64 0 [finish]", "perm Pat jarp.use");
		// The sign's join message puts its space after §a, unlike the command's "§em3
		// §abeigetreten".
		assertTrue(run("Pat click 10 64 0").contains("Du bist dem Jump and Run §em5§a beigetreten."));
		assertAt("Pat", 9, 70, 9);
		assertTrue(ingame("Pat"));
		assertTrue(run("Pat click 11 64 0").contains("gemeistert"));
		assertAt("Pat", 3, 66, 3);
		assertFalse(ingame("Pat"));
		assertTrue(run("Pat click 11 64 0").contains("keinem Jump and Run"));
	}

	@Test
	public void setmain() throws Exception {
		assertTrue(run("op Max", "tp Max 1 80 2", "Max /jarp setmain").contains("Main-Spawn §aerfolgreich gesetzt"));
		// The y of 80 comes from the preceding tp, saved under Spawn.
		assertEquals(80, file("maps.yml").getDouble("Spawn.y"), 0);
	}

	@Test
	public void setspawn() throws Exception {
		assertTrue(run("op Sam", "tp Sam 5 70 -3", "Sam /jarp setspawn m2").contains("Spawn für die Map §em2 §agesetzt"));
		FileConfiguration maps = file("maps.yml");
		assertEquals("world", maps.getString("m2.world"));
		assertEquals(-3, maps.getDouble("m2.z"), 0);
		assertTrue(run("Sam /jarp setspawn").contains("Nutze §6/jarp setspawn [MapName]"));
	}

	@Test
	public void unknownWord() throws Exception {
		// Uwe never gets any permission, yet he still receives the usage hint.
		assertTrue(run("Uwe /jarp fly").contains("Falsche eingabe! §eNutze §6/jarp help"));
	}
}
