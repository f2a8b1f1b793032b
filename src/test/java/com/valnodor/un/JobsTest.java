/*
 * Each test starts the plugin before it runs and then works it as a user would: console words
 * through server.command, window controls through onEdt, and time through tick counts. Assertions
 * read the window's getters, the world, players' messages, the log and the scheduler's task list.
 * Several tests count that list before and after a night to show that ending the night leaves no
 * extra tasks behind.
 */
package com.valnodor.un;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPlayer;

/** One test a job of JOBS.md, J1 to J13. */
public class JobsTest extends ServerTestBase {

	@Before
	public void startPlugin() throws Exception { start(); }

	@Test
	public void j1EnableWritesConfigOpensWindowAndStartsTasks() throws Exception {
		// Enabling writes config.yml into the plugin's data folder inside the test's temporary
		// server folder.
		assertTrue(new File(folder.getRoot(), "plugins/UnforgettableNight/config.yml").isFile());
		assertTrue(gui.isVisible());
		assertEquals("Unforgettable Night Interface", gui.getTitle());
		assertTrue(logged("Loading complete!"));
		assertTrue(logged("Preparing Unforgettable-Night V1.0"));
		assertTrue(logged("Successfully loaded Unforgettable-Night V1.0"));
		server.command("tick 30");
		// The label is read only after 30 ticks, the wait these tests use before reading values
		// that the window refreshes.
		assertEquals("Time of the server: 0h", gui.getLblTime().getText());
		server.command("join Alice");
		// One UnPlayer exists for each joined player.
		assertEquals(1, plugin.getUnServer().getPlayers().size());
	}

	@Test
	public void j2OverviewShowsTheSitesVersionNewsAndDownloads() {
		// These labels come from the site served by ServerTestBase: its plugin.yml gives version
		// 2.0 and the news line, and its page gives the 4,321 downloads.
		assertEquals("My version: 1.0", gui.getLblMyVersion().getText());
		assertEquals("Latest version: 2.0", gui.getLblLatestVersion().getText());
		assertTrue(gui.getLblUpdatingIsAdvised().isVisible());
		assertEquals("Updating is advised!", gui.getLblUpdatingIsAdvised().getText());
		assertEquals("Darker nights ahead.", gui.getTxtNews().getText());
		assertEquals("Currently 4,321 servers are using this plugin", gui.getLblMenu().getText());
	}

	@Test
	public void j3TimeSliderSetsAndFollowsTheWorld() throws Exception {
		world.setTime(5500);
		// A second window is built and disposed only to show that opening one leaves the world's
		// 5500 as it is.
		onEdt(() -> new GUI(plugin).dispose());
		assertEquals(5500, world.getTime());
		// Slider value 6 becomes time 6000, the hour times 1000.
		onEdt(() -> gui.getSldTime().setValue(6));
		assertEquals(6000, world.getTime());
		world.setTime(9500);
		server.command("tick 30");
		// 9500 plus 30 ticks is 9530, and the slider and the label follow with 9, the time over
		// 1000 rounded down.
		assertEquals(9530, world.getTime());
		assertEquals(9, gui.getSldTime().getValue());
		assertEquals("Time of the server: 9h", gui.getLblTime().getText());
		// Checking the lock disables the slider, so it can no longer set the time.
		onEdt(() -> gui.getChckbxLock().doClick());
		assertFalse(gui.getSldTime().isEnabled());
	}

	@Test
	public void j4PlayersTabListsDetailsAndSends() throws Exception {
		server.command("join Alice");
		// Alice is at index 1: index 0 holds another entry, which is why one item is left after
		// she quits.
		assertEquals("Alice", gui.getCboPlayers().getItemAt(1));
		onEdt(() -> gui.getCboPlayers().setSelectedItem("Alice"));
		server.command("tick 30");
		assertEquals("Current Hunters: 0", gui.getLblCurrentHunters().getText());
		assertEquals("Safe: false", gui.getLblSafe().getText());
		// With no text given, find returns the first text field in depth-first order, which is the
		// message field.
		JTextField message = find(gui, JTextField.class, null);
		onEdt(() -> {
			message.setText("Run!");
			find(gui, JButton.class, "Send").doClick();
		});
		assertTrue(server.getPlayer("Alice").getMessages().contains("\u00A73Run!"));
		assertEquals("", message.getText());
		server.command("quit Alice");
		assertEquals(1, gui.getCboPlayers().getItemCount());
		assertTrue(plugin.getUnServer().getPlayers().isEmpty());
	}

