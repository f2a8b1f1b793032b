// Stand-in for the plugin's update site and download page, which can't be had here: a small HTTP
// server that serves a folder's files. The plugin's JVM reaches it as its HTTP proxy
// (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so any host's path is served from the folder.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateSite {

	/** Serves folder on the port; a path that ends in / serves its index.html. */
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path.endsWith("/") ? path + "index.html" : path);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on port " + args[1]);
	}
}
