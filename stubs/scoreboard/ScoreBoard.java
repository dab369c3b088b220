/*
 * Stand-in for the game's web score board, whose server is gone: a small HTTP server of this
 * machine. Runs and tests reach it through the JVM's proxy setting (http.proxyHost and
 * http.proxyPort), so the URLs in the game stay as they are.
 * Start alone: java -cp target/classes scoreboard.ScoreBoard 8080
 */
package scoreboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * score_up.php keeps each player's best score and name per game id: 1 when it stores a new best,
 * -1 when it takes nothing. rank.php answers the table of a game, highest first, with the asking
 * player's row marked.
 */
public class ScoreBoard {
	static class Entry {
		String mid, name;
		long score;
	}

	final Map<String, Map<String, Entry>> games = new HashMap<String, Map<String, Entry>>();
	HttpServer server;

	/** Starts on the port (0: any free port) of 127.0.0.1 and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/webgame/score_up.php", ex -> answer(ex, scoreUp(query(ex))));
		server.createContext("/webgame/rank.php", ex -> answer(ex, rank(query(ex))));
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	synchronized String scoreUp(Map<String, String> q) {
		String mid = q.get("mid"), name = q.get("name");
		long score;
		try {
			score = Long.parseLong(q.get("score"));
		} catch (RuntimeException e) {
			return "-1";
		}
		if (mid == null || mid.isEmpty() || name == null || name.isEmpty())
			return "-1";
		Map<String, Entry> board = games.computeIfAbsent(q.getOrDefault("gid", ""), g -> new HashMap<String, Entry>());
		Entry e = board.get(mid);
		if (e != null && score <= e.score)
			return "-1";
		if (e == null) {
			e = new Entry();
			e.mid = mid;
			board.put(mid, e);
		}
		e.name = name;
		e.score = score;
		return "1";
	}

	synchronized String rank(Map<String, String> q) {
		List<Entry> rows = new ArrayList<Entry>(games.getOrDefault(q.getOrDefault("gid", ""), new HashMap<String, Entry>()).values());
		rows.sort((a, b) -> Long.compare(b.score, a.score));
		StringBuilder sb = new StringBuilder("<html><body><table>\n<tr><th>Rank</th><th>Name</th><th>Score</th></tr>\n");
		int rank = 1;
		for (Entry e : rows)
			sb.append(e.mid.equals(q.get("mid")) ? "<tr class=\"me\"><td>" : "<tr><td>").append(rank++).append("</td><td>")
					.append(e.name.replace("&", "&amp;").replace("<", "&lt;")).append("</td><td>").append(e.score).append("</td></tr>\n");
		return sb.append("</table></body></html>\n").toString();
	}

	public static void main(String[] args) throws IOException {
		int port = new ScoreBoard().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score board on 127.0.0.1:" + port);
	}
}
