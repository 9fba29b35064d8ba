/*
 * Tests the jumpAgainst plug-in from outside by writing its YAML files into plugins/jumpAgainst,
 * loading the built classes into a fresh Server, and typing console lines and ticking the
 * scheduler. Everything the server sends or broadcasts goes to System.out, which captureOutput
 * redirects into out. Expectations are then compared line by line through printed(), which empties
 * out on each call. So each assertion sees only what happened since the previous printed() or
 * start.
 */
package main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Each test loads the built plug-in into a new stand-in server, so it gets classes, and so static
 * maps, of its own; it types console lines, advances ticks and reads what the server prints.
 */
class JumpAgainstTest {
	/**
	 * A path relative to the working directory; start writes into it before every load, so tests
	 * share it on disk and must each rewrite it.
	 */
	static final Path FOLDER = Path.of("plugins/jumpAgainst");
	/**
	 * The usage the server sends when the command's executor returns false, so it marks a refused
	 * setJumpLoc.
	 */
	static final String USAGE = "/setJumpLoc <addStart1|addStart2|addEnd1|addEnd2>";
	/**
	 * Two slots in one line each: both start at z 1 and end at z 9, Player1 on x 1 and Player2 on
	 * x 2, so "move A 1 64 9" reaches Player1's end.
	 */
	static final String LOCATIONS = "Location:\n"
			+ "  Player1: {Start: {X: 1, Y: 64, Z: 1, World: world}, End: {X: 1, Y: 64, Z: 9, World: world}}\n"
			+ "  Player2: {Start: {X: 2, Y: 64, Z: 1, World: world}, End: {X: 2, Y: 64, Z: 9, World: world}}\n";
	/**
	 * The text Player.teleport prints, since Location.toString gives the world name and then the
	 * three doubles.
	 */
	static final String START1 = "teleported to world 1.0 64.0 1.0";
	static final String START2 = "teleported to world 2.0 64.0 1.0";

	/**
	 * Kept so stop can put the real output back after each test.
	 */
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void captureOutput() {
		// Autoflush makes every println land in out at once, before the next assertion reads it.
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@AfterEach
	void stop() {
		// Disables the plug-in and cancels its scheduled tasks, so nothing of this test runs on.
		server.shutdown();
		System.setOut(stdout);
	}

	/** Writes config.yml and locations.yml (null: no file), then starts a server with the plug-in. */
	void start(String config, String locations) throws IOException {
		// Tests that call start twice need the earlier plug-in disabled before the files are
		// rewritten.
		if (server != null) {
			server.shutdown();
		}
		Files.createDirectories(FOLDER);
		Files.writeString(FOLDER.resolve("config.yml"), config);
		// Deleted first, so null means no file even when an earlier test left one behind.
		Files.deleteIfExists(FOLDER.resolve("locations.yml"));
		if (locations != null) {
			Files.writeString(FOLDER.resolve("locations.yml"), locations);
		}
		server = new Server();
		server.load(new File(System.getProperty("plugin.classes")));
		// Drops what enabling printed, so tests see only what their own lines cause.
		out.reset();
	}

	/** A round after its start: A in slot 1 at Player1's start, B in slot 2 at Player2's. */
	void startRound(String config) throws IOException {
		start(config, LOCATIONS);
		run("join A", "join B");
		// Enough ticks for the start countdown to finish and both players to be sent to their
		// starts; the reset hides those lines.
		tick(120);
		out.reset();
	}

	void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
	}

	/** The lines printed since the last call, without terminal colours. */
	List<String> printed() {
		// Removes colour sequences of the form ESC [ digits m; strip and the blank check also drop
		// empty lines and trailing "\r".
		String text = out.toString(UTF_8).replaceAll("\u001B\\[\\d+m", "");
		out.reset();
		List<String> lines = new ArrayList<>();
		for (String line : text.split("\n")) {
			if (!line.isBlank()) {
				lines.add(line.strip());
			}
		}
		return lines;
	}

	/**
	 * The map form each point takes in locations.yml, so it can be compared with load's result by
	 * Map.equals.
	 */
	static Map<String, Object> point(int x, int y, int z) {
		return Map.of("X", x, "Y", y, "Z", z, "World", "world");
	}

	static Map<String, Object> load(String file) throws IOException {
		return new Yaml().load(Files.readString(FOLDER.resolve(file)));
	}

