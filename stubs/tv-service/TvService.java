/*
 * Stand-in for the IPTV service that the app's TulixClient talks to. The real service can't be
 * had here, so this is a small working replacement written from the requests TulixClient sends
 * and the answers XMLParserTulixService reads; it is not the real service.
 *
 * It keeps users, sessions and favourites in memory, loaded from the plain files beside it:
 * users.txt, channels.txt, dvr/<list name>.txt and logos/. URLs it hands out point back at the
 * address the request came in on; stream and ad URLs are only carried as data.
 *
 * Start: java stubs/tv-service/TvService.java [PORT] [DATA_FOLDER]   (port 0 picks a free one)
 * The app finds it through the system property tv.service.url, e.g.
 * http://127.0.0.1:PORT/api/v2/android/service.php?
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvService {

	// a session that sent nothing for this long is over (the app keeps it alive every minute)
	private static final long SESSION_IDLE_MS = 3 * 60 * 1000;

	private static class User {
		String email, password, firstName;
		List<String> plan;
		Set<String> favorites;
	}

	private static class Session {
		User user;
		String udid;
		long lastSeen;
	}

	private final Path dataFolder;
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, Map<String, String>> channels = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	public TvService(Path dataFolder) throws IOException {
		this.dataFolder = dataFolder;
		for (String line : Files.readAllLines(dataFolder.resolve("users.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t", -1);
			User user = new User();
			user.email = f[0];
			user.password = f[1];
			user.firstName = f[2];
			user.plan = splitIds(f[3]);
			user.favorites = new LinkedHashSet<>(splitIds(f[4]));
			users.put(user.email, user);
		}
		for (Map<String, String> channel : readBlocks(dataFolder.resolve("channels.txt")))
			channels.put(channel.get("id"), channel);
	}

	private static List<String> splitIds(String field) {
		return field.isBlank() ? new ArrayList<>() : Arrays.asList(field.split(","));
	}

	// blocks of key=value lines, separated by blank lines, keys kept in their order
	private static List<Map<String, String>> readBlocks(Path file) throws IOException {
		List<Map<String, String>> blocks = new ArrayList<>();
		Map<String, String> block = new LinkedHashMap<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank()) {
				if (!block.isEmpty())
					blocks.add(block);
				block = new LinkedHashMap<>();
			} else if (!line.startsWith("#")) {
				int eq = line.indexOf('=');
				block.put(line.substring(0, eq), line.substring(eq + 1));
			}
		}
		if (!block.isEmpty())
			blocks.add(block);
		return blocks;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path folder = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "tv-service");
		TvService service = new TvService(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", service::handle);
		server.start();
		System.out.println("TV service listening on port " + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/logos/")) {
				Path logo = dataFolder.resolve("logos").resolve(path.substring(7)).normalize();
				if (!logo.startsWith(dataFolder.resolve("logos")) || !Files.isRegularFile(logo))
					send(exchange, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
				else
					send(exchange, 200, "image/png", Files.readAllBytes(logo));
			} else if (path.startsWith("/dvr/")) {
				Path list = dataFolder.resolve("dvr").resolve(path.substring(5) + ".txt").normalize();
				if (!list.startsWith(dataFolder.resolve("dvr")) || !Files.isRegularFile(list)) {
					sendXml(exchange, error("No such DVR list"));
				} else {
					List<String> dicts = new ArrayList<>();
					for (Map<String, String> item : readBlocks(list))
						dicts.add(dict(withBase(item, base)));
					sendXml(exchange, "<array>" + String.join("\n", dicts) + "\n</array>");
				}
			} else {
				sendXml(exchange, operation(query(exchange.getRequestURI().getRawQuery()), base));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized String operation(Map<String, String> query, String base) {
		String operation = query.getOrDefault("operation", "");
		if (operation.equals("userLogin"))
			return login(query.getOrDefault("loginToken", ""), query.getOrDefault("udid", ""));

		Session session = liveSession(query.get("sid"));
		if (session == null)
			return error("Your session is not valid, please log in again");
		session.lastSeen = System.currentTimeMillis();
		User user = session.user;

		switch (operation) {
		case "keepAlive":
			return dict(Map.of("UserIsAlive", "true"));
		case "logoutUser":
			sessions.remove(query.get("sid"));
			return dict(Map.of("loggedOutUser", "true"));
		case "getSubscribedPlanChannels":
			List<String> dicts = new ArrayList<>();
			for (String id : user.plan) {
				Map<String, String> channel = withBase(channels.get(id), base);
				channel.put("isFavorite", String.valueOf(user.favorites.contains(id)));
				dicts.add(dict(channel));
			}
			return "<array>" + String.join("\n", dicts) + "\n</array>";
		case "addChannelToUserFavorites":
		case "removeChannelFromUserFavorites":
			String channelId = query.getOrDefault("channelId", "");
			if (!user.plan.contains(channelId))
				return error("The channel is not in your plan");
			if (operation.startsWith("add"))
				user.favorites.add(channelId);
			else
				user.favorites.remove(channelId);
			return dict(Map.of("favoritesStatus", "true"));
		default:
			return error("Unknown operation " + operation);
		}
	}

	private String login(String loginToken, String udid) {
		int colon = loginToken.indexOf(':');
		User user = colon < 0 ? null : users.get(loginToken.substring(0, colon));
		if (user == null || !user.password.equals(loginToken.substring(colon + 1)))
			return error("Invalid email or password");

		for (Map.Entry<String, Session> entry : new ArrayList<>(sessions.entrySet())) {
			if (entry.getValue().user != user || liveSession(entry.getKey()) == null)
				continue;
			if (!entry.getValue().udid.equals(udid))
				return error("This account is logged in on another device");
			sessions.remove(entry.getKey());
		}

		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder sid = new StringBuilder();
		for (byte b : bytes)
			sid.append(String.format("%02x", b));
		Session session = new Session();
		session.user = user;
		session.udid = udid;
		session.lastSeen = System.currentTimeMillis();
		sessions.put(sid.toString(), session);

		Map<String, String> answer = new LinkedHashMap<>();
		answer.put("loginSessionID", sid.toString());
		answer.put("userFirstName", user.firstName);
		return dict(answer);
	}

	private Session liveSession(String sid) {
		Session session = sid == null ? null : sessions.get(sid);
		if (session != null && System.currentTimeMillis() - session.lastSeen > SESSION_IDLE_MS) {
			sessions.remove(sid);
			session = null;
		}
		return session;
	}

	private static Map<String, String> withBase(Map<String, String> values, String base) {
		Map<String, String> copy = new LinkedHashMap<>();
		values.forEach((key, value) -> copy.put(key, value.replace("{base}", base)));
		return copy;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static String error(String message) {
		return dict(Map.of("Error", message));
	}

	// a dict starts with its first key; each key and value is followed by one whitespace node
	private static String dict(Map<String, String> values) {
		StringBuilder xml = new StringBuilder("<dict>");
		values.forEach((key, value) -> xml.append("<key>").append(escape(key)).append("</key>\n<string>")
				.append(escape(value)).append("</string>\n"));
		return xml.append("</dict>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void sendXml(HttpExchange exchange, String body) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">" + body + "</plist>\n";
		send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
