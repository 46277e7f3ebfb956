/*
 * Stand-in for the game's map-sharing server (a game's server, not rebuilt here).
 * It keeps everything in memory: maps, ratings, download counts and comments are lost when it
 * stops. A small HTTPS server (the JDK's com.sun.net.httpserver) on 127.0.0.1:443 that answers
 * the endpoints the app calls at https://mapshare.example/ and https://maps.example/ (both names
 * point here through stubs/mapshare/hosts), with the certificate in stubs/mapshare/server.p12.
 */
package com.ixvotra.mapshare;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server. {@link #start()} / {@link #stop()} run one instance in the calling JVM (a
 * fresh, empty store each start); {@link #main} starts it by hand and blocks.
 */
public class MapShareServer {
	public static final int PORT = 443;
	/** Keystore with the server's key and certificate; relative to the project directory. */
	public static final String KEYSTORE = System.getProperty("mapshare.keystore", "stubs/mapshare/server.p12");
	static final char[] PASSWORD = "mapshare".toCharArray();

	private static MapShareServer running;

	/** One shared map. */
	static class SharedMap {
		final int id;
		final String name, author, description, text;
		int downloads;
		/** One rating a device (androidid); a later rating from the same device replaces it. */
		final Map<String, Integer> ratings = new LinkedHashMap<>();
		final List<String[]> comments = new ArrayList<>();

		SharedMap(int id, String name, String author, String description, String text) {
			this.id = id;
			this.name = name;
			this.author = author;
			this.description = description;
			this.text = text;
		}
	}

	private final Map<Integer, SharedMap> maps = new LinkedHashMap<>();
	private int nextId = 1;
	private HttpsServer server;

	/** Starts a server with an empty store on 127.0.0.1:443 in this JVM, stopping a running one first. */
	public static synchronized MapShareServer start() throws Exception {
		stop();
		MapShareServer s = new MapShareServer();
		s.listen(PORT);
		running = s;
		return s;
	}

	/** Stops the running server, if any, and frees its port. */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	/** The running server, or null. */
	public static synchronized MapShareServer get() {
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("map-sharing stand-in listening on https://127.0.0.1:" + PORT + "/ (mapshare.example, maps.example)");
		new CountDownLatch(1).await();
	}

	void listen(int port) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			ks.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Another test JVM may hold the port for a moment (builds run side by side): wait for it.
		// (Counted tries, not the clock: under Robolectric the clock calls give its paused time.)
		for (int tries = 0;; tries++) {
			try {
				server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				break;
			} catch (BindException e) {
				if (tries == 150)
					throw e;
				Thread.sleep(200);
			}
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::exchange);
		server.start();
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String query = ex.getRequestURI().getRawQuery();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = parseForm(query);
			form.putAll(parseForm(body));
			String path = ex.getRequestURI().getPath();
			String answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
			byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				try (OutputStream os = ex.getResponseBody()) {
					os.write(out);
				}
			}
		} finally {
			ex.close();
		}
	}

	static Map<String, String> parseForm(String s) {
		Map<String, String> form = new HashMap<>();
		if (s == null || s.isEmpty())
			return form;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	/**
	 * The answer of one endpoint (e.g. "details.php") to a form, as the HTTPS side sends it; null
	 * for an unknown endpoint.
	 */
	public synchronized String answer(String endpoint, Map<String, String> form) {
		switch (endpoint) {
		case "ping.html":
			return "pong";
		case "upload.php": {
			String username = form.get("username"), mapname = form.get("mapname");
			String desc = form.get("desc"), map = form.get("map");
			if (empty(username) || empty(mapname) || empty(desc) || empty(map))
				return "error: username, mapname, desc and map are required";
			addMap(mapname, username, desc, map);
			return "dummyok";
		}
		case "browse.php": {
			StringBuilder sb = new StringBuilder();
			for (SharedMap m : maps.values())
				sb.append(m.id).append(';').append(m.name).append('_');
			return sb.toString();
		}
		case "details.php": {
			SharedMap m = find(form.get("id"));
			if (m == null)
				return "";
			return m.name + ";" + m.author + ";" + rating(m) + ";" + m.downloads + ";" + m.description;
		}
		case "download.php": {
			SharedMap m = find(form.get("mapid"));
			if (m == null)
				return "";
			m.downloads++;
			return m.text;
		}
		case "rate.php": {
			SharedMap m = find(form.get("mapid"));
			String device = form.get("androidid");
			int rating;
			try {
				rating = Integer.parseInt(form.get("rating"));
			} catch (NumberFormatException e) {
				rating = 0;
			}
			if (m == null || rating < 1 || rating > 5)
				return "error: mapid and a rating 1..5 are required";
			m.ratings.put(device == null ? "" : device, rating);
			return "rated";
		}
		case "commentadd.php": {
			SharedMap m = find(form.get("mapid"));
			String comment = form.get("comment"), username = form.get("username");
			if (m == null || empty(comment) || empty(username))
				return "error: mapid, comment and username are required";
			String created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			m.comments.add(new String[] { created, username, comment });
			return "commented";
		}
		case "commentsview.php": {
			SharedMap m = find(form.get("id"));
			StringBuilder sb = new StringBuilder();
			if (m != null)
				for (String[] c : m.comments)
					sb.append(c[0]).append(';').append(c[1]).append(';').append(c[2]).append('_');
			return sb.toString();
		}
		default:
			return null;
		}
	}

	/** Stores a map as an upload does and returns its new id. */
	public synchronized int addMap(String name, String author, String description, String text) {
		int id = nextId++;
		maps.put(id, new SharedMap(id, name, author, description, text));
		return id;
	}

	private SharedMap find(String id) {
		try {
			return id == null ? null : maps.get(Integer.valueOf(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The mean of the ratings given, at most two decimals ("0" with none yet). */
	static String rating(SharedMap m) {
		if (m.ratings.isEmpty())
			return "0";
		double sum = 0;
		for (int r : m.ratings.values())
			sum += r;
		return BigDecimal.valueOf(sum / m.ratings.size()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
