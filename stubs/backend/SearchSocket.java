/*
 * Part of the stand-in backend (see Backend): the user search web socket, "ws/search", which the
 * app's Scarlet service WebSocketSearchFinder opens. The JDK HttpServer cannot upgrade a
 * connection, so this is a small RFC 6455 server on its own loopback port (Backend sets
 * -Dsoltator.ws.url to it). Each text frame {"id", "payload": {"search", "limit", "offset"}} is
 * answered with {"id", "payload": {"users": [...]}}: the Store's users whose alias or name holds
 * the search text (a leading "@" dropped), those of the handshake's user_ids query first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.bool;
import static backend.Store.lng;
import static backend.Store.str;

final class SearchSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Store store;
    private final ServerSocket server;

    SearchSocket(Store store) throws IOException {
        this.store = store;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "backend-ws");
        accept.setDaemon(true);
        accept.start();
    }

    /** The base URL the app appends "ws/search" to, e.g. "http://127.0.0.1:41235/". */
    String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "backend-ws-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Map<String, String> headers = new LinkedHashMap<>();
            String requestLine = line(in);
            for (String h; !(h = line(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.US), h.substring(colon + 1).trim());
                }
            }
            String[] target = requestLine.split(" ");
            String key = headers.get("sec-websocket-key");
            String path = target.length > 1 ? target[1] : "";
            String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
            if (key == null || !path.split("\\?")[0].replaceFirst("^/+(v/[\\d.]+/)?", "").equals("ws/search")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String auth = headers.get("authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            List<Long> first = new ArrayList<>();
            for (String pair : query.split("&")) {
                if (pair.startsWith("user_ids=")) {
                    for (String id : URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8).split(",")) {
                        first.add(Long.parseLong(id.trim()));
                    }
                }
            }
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                // Frames without the mask bit are read as they stand, since the all-zero mask
                // array leaves the payload unchanged; RFC 6455 instead has a server close the
                // connection when a client frame arrives unmasked.
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Opcodes other than 0, 1, 8 and 9 (a pong, or any unknown one) are skipped and
                // the loop reads the next frame; RFC 6455 has an endpoint fail the connection on
                // an unknown opcode.
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode == 0 || opcode == 1) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        String answer = answer(message.toString(StandardCharsets.UTF_8), token, first);
                        message.reset();
                        frame(out, 1, answer.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection closed or not a web socket request
        }
    }

    /** The users matching one search request, in the app's WebSocketSearchResponse shape. */
    private String answer(String text, String token, List<Long> first) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        JsonObject p = request.has("payload") ? request.getAsJsonObject("payload") : new JsonObject();
        String search = p.has("search") ? p.get("search").getAsString() : "";
        String name = search.replaceFirst("^@", "").trim().toLowerCase(Locale.US);
        int offset = p.has("offset") ? p.get("offset").getAsInt() : 0;
        int limit = p.has("limit") ? p.get("limit").getAsInt() : 20;
        JsonArray users = new JsonArray();
        synchronized (store) {
            Long viewer = store.userForToken(token);
            List<JsonObject> found = store.where("users", u -> !bool(u, "guest") && !name.isEmpty()
                    && (store.userView(u, null).get("alias").getAsString() + " " + str(u, "first_name") + " " + str(u, "last_name")).replace("null", "")
                            .toLowerCase(Locale.US).contains(name));
            found.sort(Comparator.comparing(u -> !first.contains(lng(u, "id"))));
            for (JsonObject u : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                users.add(store.userView(u, viewer));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("users", users);
        JsonObject response = new JsonObject();
        response.add("id", request.get("id"));
        response.add("payload", payload);
        return Backend.GSON.toJson(response);
    }

    /** One unmasked, unfragmented server frame. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) payload.length >> shift) & 0xff);
            }
        }
        out.write(payload);
        out.flush();
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
