/*
 * Stand-in for the app's game socket server (a game's server is not rebuilt): the app's framing
 * (4-byte length, header, signature, JSON body), the login reply, acknowledgements, the "255"
 * heartbeat, sync, private chat, and rooms (enter, leave and sit/stand answered with the room's
 * players, the celebrity room's entrant its record too; ready; chat, moves, strokes and bids relayed to the room; BigBattle's
 * moves with the room's tally of hits; hero-fight stakes taken from the player's coins).
 * It computes no other game rules: game states reach a client through send().
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class GameSocket {

    private static final byte[] HEARTBEAT = "255".getBytes(StandardCharsets.US_ASCII);

    private final State state;
    private final ServerSocket server;
    private final Thread acceptor;
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** packets for users that were offline: {uid, msgId, code, from, body} */
    private final List<Object[]> queue = new ArrayList<>();
    private long msgId;

    class Conn {
        final Socket socket;
        final DataOutputStream out;
        long uid;
        long roomId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void frame(byte[] data) throws IOException {
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        }
    }

    GameSocket(State state, int port) throws IOException {
        this.state = state;
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "stub-socket");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void close() throws IOException {
        server.close();
        try {
            // the port is let go only once the accepting thread has left accept(), not when close() returns
            acceptor.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Conn c : conns) {
            c.socket.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(c);
                    }
                }, "stub-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (Arrays.equals(data, HEARTBEAT)) {
                    c.frame(HEARTBEAT);
                } else if (data.length >= 31) {
                    int type = data[30] == 1 ? 63 : 31;
                    int requestType = java.nio.ByteBuffer.wrap(data, 11, 4).getInt();
                    long nonce = java.nio.ByteBuffer.wrap(data, 25, 4).getInt();
                    String body = new String(data, type, Math.max(0, data.length - type), StandardCharsets.UTF_8);
                    handle(c, requestType, nonce, new JsonParser().parse(body).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            // connection closed
        } finally {
            conns.remove(c);
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Conn c, int requestType, long nonce, JsonObject body) throws IOException {
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", c.uid != 0 ? c.uid : nonce);
        rec.addProperty("type", requestType);
        rec.add("body", body);
        state.packets.add(rec);
        if (body.has("shId")) {
            room(c, requestType, body);
        } else if (body.has("token")) {
            JsonObject u = state.userByToken(State.str(body, "token"));
            if (u == null && state.user(nonce) != null && state.user(nonce).has("token")) {
                u = state.user(nonce);
            }
            JsonObject reply = back(0, 10, 0, "");
            if (u == null) {
                reply = back(0, 10, 10001, "token invalid");
            } else {
                c.uid = State.num(u, "_id");
            }
            send(c, 8, 0, reply);
        } else if (body.has("to") && body.has("msg")) {
            long to = State.num(body, "to");
            JsonObject msg = new JsonObject();
            msg.addProperty("fmt", State.str(body, "fmt"));
            msg.addProperty("msg", State.str(body, "msg"));
            JsonObject stored = msg.deepCopy();
            stored.addProperty("from", c.uid);
            stored.addProperty("to", to);
            stored.addProperty("time", System.currentTimeMillis());
            synchronized (state) {
                state.chat.add(stored);
            }
            deliver(to, 11, c.uid, msg);
        } else if (body.has("hb") || body.has("st")) {
            // heartbeat answer and acknowledgement: nothing to send
        } else if (body.has("type") && body.has("id")) {
            long since = State.num(body, "id");
            synchronized (queue) {
                for (Object[] q : new ArrayList<>(queue)) {
                    if ((Long) q[0] == c.uid && (Long) q[1] > since) {
                        queue.remove(q);
                        c.frame(packet((Long) q[1], (Integer) q[2], (Long) q[3], (JsonObject) q[4]));
                    }
                }
            }
            JsonObject syn = new JsonObject();
            syn.addProperty("finish", 1);
            syn.addProperty("type", 0);
            syn.addProperty("id", since);
            send(c, 12, 0, syn);
        }
    }

    private void room(Conn c, int requestType, JsonObject body) throws IOException {
        int shId = body.get("shId").getAsInt();
        long roomId = State.num(body, "roomId");
        JsonObject out = body.deepCopy();
        out.addProperty("uid", c.uid);
        out.addProperty("code", 0);
        JsonObject room = state.rooms.get(roomId);
        JsonObject me = state.user(c.uid);
        for (String k : new String[]{"nickname", "avatar", "sex", "vip", "province", "city"}) {
            if (me != null && me.has(k) && !out.has(k)) out.add(k, me.get(k));
        }
        out.addProperty("owner", room != null && State.num(room, "ownerId") == c.uid);
        if (shId == 1) {
            out.addProperty("role", room == null || members(room).size() < state.rule("roomSeats", 12) ? 1 : 2);
            c.roomId = roomId;
            if (room != null) {
                synchronized (state) {
                    if (!members(room).contains(new com.google.gson.JsonPrimitive(c.uid))) members(room).add(new com.google.gson.JsonPrimitive(c.uid));
                    // a player (role 1) takes the lowest free seat; the room is told who is in it
                    JsonObject mine = seat(room, c.uid);
                    if (out.get("role").getAsInt() == 1 && !mine.has("seatNo")) mine.addProperty("seatNo", freeSeat(room));
                    out.add("actors", actors(room));
                }
            }
            toRoom(roomId, 100, out, null);
            if (room != null && State.num(room, "gameType") == 143) {
                // the celebrity room shows the entrant its record (101), with no stakes or totals, as the stand-in keeps none;
                // lastJuTime / lastSeTime (epoch ms) are when a judge / the helper last joined a round: the room keeps them,
                // and as none joins the stand-in's rounds, both are when the room began
                synchronized (state) {
                    for (String k : new String[]{"lastJuTime", "lastSeTime"}) {
                        if (!room.has(k)) room.addProperty(k, room.has("createTime") ? State.num(room, "createTime") : System.currentTimeMillis());
                        out.add(k, room.get(k));
                    }
                }
                out.add("grandTotal", new com.google.gson.JsonArray());
                out.add("stakes", new com.google.gson.JsonArray());
                send(c, 101, 0, out);
            }
        } else if (shId == 2 || shId == 14) {
            if (room != null) {
                synchronized (state) {
                    members(room).remove(new com.google.gson.JsonPrimitive(c.uid));
                    if (room.has("seats")) room.getAsJsonObject("seats").remove(String.valueOf(c.uid));
                    out.add("actors", actors(room));
                }
            }
            toRoom(roomId, 100, out, null);
            if (c.roomId == roomId) c.roomId = 0;
        } else if ((shId == 230 || shId == 231) && room != null) {
            // stand up / sit down: the room's seats change and the room is told, on the game's code the client spoke
            synchronized (state) {
                if (shId == 231) seat(room, c.uid).add("seatNo", body.get("seatNo"));
                else seat(room, c.uid).remove("seatNo");
                out.add("actors", actors(room));
            }
            toRoom(roomId, requestType, out, null);
        } else if (shId == 101 || body.has("seatNo")) {
            if (room != null) {
                synchronized (state) {
                    JsonObject seat = seat(room, c.uid);
                    if (body.has("ready")) seat.add("ready", body.get("ready"));
                    if (body.has("seatNo")) seat.add("seatNo", body.get("seatNo"));
                }
            }
            toRoom(roomId, 100, out, null);
        } else if (shId == 344 || shId == 345) {
            // niuniu grab dealer / bet: the room is told each player's multiple ("folds" by uid), on its game's code
            JsonObject folds = new JsonObject();
            folds.add(String.valueOf(c.uid), body.get("fold"));
            out.add("folds", folds);
            toRoom(roomId, room == null ? 148 : (int) State.num(room, "gameType"), out, null);
        } else if (shId == 180) {
            JsonObject world = new JsonObject();
            world.addProperty("code", 0);
            world.addProperty("title", State.str(body, "fmt"));
            world.addProperty("body", State.str(body, "msg"));
            world.addProperty("chatTime", System.currentTimeMillis());
            world.addProperty("uid", c.uid);
            // the world-chat screens read the sender's line as fmt/msg, its kind (3 chat, 4 headline) and the sender
            world.addProperty("fmt", State.str(body, "fmt"));
            world.addProperty("msg", State.str(body, "msg"));
            world.addProperty("hornType", body.has("typeId") ? body.get("typeId").getAsInt() : 3);
            if (state.user(c.uid) != null) world.add("user", State.view(state.user(c.uid)));
            JsonObject stored = world.deepCopy();
            stored.addProperty("from", c.uid);
            stored.addProperty("to", 0);
            // the history (api/worldChat/pullHistory) reads the line as txt, its kind as typeId and the sender as user.id
            stored.addProperty("txt", State.str(body, "msg"));
            stored.addProperty("typeId", world.get("hornType").getAsInt());
            stored.addProperty("updateTime", world.get("chatTime").getAsLong());
            if (stored.has("user")) stored.getAsJsonObject("user").addProperty("id", c.uid);
            synchronized (state) {
                state.chat.add(stored);
            }
            for (Conn o : conns) {
                if (o.uid != 0) send(o, 134, c.uid, world);
            }
        } else if ((shId == 264 || shId == 265) && room != null && room.has("score")) {
            // BigBattle moves (hit, taunt) go to both players with the score and actor states the room holds; a hit counts one
            synchronized (state) {
                JsonObject score = room.getAsJsonObject("score");
                if (shId == 264) score.addProperty(String.valueOf(c.uid), State.num(score, String.valueOf(c.uid)) + 1);
                out.add("score", score.deepCopy());
                out.add("actors", room.get("actors").deepCopy());
            }
            toRoom(roomId, (int) State.num(room, "gameType"), out, null);
        } else if (shId == 174 && me != null) {
            // a hero-fight stake: the coins are taken, so the screen's next balance refresh shows what it left
            synchronized (state) {
                StubServer.pay(me, (int) State.num(body, "stakeCoin"));
            }
        } else if (shId == 272) {
            // animal chess flip (141) / gomoku stone (142): the move itself, to both players, on the game's code the client spoke
            toRoom(roomId, requestType, out, null);
        } else if (shId == 154 || shId == 165) {
            // a draw-and-guess stroke reaches the guessers (the drawer has it); a liar's dice bid the whole table
            toRoom(roomId, requestType, out, shId == 154 ? c : null);
        } else if (shId == 219 || shId == 241) {
            // mic on/off, shown on the other players' screens
            toRoom(roomId, 100, out, c);
        } else if (body.has("msg") || body.has("txt")) {
            // the voice room (144) and the celebrity room (143, which takes any 101 for its record) read room chat, with the
            // sender's name, from their own game code; so does the hero fight (133)
            long type = room != null ? State.num(room, "gameType") : 0;
            boolean named = type == 144 || type == 143;
            JsonObject sender = state.user(c.uid);
            if (named && sender != null) {
                out.addProperty("nickname", State.str(sender, "nickname"));
                out.addProperty("avatar", State.str(sender, "avatar"));
            }
            // to the whole room, the sender too: no screen shows its own line before the server relays it
            toRoom(roomId, named || type == 133 ? (int) type : 101, out, null);
        }
    }

    /** the room's record of a member: seatNo (absent while standing), ready */
    private static JsonObject seat(JsonObject room, long uid) {
        JsonObject seats = room.has("seats") ? room.getAsJsonObject("seats") : new JsonObject();
        room.add("seats", seats);
        JsonObject seat = seats.has(String.valueOf(uid)) ? seats.getAsJsonObject(String.valueOf(uid)) : new JsonObject();
        seats.add(String.valueOf(uid), seat);
        return seat;
    }

    private static int freeSeat(JsonObject room) {
        java.util.Set<Integer> taken = new java.util.HashSet<>();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : room.getAsJsonObject("seats").entrySet()) {
            if (e.getValue().getAsJsonObject().has("seatNo")) taken.add(e.getValue().getAsJsonObject().get("seatNo").getAsInt());
        }
        int no = 0;
        while (taken.contains(no)) no++;
        return no;
    }

    /** the room's members as the game screens read them: uid, name, avatar, sex, vip, point, province, city and seat (-1 standing) */
    private com.google.gson.JsonArray actors(JsonObject room) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement m : members(room)) {
            JsonObject u = state.user(m.getAsLong());
            JsonObject a = new JsonObject();
            a.addProperty("uid", m.getAsLong());
            for (String k : new String[]{"nickname", "avatar", "sex", "vip", "point", "province", "city"}) {
                if (u != null && u.has(k)) a.add(k, u.get(k));
            }
            JsonObject seat = seat(room, m.getAsLong());
            a.addProperty("seat", seat.has("seatNo") ? seat.get("seatNo").getAsInt() : -1);
            list.add(a);
        }
        return list;
    }

    private static com.google.gson.JsonArray members(JsonObject room) {
        if (!room.has("members")) room.add("members", new com.google.gson.JsonArray());
        return room.getAsJsonArray("members");
    }

    private void toRoom(long roomId, int code, JsonObject body, Conn except) throws IOException {
        for (Conn o : conns) {
            if (o.roomId == roomId && o != except) send(o, code, except == null ? 0 : except.uid, body);
        }
    }

    static JsonObject back(long id, int st, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("st", st);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** sends to every connection of uid; false (and kept for the user's next sync) when none is logged in */
    boolean deliver(long uid, int code, long from, JsonObject body) throws IOException {
        boolean sent = false;
        for (Conn o : conns) {
            if (o.uid == uid) {
                try {
                    send(o, code, from, body);
                    sent = true;
                } catch (IOException gone) {
                    // a dropped connection of the same user: the others still get it
                }
            }
        }
        if (!sent) {
            synchronized (queue) {
                queue.add(new Object[]{uid, nextMsgId(), code, from, body});
            }
        }
        return sent;
    }

    private void send(Conn c, int code, long from, JsonObject body) throws IOException {
        c.frame(packet(nextMsgId(), code, from, body));
    }

    private synchronized long nextMsgId() {
        return ++msgId;
    }

    /** server -> client packet: msgId, padding, version, code, timestamp, extra, sender id, flag, type 0, body */
    static byte[] packet(long msgId, int code, long from, JsonObject body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeLong(msgId);
        d.writeByte(0);
        d.writeShort(1);
        d.writeInt(code);
        d.writeLong(System.currentTimeMillis());
        d.writeShort(0);
        d.writeInt((int) from);
        d.writeByte(0);
        d.writeByte(0);
        d.write(body.toString().getBytes(StandardCharsets.UTF_8));
        return bytes.toByteArray();
    }
}