	@Test
	public void j5NightFromTheActionsTabStartsAndStops() throws Exception {
		server.command("join Alice");
		// The task count before the night is kept, to show that stopping it returns to the same
		// number.
		int tasks = server.getTasks(plugin).size();
		onEdt(() -> {
			gui.getChkBlindness().setSelected(true);
			gui.getBtnToggle().doClick();
		});
		assertTrue(world.hasStorm() && world.isThundering());
		assertEquals(Difficulty.HARD, world.getDifficulty());
		assertEquals(14000, world.getTime());
		assertTrue(logged("The unforgettable night has begun."));
		server.command("tick 30");
		StandInPlayer alice = server.getPlayer("Alice");
		assertTrue(alice.getEffects().containsKey(PotionEffectType.BLINDNESS));
		// Only blindness was selected, so confusion must not be applied in this run.
		assertFalse(alice.getEffects().containsKey(PotionEffectType.CONFUSION));
		assertEquals(1, unPlayer(0).getHunterCount());
		Location at = unPlayer(0).getHunters().get(0).getLocation();
		// The hunter spawns within 10 blocks of the origin on both x and z.
		assertTrue(Math.abs(at.getX()) <= 10 && Math.abs(at.getZ()) <= 10);
		onEdt(() -> gui.getBtnToggle().doClick());
		// The second click removes every hunter, leaving Alice alone, clears her effects and the
		// weather, and sets EASY.
		assertEquals(Arrays.asList(alice), world.getEntities());
		assertEquals(0, unPlayer(0).getHunterCount());
		assertTrue(alice.getEffects().isEmpty());
		assertFalse(world.hasStorm() || world.isThundering());
		assertEquals(Difficulty.EASY, world.getDifficulty());
		assertEquals(tasks, server.getTasks(plugin).size());
	}

	@Test
	public void j6StopButtonStopsTheNightAndDisablesThePlugin() throws Exception {
		// The button has no getter, so find locates it by its text.
		onEdt(() -> find(gui, JButton.class, "Stop This Plugin").doClick());
		assertEquals(Difficulty.EASY, world.getDifficulty());
		assertFalse(server.isEnabled(plugin));
		assertFalse(gui.isDisplayable());
		assertTrue(server.getTasks(plugin).isEmpty());
	}