	@Test
	void enableWritesDefaultsKeepsValuesAndJoinsCommandAndListeners() throws IOException {
		start("FirstCountdown: 3\n", null);
		// The file holds every default plus FirstCountdown 3, which was written before start and
		// is kept rather than reset.
		assertEquals(Map.of("ShutdownAfterEnd", false, "CommandAfterEnd", "", "FalldownAir", false, "FalldownAirTime", 2,
				"WaterWalkAllow", false, "underYAllow", false, "underY", 0, "DamageAllow", false, "FirstCountdown", 3,
				"GamemodeOnJoin", "ADVENTURE"), load("config.yml"));
		assertTrue(Files.exists(FOLDER.resolve("locations.yml")));
		// From the console, setJumpLoc gets the usage; a join plays a sound, sets ADVENTURE and
		// broadcasts "<<A".
		run("setJumpLoc addStart1", "join A");
		assertEquals(List.of("to CONSOLE: " + USAGE, "A hears VILLAGER_YES", "A game mode ADVENTURE", "broadcast: <<A"), printed());
	}

	@Test
	void setJumpLocStoresThePlayersBlockAndWorldOnlyForItsFourArguments() throws IOException {
		start("", null);
		run("join A");
		String[] arguments = {"addStart1", "addEnd1", "addStart2", "addEnd2"};
		for (int i = 0; i < arguments.length; i++) {
			// Each point is stored by block, which floors: i = 1 gives 1.7, 64.2, -1.5, stored as
			// X 1, Y 64, Z -2.
			run("move A " + i + ".7 64.2 -" + i + ".5", "chat A /setJumpLoc " + arguments[i]);
		}
		// An unknown argument, an extra argument and the console each get the usage and store
		// nothing; the last line overwrites Player2's end with 50 70 50.
		run("move A 50 70 50", "chat A /setJumpLoc addFoo", "chat A /setJumpLoc addStart1 x", "setJumpLoc addStart1",
				"chat A /setJumpLoc addEnd2");
		assertEquals(Map.of("Location", Map.of("Player1", Map.of("Start", point(0, 64, -1), "End", point(1, 64, -2)),
				"Player2", Map.of("Start", point(2, 64, -3), "End", point(50, 70, 50)))), load("locations.yml"));
		List<String> lines = printed();
		// Each move prints food level 20; those lines are dropped so only messages are compared.
		lines.removeIf(line -> line.endsWith("food level 20"));
		assertEquals(List.of("A hears VILLAGER_YES", "A game mode ADVENTURE", "broadcast: <<A",
				"to A: Der Start von Player1  wurde überschrieben.", "to A: Das Ende von Player1  wurde überschrieben.",
				"to A: Der Start von Player2  wurde überschrieben.", "to A: Das Ende von Player2  wurde überschrieben.",
				"to A: " + USAGE, "to A: " + USAGE, "to CONSOLE: " + USAGE,
				"to A: Das Ende von Player2  wurde überschrieben."), lines);
	}

	@Test
	void joinSetsTheMessageTheGameModeAndTheJoinPoint() throws IOException {
		// A locations.yml holding only a Join point: the join teleports there and sets SURVIVAL.
		start("GamemodeOnJoin: SURVIVAL\n", "Location:\n  Join: {X: 7, Y: 65, Z: -3, World: world}\n");
		run("join A");
		assertEquals(List.of("A hears VILLAGER_YES", "A teleported to world 7.0 65.0 -3.0", "A game mode SURVIVAL", "broadcast: <<A"),
				printed());
		// An empty locations.yml gives no join teleport, and with CREATIVE, which the GameMode
		// enum here lacks, no game mode line appears.
		start("GamemodeOnJoin: CREATIVE\n", "");
		run("join A");
		assertEquals(List.of("A hears VILLAGER_YES", "broadcast: <<A"), printed());
	}

	@Test
	void secondJoinCountsDownThenSendsEachPlayerToTheStartOfItsSlot() throws IOException {
		start("FirstCountdown: 2\n", LOCATIONS);
		// Water at 1 64 5 lies on Player1's way from z 1 to z 9.
		run("join A", "join B", "block 1 64 5 STATIONARY_WATER");
		tick(19);
		printed();
		// Before the countdown ends, water does not send A back.
		run("move A 1 64 5");
		assertEquals(List.of("A food level 20"), printed());
		// The first number comes at tick 20 and one more each 20 ticks; at [0], B and then A are
		// sent to their starts.
		tick(1);
		assertEquals(List.of("broadcast: [2]"), printed());
		tick(40);
		assertEquals(List.of("broadcast: [1]", "broadcast: [0]", "B " + START2, "A " + START1), printed());
		run("move A 1 64 5");
		assertEquals(List.of("A " + START1, "A food level 20"), printed());
		// After the start, no countdown runs again.
		tick(100);
		assertEquals(List.of(), printed());
	}

	@Test
	void aPlayerWhoLeftNeitherHoldsSlotOneNorStopsTheStart() throws IOException {
		start("FirstCountdown: 1\n", LOCATIONS);
		// C leaves before A joins, and A leaves once before and once after B joins; the countdown
		// still runs, and only B, being online, is teleported.
		run("join C", "quit C", "join A", "quit A", "join A", "join B", "quit A");
		printed();
		tick(40);
		assertEquals(List.of("broadcast: [1]", "broadcast: [0]", "B " + START2), printed());
		tick(40);
		assertEquals(List.of(), printed());

		// A joining again takes slot 1: reaching Player1's end at 1 64 9 wins.
		run("join A");
		tick(40);
		run("move A 1 64 9");
		assertTrue(printed().contains("broadcast: Der Spieler A hat gewonnen"));
	}

