// Stand-in for the app's chat server, written for tests and the start: relays login, say and gifts
// messages to the clients of the same room and pings every client, from the connections it holds.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class Chat extends WebSocketServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicInteger pongs = new AtomicInteger();

    Chat() {
        super(new InetSocketAddress("127.0.0.1", 0), 1);
        setReuseAddr(true);
    }

    void await() throws InterruptedException {
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start");
        }
    }

    public void pingAll() {
        broadcast("{\"type\":\"ping\"}");
    }

    public int pongs() {
        return pongs.get();
    }

    void resetPongs() {
        pongs.set(0);
    }

    /** Connections logged in to room roomId. */
    public int count(String roomId) {
        return (int) getConnections().stream().filter(c -> roomId.equals(room(c))).count();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new String[2]); // room, name given at login
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try {
            m = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String[] c = conn.getAttachment();
        String type = s(m, "type");
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        if (type.equals("pong")) {
            pongs.incrementAndGet();
            return;
        } else if (type.equals("login")) {
            c[0] = s(m, "room_id");
            c[1] = s(m, "client_name");
            out.addProperty("client_name", c[1]);
            out.addProperty("room_id", c[0]);
        } else if (c[0] == null) {
            return;
        } else if (type.equals("say")) {
            out.addProperty("from_client_name", c[1]);
            out.addProperty("content", s(m, "content"));
            out.addProperty("time", LocalDateTime.now().format(TIME));
        } else if (type.equals("gifts")) {
            out.addProperty("from_client_name", c[1]);
            for (String k : new String[]{"picUrl", "gifts_name", "gifts_picUrl", "number"}) {
                out.addProperty(k, s(m, k));
            }
        } else {
            return;
        }
        for (WebSocket to : getConnections()) {
            if (c[0].equals(room(to)) && to.isOpen()) {
                to.send(out.toString());
            }
        }
    }

    private static String room(WebSocket c) {
        String[] a = c.getAttachment();
        return a == null ? null : a[0];
    }

    private static String s(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
