/*
 * Stand-in for the app's backend (the hosts in the code's URLs), which can't be had here: a JDK HttpServer on
 * 127.0.0.1 that the JVM's http.proxyHost and http.proxyPort point the code's URLs at; it routes by the path.
 * Its state comes from the JSON data file given at its start (see data.json beside this folder); it serves the
 * pictures in that file's folder and the ones uploaded to it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final JSONObject data;
	private final File folder;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** The push registrations, each the query of its push_notification.php request. */
	public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<Map<String, String>>();
	private HttpServer server;

	public Backend(File dataFile) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		folder = dataFile.getAbsoluteFile().getParentFile();
	}

	/** Listens on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (JSONException e) {
				send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		URI uri = exchange.getRequestURI();
		String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
		Map<String, String> query = parse(uri.getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		JSONObject user = data.getJSONObject("users").optJSONObject(String.valueOf(query.get("userid")));
		JSONObject answer = new JSONObject();
		switch (name) {
		case "notification_count.php":
			int count = user == null ? 0 : user.optInt("notifications");
			answer.put("notifications", new JSONArray().put(new JSONObject().put("number_of_notifications", count)));
			break;
		case "messages.php":
			JSONArray messages = new JSONArray();
			JSONObject texts = data.getJSONObject("messages");
			for (String key : new String[] {"no_network", "loading", "map", "try_again"})
				messages.put(new JSONObject().put(key, texts.getString(key)));
			answer.put("errormessages", messages);
			break;
		case "push_notification.php":
			registrations.add(query);
			answer.put("status", "registered");
			break;
		case "map_points.php":
			JSONArray points = new JSONArray();
			if (user != null && "friends".equals(query.get("listtype"))) {
				JSONArray friends = user.optJSONArray("friends");
				for (int i = 0; friends != null && i < friends.length(); i++)
					addAll(points, data.getJSONObject("users").optJSONObject(friends.getString(i)));
			} else {
				addAll(points, user);
			}
			answer.put("points", points);
			break;
		case "imagereceiver_filepost.php":
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
			Matcher filename = FILENAME.matcher(text);
			int start = text.indexOf("\r\n\r\n") + 4;
			int end = text.lastIndexOf("\r\n--" + boundary);
			if (!filename.find() || end < start) {
				send(exchange, 400, "no file".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String stored = uploads.size() + "_" + new File(filename.group(1)).getName();
			uploads.put(stored, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
			send(exchange, 200, ("http://" + uri.getHost() + "/v2/app_views/uploads/" + stored).getBytes(StandardCharsets.UTF_8));
			return;
		default:
			byte[] picture = uploads.get(name);
			File file = new File(folder, name);
			if (picture == null && !name.isEmpty() && file.isFile())
				picture = Files.readAllBytes(file.toPath());
			send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
			return;
		}
		send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void addAll(JSONArray points, JSONObject user) throws JSONException {
		JSONArray own = user == null ? null : user.optJSONArray("points");
		for (int i = 0; own != null && i < own.length(); i++)
			points.put(own.get(i));
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> values = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
