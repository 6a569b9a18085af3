/*
 * Stand-in for the app's own servers (not rebuilt): the in-memory state of the HTTP API and game
 * socket stand-in, seeded from stubs/server/seed.json. Users, tokens, friends, rooms, posts,
 * comments, chat, SMS and captcha codes, uploaded images, and what the server received.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    public final Map<Long, Set<Long>> friends = new HashMap<>();
    /** target uid -> uids that asked to be friends */
    public final Map<Long, Set<Long>> friendRequests = new HashMap<>();
    public final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    public final List<JsonObject> posts = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    /** shouts {sid, userId, content, all, reply, replies}; flowers sent {uid, toUid, local, localId, count, time} */
    public final List<JsonObject> shouts = new ArrayList<>();
    public final List<JsonObject> gifts = new ArrayList<>();
    /** contact heads for the tools: {_id, label, name, headPic, uid (the owner of a "我的" head)} */
    public final List<JsonObject> contacts = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** tools: {_id, name, mark, server (1 a local screen named by mark, 2 a server-rendered form), status (2 coming soon, 3 open),
     *  cate (the class listed by tool/tools?cid; 0 the certificate kinds), tags, logo, tmpBackPic (one under /img/ is drawn), ext (the form's fields)} */
    public final List<JsonObject> tools = new ArrayList<>();
    /** private chat: {from, to, fmt, msg, time}; world lines (to 0) as the history reads them: {from, uid, fmt, txt, typeId, updateTime, user} */
    public final List<JsonObject> chat = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** message centre: {_id, recvUid, sendUid, sendNickname, content, op, opId, status (1 = read), createTime} */
    public final List<JsonObject> messages = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> dynamicKeys = new HashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, Integer> loginFailures = new HashMap<>();
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** uid -> task ids whose reward was taken; uid -> day numbers signed */
    public final Map<Long, Set<Long>> rewards = new HashMap<>();
    public final Map<Long, Set<Long>> signs = new HashMap<>();
    /** guess market: {_id, uid, title, endDrawTime, status 1 guessing/4 dismissed/5 ended, items [{_id, name, rate}], pours [{uid, item, amount}]} */
    public final List<JsonObject> guesses = new ArrayList<>();
    /** CP mini game invitations by activity id: {_id, from, to, gameType, model}; removed once answered or withdrawn */
    public final Map<Long, JsonObject> cpInvites = new HashMap<>();
    /** show-only endpoints: path -> fields of the answer ({"data": ...}) */
    public final Map<String, JsonObject> api = new HashMap<>();
    public JsonObject rules = new JsonObject();
    /** every HTTP request as "METHOD path?query" and every socket packet as {uid, type, body} */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<JsonObject> packets = Collections.synchronizedList(new ArrayList<JsonObject>());
    long nextId = 100000;

    static State load(String seedPath) throws IOException {
        State s = new State();
        String path = seedPath != null ? seedPath : System.getProperty("belvoria.seed", "stubs/server/seed.json");
        if (!Files.exists(Paths.get(path))) {
            return s;
        }
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            s.users.put(u.get("_id").getAsLong(), u);
        }
        for (JsonElement e : array(seed, "friends")) {
            JsonArray pair = e.getAsJsonArray();
            s.befriend(pair.get(0).getAsLong(), pair.get(1).getAsLong());
        }
        for (JsonElement e : array(seed, "rooms")) {
            JsonObject r = e.getAsJsonObject();
            s.rooms.put(r.get("roomId").getAsLong(), r);
        }
        for (JsonElement e : array(seed, "contacts")) {
            s.contacts.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "tools")) {
            s.tools.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "posts")) {
            s.posts.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "comments")) {
            s.comments.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "chat")) {
            s.chat.add(e.getAsJsonObject());
        }
        if (seed.has("rules")) {
            s.rules = seed.getAsJsonObject("rules");
        }
        if (seed.has("api")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("api").entrySet()) {
                s.api.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        return s;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    public synchronized long newId() {
        return ++nextId;
    }

    public int rule(String name, int def) {
        return rules.has(name) ? rules.get(name).getAsInt() : def;
    }

    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (token.equals(str(u, "token"))) return u;
        }
        return null;
    }

    public synchronized JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, field))) return u;
        }
        return null;
    }

    public JsonObject user(long uid) {
        return users.get(uid);
    }

    public synchronized void befriend(long a, long b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
    }

    public synchronized boolean areFriends(long a, long b) {
        return set(friends, a).contains(b);
    }

    static Set<Long> set(Map<Long, Set<Long>> m, long key) {
        Set<Long> s = m.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            m.put(key, s);
        }
        return s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** a user as the app's result classes read it, without the password */
    public static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("pwd");
        v.remove("token");
        v.remove("openId");
        v.remove("notifi");
        for (String list : new String[]{"photos", "interests"}) {
            JsonArray items = new JsonArray();
            for (String item : u.has(list) ? str(u, list).split(",") : new String[0]) {
                if (!item.isEmpty()) items.add(item);
            }
            v.add(list, items);
        }
        v.remove("contacts");
        return v;
    }
}
