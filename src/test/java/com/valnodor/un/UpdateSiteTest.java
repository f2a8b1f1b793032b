/*
 * Starts the plugin twice with the site out of reach, once by pointing the proxy at a closed port
 * and once by turning both checks off in config.yml, and reads what the Overview tab shows in each
 * case.
 */
package com.valnodor.un;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

/** What the Overview tab shows when the site can't be read, or its checks are off. */
public class UpdateSiteTest extends ServerTestBase {

	@Test
	public void siteMissingShowsOwnVersionNoNewsAndNoDownloads() throws Exception {
		String sitePort = System.getProperty("http.proxyPort");
		// Port 0 gets a free port, and the socket closes at the end of the try, so connections to
		// it are refused.
		try (ServerSocket closed = new ServerSocket(0)) { System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); }
		try {
			start();
		} finally {
			// The site's port is restored even if start fails, since the property is JVM-wide and
			// later tests need the site.
			System.setProperty("http.proxyPort", sitePort);
		}
		// With nothing read, the latest version falls back to the plugin's own 1.0, and the
		// download count shows 0.
		assertEquals("Latest version: 1.0", gui.getLblLatestVersion().getText());
		assertEquals("No updates available!", gui.getLblUpdatingIsAdvised().getText());
		assertEquals("No news available.", gui.getTxtNews().getText());
		assertEquals("Currently 0 servers are using this plugin", gui.getLblMenu().getText());
	}

	@Test
	public void checksOffShowNotAvailable() throws Exception {
		config("updateCheck: false\nnewsUpdate: false\n");
		start();
		// With the checks off, the labels show N/A rather than the fallbacks used when the site is
		// missing.
		assertEquals("Latest version: N/A", gui.getLblLatestVersion().getText());
		assertEquals("No updates available!", gui.getLblUpdatingIsAdvised().getText());
		assertEquals("N/A", gui.getTxtNews().getText());
	}
}