	@Test
	public void j7ShowUnGuiReopensTheClosedWindow() throws Exception {
		onEdt(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
		// The empty task waits until the work queued by the closing event has run, so that
		// visibility is checked afterwards.
		onEdt(() -> { });
		assertFalse(gui.isVisible());
		assertTrue(logged("type showUnGui to open the GUI again!"));
		server.command("showUnGui");
		assertTrue(gui.isVisible());
	}

	@Test
	public void j8DeadHunterLeavesItsPlayersList() throws Exception {
		server.command("join Alice");
		onEdt(() -> gui.getBtnToggle().doClick());
		server.command("tick 30");
		assertEquals(1, unPlayer(0).getHunterCount());
		server.command("kill " + unPlayer(0).getHunters().get(0).getType());
		// The kill command removes the hunter, and its death takes it off Alice's hunter list at
		// once.
		assertEquals(0, unPlayer(0).getHunterCount());
	}

	@Test
	public void j9UnStartBeginsTheNight() {
		server.command("join Alice");
		// The op word makes Bob an operator; both players are put into creative so that the
		// start's effect on game mode shows.
		server.command("join Bob op");
		server.command("gamemode creative Alice");
		server.command("gamemode creative Bob");
		server.command("un start true");
		assertTrue(logged("Starting the scary night..."));
		assertEquals(14000, world.getTime());
		StandInPlayer alice = server.getPlayer("Alice");
		assertTrue(alice.getMessages().contains("Warning: You are going to experience an unforgettable night!"));
		// The start forces the non-operator Alice into survival, while the operator Bob keeps
		// creative.
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(GameMode.CREATIVE, server.getPlayer("Bob").getGameMode());
		assertTrue(world.hasStorm() && world.isThundering());
		assertTrue(logged("Sound AMBIENCE_CAVE"));
		server.command("tick 5");
		// Five ticks are enough for all three effects to be on Alice.
		assertTrue(alice.getEffects().keySet().containsAll(Arrays.asList(PotionEffectType.CONFUSION, PotionEffectType.BLINDNESS, PotionEffectType.SPEED)));
		server.command("tick 1500");
		// After 1500 more ticks the time is still at most 14001, so the night holds the clock near
		// its 14000 start.
		assertTrue(world.getTime() <= 14001);
		long mobs = 0;
		for (Entity e : world.getEntities()) {
			if (e.getType() != EntityType.PLAYER) {
				mobs++;
				// Every non-player mob stands within 20 blocks of the origin on x and z.
				assertTrue(Math.abs(e.getLocation().getX()) <= 20 && Math.abs(e.getLocation().getZ()) <= 20);
			}
		}
		assertTrue(mobs > 0);
	}

	@Test
	public void j10UnStopEndsTheNight() {
		server.command("join Alice");
		server.command("un start false");
		server.command("tick 5");
		// One zombie and two bats are spawned by hand to see how the stop clears each kind.
		world.spawnCreature(new Location(world, 3, 4, 3), EntityType.ZOMBIE);
		world.spawnCreature(new Location(world, 4, 4, 3), EntityType.BAT);
		world.spawnCreature(new Location(world, 5, 4, 3), EntityType.BAT);
		server.command("un stop");
		StandInPlayer alice = server.getPlayer("Alice");
		assertTrue(alice.getMessages().contains("Your nightly experience is over. You are in luck!"));
		assertFalse(world.hasStorm() || world.isThundering());
		assertEquals(0, world.getTime());
		// Zombies go at once on stop, while the bats leave one per tick over the next two ticks.
		assertEquals(0, count(EntityType.ZOMBIE));
		server.command("tick 1");
		assertEquals(1, count(EntityType.BAT));
		server.command("tick 1");
		assertEquals(0, count(EntityType.BAT));
		// After the stop, weakness is the only effect left on Alice.
		assertEquals(Arrays.asList(PotionEffectType.WEAKNESS), Arrays.asList(alice.getEffects().keySet().toArray()));
		server.command("tick 30");
		// Thirty ticks later blindness has not come back, so no night task still applies it.
		assertFalse(alice.getEffects().containsKey(PotionEffectType.BLINDNESS));
		int tasks = server.getTasks(plugin).size();
		// A second stop while no night runs schedules nothing new.
		server.command("un stop");
		assertEquals(tasks, server.getTasks(plugin).size());
	}

	@Test
	public void j11SetPermanentHoldsDayOrNightOrLetsTimeRun() {
		server.command("setpermanent day");
		assertTrue(logged("It is now permanently day."));
		server.command("tick 2");
		assertEquals(6000, world.getTime());
		server.command("setpermanent night");
		server.command("tick 2");
		assertEquals(112000, world.getFullTime());
		// 112000 is 4 × 24000 + 16000, so the time of day is 16000.
		assertEquals(16000, world.getTime());
		server.command("setpermanent off");
		server.command("tick 10");
		// With the hold off, 10 ticks move the full time on by 10.
		assertEquals(112010, world.getFullTime());
	}

	@Test
	public void j12OperatorIsGreetedOnLogin() {
		server.command("join Bob op");
		assertTrue(logged("Bob is Operator"));
		// The operator's greeting plays the record effect and is logged by the world.
		assertTrue(logged("Effect RECORD_PLAY 1"));
		assertTrue(server.getPlayer("Bob").getMessages().contains("UnforgettableNight V1.0 is activated on your server."));
	}

	@Test
	public void j13StopDisablesThePlugin() throws Exception {
		server.command("stop");
		assertFalse(gui.isDisplayable());
		assertTrue(server.getTasks(plugin).isEmpty());
		assertTrue(logged("Preparing to shut down Unforgettable-Night V1.0"));
		assertTrue(logged("Successfully stopped Unforgettable-Night V1.0"));
		// The stop's own messages are cleared so that only the reloaded plugin's output is
		// checked.
		server.getLog().clear();
		onEdt(() -> {
			// The plugin is loaded again and disabled on the event thread, which is also the
			// thread its window is built on.
			try { plugin = (Bootstrap) server.load(new File("target/classes")); } catch (Exception e) { throw new RuntimeException(e); }
			server.disablePlugin(plugin);
		});
		// The reloaded plugin's window is disposed separately.
		onEdt(() -> plugin.getGUI().dispose());
		assertTrue(logged("Successfully disabled!"));
	}
}
