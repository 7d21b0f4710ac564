/*
 * Stand-in for the lectures site's xml.php, which can't be had here. It serves, on this machine,
 * the sections and lectures of lectures.tsv beside it, and points this JVM's HTTP proxy at itself,
 * so that the addresses written in MainActivity reach it unchanged.
 * lectures.tsv: "section  id id_sec in_sec sort type type_sec name status lang img" and
 *               "lecture  id id_section title topic date url exe duration type", tab-separated.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LecturesServer {
	static final String[] SECTION = {"id", "id_sec", "in_sec", "sort", "type", "type_sec", "name", "status", "lang", "img"};
	static final String[] LECTURE = {"id", "id_section", "title", "topic", "date", "url", "exe", "duration", "type"};

	public static HttpServer start(String dataFile) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) rows.add(line.split("\t", -1));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ar/xml.php", exchange -> {
			byte[] body = answer(rows, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	static String answer(List<String[]> rows, String query) {
		Map<String, String> q = new HashMap<>();
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		List<String> ids = Arrays.asList(q.getOrDefault("id", "").split("-"));
		boolean sections = "get_section".equals(q.get("type"));
		long last = Long.parseLong(q.getOrDefault("last", "0"));
		List<String[]> found = new ArrayList<>();
		for (String[] row : rows) {
			if (sections && row[0].equals("section") && ids.contains(row[3])) found.add(row);
			if (!sections && row[0].equals("lecture") && ids.contains(row[2]) && Long.parseLong(row[1]) > last) found.add(row);
		}
		found.sort((a, b) -> Long.compare(Long.parseLong(a[1]), Long.parseLong(b[1])));
		if (q.containsKey("limit")) {
			String[] limit = q.get("limit").split(",");
			int from = Math.min(Integer.parseInt(limit[0]), found.size());
			found = found.subList(from, Math.min(from + Integer.parseInt(limit[1]), found.size()));
		}
		if ("num".equals(q.get("action"))) return String.valueOf(found.size());
		StringBuilder json = new StringBuilder("{\"result\":[");
		for (int r = 0; r < found.size(); r++) {
			String[] names = sections ? SECTION : LECTURE;
			json.append(r == 0 ? "{" : ",{");
			for (int i = 0; i < names.length; i++) {
				json.append(i == 0 ? "\"" : ",\"").append(names[i]).append("\":\"").append(escape(found.get(r)[i + 1])).append('"');
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}

	static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/");
	}
}
