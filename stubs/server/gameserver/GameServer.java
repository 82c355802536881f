// A stand-in for the game's server, used by the tests and runnable by hand (main below).
// It is NOT the real server: it plays the game in memory and speaks just enough of the classic
// SignalR long-polling protocol (as the signalr4j client uses it) plus GET /MobileAPI/HelpGame.
// This file holds the HTTP side: negotiate, connect, reconnect, poll, send, abort.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameServer {
    static final String HUB = "HubDalvitro";
    private static final long POLL_HOLD_MS = 10000, IDLE_DROP_MS = 30000;
    private static final int MAX_QUEUED = 200;

    /** One SignalR connection: its queue of pushed messages, each with a rising id. */
    private static class Conn {
        final String id, token;
        long lastSeen = System.currentTimeMillis(), lastMessageId;
        int polling;                                   // polls being held right now
        boolean closed;
        final ArrayDeque<Object[]> queue = new ArrayDeque<Object[]>();   // {Long id, JsonElement message}
        Conn(String id, String token) { this.id = id; this.token = token; }
    }

    private final Gson gson = new Gson();
    private final Game game;
    private volatile boolean failing;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Conn> conns = new ConcurrentHashMap<String, Conn>();   // by connection token

    private GameServer(int port, int[] secondsPerStatus) throws IOException {
        game = new Game(secondsPerStatus);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts the rounds. secondsPerStatus = lengths of status 1 (bets open), 2 (shaking), 3 (result), 0 (round over). */
    public static GameServer start(int port, int[] secondsPerStatus) throws IOException {
        final GameServer s = new GameServer(port, secondsPerStatus);
        s.http.start();
        s.timer.scheduleAtFixedRate(new Runnable() {
            public void run() {
                try { s.tick(); } catch (Throwable t) { t.printStackTrace(); }   // the timer must not die
            }
        }, 0, 1, TimeUnit.SECONDS);
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        timer.shutdownNow();
        for (Conn c : conns.values()) close(c);
        conns.clear();
        http.stop(0);
        pool.shutdownNow();
    }

    /** A phone-card top-up is a payment: refused unless a test's own call sets this (value credited per accepted card; 0 = refuse, the default). */
    public void acceptTopUps(int coinsPerCard) { game.acceptTopUps(coinsPerCard); }

    /** While set, as when the server is down, each hub call and each new connection fails; the rounds go on. */
    public void failCalls(boolean failing) { this.failing = failing; }

    /** Run by hand: system properties gameserver.port (default 8080) and gameserver.seconds (default "30,5,5,3"). Prints the address. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("gameserver.port", "8080"));
        String[] parts = System.getProperty("gameserver.seconds", "30,5,5,3").split(",");
        int[] seconds = new int[parts.length];
        for (int i = 0; i < parts.length; i++) seconds[i] = Integer.parseInt(parts[i].trim());
        GameServer s = start(port, seconds);
        System.out.println("Game server stand-in at http://127.0.0.1:" + s.port()
                + "/ (SignalR under /signalr/, rules at /MobileAPI/HelpGame)");
    }

    // ---- rounds ----

    private void tick() {
        JsonObject message = game.tick();
        long now = System.currentTimeMillis();
        for (Iterator<Conn> it = conns.values().iterator(); it.hasNext(); ) {
            Conn c = it.next();
            synchronized (c) {
                if (c.polling == 0 && now - c.lastSeen > IDLE_DROP_MS) { it.remove(); close(c); continue; }
                c.queue.addLast(new Object[]{++c.lastMessageId, message});
                if (c.queue.size() > MAX_QUEUED) c.queue.removeFirst();
                c.notifyAll();
            }
        }
    }

    private static void close(Conn c) {
        synchronized (c) { c.closed = true; c.notifyAll(); }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (path.equalsIgnoreCase("/MobileAPI/HelpGame")) {
                JsonObject o = new JsonObject();
                o.addProperty("contentHtml", Game.helpHtml());
                reply(ex, 200, o.toString());
            } else if (!path.toLowerCase().startsWith("/signalr/")) {
                reply(ex, 404, "{\"error\":\"not found\"}");
            } else if (failing && last.equals("negotiate")) {
                reply(ex, 503, "{\"error\":\"unavailable\"}");
            } else if (last.equals("negotiate")) {
                reply(ex, 200, negotiate());
            } else if (last.equals("send")) {
                Map<String, String> body = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                touch(query.get("connectionToken"));
                reply(ex, 200, send(body.containsKey("data") ? body.get("data") : query.get("data")));
            } else if (last.equals("abort")) {
                Conn c = conns.remove(String.valueOf(query.get("connectionToken")));
                if (c != null) close(c);
                reply(ex, 200, "");
            } else if (last.equals("connect") || last.equals("reconnect") || last.equals("poll")) {
                String token = query.get("connectionToken");
                if (token == null) { reply(ex, 400, "{\"error\":\"connectionToken missing\"}"); return; }
                reply(ex, 200, transport(last, token, query.get("connectionId"), query.get("messageId")));
            } else {
                reply(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (Exception e) {
            try { reply(ex, 500, "{\"error\":" + gson.toJson(String.valueOf(e)) + "}"); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private String negotiate() {
        // The token is a plain random hex string with no link to the id. A classic ASP.NET SignalR
        // server issues a protected token that carries the connection id and the user name.
        String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString().replace("-", "");
        conns.put(token, new Conn(id, token));
        JsonObject o = new JsonObject();
        o.addProperty("Url", "/signalr");
        o.addProperty("ConnectionToken", token);
        o.addProperty("ConnectionId", id);
        o.addProperty("KeepAliveTimeout", 20.0);
        o.addProperty("DisconnectTimeout", 30.0);
        o.addProperty("ConnectionTimeout", 110.0);
        o.addProperty("TryWebSockets", false);
        o.addProperty("ProtocolVersion", "1.3");
        o.addProperty("TransportConnectTimeout", 5.0);
        o.addProperty("LongPollDelay", 0.0);
        return o.toString();
    }

    private void touch(String token) {
        Conn c = token == null ? null : conns.get(token);
        if (c != null) synchronized (c) { c.lastSeen = System.currentTimeMillis(); }
    }

    /** connect and reconnect answer at once; poll waits up to POLL_HOLD_MS for a message. */
    private String transport(String kind, String token, String connectionId, String messageId) throws InterruptedException {
        Conn c = conns.get(token);
        // Any token is taken back here, even one that negotiate never issued. A classic ASP.NET
        // SignalR server first unprotects the token and answers 400 when it cannot read one.
        if (c == null) {   // dropped (abort, idle) or unknown: take it back, the client keeps using its token
            c = new Conn(connectionId == null ? UUID.randomUUID().toString() : connectionId, token);
            Conn old = conns.putIfAbsent(token, c);
            if (old != null) c = old;
        }
        long acked = -1;
        try { if (messageId != null) acked = Long.parseLong(messageId.trim()); } catch (NumberFormatException ignored) { }
        long until = System.currentTimeMillis() + (kind.equals("poll") ? POLL_HOLD_MS : 0);
        synchronized (c) {
            c.lastSeen = System.currentTimeMillis();
            if (acked > c.lastMessageId) c.lastMessageId = acked;   // a revived connection continues the client's ids
            JsonObject o = new JsonObject();
            JsonArray messages = new JsonArray();
            if (kind.equals("connect")) {
                c.queue.clear();                  // nothing before connect is delivered
            } else {
                c.polling++;
                try {
                    while (true) {
                        while (!c.queue.isEmpty() && (Long) c.queue.peekFirst()[0] <= acked) c.queue.removeFirst();
                        long left = until - System.currentTimeMillis();
                        if (!c.queue.isEmpty() || c.closed || left <= 0) break;
                        c.wait(left);
                    }
                } finally {
                    c.polling--;
                }
                for (Object[] m : c.queue) messages.add((JsonElement) m[1]);
            }
            c.lastSeen = System.currentTimeMillis();
            o.addProperty("C", String.valueOf(c.lastMessageId));
            if (!kind.equals("poll")) o.addProperty("S", 1);
            o.add("M", messages);
            return o.toString();
        }
    }

    /** A hub call: {"I":"n","H":hub,"M":method,"A":[arg]} answered with {"I":"n","R":result} or {"I":"n","E":msg}. */
    private String send(String data) {
        JsonObject answer = new JsonObject();
        try {
            JsonObject call = gson.fromJson(data == null ? "" : data, JsonObject.class);
            if (call == null) throw new IllegalArgumentException("empty call");
            answer.add("I", call.get("I"));
            if (failing) throw new IllegalStateException("The server is unavailable.");
            String hub = call.has("H") ? call.get("H").getAsString() : "";
            if (!hub.equalsIgnoreCase(HUB)) throw new IllegalArgumentException("'" + hub + "' Hub could not be resolved.");
            JsonArray args = call.has("A") && call.get("A").isJsonArray() ? call.getAsJsonArray("A") : new JsonArray();
            JsonElement arg = args.size() > 0 ? args.get(0) : null;
            answer.add("R", game.invoke(call.get("M").getAsString(), arg));
        } catch (RuntimeException e) {
            answer.addProperty("E", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        return answer.toString();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
