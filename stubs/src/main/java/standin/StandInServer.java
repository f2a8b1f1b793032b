// Stand-in for the Minecraft server (the host program), not the server itself: it loads plugin
// jars, keeps one flat world, ticks, fires events and takes console commands. Written from the
// plugin's calls.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Started from a server folder: loads plugins/*.jar, ticks 20 times a second and reads console
 * lines. A line is a host word (join, quit, gamemode, setblock, kill, tick, status, stop) or else
 * a plugin's command, with or without a leading "/".
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

	/** A repeating task, due at tick next, then every period ticks. */
	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final File folder;
	private final StandInWorld world = new StandInWorld(this, "world");
	private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<JavaPlugin>();
	private final List<Map.Entry<Listener, Plugin>> listeners = new CopyOnWriteArrayList<Map.Entry<Listener, Plugin>>();
	private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<Integer, Task>();
	private final AtomicInteger lastTaskId = new AtomicInteger();
	private final List<String> log = new CopyOnWriteArrayList<String>();
	private volatile long currentTick;
	private volatile boolean running = true;
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { print(message); }
	};

	public StandInServer(File folder) { this.folder = folder; }

	public static void main(String[] args) throws Exception {
		final StandInServer server = new StandInServer(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) { server.load(jar); }
		Thread ticker = new Thread(() -> {
			while (server.running) {
				server.tick();
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}, "Server ticks");
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			if (line.isBlank()) { continue; }
			try { server.command(line); } catch (Exception e) { server.print("Error: " + e); }
		}
		server.command("stop");
		System.exit(0);
	}

	/** Loads a plugin jar or classes folder by its plugin.yml and enables it, as the host does. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) { description = new PluginDescriptionFile(in); }
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		print("Enabling " + description.getName() + " v" + description.getVersion());
		// This stub never calls onLoad, and it enables each jar as soon as that jar loads, in the
		// order listFiles gives; Bukkit first loads every plugin and calls its onLoad, then
		// enables them in dependency order.
		try { plugin.onEnable(); } catch (Throwable t) { t.printStackTrace(); }
		return plugin;
	}

	/** One tick: the world's time moves on and the due tasks run, in the order they were made. */
	public synchronized void tick() {
		currentTick++;
		world.tick();
		for (Map.Entry<Integer, Task> entry : tasks.entrySet()) {
			Task task = entry.getValue();
			if (task.next <= currentTick && tasks.get(entry.getKey()) == task) {
				task.next += task.period;
				try { task.runnable.run(); } catch (Throwable t) { t.printStackTrace(); }
			}
		}
	}

	/** Runs a console line between ticks. */
	public synchronized void command(String line) {
		String[] words = line.trim().split("\\s+");
		String name = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		switch (name) {
		case "join":
			StandInPlayer joined = new StandInPlayer(world, args[0], args.length > 1 && args[1].equals("op"));
			world.add(joined);
			print(args[0] + " joined the game");
			// Only PlayerLoginEvent fires here, and only after the player is already in the world;
			// Bukkit fires it before the player is placed, then fires PlayerJoinEvent.
			callEvent(new PlayerLoginEvent(joined));
			return;
		case "quit":
			StandInPlayer leaving = getPlayer(args[0]);
			callEvent(new PlayerQuitEvent(leaving));
			world.remove(leaving);
			print(args[0] + " left the game");
			return;
		case "gamemode":
			getPlayer(args[1]).setGameMode(GameMode.valueOf(args[0].toUpperCase()));
			return;
		case "setblock":
			world.setBlock(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Material.valueOf(args[3].toUpperCase()));
			return;
		case "kill":
			EntityType type = EntityType.valueOf(args[0].toUpperCase());
			for (Entity e : world.getEntities()) {
				if (e.getType() == type) {
					// Here the entity is removed before its EntityDeathEvent fires, and a killed
					// player gets a plain EntityDeathEvent; Bukkit fires the event while the
					// entity is still in the world and gives players a PlayerDeathEvent.
					e.remove();
					callEvent(new EntityDeathEvent((LivingEntity) e));
				}
			}
			return;
		case "tick":
			for (int i = Integer.parseInt(args[0]); i > 0; i--) { tick(); }
			return;
		case "status":
			print(world.status());
			for (Player p : world.getPlayers()) {
				StandInPlayer player = (StandInPlayer) p;
				print(player.getDisplayName() + ": at " + player.getLocation() + ", " + player.getGameMode() + (player.isOp() ? ", operator" : "") + ", effects " + player.getEffects().values());
			}
			return;
		case "stop":
			running = false;
			for (JavaPlugin plugin : plugins) { disablePlugin(plugin); }
			return;
		}
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(name);
			if (command != null) {
				CommandExecutor executor = command.getExecutor() != null ? command.getExecutor() : plugin;
				// Here the usage is printed as written, even when it is empty; Bukkit swaps the
				// label in for <command> and sends nothing for an empty usage.
				if (!executor.onCommand(console, command, name, args)) { print(command.getUsage()); }
				return;
			}
		}
		print("Unknown command. Host words: join NAME [op], quit NAME, gamemode MODE NAME, setblock X Y Z MATERIAL, kill TYPE, tick N, status, stop");
	}

	/** Hands the event to each listener method that takes it; a failing handler is printed. */
	public void callEvent(Object event) {
		// Here handlers run in registration order and only public methods are found; Bukkit orders
		// handlers by EventPriority and also finds a listener's non-public handler methods.
		for (Map.Entry<Listener, Plugin> entry : listeners) {
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try { method.invoke(entry.getKey(), event); }
					catch (InvocationTargetException e) { e.getCause().printStackTrace(); }
					catch (Exception e) { e.printStackTrace(); }
				}
			}
		}
	}

	public void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	/** Every line printed to the console so far. */
	public List<String> getLog() { return log; }

	public StandInWorld getWorld() { return world; }

	public StandInPlayer getPlayer(String name) {
		for (Player p : world.getPlayers()) { if (p.getDisplayName().equals(name)) { return (StandInPlayer) p; } }
		throw new IllegalArgumentException("No player " + name);
	}

	public boolean isEnabled(Plugin plugin) { return plugins.contains(plugin); }

	/** The ids of the plugin's tasks that are still scheduled. */
	public List<Integer> getTasks(Plugin plugin) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Task> entry : tasks.entrySet()) { if (entry.getValue().plugin == plugin) { ids.add(entry.getKey()); } }
		return ids;
	}

	/* Server */

	public List<World> getWorlds() { return new ArrayList<World>(Arrays.asList(world)); }
	public BukkitScheduler getScheduler() { return this; }
	public PluginManager getPluginManager() { return this; }
	public ConsoleCommandSender getConsoleSender() { return console; }

	public int broadcastMessage(String message) {
		print(message);
		List<Player> players = world.getPlayers();
		for (Player p : players) { ((StandInPlayer) p).messages.add(message); }
		return players.size();
	}

	/* PluginManager */

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(new SimpleEntry<Listener, Plugin>(listener, plugin)); }

	/** Runs onDisable once, then drops the plugin's tasks and listeners. */
	public void disablePlugin(Plugin plugin) {
		if (!plugins.remove(plugin)) { return; }
		print("Disabling " + plugin.getName());
		try { ((JavaPlugin) plugin).onDisable(); } catch (Throwable t) { t.printStackTrace(); }
		tasks.values().removeIf(task -> task.plugin == plugin);
		listeners.removeIf(entry -> entry.getValue() == plugin);
	}

	/* BukkitScheduler: async tasks run on the tick thread too. */

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return scheduleSyncRepeatingTask(plugin, task, delay, period);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		int id = lastTaskId.incrementAndGet();
		tasks.put(id, new Task(plugin, task, currentTick + delay, period));
		return id;
	}

	public void cancelTask(int taskId) { tasks.remove(taskId); }
}
