/*
 * Each test class shares one small HTTP site, started once from a temporary folder; the JVM-wide
 * proxy properties point at it, so the plugin's reads of its latest version, news and download
 * count are answered locally. A test may call config, then must call start, which builds a
 * StandInServer in the test's own temporary folder, loads the plugin and waits for its window. The
 * stop command after each test shuts the server down. onEdt, logged, unPlayer, count and find are
 * how tests act on and read the window, the log and the world.
 */
package com.valnodor.un;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.StandInWorld;
import standin.UpdateSite;

/**
 * Runs the plugin as the server does: plugin.yml from target/classes, then Bootstrap.onEnable,
 * in a temporary server folder, with the update site served through the JVM's proxy setting.
 */
public abstract class ServerTestBase {
	/**
	 * Static, so every test of a class shares the site from the class-level start to the
	 * class-level stop.
	 */
	static HttpServer site;

	/**
	 * Each test gets a fresh server folder, which is deleted afterwards, so config.yml from one
	 * test never reaches another.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	StandInServer server;
	StandInWorld world;
	Bootstrap plugin;
	GUI gui;

	@BeforeClass
	public static void startSite() throws IOException {
		File siteFolder = Files.createTempDirectory("site").toFile();
		write(new File(siteFolder, "bukkit/plugin.yml"), "version: 2.0\nnews: Darker nights ahead.\n");
		// The page holds the download figure 4,321 that the Overview tab shows.
		write(new File(siteFolder, "server-mods/unforgettable-night/index.html"), "<dl>\n<dt>Downloads</dt>\n<dd><span class=\"n\">4,321</span></dd>\n</dl>\n");
		site = UpdateSite.start(siteFolder, 0);
		System.setProperty("http.proxyHost", "localhost");
		// The port is read back from the running site. Setting these properties affects every HTTP
		// connection the JVM opens through the proxy, not only the plugin's.
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
	}

	@AfterClass
	public static void stopSite() { site.stop(0); }

	static void write(File file, String text) throws IOException {
		// Parent folders are created first, as the site and plugin paths are nested.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Writes the plugin's config.yml before the start; keys that it lacks come from the jar's. */
	void config(String yaml) throws IOException { write(new File(folder.getRoot(), "plugins/UnforgettableNight/config.yml"), yaml); }

	/** Starts the server with the plugin and waits on the event queue for its window. */
	void start() throws Exception {
		server = new StandInServer(folder.getRoot());
		world = server.getWorld();
		plugin = (Bootstrap) server.load(new File("target/classes"));
		// invokeAndWait with an empty task returns only after the events queued before it have
		// run, including the one that builds the window, so gui is not read too early.
		EventQueue.invokeAndWait(() -> { });
		gui = plugin.getGUI();
	}

	@After
	public void stopServer() {
		// The server is null when a test ended before calling start.
		if (server != null) { server.command("stop"); }
	}

	void onEdt(Runnable action) throws Exception { EventQueue.invokeAndWait(action); }

	/**
	 * A line matches if it contains the text anywhere.
	 */
	boolean logged(String text) { return server.getLog().stream().anyMatch(line -> line.contains(text)); }

	UnPlayer unPlayer(int index) { return plugin.getUnServer().getPlayers().get(index); }

	long count(EntityType type) {
		return world.getEntities().stream().map(Entity::getType).filter(t -> t == type).count();
	}

	/** A component of the window that has no getter, by its type and, for buttons, its text. */
	static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			// Text may be non-null only for button types, as the cast to AbstractButton requires;
			// matches are searched depth-first in component order, and null means none was found.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) { return type.cast(child); }
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) { return found; }
			}
		}
		return null;
	}
}
