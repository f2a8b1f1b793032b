/*
 * Drives the Actions tab's controls through onEdt while advancing the server with tick commands,
 * then reads the world and the first UnPlayer to check how the night behaves. Each test builds its
 * own server, with Alice joined, through startWithAlice; the base class stops it afterwards.
 */
package com.valnodor.un;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.junit.Test;

/** The rules of the night that the Actions tab starts: settings, safety, the cap, the time. */
public class ActionsNightTest extends ServerTestBase {

	/**
	 * Starts the server and joins Alice, so that the night has one player to act on.
	 */
	void startWithAlice() throws Exception {
		start();
		server.command("join Alice");
	}

	@Test
	public void emptyMessageBroadcastsNothing() throws Exception {
		// An empty night message is written before start, so the toggle has nothing to broadcast.
		config("night:\n  message: ''\n");
		startWithAlice();
		onEdt(() -> gui.getBtnToggle().doClick());
		assertTrue(world.hasStorm());
		// ChatColor.DARK_AQUA's text is absent from the whole log, so no coloured broadcast went
		// out even though the storm shows that the night began.
		assertFalse(server.getLog().contains(ChatColor.DARK_AQUA.toString()));
	}

	@Test
	public void checkingThunderChecksRain() throws Exception {
		startWithAlice();
		onEdt(() -> {
			// Rain is cleared first, so only the thunder clicks can set it. After one click rain
			// is still off; after the second it is on.
			gui.getChkRain().setSelected(false);
			gui.getChkThunder().doClick();
		});
		assertFalse(gui.getChkRain().isSelected());
		onEdt(() -> gui.getChkThunder().doClick());
		assertTrue(gui.getChkRain().isSelected());
	}

	@Test
	public void torchNearPlayerMakesThemSafe() throws Exception {
		startWithAlice();
		// The torch sits at 0 4 0, by Alice, before the night starts.
		server.command("setblock 0 4 0 TORCH");
		onEdt(() -> gui.getBtnToggle().doClick());
		server.command("tick 30");
		assertTrue(unPlayer(0).isSafe);
		assertEquals(0, unPlayer(0).getHunterCount());
		// One entity means only Alice: no hunter was spawned for a safe player.
		assertEquals(1, world.getEntities().size());
	}

	@Test
	public void huntersStopAt25AndDeathFreesTheCap() throws Exception {
		startWithAlice();
		onEdt(() -> gui.getBtnToggle().doClick());
		server.command("tick 780");
		// 780 ticks stop at the cap of 25 hunters, and 26 entities are those 25 plus Alice.
		assertEquals(25, unPlayer(0).getHunterCount());
		assertEquals(26, world.getEntities().size());
		server.command("kill " + unPlayer(0).getHunters().get(0).getType());
		// The count is read after the kill rather than taken to be 24, and the next 30 ticks must
		// add exactly one hunter back.
		int left = unPlayer(0).getHunterCount();
		server.command("tick 30");
		assertEquals(left + 1, unPlayer(0).getHunterCount());
	}

	@Test
	public void permanentHolds18000AgainstTheTimeChecker() throws Exception {
		startWithAlice();
		onEdt(() -> {
			gui.getChkPermanent().setSelected(true);
			gui.getBtnToggle().doClick();
			// Slider value 23 sets time 23000; the world is then moved past it to 23900.
			gui.getSldTime().setValue(23);
		});
		world.setTime(23900);
		server.command("tick 30");
		// With permanent checked, the time is pinned at 18000 and the storm stays, instead of the
		// night ending past 23800.
		assertEquals(18000, world.getTime());
		assertTrue(world.hasStorm());
	}

	@Test
	public void timeCheckerEndsTheNightPast23800() throws Exception {
		startWithAlice();
		onEdt(() -> {
			gui.getBtnToggle().doClick();
			gui.getSldTime().setValue(23);
		});
		// 23850 is past 23800 and permanent is off, so within 30 ticks the weather clears and the
		// difficulty returns to EASY.
		world.setTime(23850);
		server.command("tick 30");
		assertFalse(world.hasStorm());
		assertEquals(Difficulty.EASY, world.getDifficulty());
	}
}
