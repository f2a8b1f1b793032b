/*
 * Each test starts the plugin before it runs, types console commands through StandInServer and
 * checks the log, players' messages and the world.
 */
package com.valnodor.un;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Launch's commands and login greeting: the night's own end, usage, non-operators. */
public class CommandsTest extends ServerTestBase {

	@Before
	public void startPlugin() throws Exception { start(); }

	@Test
	public void unNightEndsItselfPast23500() {
		server.command("join Alice");
		server.command("un start false");
		// 23600 is past the 23500 limit, so within 10 ticks the night ends by itself, sends the
		// closing message and resets the time to 0.
		world.setTime(23600);
		server.command("tick 10");
		assertTrue(server.getPlayer("Alice").getMessages().contains("Your nightly experience is over. You are in luck!"));
		assertFalse(world.hasStorm());
		assertEquals(0, world.getTime());
	}

	@Test
	public void missingWordsPrintTheUsage() {
		server.command("un");
		assertTrue(logged("Use /un help for more info"));
		assertTrue(server.getLog().contains("/un start <true|false> | /un stop"));
		// The log is cleared so that the checks after it see only what un start prints.
		server.getLog().clear();
		// Without the true or false word, the start message is still logged and the usage is
		// printed, but no storm begins.
		server.command("un start");
		assertTrue(logged("Starting the scary night..."));
		assertTrue(server.getLog().contains("/un start <true|false> | /un stop"));
		assertFalse(world.hasStorm());
		server.command("setpermanent");
		assertTrue(server.getLog().contains("/setpermanent <day|night|off>"));
	}

	@Test
	public void nonOperatorIsNotGreeted() {
		// Carol joins without op, so she gets neither the operator log line, nor the record
		// effect, nor any message.
		server.command("join Carol");
		assertFalse(logged("is Operator"));
		assertFalse(logged("RECORD_PLAY"));
		assertTrue(server.getPlayer("Carol").getMessages().isEmpty());
	}
}