	@Test
	void waterAndUnderYSendThePlayerBackUnlessAllowed() throws IOException {
		startRound("underY: 10\n");
		run("block 5 64 5 STATIONARY_WATER");
		// With underY 10, a height of 10 or below sends B back, as does the water block.
		for (String move : new String[] {"move B 5 64 5", "move B 5 10 5", "move B 5 9 5", "move B 5 7 5"}) {
			run(move);
			assertEquals(List.of("B " + START2, "B food level 20"), printed(), move);
		}
		// Height 11 is above underY, so nothing happens even after 100 ticks.
		run("move B 5 11 5");
		tick(100);
		assertEquals(List.of("B food level 20"), printed());

		startRound("WaterWalkAllow: true\nunderYAllow: true\nunderY: 10\n");
		run("block 5 64 5 STATIONARY_WATER", "move B 5 64 5", "move B 5 10 5");
		assertEquals(List.of("B food level 20", "B food level 20"), printed());
	}

	@Test
	void fallDownAirSendsThePlayerBackAfterItsTimeUnlessItLandsFirst() throws IOException {
		startRound("FalldownAir: true\nFalldownAirTime: 1\n");
		// Stone under 3 70 3 only; the two other points are over air.
		run("block 3 69 3 STONE", "move A 3 70 3", "move A 4 70 4", "move A 5 70 5");
		tick(19);
		assertEquals(List.of("A food level 20", "A food level 20", "A food level 20"), printed());
		// FalldownAirTime 1 means 20 ticks: at tick 19 nothing, at tick 20 one teleport.
		tick(1);
		assertEquals(List.of("A " + START1), printed());
		// Landing back on stone within the time cancels the return.
		run("move A 3 70 3", "move A 4 70 4", "move A 3 70 3");
		tick(40);
		assertEquals(List.of("A food level 20", "A food level 20", "A food level 20"), printed());
		// B leaves ground while A stays on stone, so after 20 ticks only B is sent back.
		run("move B 6 70 6", "move A 3 70 3");
		tick(20);
		assertEquals(List.of("B food level 20", "A food level 20", "B " + START2), printed());
	}

	/** Wins a round with the move and checks what is printed when its end task runs, after the countdown. */
	void assertWin(String config, String move, int ticks, String... end) throws IOException {
		startRound(config);
		run(move);
		// The winner's name is the second word of the move line.
		assertTrue(printed().contains("broadcast: Der Spieler " + move.split(" ")[1] + " hat gewonnen"), move);
		tick(ticks - 1);
		assertEquals("broadcast: [5]", printed().get(0));
		tick(1);
		List<String> lines = printed();
		// The first line of the last tick is skipped; the rest must equal end.
		assertEquals(List.of(end), lines.subList(1, lines.size()), config + move);
	}

	@Test
	void reachingTheEndOfItsOwnSlotWinsThenRunsTheCommandAndShutsDownOrReloads() throws IOException {
		startRound("");
		// Each end wins only for its own slot.
		run("move A 2 64 9", "move B 1 64 9");
		assertFalse(printed().toString().contains("gewonnen"));

		// The command runs as A and then B, each getting the usage, and the plug-in is then
		// disabled and enabled again.
		String[] reload = {"to A: " + USAGE, "to B: " + USAGE, "JumpAgainst disabled", "JumpAgainst enabled"};
		assertWin("CommandAfterEnd: /setJumpLoc\n", "move A 1 64 9", 120, reload);
		// The re-enabled plug-in still handles moves.
		run("move A 1 64 5");
		assertEquals(List.of("A food level 20"), printed());
		assertWin("CommandAfterEnd: /setJumpLoc\n", "move B 2 64 9", 120, reload);
		// With ShutdownAfterEnd, the plug-in is disabled and not enabled again.
		assertWin("ShutdownAfterEnd: true\n", "move A 1 64 9", 120, "JumpAgainst disabled");
		assertWin("ShutdownAfterEnd: true\n", "move B 2 64 9", 120, "JumpAgainst disabled");
	}

	@Test
	void damageToAPlayerIsCancelledUnlessDamageAllow() throws IOException {
		start("", "");
		run("join A", "damage A");
		// Damage to a player is cancelled by default, and not with DamageAllow true.
		assertTrue(printed().contains("A damage cancelled: true"));
		start("DamageAllow: true\n", "");
		run("join A", "damage A");
		assertTrue(printed().contains("A damage cancelled: false"));
	}
}
