/*
 * Runs the built jar end to end through the stub Server. Each test may write a fake file list,
 * then starts a Server over a fresh plugins folder with an optional config.yml, types console
 * lines and checks the printed output with color codes stripped. target/ArrowView.jar must exist
 * beforehand, since start copies it and the fake list offers it as the download.
 */
package com.jalrivex.arrowview;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ArrowViewTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Path plugins;
	private Server server;

	/** The file list: last, a jar of this version (null: none). */
	private void site(String version) throws IOException {
		String file = "{\"name\": \"ArrowView v" + version + "\", \"downloadUrl\": \"" + Paths.get("target/ArrowView.jar").toUri() + "\"}";
		// The file is named files81024 because start sets the API base to the root plus "files"
		// and Updater appends the id 81024; the leading {} shows that only the last entry is read,
		// and null writes an empty list.
		Files.write(dir.getRoot().toPath().resolve("files81024"), (version == null ? "[]" : "[{}, " + file + "]").getBytes());
	}

	private void start(String config) throws Exception {
		// Set before the Server is built, since its constructor runs onEnable and with it the
		// update check.
		System.setProperty("arrowview.api", dir.getRoot().toURI() + "files");
		plugins = Files.createDirectories(dir.newFolder().toPath().resolve("plugins/ArrowView")).getParent();
		Files.copy(Paths.get("target/ArrowView.jar"), plugins.resolve("ArrowView.jar"));
		if (config != null) {
			Files.write(plugins.resolve("ArrowView/config.yml"), config.getBytes());
		}
		server = new Server(plugins.getParent().toFile(), new PrintStream(out));
	}

	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString().replaceAll("\u00a7.", "");
	}

	private boolean updated() {
		return Files.exists(plugins.resolve("update/ArrowView.jar"));
	}

	private void ride() throws Exception {
		type("op al", "join al", "al /av", "shoot al");
	}

	@Test
	public void startWritesTheDefaultConfigAndDownloadsTheUpdate() throws Exception {
		site("1.1");
		start(null);
		assertEquals("Enabled ArrowView\n", out.toString());
		assertTrue(Files.readAllLines(plugins.resolve("ArrowView/config.yml")).contains("left-click-destroy: true"));
		assertTrue(updated());
		assertEquals("", type("op al", "join al"));
	}

	@Test
	public void avTogglesOnlyForPlayersWithPermission() throws Exception {
		start(null);
		// The console has permission but is no Player, and bo is not an op yet, so none of these
		// lines prints anything.
		assertEquals("", type("join bo", "console /av", "bo /av", "op bo"));
		assertEquals("[bo] [ArrowView] Enabled\n", type("bo /av"));
		assertEquals("[bo] [ArrowView] Disabled\n", type("bo /av"));
	}

	@Test
	public void rideFollowsTheArrowUntilItLands() throws Exception {
		start(null);
		type("join bo");
		ride();
		String look = type("tick 2", "look al");
		assertTrue(look.startsWith("al at 3.0 0.6 0.0, bow Left Click to destroy | Right Click to exit, invisible true, hidden from [al, bo]"));
		// Two moves of 3.0 put the arrow at x 6.0; al's x of 3.0 is where the arrow was after one
		// move.
		assertTrue(look.endsWith("ArrowView true\narrow at 6.0 1.2 0.0, on ground false, removed false\n"));
		// Forty ticks let the second arrow fall to y 0, which ends the ride: al is back at the
		// origin, visible, and without metadata.
		look = type("shoot al", "tick 40", "look al");
		assertTrue(look.startsWith("al at 0.0 0.0 0.0, bow Bow, invisible false, hidden from []"));
		assertTrue(look.matches("(?s).*ArrowView false\n.*on ground true, removed true\n.*"));
	}

	@Test
	public void clicksEndTheRide() throws Exception {
		start(null);
		ride();
		assertTrue(type("left al", "tick 5", "look al").matches("(?s).*ArrowView false\n.*removed true\n"));
		// A right click ends the ride but leaves the new arrow in place, whereas the left click
		// above removed its arrow.
		assertTrue(type("shoot al", "right al", "tick 6", "look al").matches("(?s).*ArrowView false\n.*removed true\n.*removed false\n"));
	}

	@Test
	public void ridersAreProtected() throws Exception {
		start(null);
		ride();
		assertEquals("damage al cancelled true\npickup al cancelled true\ndamage bo cancelled false\npickup bo cancelled false\n",
				type("join bo", "damage al", "pickup al", "damage bo", "pickup bo"));
	}

	@Test
	public void trackerIsFoundByNameWhileRiding() throws Exception {
		start(null);
		ride();
		assertEquals("al", ArrowTracker.getByName("al").getName());
		type("left al", "tick 5");
		assertNull(ArrowTracker.getByName("al"));
	}

	@Test
	public void clickSettingsNameTheBowAndSwitchedOffClicksDoNothing() throws Exception {
		String[] names = { "Left Click to destroy | Right Click to exit", "Left Click to destroy", "Right Click to exit", "Bow" };
		// Covers all four mixes: both on, left only, right only, neither. The last config, with
		// both off, is the one the clicks below run against.
		for (int i = 0; i < 4; i++) {
			// A missing key reads false
			start((i < 2 ? "left-click-destroy: true\n" : "") + "right-click-exit: " + (i % 2 == 0));
			ride();
			assertTrue(type("look al").contains("bow " + names[i] + ","));
		}
		assertTrue(type("left al", "right al", "tick 6", "look al").contains("ArrowView true"));
	}

	@Test
	public void updateCommandDownloadsWithPermission() throws Exception {
		site("1.1");
		start("auto-update: false");
		type("join bo", "bo /av update");
		// bo has no permission, and with auto-update off the start only checked, so nothing has
		// been downloaded yet.
		assertFalse(updated());
		type("op al", "join al", "al /av update");
		assertTrue(updated());
	}

	@Test
	public void joinNoticeOnlyForANewerVersionWithPermissionFromAReadableList() throws Exception {
		site("1.1");
		start("auto-update: false");
		assertEquals("", type("join bo"));
		assertTrue(type("op al", "join al").startsWith("[al] An update is available\n"));
		// Version 1.0 and an empty list, which makes the check fail, both give no notice.
		for (String version : new String[] { "1.0", null }) {
			site(version);
			start("auto-update: false");
			assertEquals("", type("op al", "join al"));
		}
	}
}
