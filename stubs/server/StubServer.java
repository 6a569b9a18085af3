/*
 * Stand-in for the app's own HTTP API server and game socket server (a game's server is not
 * rebuilt). On loopback: HTTP on 18080 ("belvoria.api.host"), socket on 18081
 * ("belvoria.socket.host"/"belvoria.socket.port"). Answers the endpoints the app calls with the
 * envelope its result classes parse ({code, msg, data, ...}; code 0 is success), from the state of
 * State (seeded from seed.json); endpoints whose data the app only shows answer from the seed's
 * "api" entry named after the path. Computes no game rules; send() pushes any packet to a user.
 * Also stands in for WeChat's sign-in service ("belvoria.wechat.host"): weChatCode() issues a code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    private final State state;
    private final HttpServer http;
    private final GameSocket socket;
    private final int socketPort;
    private final Random random = new Random();
    /** WeChat sign-in codes not yet exchanged, and the openid each was issued for */
    private final Map<String, String> weChatCodes = new HashMap<>();

    private StubServer(State state, int httpPort, int socketPort) throws IOException {
        this.state = state;
        this.socketPort = socketPort;
        this.socket = new GameSocket(state, socketPort);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                exchange(ex);
            }
        });
        http.start();
    }

    /** seedPath null: the "belvoria.seed" property, else stubs/server/seed.json */
    public static StubServer start(int httpPort, int socketPort, String seedPath) throws IOException {
        return new StubServer(State.load(seedPath), httpPort, socketPort);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18081,
                args.length > 2 ? args[2] : null);
        System.out.println("stub server: http 127.0.0.1:" + (args.length > 0 ? args[0] : "18080"));
    }

    public void stop() {
        http.stop(0);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public State state() {
        return state;
    }

    /** the control call: sends a packet with this code (8, 11, 100, 130-149 ...) to the user; false if not connected (kept for its next sync) */
    public boolean send(long uid, int code, long fromUid, String jsonBody) throws IOException {
        return socket.deliver(uid, code, fromUid, new JsonParser().parse(jsonBody).getAsJsonObject());
    }

    public boolean send(long uid, int code, String jsonBody) throws IOException {
        return send(uid, code, 0, jsonBody);
    }

    /** the control call for WeChat sign-in: the code WeChat hands the app for this openid, good for one exchange */
    public String weChatCode(String openId) {
        synchronized (state) {
            String code = "wx" + Long.toHexString(random.nextLong());
            weChatCodes.put(code, openId);
            return code;
        }
    }

    /** uids logged in on the socket */
    public List<Long> online() {
        List<Long> out = new ArrayList<>();
        for (GameSocket.Conn c : socket.conns) {
            if (c.uid != 0) out.add(c.uid);
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            String path = URLDecoder.decode(uri.replaceAll("\\?.*", ""), "UTF-8").replaceAll("/+", "/").replaceAll("^/", "");
            String query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null;
            state.requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.matches("res/\\d+\\.zip")) {
                reply(ex, state.rule("resStatus", 200), "application/zip", resourcePack(path));
                return;
            }
            if (path.startsWith("img/")) {
                byte[] img = state.images.containsKey(path) ? state.images.get(path) : toolBackPic(path);
                reply(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(query, p);
            JsonObject answer;
            if (type != null && type.startsWith("multipart/form-data")) {
                answer = upload(ex, body, type);
            } else if (path.equals("api/authcode")) {
                reply(ex, 200, "image/png", captcha(p.get("authKey")));
                return;
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(text, p);
                } else if (text.startsWith("{") && !path.equals("stub/send")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
                if (path.equals("stub/send")) {
                    boolean sent = send(Long.parseLong(p.get("uid")), Integer.parseInt(p.get("code")),
                            p.containsKey("from") ? Long.parseLong(p.get("from")) : 0, body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
                    answer = ok(new JsonPrimitive(sent));
                } else {
                    synchronized (state) {
                        answer = route(path, p);
                    }
                }
            }
            reply(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: the app's pooled client must not reuse one to a stopped stand-in.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject withLong(JsonObject o, long data) {
        o.addProperty("data", data);
        return o;
    }

    static JsonObject withData(JsonObject o, String data) {
        o.addProperty("data", data);
        return o;
    }

    static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : 20;
        int page = Math.max(1, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) data.add(all.get(i));
        JsonObject o = ok(data);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("totalPage", (all.size() + size - 1) / Math.max(1, size));
        return o;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject route(String path, Map<String, String> p) throws Exception {
        JsonObject me = state.userByToken(p.get("token"));
        long myId = me == null ? 0 : State.num(me, "_id");
        String phone = p.get("phone");
        switch (path) {
            case "api/sendSms":
                return sms(phone);
            case "api/dynamicKey":
                return dynamicKey(p);
            case "api/sendSmsV":
                String key = state.dynamicKeys.remove(phone);
                if (key == null || !key.endsWith("," + p.get("timestamp"))
                        || !md5(key.replace(",", "") + phone).equalsIgnoreCase(p.get("tokenCode"))) {
                    return err(10004, "verify failed");
                }
                return sms(phone);
            case "api/checkUsername":
                return state.userBy("phone", p.get("username")) == null ? ok(null) : err(10002, "registered");
            case "api/registerPhone":
                if (!smsOk(phone, p.get("code"))) return err(10003, "wrong code");
                if (state.userBy("phone", phone) != null) return err(10002, "registered");
                JsonObject u = new JsonObject();
                u.addProperty("_id", state.newId());
                u.addProperty("phone", phone);
                u.addProperty("pwd", p.get("pwd"));
                u.addProperty("nickname", phone);
                u.addProperty("coin", state.rule("newUserCoin", 0));
                u.addProperty("vip", 0);
                state.users.put(State.num(u, "_id"), u);
                return tokenFor(u);
            case "api/forgotPhone":
                u = state.userBy("phone", phone);
                if (!smsOk(phone, p.get("code"))) return err(10003, "wrong code");
                if (u == null) return err(10006, "no such user");
                u.addProperty("pwd", p.get("pwd"));
                return tokenFor(u);
            case "api/login":
                return login(p);
            case "sns/oauth2/access_token":
                // WeChat's sign-in service (belvoria.wechat.host): a code it issued, once, for its openid
                String openId = weChatCodes.remove(String.valueOf(p.get("code")));
                // WeChat's sign-in service answers a code it does not accept with errcode 40029
                // and errmsg fields, and it lets an unused code lapse after about five minutes.
                // This stub puts the 40029 under code and msg instead, the envelope that err
                // builds. Its codes never expire; each stays good until its one exchange.
                if (openId == null) return err(40029, "invalid code");
                // WeChat's service also checks appid, secret and grant_type, and its answer also
                // carries expires_in, refresh_token and scope. This stub reads only code and
                // answers with just access_token and openid.
                JsonObject wx = new JsonObject();
                wx.addProperty("access_token", "wxat-" + md5(p.get("code")));
                wx.addProperty("openid", openId);
                return wx;
            case "api/thirdLogin":
                if (p.get("openId") == null) return err(10011, "third-party login failed");
                u = state.userBy("openId", p.get("openId"));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("_id", state.newId());
                    u.addProperty("openId", p.get("openId"));
                    u.addProperty("loginType", Integer.parseInt(p.get("loginType")));
                    u.addProperty("nickname", "user" + State.num(u, "_id"));
                    u.addProperty("coin", state.rule("newUserCoin", 0));
                    u.addProperty("vip", 0);
                    state.users.put(State.num(u, "_id"), u);
                }
                return tokenFor(u);
            case "user/checkNickname":
                return state.userBy("nickname", p.get("nickname")) == null ? ok(null) : err(10002, "nickname taken");
            case "api/getEasemob":
                return me == null ? err(10001, "not logged in") : tokenFor(me);
            case "sys/socket/server":
                JsonArray hosts = new JsonArray();
                hosts.add(System.getProperty("belvoria.socket.host", "127.0.0.1") + ":" + socketPort);
                return ok(hosts);
            case "activity/flower":
                return ok(new JsonPrimitive(""));
            case "api/getGameZip":
                JsonObject pack = new JsonObject();
                pack.addProperty("version", state.rule("resVersion", 1));
                pack.addProperty("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/res/" + p.get("gameType") + ".zip");
                return ok(pack);
            case "tool/redPack/put":
            case "tool/redPack/get":
            case "tool/redPack/putAli":
            case "tool/redPack/getAli":
            case "tool/redPack/putQq":
            case "tool/redPack/getQq":
                return ok(redPackRows(p, path.endsWith("Qq")));
            case "tool/create":
                return ok(toolPicture(p));
            // the seeded tools: one by id, a class's (cid) or a tag's (name) list, a form's fields by the tool's mark
            case "tool/tool":
                JsonObject tool = find(state.tools, p.get("id"));
                return tool == null ? err(10006, "no such tool") : ok(tool);
            case "tool/tools":
            case "tool/tag":
                List<JsonObject> tools = new ArrayList<>();
                for (JsonObject t : state.tools) {
                    if (path.endsWith("tag") ? t.has("tags") && t.getAsJsonArray("tags").contains(new JsonPrimitive(String.valueOf(p.get("name"))))
                            : String.valueOf(State.num(t, "cate")).equals(p.get("cid"))) tools.add(t);
                }
                return page(tools, p);
            case "tool/ext":
                for (JsonObject t : state.tools) {
                    if (String.valueOf(p.get("id")).equals(State.str(t, "mark"))) return ok(t.has("ext") ? t.get("ext") : new JsonArray());
                }
                return err(10006, "no such tool");
        }
        if (state.api.containsKey(path)) {
            JsonObject o = ok(null);
            for (Map.Entry<String, JsonElement> e : state.api.get(path).deepCopy().entrySet()) o.add(e.getKey(), e.getValue());
            // banners: the hall's (channel/newIndex: gameBanner), the circles' (sys/banners), the H5 centre's (game/banners)
            JsonElement banners = path.endsWith("/banners") ? o.get("data")
                    : path.equals("channel/newIndex") && o.get("data").isJsonObject() ? o.getAsJsonObject("data").get("gameBanner") : null;
            if (banners != null && banners.isJsonArray()) {
                for (JsonElement b : banners.getAsJsonArray()) bannerPicture(b.getAsJsonObject());
            }
            return o;
        }
        if (path.startsWith("user/simple/") || path.matches("user/\\d+")) {
            JsonObject u = state.user(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            return u == null ? err(10006, "no such user") : ok(State.view(u));
        }
        if (me == null) {
            return p.get("token") != null && !p.get("token").isEmpty() ? err(10001, "not logged in") : list(p, path, null);
        }
        return user(path, p, me, myId);
    }

    private JsonObject user(String path, Map<String, String> p, JsonObject me, long myId) throws Exception {
        long rid = p.containsKey("rid") ? Long.parseLong(p.get("rid")) : 0;
        long roomId = p.containsKey("roomId") ? Long.parseLong(p.get("roomId")) : 0;
        JsonObject room = state.rooms.get(roomId);
        JsonObject sideGames = SideGames.route(state, path, p, me, myId);
        if (sideGames != null) return sideGames;
        switch (path) {
            case "api/islogin":
                return ok(null);
            case "user/myinfo":
                JsonObject v = State.view(me);
                v.addProperty("friends", State.set(state.friends, myId).size());
                return ok(v);
            case "user/queryReNameCoin":
                return ok(new JsonPrimitive(state.rule("renameCoin", 100)));
            case "user/updateName":
                if (!pay(me, state.rule("renameCoin", 100))) return err(60000, "not enough coins");
            case "user/updateUser":
            case "user/updateUserNew":
                for (String k : new String[]{"nickname", "sex", "interests", "personLabel", "avatar", "cover", "photos"}) {
                    // an empty value (or sex 0) leaves the field as it was
                    if (p.containsKey(k) && !p.get(k).isEmpty() && !(k.equals("sex") && p.get(k).equals("0"))) me.addProperty(k, p.get(k));
                }
                return ok(null);
            case "user/updatePwd":
                if (!String.valueOf(p.get("oldPwd")).equals(State.str(me, "pwd"))) return err(10005, "wrong password");
                me.addProperty("pwd", p.get("newPwd"));
                return ok(null);
            case "api/bindThird":
                if (p.get("openId") == null) return err(10011, "third-party login failed");
                if (me.has("openId")) return err(60001, "already bound");
                if (state.userBy("openId", p.get("openId")) != null) return err(60002, "account bound to another user");
                me.addProperty("openId", p.get("openId"));
                me.addProperty("loginType", Integer.parseInt(p.get("loginType")));
                return ok(null);
            case "api/bindPhone":
                if (!smsOk(p.get("phone"), p.get("code"))) return err(10003, "wrong code");
                me.addProperty("phone", p.get("phone"));
                return ok(null);
            // friends
            case "user/relationship/my":
                List<JsonObject> mine = new ArrayList<>();
                for (long f : State.set(state.friends, myId)) {
                    if (state.user(f) == null) continue;
                    JsonObject fv = State.view(state.user(f));
                    fv.addProperty("myId", String.valueOf(myId));
                    fv.addProperty("rid", String.valueOf(f));
                    mine.add(fv);
                }
                return page(mine, new HashMap<String, String>());
            case "user/relationship/cur":
                return ok(new JsonPrimitive(state.areFriends(myId, rid) ? "4"
                        : State.set(state.friendRequests, rid).contains(myId) ? "2" : "0"));
            case "user/relationship/add":
                if (state.user(rid) == null) return err(10006, "no such user");
                if (state.areFriends(myId, rid)) return err(11110, "already friends");
                if (State.num(me, "vip") == 0 && State.set(state.friends, myId).size() >= state.rule("friendLimit", 50)) {
                    return err(10014, "vip needed");
                }
                // a request gives the target the flowers its friendWorth asks (1 when unset)
                long worth = Math.max(1, State.num(state.user(rid), "friendWorth"));
                if (State.num(me, "myFlower") < worth) {
                    JsonObject few = err(11111, "not enough flowers");
                    few.addProperty("data", worth);
                    return few;
                }
                me.addProperty("myFlower", State.num(me, "myFlower") - worth);
                state.user(rid).addProperty("myFlower", State.num(state.user(rid), "myFlower") + worth);
                State.set(state.friendRequests, rid).add(myId);
                socket.deliver(rid, 14, 0, friendMsg(myId, 0));
                return ok(new JsonPrimitive(""));
            case "user/relationship/uploadMobile":
                JsonArray book = new JsonArray();
                java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\+?\\d+").matcher(String.valueOf(p.get("list")));
                while (number.find()) book.add(number.group());
                me.add("contacts", book);
                return ok(null);
            case "user/relationship/pushMobile":
                JsonArray isRegs = new JsonArray();
                JsonArray noRegs = new JsonArray();
                for (JsonElement e : me.has("contacts") ? me.getAsJsonArray("contacts") : new JsonArray()) {
                    JsonObject found = state.userBy("phone", e.getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("name", e.getAsString());
                    row.addProperty("phone", e.getAsString());
                    row.addProperty("avatar", "");
                    if (found == null || State.num(found, "_id") == myId) {
                        noRegs.add(row);
                        continue;
                    }
                    row.addProperty("uid", State.num(found, "_id"));
                    row.addProperty("nickName", State.str(found, "nickname"));
                    row.addProperty("avatar", State.str(found, "avatar"));
                    row.addProperty("r", state.areFriends(myId, State.num(found, "_id")) ? 1 : 0);
                    isRegs.add(row);
                }
                JsonObject mobile = new JsonObject();
                mobile.addProperty("isReg", isRegs.size());
                mobile.addProperty("noReg", noRegs.size());
                mobile.add("isRegs", isRegs);
                mobile.add("noRegs", noRegs);
                return ok(mobile);
            case "user/set/worth":
                me.addProperty("friendWorth", Long.parseLong(p.get("worth")));
                return ok(null);
            case "user/bindPush":
                me.addProperty("pushClientId", p.get("clientId"));
                return ok(null);
            case "user/relationship/addReply":
                if (!State.set(state.friendRequests, myId).remove(rid)) return err(10006, "no request");
                int status = Integer.parseInt(p.get("status"));
                if (status == 1) state.befriend(myId, rid);
                socket.deliver(rid, 15, 0, friendMsg(myId, status));
                return ok(null);
            case "user/relationship/del":
                State.set(state.friends, myId).remove(rid);
                State.set(state.friends, rid).remove(myId);
                return ok(null);
            case "user/relationship/recently":
                List<JsonObject> recent = new ArrayList<>();
                for (String id : p.containsKey("ids") ? p.get("ids").split(",") : new String[0]) {
                    if (id.matches("\\d+") && state.user(Long.parseLong(id)) != null) recent.add(State.view(state.user(Long.parseLong(id))));
                }
                return page(recent, new HashMap<String, String>());
            case "api/recommend/recommendUsers":
            case "api/recommend/recommendWolfUsers":
            case "api/recommend/recommendCowUsers":
            case "api/recommend/recommendFriends":
            case "api/recommend/nearBy":
                JsonArray others = new JsonArray();
                for (JsonObject o : state.users.values()) {
                    long uid = State.num(o, "_id");
                    if (uid == myId || state.areFriends(myId, uid)) continue;
                    String sex = path.endsWith("nearBy") ? p.get("searchSex") : null;
                    if (sex != null && sex.matches("[12]") && State.num(o, "sex") != Long.parseLong(sex)) continue;
                    JsonObject ov = State.view(o);
                    ov.addProperty("uid", uid);
                    others.add(ov);
                }
                JsonObject rec = new JsonObject();
                rec.add(path.endsWith("nearBy") ? "users" : "list", others);
                if (path.endsWith("recommendFriends")) rec.add("flist", new JsonArray());
                return ok(rec);
            case "api/checkBind":
                JsonObject bind = new JsonObject();
                bind.addProperty("phone", me.has("phone") ? 1 : 0);
                bind.addProperty("third", me.has("loginType") ? State.num(me, "loginType") : 0);
                return ok(bind);
            case "user/setNotifi":
                JsonObject notifi = new JsonObject();
                notifi.addProperty("message", Boolean.parseBoolean(p.get("message")));
                notifi.addProperty("disturb", Boolean.parseBoolean(p.get("disturb")));
                notifi.addProperty("st", p.containsKey("st") ? Long.parseLong(p.get("st")) : 0);
                notifi.addProperty("et", p.containsKey("et") ? Long.parseLong(p.get("et")) : 0);
                me.add("notifi", notifi);
                return ok(null);
            case "user/userSpaceRoom":
                for (JsonObject r : state.rooms.values()) {
                    if (String.valueOf(State.num(r, "ownerId")).equals(p.get("uid"))) return ok(new JsonPrimitive(String.valueOf(State.num(r, "roomId"))));
                }
                return ok(null);
            case "user/tag/add":
            case "user/tag/update":
            case "user/tag/del":
                if (!me.has("tags")) me.add("tags", new JsonArray());
                JsonArray tags = me.getAsJsonArray("tags");
                JsonObject tag = new JsonObject();
                tag.addProperty("key", p.get("key"));
                tag.addProperty("value", p.get("value"));
                if (path.endsWith("add") && tags.size() >= 10) return err(10020, "at most 10 tags");
                if (path.endsWith("add") && tags.size() > 2 && !pay(me, 10000 * (tags.size() - 2))) return err(60000, "not enough coins");
                if (path.endsWith("add")) tags.add(tag);
                else if (Integer.parseInt(p.get("idx")) >= tags.size()) return err(10020, "no such tag");
                else if (path.endsWith("update")) tags.set(Integer.parseInt(p.get("idx")), tag);
                else tags.remove(Integer.parseInt(p.get("idx")));
                return ok(null);
            case "sys/message/list":
            case "sys/message/read":
            case "sys/message/del":
                List<JsonObject> inbox = new ArrayList<>();
                List<String> ids = Arrays.asList(String.valueOf(p.containsKey("ids") ? p.get("ids") : p.get("id")).split(","));
                synchronized (state) {
                    for (JsonObject m : new ArrayList<>(state.messages)) {
                        if (State.num(m, "recvUid") != myId) continue;
                        if (ids.contains(State.str(m, "_id")) && path.endsWith("read")) m.addProperty("status", 1);
                        if (ids.contains(State.str(m, "_id")) && path.endsWith("del")) state.messages.remove(m);
                        else inbox.add(m);
                    }
                }
                return path.endsWith("list") ? page(inbox, p) : ok(null);
            case "user/getNotifi":
                return ok(me.has("notifi") ? me.get("notifi") : new JsonObject());
            // rooms
            case "api/activity":
                int type = Integer.parseInt(p.get("type"));
                String history = "," + p.get("historyRoomIds") + ","; // a table switch skips the rooms it was in
                for (JsonObject r : state.rooms.values()) {
                    // a quick match goes to a room nobody owns, without a password
                    if (State.num(r, "gameType") == type && State.num(r, "ownerId") == 0 && !r.has("pwd") && members(r) < state.rule("roomSeats", 12)
                            && !history.contains("," + State.num(r, "roomId") + ",")) {
                        return ok(new JsonPrimitive(State.num(r, "roomId")));
                    }
                }
                return ok(new JsonPrimitive(State.num(newRoom(type, 0), "roomId")));
            // a CP game's "play again" is an invitation whose match (model 1) the result screens open
            case "api/activity/playAgainCP":
                return cpInvite(myId, Long.parseLong(p.get("uid")), Integer.parseInt(p.get("type")), 1);
            // CP mini game invitations: pushed to the invitee (code 21), agreeing matches both (code 102)
            case "api/activity/inviteCP":
                return cpInvite(myId, Long.parseLong(p.get("uid")), Integer.parseInt(p.get("type")), 2);
            case "api/activity/agreeCP":
            case "api/activity/refuseCP":
            case "api/activity/cancelCP":
                return cpAnswer(path.substring(path.lastIndexOf('/') + 1), myId, Long.parseLong(p.get("activityId")));
            case "api/creatRoomByUser":
                return ok(roomView(newRoom(Integer.parseInt(p.get("type")), myId)));
            case "api/room/search":
                room = state.rooms.get(Long.parseLong(p.get("room")));
                if (room == null) return err(10010, "no such room");
                JsonObject found = roomView(room);
                found.addProperty("member", room.has("members") && room.getAsJsonArray("members").contains(new JsonPrimitive(myId)));
                return ok(found);
            case "api/canInRoom":
                return ok(new JsonPrimitive(room != null && members(room) < state.rule("roomSeats", 12) ? 1 : 0));
            case "api/kickUser":
                if (room == null || State.num(room, "ownerId") != myId) return err(10011, "not the owner");
                long kick = Long.parseLong(p.get("kickUid"));
                if (room.has("members")) room.getAsJsonArray("members").remove(new JsonPrimitive(kick));
                JsonObject out = new JsonObject();
                out.addProperty("shId", 11);
                out.addProperty("roomId", roomId);
                out.addProperty("nickName", State.str(me, "nickname"));
                socket.deliver(kick, 18, myId, out);
                JsonObject left = new JsonObject();
                left.addProperty("shId", 2);
                left.addProperty("roomId", roomId);
                left.addProperty("uid", kick);
                left.addProperty("code", 0);
                socket.deliver(myId, 100, 0, left);
                return ok(null);
            case "api/room/lotteryRoom":
                if (!pay(me, state.rule("lotteryCost", 100))) return err(60000, "not enough coins");
                // a redraw lets the last drawn room go; the new one is a room of one of the games a room is set to
                JsonObject last = p.containsKey("lastRoomId") && p.get("lastRoomId").matches("\\d+") ? state.rooms.get(Long.parseLong(p.get("lastRoomId"))) : null;
                if (last != null && State.num(last, "drawnBy") == myId) last.remove("drawnBy");
                int[] roomGames = {144, 131, 130, 132, 137, 138, 136};
                JsonObject drawn = newRoom(roomGames[random.nextInt(roomGames.length)], 0);
                drawn.addProperty("drawnBy", myId);
                drawn.addProperty("createTime", System.currentTimeMillis());
                return ok(roomView(drawn));
            case "api/room/queryNoPayRoom":
                for (JsonObject r : state.rooms.values()) {
                    if (State.num(r, "drawnBy") == myId && State.num(r, "ownerId") == 0) return ok(roomView(r));
                }
                return ok(null);
            case "api/room/buyRoom":
                if (room == null || State.num(room, "ownerId") != 0 && State.num(room, "ownerId") != myId) return err(10010, "no such room");
                if (!pay(me, state.rule("roomPrice", 500))) return err(60000, "not enough coins");
                room.addProperty("ownerId", myId);
                // each purchase (type 1-3) keeps the room type x roomDays days longer
                long days = (p.containsKey("type") ? Long.parseLong(p.get("type")) : 1) * state.rule("roomDays", 30);
                room.addProperty("validTime", Math.max(System.currentTimeMillis(), State.num(room, "validTime")) + days * 86400000L);
                return ok(null);
            case "api/room/waiveRoom":
                if (room != null && State.num(room, "ownerId") == myId) room.addProperty("ownerId", 0);
                return ok(null);
            case "api/room/isAttenRoom":
                return ok(new JsonPrimitive(room != null && room.has("attention") && room.getAsJsonArray("attention").contains(new JsonPrimitive(myId)) ? 1 : 0));
            case "api/room/attenRoom":
                if (room == null) return err(10010, "no such room");
                if (!room.has("attention")) room.add("attention", new JsonArray());
                room.getAsJsonArray("attention").remove(new JsonPrimitive(myId));
                if (Boolean.parseBoolean(p.get("attenRoom"))) room.getAsJsonArray("attention").add(myId);
                return ok(null);
            case "api/room/upSetRoomInfo":
                if (room == null || State.num(room, "ownerId") != myId) return err(10011, "not the owner");
                String[][] keys = {{"pub", "pub"}, {"pwd", "pwd"}, {"roomName", "theme"}, {"type", "gameType"}};
                for (String[] k : keys) {
                    if (p.containsKey(k[0]) && !"null".equals(p.get(k[0]))) room.add(k[1], k[0].equals("type")
                            ? new JsonPrimitive(Integer.parseInt(p.get(k[0]))) : new JsonPrimitive(p.get(k[0])));
                }
                if ("".equals(p.get("pwd"))) room.remove("pwd");
                if (p.containsKey("type") && !"null".equals(p.get("type"))) {
                    JsonObject changed = new JsonObject();
                    changed.addProperty("shId", 17);
                    changed.addProperty("roomId", roomId);
                    changed.addProperty("newType", State.num(room, "gameType"));
                    changed.addProperty("code", 0);
                    socket.deliver(myId, 100, 0, changed);
                    for (JsonElement m : room.has("members") ? room.getAsJsonArray("members") : new JsonArray()) {
                        if (m.getAsLong() != myId) socket.deliver(m.getAsLong(), 100, 0, changed);
                    }
                }
                return ok(null);
            case "api/inviteWorldChat":
                JsonObject call = new JsonObject();
                call.addProperty("code", 0);
                call.addProperty("title", State.str(me, "nickname"));
                call.addProperty("body", String.valueOf(roomId));
                call.addProperty("roomId", roomId);
                call.addProperty("chatTime", System.currentTimeMillis());
                call.addProperty("uid", myId);
                JsonObject kept = call.deepCopy();
                kept.addProperty("from", myId);
                kept.addProperty("to", 0);
                // as the history reads it: an invitation (typeId 1) to the room, by its sender
                kept.addProperty("fmt", "txt");
                kept.addProperty("txt", String.valueOf(roomId));
                kept.addProperty("typeId", 1);
                kept.addProperty("updateTime", State.num(call, "chatTime"));
                kept.add("user", State.view(me));
                kept.getAsJsonObject("user").addProperty("id", myId);
                state.chat.add(kept);
                for (long uid : online()) socket.deliver(uid, 134, myId, call);
                JsonObject sent = ok(null);
                sent.addProperty("msg", "OK");
                return sent;
            case "api/room/invite":
                for (String uid : p.containsKey("uids") ? p.get("uids").split(",") : new String[0]) {
                    if (!uid.matches("\\d+")) continue;
                    JsonObject invite = new JsonObject();
                    invite.addProperty("hasOwner", room != null && State.num(room, "ownerId") != 0);
                    invite.addProperty("pub", room == null || !room.has("pwd"));
                    invite.addProperty("nickname", State.str(me, "nickname"));
                    invite.addProperty("uid", myId);
                    invite.addProperty("roomId", roomId);
                    invite.addProperty("type", p.containsKey("type") ? Integer.parseInt(p.get("type")) : 0);
                    invite.addProperty("invited", Long.parseLong(uid));
                    socket.deliver(Long.parseLong(uid), 19, myId, invite);
                }
                return ok(null);
            case "api/room/checkPwd":
                return room != null && p.get("pwd") != null && p.get("pwd").equals(State.str(room, "pwd")) ? ok(null) : err(10012, "wrong password");
            // posts, comments
            case "group/article/publish":
                JsonObject post = new JsonObject();
                post.addProperty("_id", String.valueOf(state.newId()));
                for (String k : new String[]{"pics", "video", "groupId", "content", "topic", "topicId", "pri"}) {
                    if (p.containsKey(k)) post.addProperty(k, p.get(k));
                }
                if (String.valueOf(p.get("pics")).startsWith("[")) post.add("pics", new JsonParser().parse(p.get("pics")));
                post.addProperty("anonymous", p.containsKey("anonymous") ? Integer.parseInt(p.get("anonymous")) : 0);
                post.addProperty("userId", String.valueOf(myId));
                post.addProperty("nickname", State.str(me, "nickname"));
                post.addProperty("avatar", State.str(me, "avatar"));
                post.addProperty("createTime", System.currentTimeMillis());
                post.addProperty("publishTime", System.currentTimeMillis());
                state.posts.add(0, post);
                return ok(new JsonPrimitive(State.str(post, "_id")));
            case "group/article":
                post = find(state.posts, p.get("id"));
                if (post == null) return err(10013, "no such article");
                JsonObject article = new JsonObject();
                article.add("article", post);
                return ok(article);
            case "group/article/praise":
            case "group/article/hit":
            case "group/article/share":
                post = find(state.posts, p.get("id"));
                if (post == null) return err(10013, "no such article");
                String counter = path.endsWith("praise") ? "praiseCnt" : path.endsWith("hit") ? "hitCnt" : "shareCnt";
                if (counter.equals("praiseCnt") && !once(post, myId)) return err(10016, "already praised");
                post.addProperty(counter, State.num(post, counter) + 1);
                return ok(null);
            case "group/article/tipoff":
                post = find(state.posts, p.get("aid"));
                if (post == null) return err(10013, "no such article");
                if (!post.has("tipoffs")) post.add("tipoffs", new JsonArray());
                post.getAsJsonArray("tipoffs").add(p.get("content"));
                return ok(null);
            case "group/article/del":
            case "group/comment/del":
                List<JsonObject> from = path.startsWith("group/article") ? state.posts : state.comments;
                JsonObject gone = find(from, p.get("id"));
                if (gone == null || !String.valueOf(myId).equals(State.str(gone, "userId"))) return err(10013, "not yours");
                from.remove(gone);
                return ok(null);
            case "group/article/comment":
                post = find(state.posts, p.get("id"));
                if (post == null) return err(10013, "no such article");
                JsonObject c = byMe(me, p.get("content"));
                c.addProperty("aid", Long.parseLong(State.str(post, "_id")));
                JsonArray at = new JsonArray();
                for (String uid : String.valueOf(p.get("atUsers")).split("\\D+")) {
                    JsonObject u = uid.isEmpty() ? null : state.user(Long.parseLong(uid));
                    if (u == null) continue;
                    JsonArray one = new JsonArray();
                    one.add(uid);
                    one.add(State.str(u, "nickname"));
                    at.add(one);
                }
                if (at.size() > 0) c.add("commentAt", at);
                if (p.containsKey("pics") && !p.get("pics").isEmpty()) {
                    JsonArray pics = new JsonArray();
                    for (String pic : p.get("pics").split(",")) pics.add(pic);
                    c.add("pics", pics);
                }
                state.comments.add(0, c);
                post.addProperty("commentCnt", State.num(post, "commentCnt") + 1);
                return ok(new JsonPrimitive(String.valueOf(State.num(c, "_id"))));
            case "group/comment/reply":
                c = find(state.comments, p.get("cid"));
                if (c == null) return err(10013, "no such comment");
                if (!c.has("replys")) c.add("replys", new JsonArray());
                JsonObject r = byMe(me, p.get("content"));
                r.addProperty("_id", String.valueOf(State.num(r, "_id")));
                c.getAsJsonArray("replys").add(r);
                return ok(null);
            case "group/comment/praise":
                c = find(state.comments, p.get("cid"));
                if (c == null) return err(10013, "no such comment");
                if (!once(c, myId)) return err(10016, "already praised");
                c.addProperty("praiseCnt", State.num(c, "praiseCnt") + 1);
                return ok(null);
            // shouts, flowers
            case "shout/shout":
                JsonObject shout = byMe(me, p.get("content"));
                shout.addProperty("sid", State.num(shout, "_id"));
                shout.addProperty("userId", myId);
                shout.addProperty("all", p.get("all"));
                shout.addProperty("reply", p.get("reply"));
                shout.add("replies", new JsonArray());
                state.shouts.add(0, shout);
                return ok(null);
            case "shout/commentShout":
                shout = find(state.shouts, p.get("sid"));
                if (shout == null) return err(10013, "no such shout");
                if ("2".equals(State.str(shout, "reply"))) return err(10020, "replies closed");
                r = byMe(me, p.get("content"));
                JsonObject base = p.containsKey("baseId") ? find(state.comments, p.get("baseId")) : null;
                if (base != null) r.addProperty("reNickname", State.str(base, "nickname"));
                r.addProperty("sid", State.num(shout, "sid"));
                state.comments.add(r);
                shout.getAsJsonArray("replies").add(r);
                shout.addProperty("pinglunCount", shout.getAsJsonArray("replies").size());
                return ok(null);
            case "api/gift/send":
                int n = Integer.parseInt(p.get("count"));
                if (n <= 0 || !pay(me, n * state.rule("coinsPerGift", 10))) return err(11111, "not enough coins");
                JsonObject gift = new JsonObject();
                gift.addProperty("uid", myId);
                gift.addProperty("nickname", State.str(me, "nickname"));
                gift.addProperty("avatar", State.str(me, "avatar"));
                for (String k : new String[]{"toUid", "local", "localId"}) gift.addProperty(k, p.get(k));
                gift.addProperty("count", n);
                gift.addProperty("time", System.currentTimeMillis());
                state.gifts.add(0, gift);
                post = "3".equals(p.get("local")) ? find(state.posts, p.get("localId")) : null;
                if (post != null) post.addProperty("flower", State.num(post, "flower") + n);
                JsonObject to = p.get("toUid") == null || !p.get("toUid").matches("\\d+") ? null : state.user(Long.parseLong(p.get("toUid")));
                if (to != null) to.addProperty("flower", State.num(to, "flower") + n);
                return ok(null);
            case "sys/app/share":
                me.addProperty("appShares", State.num(me, "appShares") + 1);
                return ok(null);
            case "sys/app/shareCount":
                JsonObject shares = ok(null);
                shares.addProperty("count", String.valueOf(State.num(me, "appShares")));
                return shares;
            // tasks, sign, coins
            case "task/getTask":
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonElement e : state.api.containsKey("task/list") ? state.api.get("task/list").getAsJsonArray("data") : new JsonArray()) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    if (State.set(state.rewards, myId).contains(State.num(t, "id"))) t.addProperty("tmStatus", 4);
                    if (!p.containsKey("type") || State.num(t, "tmType") == Long.parseLong(p.get("type"))) tasks.add(t);
                }
                return page(tasks, new HashMap<String, String>());
            case "task/receiveReward":
                long tmId = Long.parseLong(p.get("tmId"));
                for (JsonElement e : state.api.containsKey("task/list") ? state.api.get("task/list").getAsJsonArray("data") : new JsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    if (State.num(t, "id") != tmId) continue;
                    if (State.num(t, "tmStatus") != 3 || !State.set(state.rewards, myId).add(tmId)) return err(10017, "not available");
                    me.addProperty("coin", State.num(me, "coin") + State.num(t, "money"));
                    return ok(t);
                }
                return err(10017, "no such task");
            case "task/getRedPoint":
            case "task/getSkip":
                int[] ready = new int[3];
                int newLeft = 0;
                for (JsonElement e : state.api.containsKey("task/list") ? state.api.get("task/list").getAsJsonArray("data") : new JsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    boolean taken = State.set(state.rewards, myId).contains(State.num(t, "id"));
                    if (State.num(t, "tmStatus") == 3 && !taken) ready[(int) State.num(t, "tmType") % 3]++;
                    if (State.num(t, "tmType") == 1 && !taken) newLeft++;
                }
                if (path.endsWith("getRedPoint")) return ok(new JsonPrimitive(String.valueOf(ready[1] + ready[2])));
                JsonObject skip = new JsonObject();
                skip.addProperty("skip", newLeft > 0 ? 1 : 0);
                skip.addProperty("newRP", ready[1]);
                skip.addProperty("dailyRP", ready[2]);
                return ok(skip);
            case "user/sign/getRedPoint":
                return ok(new JsonPrimitive(State.set(state.signs, myId).contains(today()) ? "0" : "1"));
            case "user/signWeek":
            case "user/sign":
                if (!State.set(state.signs, myId).add(today())) return err(10018, "already signed");
                me.addProperty("coin", State.num(me, "coin") + state.rule("signCoin", 10));
                return ok(signView(myId));
            case "user/reSignWeek":
                if (State.num(me, "retroactive") >= state.rule("reSignCards", 3)) return err(10018, "补签卡已经用完了");
                long missed = today() - 1;
                while (State.set(state.signs, myId).contains(missed)) missed--;
                State.set(state.signs, myId).add(missed);
                me.addProperty("retroactive", State.num(me, "retroactive") + 1);
                return ok(signView(myId));
            case "user/isSignWeek":
                return ok(signView(myId));
            case "pay/createOrder":
                JsonObject product = null;
                for (JsonElement e : state.api.get("pay/products").getAsJsonArray("data")) {
                    if (State.str(e.getAsJsonObject(), "money").equals(p.get("productId"))) product = e.getAsJsonObject();
                }
                if (product == null) return err(10021, "no such product");
                if (!me.has("orders")) me.add("orders", new JsonArray());
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", String.valueOf(state.newId()));
                order.addProperty("productId", p.get("productId"));
                order.addProperty("payType", p.get("payType"));
                order.addProperty("paid", false);
                me.getAsJsonArray("orders").add(order);
                if ("ali".equals(p.get("payType"))) {
                    return ok(new JsonPrimitive("out_trade_no=" + State.str(order, "orderNo") + "&total_amount=" + p.get("productId")));
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("noncestr", Long.toHexString(random.nextLong()));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("partnerid", "stub");
                wx.addProperty("prepayid", "wx" + State.str(order, "orderNo"));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", md5(wx.toString()));
                return ok(wx);
            case "third/appLogin":
                JsonObject page = new JsonObject();
                page.addProperty("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/third/shop?openId=" + myId);
                return ok(page);
            case "third/buyProduct":
                if (!pay(me, Integer.parseInt(p.get("coin")))) return err(60000, "not enough coins");
                if (!me.has("purchases")) me.add("purchases", new JsonArray());
                JsonObject bought = new JsonObject();
                for (String k : new String[]{"openId", "appKey", "coin", "outOrderNo", "detail", "product"}) bought.addProperty(k, p.get(k));
                me.getAsJsonArray("purchases").add(bought);
                return ok(new JsonPrimitive(p.get("outOrderNo")));
            case "user/redeemCoin":
                int count = Integer.parseInt(p.get("count"));
                if (State.num(me, "resCount") < count) return withData(err(11111, "not enough flowers"), "not enough flowers");
                me.addProperty("resCount", State.num(me, "resCount") - count);
                me.addProperty("coin", State.num(me, "coin") + count * state.rule("coinsPerFlower", 1));
                return ok(new JsonPrimitive(String.valueOf(State.num(me, "coin"))));
            // contact heads of the tools
            case "res/contactsLabels":
                JsonArray labels = new JsonArray();
                for (JsonObject head0 : state.contacts) {
                    if (!head0.has("uid") && !labels.contains(head0.get("label"))) labels.add(head0.get("label"));
                }
                return ok(labels);
            case "res/contactsHeads":
                JsonArray heads = new JsonArray();
                for (JsonObject head0 : state.contacts) {
                    if (State.str(head0, "label").equals(p.get("label")) && (!head0.has("uid") || State.num(head0, "uid") == myId)) heads.add(head0);
                }
                return ok(heads);
            case "res/contactsHead":
                JsonObject head = new JsonObject();
                head.addProperty("_id", state.newId());
                head.addProperty("uid", myId);
                head.addProperty("label", "我的");
                head.addProperty("name", p.get("name"));
                head.addProperty("headPic", p.get("headPic"));
                state.contacts.add(head);
                return ok(head);
            case "res/delContactsHead":
                JsonObject gone0 = find(state.contacts, p.get("id"));
                if (gone0 == null || State.num(gone0, "uid") != myId) return err(10006, "no such contact");
                state.contacts.remove(gone0);
                return ok(null);
            // chat
            case "api/worldChat/pullHistory":
            case "api/worldChat/checkLastChat":
                List<JsonObject> world = new ArrayList<>();
                for (JsonObject m : state.chat) {
                    if (State.num(m, "to") == 0) world.add(m);
                }
                if (path.endsWith("checkLastChat")) {
                    return ok(new JsonPrimitive(world.isEmpty() ? "" : String.valueOf(State.num(world.get(world.size() - 1), "chatTime"))));
                }
                return page(world, new HashMap<String, String>());
        }
        return list(p, path, me);
    }

    /** lists that show what the app stored; any other path answers success without data */
    private JsonObject list(Map<String, String> p, String path, JsonObject me) {
        String myId = me == null ? "" : String.valueOf(State.num(me, "_id"));
        List<JsonObject> out = new ArrayList<>();
        if (path.startsWith("group/topic/")) {
            p.put("topicId", path.substring("group/topic/".length()));
            path = "group/articles";
        }
        if (path.startsWith("res/pack/")) {
            p.put("packId", path.substring("res/pack/".length()));
            path = "res/pack";
        }
        switch (path) {
            case "group/articlesNew":
            case "group/articles":
            case "group/articleSift":
            case "group/myArticles":
            case "group/userArticles":
            case "user/friends/dynamic":
                String who = path.equals("group/myArticles") ? myId : p.get("userId");
                String group = p.get("groupId");
                for (JsonObject post : state.posts) {
                    if (who != null && !who.equals(State.str(post, "userId"))) continue;
                    if (group != null && !group.equals("0") && !group.equals(State.str(post, "groupId"))) continue;
                    if (p.containsKey("topicId") && !p.get("topicId").equals(State.str(post, "topicId"))) continue;
                    if (path.equals("user/friends/dynamic") && (me == null || !state.areFriends(State.num(me, "_id"), Long.parseLong(State.str(post, "userId"))))) continue;
                    // the discover feed leaves out a friends-only post (pri 2) of someone who is not my friend
                    if (path.equals("group/articleSift") && "2".equals(State.str(post, "pri")) && !myId.equals(State.str(post, "userId"))
                            && (me == null || !state.areFriends(State.num(me, "_id"), Long.parseLong(State.str(post, "userId"))))) continue;
                    JsonObject author = state.user(Long.parseLong(State.str(post, "userId")));
                    post = post.deepCopy();
                    for (String k : new String[]{"sex", "vip", "point"}) if (author != null && !post.has(k)) post.add(k, author.get(k));
                    if (path.equals("user/friends/dynamic")) {
                        JsonObject withComments = post, list = new JsonObject();
                        JsonArray cs = new JsonArray();
                        for (JsonObject c : state.comments) if (State.str(post, "_id").equals(State.str(c, "aid"))) cs.add(c);
                        list.add("list", cs);
                        withComments.add("comments", list);
                        post = withComments;
                    }
                    out.add(post);
                }
                if (path.equals("group/articlesNew")) {
                    // a circle's hot posts (type 1) by praise, its new ones (type 2) newest first
                    String by = "1".equals(p.get("type")) ? "praiseCnt" : "createTime";
                    out.sort((a, b) -> Long.compare(State.num(b, by), State.num(a, by)));
                }
                return page(out, p);
            case "shout/queryShout":
                return page(state.shouts, p);
            case "shout/commentShouts":
                JsonObject shout = find(state.shouts, p.get("sid"));
                if (shout != null) for (JsonElement e : shout.getAsJsonArray("replies")) out.add(e.getAsJsonObject());
                return page(out, p);
            case "api/gift/list":
            case "api/gift/article":
                for (JsonObject g : state.gifts) {
                    boolean mine = path.endsWith("article") ? "3".equals(State.str(g, "local")) && String.valueOf(State.str(g, "localId")).equals(p.get("id"))
                            : String.valueOf(State.str(g, "toUid")).equals(p.get("uid"));
                    if (mine) out.add(g);
                }
                return page(out, p);
            case "group/comment/new":
            case "group/comment/top":
                for (JsonObject c : state.comments) {
                    if (String.valueOf(State.num(c, "aid")).equals(p.get("aid"))) out.add(c);
                }
                return page(out, p);
            case "group/user/article/pics":
                JsonArray pics = new JsonArray();
                for (JsonObject post : state.posts) {
                    if (String.valueOf(p.get("userId")).equals(State.str(post, "userId")) && post.has("pics")) {
                        if (post.get("pics").isJsonArray()) pics.addAll(post.getAsJsonArray("pics"));
                        else for (String pic : State.str(post, "pics").split(",")) if (!pic.isEmpty()) pics.add(pic);
                    }
                }
                return ok(pics);
            case "group/userComments":
                for (JsonObject c : state.comments) {
                    if (State.str(c, "userId").equals(p.get("userId"))) {
                        JsonObject post = find(state.posts, String.valueOf(State.num(c, "aid")));
                        if (post == null) continue;
                        post = post.deepCopy();
                        post.addProperty("myCid", String.valueOf(State.num(c, "_id")));
                        if (!out.contains(post)) out.add(post);
                    }
                }
                return page(out, p);
            // a circle's topics (all of them when no circle is asked for)
            case "group/topics":
                for (JsonElement e : seeded("group/topicList")) {
                    String of = p.get("groupId");
                    if (of == null || of.equals(State.str(e.getAsJsonObject(), "groupId"))) out.add(e.getAsJsonObject());
                }
                return page(out, p);
            // the games under a hall tile (150 werewolf, 147 niuniu, 151 CP games)
            case "api/findActivityChildrenList":
                JsonArray children = new JsonArray();
                for (JsonElement e : seeded("activity/children")) {
                    if (String.valueOf(p.get("parentId")).equals(State.str(e.getAsJsonObject(), "parentId"))) children.add(e);
                }
                return ok(children);
            // the flower ranks, from the flowers given: a day's receivers (day 1 today, -1 yesterday), yesterday's first, each past day's first
            case "api/rankList":
                for (Map.Entry<Long, Long> e : received(today() + Math.min(0, Long.parseLong(p.containsKey("day") ? p.get("day") : "0")))) {
                    JsonObject row = receiver(e.getKey(), "uid");
                    row.addProperty("count", e.getValue());
                    out.add(row);
                }
                return page(out, p);
            case "api/gift/recvTop1":
                List<Map.Entry<Long, Long>> yesterday = received(today() - 1);
                if (yesterday.isEmpty()) return ok(null);
                JsonObject queen = receiver(yesterday.get(0).getKey(), "userId");
                queen.addProperty("flowerCount", yesterday.get(0).getValue());
                return ok(queen);
            case "api/gift/giftRecvTop":
                java.util.TreeSet<Long> days = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
                for (JsonObject g : state.gifts) {
                    if (State.num(g, "time") / 86400000L < today()) days.add(State.num(g, "time") / 86400000L);
                }
                for (long day : days) {
                    List<Map.Entry<Long, Long>> first = received(day);
                    if (first.isEmpty()) continue;
                    JsonObject row = receiver(first.get(0).getKey(), "userId");
                    row.addProperty("type", 1);
                    row.addProperty("date", Long.parseLong(java.time.LocalDate.ofEpochDay(day).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)));
                    out.add(row);
                }
                return page(out, p);
            // memes: the seed's classes ("meme/cates") and their packs ("meme/packs", each with its items)
            case "channel/doutu":
                JsonArray cates = new JsonArray();
                for (JsonElement e : seeded("meme/cates")) {
                    JsonObject cate = e.getAsJsonObject().deepCopy();
                    JsonArray packs = new JsonArray();
                    for (JsonObject pack : memePacks(State.str(cate, "id"))) packs.add(pack);
                    cate.add("catesList", packs);
                    cates.add(cate);
                }
                JsonObject home = new JsonObject();
                home.add("cates", cates);
                return ok(home);
            case "channel/doutu/packs":
                JsonArray classes = new JsonArray();
                for (JsonObject pack : memePacks(p.get("cid"))) classes.add(pack);
                JsonObject more = ok(classes);
                more.add("classes", classes);
                return more;
            case "res/searchRecommend":
                JsonArray tags = new JsonArray();
                for (JsonElement e : seeded("meme/packs")) tags.add(e.getAsJsonObject().get("name"));
                JsonObject hot = ok(tags);
                hot.add("tags", tags);
                return hot;
            case "res/pack":
            case "res/search":
                // a pack's memes, or those whose name or pack's name holds the words searched for (none for no words)
                String words = path.equals("res/search") ? (p.containsKey("qtxt") ? p.get("qtxt") : "").trim().toLowerCase() : null;
                JsonObject memes = new JsonObject();
                memes.add("items", new JsonArray());
                memes.add("reses", new JsonArray());
                for (JsonElement e : seeded("meme/packs")) {
                    JsonObject pack = e.getAsJsonObject();
                    if (words == null && !State.str(pack, "_id").equals(p.get("packId"))) continue;
                    if (words == null) for (String k : new String[]{"_id", "cateId", "name", "cover"}) memes.add(k, pack.get(k));
                    for (JsonElement m : pack.getAsJsonArray("items")) {
                        String name = State.str(m.getAsJsonObject(), "name");
                        if (words != null && (words.isEmpty() || !(name + " " + State.str(pack, "name")).toLowerCase().contains(words))) continue;
                        meme(memes, m.getAsJsonObject());
                    }
                }
                return words == null && !memes.has("_id") ? err(10050, "no such pack") : ok(memes);
            case "api/room/myRoom":
            case "api/room/attenRooms":
            case "api/room/hotRooms":
            case "api/room/friendsRooms":
                for (JsonObject r : state.rooms.values()) {
                    long owner = State.num(r, "ownerId");
                    boolean show = path.endsWith("hotRooms") ? owner != 0
                            : path.endsWith("myRoom") ? myId.equals(String.valueOf(owner))
                            : path.endsWith("attenRooms") ? r.has("attention") && r.getAsJsonArray("attention").contains(new JsonPrimitive(myId.isEmpty() ? 0 : Long.parseLong(myId)))
                            : me != null && state.areFriends(State.num(me, "_id"), owner);
                    if (show) out.add(roomView(r));
                }
                return page(out, p);
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- helpers

    /** a list the seed keeps among its "api" entries under a name the app never asks for ({"data": [...]}) */
    private JsonArray seeded(String key) {
        return state.api.containsKey(key) ? state.api.get(key).getAsJsonArray("data") : new JsonArray();
    }

    /** the flowers given (gifts) on a day (days since 1970) by receiver, most first */
    private List<Map.Entry<Long, Long>> received(long day) {
        Map<Long, Long> by = new HashMap<>();
        for (JsonObject g : state.gifts) {
            String to = State.str(g, "toUid");
            if (to != null && to.matches("\\d+") && state.user(Long.parseLong(to)) != null && State.num(g, "time") / 86400000L == day) {
                by.merge(Long.parseLong(to), State.num(g, "count"), Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> top = new ArrayList<>(by.entrySet());
        top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return top;
    }

    /** a flowers receiver as the rank lists read one, its id under idKey */
    private JsonObject receiver(long uid, String idKey) {
        JsonObject u = state.user(uid), row = new JsonObject();
        row.addProperty(idKey, uid);
        for (String k : new String[]{"nickname", "avatar", "sex", "vip", "point", "signature"}) {
            if (u.has(k)) row.add(k, u.get(k));
        }
        return row;
    }

    /** the packs of a meme class, as {id, name, cover} */
    private List<JsonObject> memePacks(String cateId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seeded("meme/packs")) {
            JsonObject pack = e.getAsJsonObject(), v = new JsonObject();
            if (!String.valueOf(cateId).equals(State.str(pack, "cateId"))) continue;
            v.addProperty("id", State.str(pack, "_id"));
            v.add("name", pack.get("name"));
            v.add("cover", pack.get("cover"));
            out.add(v);
        }
        return out;
    }

    /** adds a meme as the screens read it (items: url; reses: name, path), its picture a placeholder in its name's colour */
    private void meme(JsonObject memes, JsonObject item) {
        String name = "img/meme-" + State.str(item, "_id") + ".jpg";
        if (!state.images.containsKey(name)) {
            state.images.put(name, jpeg(solid(State.str(item, "name"), false, 120, 120, true)));
        }
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
        JsonObject item0 = new JsonObject(), res = new JsonObject();
        item0.addProperty("url", url);
        item0.add("name", item.get("name"));
        res.add("name", item.get("name"));
        res.addProperty("path", url);
        memes.getAsJsonArray("items").add(item0);
        memes.getAsJsonArray("reses").add(res);
    }

    /** a banner with no picture gets a placeholder: one solid shape in its title's colour, the title written on it */
    private void bannerPicture(JsonObject banner) {
        String title = String.valueOf(State.str(banner, "title"));
        if (State.str(banner, "pic") != null && !State.str(banner, "pic").isEmpty()) return;
        String name = "img/banner-" + Integer.toHexString(title.hashCode()) + ".jpg";
        if (!state.images.containsKey(name)) {
            BufferedImage img = solid(title, true, 360, 120, false);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 28));
            g.setFont(g.getFont().deriveFont(Math.min(28f, 28f * 340 / g.getFontMetrics().stringWidth(title)))); // a long title fits
            g.drawString(title, (360 - g.getFontMetrics().stringWidth(title)) / 2, 70);
            g.dispose();
            state.images.put(name, jpeg(img));
        }
        banner.addProperty("pic", "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name);
    }

    private JsonObject sms(String phone) {
        if (phone == null || phone.isEmpty()) return err(10003, "no phone");
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private boolean smsOk(String phone, String code) {
        return phone != null && code != null && code.equals(state.smsCodes.get(phone));
    }

    /** the app decrypts data with Blowfish/CBC/PKCS5Padding (hex) and reads "key,timestamp" */
    private JsonObject dynamicKey(Map<String, String> p) throws Exception {
        String phone = p.get("reqKey");
        if (!md5(phone + p.get("timestamp")).equalsIgnoreCase(p.get("data"))) return err(10004, "verify failed");
        String plain = Integer.toHexString(random.nextInt()) + "," + System.currentTimeMillis();
        state.dynamicKeys.put(phone, plain);
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        String key = state.rules.has("blowfishKey") ? state.rules.get("blowfishKey").getAsString() : "";
        if (!key.isEmpty()) {
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "Blowfish"),
                    new IvParameterSpec(state.rules.get("blowfishIv").getAsString().getBytes()));
            bytes = cipher.doFinal(bytes);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return ok(new JsonPrimitive(hex.toString()));
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.get("username");
        JsonObject u = state.userBy("phone", name);
        if (u == null) u = state.userBy("username", name);
        int failures = state.loginFailures.containsKey(name) ? state.loginFailures.get(name) : 0;
        if (failures >= state.rule("captchaAfter", 3)) {
            String captcha = state.captchas.remove(p.get("authKey"));
            if (captcha == null || !captcha.equalsIgnoreCase(p.get("authCode"))) return err(10007, "captcha needed");
        }
        if (u == null || !String.valueOf(p.get("pwd")).equals(State.str(u, "pwd"))) {
            state.loginFailures.put(name, failures + 1);
            return err(10005, "wrong username or password");
        }
        state.loginFailures.remove(name);
        return tokenFor(u);
    }

    /**
     * a game's resource pack (RES host): a readme and a plain placeholder (one solid shape in its name's colour) under each name
     * the game's screens load from it: niuniu's (147) rules pages, hand names, grab/bet buttons and marks, table buttons,
     * backgrounds, player cards and the cards (poker_0 the back, poker_1..52 the faces, upright); werewolf's (150) buttons, role
     * cards and backgrounds; the celebrity room's (143) backgrounds, shields and weapons; the CP mini games' (151) backgrounds,
     * buttons, marks and boards and the animal fight's pieces (square, each in red, blue and their _g forms). Backgrounds are
     * dark, as the screens lay light text over them; the rest are light.
     */
    private static byte[] resourcePack(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
        zip.putNextEntry(new java.util.zip.ZipEntry("readme.txt"));
        zip.write(("stand-in resource pack " + path).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        List<String> art = new ArrayList<>();
        String folder = path.equals("res/150.zip") ? "test/lrs/" : path.equals("res/143.zip") ? "celebrity/"
                : path.equals("res/151.zip") ? "littlegame/" : "pokerniuniu/";
        if (path.equals("res/150.zip")) {
            art.addAll(Arrays.asList("LRS_GZ_BG", "LRS_GZ_BG1", "LRS_GZ_USER_BG", "LRS_add_friend", "LRS_back", "LRS_book_close",
                    "LRS_bs_good", "LRS_bs_tuoxie", "LRS_bs_wen", "LRS_bs_wolf", "LRS_custom_speak", "LRS_customview_bg", "LRS_death_bg",
                    "LRS_game_bg_orange", "LRS_giveup", "LRS_good_lose", "LRS_good_win", "LRS_gz", "LRS_gz_seat", "LRS_identify_iv",
                    "LRS_invite", "LRS_jubao_bg", "LRS_jubao_cancle", "LRS_jubao_confirm", "LRS_kill_icon_wolf", "LRS_myidentify",
                    "LRS_qiang_identify", "LRS_quit_bg", "LRS_quit_cancle", "LRS_quit_tuichu", "LRS_recycler_msg", "LRS_setting",
                    "LRS_setting_bg", "LRS_speak", "LRS_speak_left", "LRS_speak_right", "LRS_sz", "LRS_title", "LRS_touxiang",
                    "LRS_wolf_lose", "LRS_wolf_win", "LRS_yyj_bg", "LRS_zhunbei_cancle", "LRS_Scroll_red"));
            for (String role : new String[]{"baichi", "langren", "lieren", "nvwu", "pingmin", "shouwei", "yuyanjia"}) {
                art.addAll(Arrays.asList("LRS_bureau_" + role, "LRS_identity_" + role));
            }
            for (String scroll : new String[]{"hunter", "min", "sb", "shouwei", "witch", "wolf", "yyj"}) art.add("LRS_Scroll_" + scroll);
        }
        if (path.equals("res/143.zip")) {
            art.addAll(Arrays.asList("celebrity_bg", "celebrity_bg_blue", "celebrity_bg_red", "celebrity_bg_yellow"));
            for (int i = 1; i <= 8; i++) art.addAll(Arrays.asList("celebrity_dun" + i, "celebrity_wuqi" + i));
        }
        if (path.equals("res/147.zip")) {
            art.addAll(Arrays.asList("poker_guize1", "poker_guize2", "poker_meiniu", "poker_niuniu", "poker_sihua", "poker_wuhua", "poker_wuxiao", "poker_zhadan",
                    "poker_buqiang_button", "poker_qiang0", "poker_cheng1_button", "poker_cheng3_button", "poker_cheng5_button", "poker_jiazhu1", "poker_jiazhu3", "poker_jiazhu5"));
            for (int i = 1; i <= 9; i++) art.add("poker_niu" + i);
            for (int i = 1; i <= 3; i++) art.addAll(Arrays.asList("poker_qiang" + i + "_button", "poker_qiang" + i));
            art.addAll(Arrays.asList("poker_setting_image", "poker_audience_image", "poker_audience_image2", "poker_voice_image",
                    "poker_voice_image_anxia", "poker_niuniu_bg", "poker_qiang1_button_hui", "poker_qiang2_button_hui", "poker_ready_bg",
                    "poker_ready_top_bg", "poker_dibei_bg", "poker_jinjie_bg", "poker_userinfo_bg", "poker_userinfo_myself", "poker_user_bg_down"));
            for (int i = 0; i <= 52; i++) art.add("poker_" + i);
        }
        if (path.equals("res/151.zip")) {
            art.addAll(Arrays.asList("little_animal_you_blue", "little_animal_you_red", "little_game_right_men", "littlegame_animal_bg",
                    "littlegame_animal_bootom_bg", "littlegame_animal_center_bg", "littlegame_animal_center_ll_bg", "littlegame_animal_iv_record",
                    "littlegame_animalfight_bg", "littlegame_battle_bg", "littlegame_battle_blue_button", "littlegame_battle_blue_button_down",
                    "littlegame_battle_daright_bg", "littlegame_center_bg", "littlegame_classbegin", "littlegame_clearance_bg",
                    "littlegame_daleft_bg", "littlegame_darenbang", "littlegame_dengzi", "littlegame_dese_blue_button",
                    "littlegame_dese_blue_button_down", "littlegame_dese_red_button", "littlegame_dese_red_button_down",
                    "littlegame_five_chess_bg", "littlegame_jiantou", "littlegame_jiaodao_def_left", "littlegame_jiaodao_def_right",
                    "littlegame_jiaodao_huitou_left", "littlegame_jiaodao_huitou_right", "littlegame_jiaodao_zhanqi_left",
                    "littlegame_jiaodao_zhanqi_right", "littlegame_left_women", "littlegame_little_bg", "littlegame_qipan_bg",
                    "littlegame_rabbit_bg", "littlegame_ready_bg", "littlegame_red_button", "littlegame_red_button_down",
                    "littlegame_teacher_def_huitou", "littlegame_teacher_def_xie", "littlegame_teacher_def_zhan", "littlegame_wait_teacher"));
            // the pieces' _g forms as the board spells them: red xiang's as "xinag", blue bao's as "bal"
            for (String animal : new String[]{"shu", "mao", "gou", "lang", "bao", "hu", "shi", "xiang"}) {
                art.addAll(Arrays.asList("animal_" + animal + "_r", "animal_" + animal + "_b",
                        "animal_" + (animal.equals("xiang") ? "xinag" : animal) + "_r_g", "animal_" + (animal.equals("bao") ? "bal" : animal) + "_b_g"));
            }
        }
        for (String name : art) {
            boolean background = name.toLowerCase().contains("bg") || name.equals("LRS_Scroll_red");
            boolean card = name.matches("poker_\\d+"), piece = name.startsWith("animal_");
            int width = card ? 60 : piece ? 80 : 120, height = card ? 84 : piece ? 80 : 40;
            zip.putNextEntry(new java.util.zip.ZipEntry(folder + name + ".png"));
            ImageIO.write(solid(name, background, width, height, false), "png", zip);
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    private static byte[] jpeg(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** a placeholder: one solid rectangle or oval in its name's colour */
    private static BufferedImage solid(String name, boolean dark, int width, int height, boolean oval) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(shade(name, dark));
        if (oval) g.fillOval(0, 0, width, height);
        else g.fillRect(0, 0, width, height);
        g.dispose();
        return img;
    }

    /** a placeholder's colour: its hue from the name's hash, bits reversed so that names differing at the end differ most; dark or light */
    private static Color shade(String name, boolean dark) {
        return Color.getHSBColor(Integer.reverse(name.hashCode()) / 4294967296f, dark ? .6f : .3f, dark ? .35f : .95f);
    }

    private byte[] captcha(String authKey) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        state.captchas.put(authKey, code);
        System.out.println("stub server: captcha for " + authKey + ": " + code);
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private JsonObject tokenFor(JsonObject u) {
        if (!u.has("token")) u.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        JsonObject d = new JsonObject();
        d.addProperty("token", State.str(u, "token"));
        d.addProperty("chatId", String.valueOf(State.num(u, "_id")));
        d.addProperty("chatToken", State.str(u, "token"));
        return ok(d);
    }

    private JsonObject upload(HttpExchange ex, byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) return err(10019, "no file");
        String name = "img/" + state.newId() + ".jpg";
        state.images.put(name, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return ok(new JsonPrimitive("http://" + ex.getRequestHeaders().getFirst("Host") + "/" + name));
    }

    /** red-packet records made up from the asked total (amount), count (num) and year, at most 50 rows (QQ rows count as a number) */
    private static JsonArray redPackRows(Map<String, String> p, boolean qq) {
        JsonArray rows = new JsonArray();
        long num = Math.max(1, Math.min(50, Long.parseLong(p.get("num"))));
        long cents = Math.round(Double.parseDouble(p.get("amount").replace(",", "")) * 100); // the QQ screen writes "1,175.77"
        for (int i = 0; i < num; i++) {
            long share = i < num - 1 ? cents / num : cents - cents / num * (num - 1);
            String date = String.format("%s-%02d-%02d", p.get("year"), 12 - (int) (i * 12 / num), 28 - i % 28);
            JsonObject row = new JsonObject();
            row.addProperty("name", "红包" + (i + 1));
            row.addProperty("amount", String.format("%d.%02d", share / 100, share % 100));
            row.addProperty("sentAmount", String.format("%d.%02d", share / 100, share % 100));
            row.addProperty("receivedAmount", String.format("%d.%02d", share / 100, share % 100));
            row.addProperty("date", date);
            row.addProperty("time", date);
            if (qq) row.addProperty("count", 1);
            else row.addProperty("count", "1/1个");
            row.addProperty("status", "已领取");
            row.addProperty("type", i % 2 == 0 ? "个人红包" : "拼手气红包");
            row.addProperty("ft", "红包" + (i + 1));
            rows.add(row);
        }
        return rows;
    }

    /** a tool's background picture (its tmpBackPic, under img/), drawn when first asked for: a placeholder in its name's colour */
    private byte[] toolBackPic(String path) {
        for (JsonObject t : state.tools) {
            if (!Arrays.asList(path, "/" + path).contains(State.str(t, "tmpBackPic"))) continue;
            state.images.put(path, jpeg(solid(State.str(t, "name"), false, 300, 200, false)));
            return state.images.get(path);
        }
        return null;
    }

    /** the picture of a tool: the filled-in fields (json) drawn as text, stored among the images;
     *  a service tool (server 2 among the tools) gets {name, url}, a certificate the URL alone */
    private JsonElement toolPicture(Map<String, String> p) throws IOException {
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 200);
        g.setColor(Color.BLACK);
        int y = 20;
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(p.get("json")).getAsJsonObject().entrySet()) {
            g.drawString(e.getKey() + ": " + e.getValue().getAsString(), 10, y += 20);
        }
        g.dispose();
        String name = "img/" + state.newId() + ".jpg";
        state.images.put(name, jpeg(img));
        String url = System.getProperty("belvoria.image.host", "http://127.0.0.1:18080") + "/" + name;
        for (JsonObject t : state.tools) {
            if (State.str(t, "_id").equals(p.get("id")) && State.num(t, "server") == 2) {
                JsonObject d = new JsonObject();
                d.addProperty("name", State.str(t, "name"));
                d.addProperty("url", url);
                return d;
            }
        }
        return new JsonPrimitive(url);
    }

    private static JsonObject friendMsg(long uid, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", String.valueOf(uid));
        o.addProperty("status", status);
        return o;
    }

    /** model of the 102 match once agreed: 2 = MainActivity opens the game (a new invitation); 1 = the screen each side waits on opens it */
    private JsonObject cpInvite(long from, long to, int gameType, int model) throws IOException {
        JsonObject invite = new JsonObject();
        invite.addProperty("_id", state.newId());
        invite.addProperty("activityId", State.num(invite, "_id"));
        invite.addProperty("from", from);
        invite.addProperty("to", to);
        invite.addProperty("gameType", gameType);
        invite.addProperty("model", model);
        state.cpInvites.put(State.num(invite, "_id"), invite);
        socket.deliver(to, 21, from, cpEvent("invite", invite, from));
        return ok(invite);
    }

    /** agreeCP/refuseCP by the invitee, cancelCP by the inviter; an invitation no longer open answers 53023 */
    private JsonObject cpAnswer(String action, long myId, long id) throws IOException {
        JsonObject invite = state.cpInvites.get(id);
        if (invite == null || State.num(invite, action.equals("cancelCP") ? "from" : "to") != myId) {
            return err(53023, "invitation expired");
        }
        state.cpInvites.remove(id);
        long from = State.num(invite, "from"), to = State.num(invite, "to");
        if (action.equals("refuseCP")) {
            socket.deliver(from, 21, to, cpEvent("refuseInvite", invite, to));
        } else if (action.equals("agreeCP")) {
            long roomId = State.num(newRoom((int) State.num(invite, "gameType"), 0), "roomId");
            for (long[] pair : new long[][] {{from, to}, {to, from}}) {
                JsonObject ready = new JsonObject();
                ready.addProperty("roomId", roomId);
                ready.addProperty("fuid", pair[1]);
                ready.addProperty("type", State.num(invite, "gameType"));
                ready.addProperty("model", State.num(invite, "model"));
                socket.deliver(pair[0], 102, 0, ready);
            }
        }
        return ok(null);
    }

    private static JsonObject cpEvent(String type, JsonObject invite, long uid) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("gameType", State.num(invite, "gameType"));
        event.addProperty("activityId", State.num(invite, "_id"));
        event.addProperty("uid", uid);
        return event;
    }

    private JsonObject newRoom(int type, long owner) {
        JsonObject r = new JsonObject();
        r.addProperty("roomId", state.newId());
        r.addProperty("gameType", type);
        r.addProperty("ownerId", owner);
        r.addProperty("createTime", System.currentTimeMillis());
        r.add("members", new JsonArray());
        state.rooms.put(State.num(r, "roomId"), r);
        return r;
    }

    private static int members(JsonObject room) {
        return room.has("members") ? room.getAsJsonArray("members").size() : 0;
    }

    /** a room with the names GameFragmentGoRoom, RoomInfoPrivate, ComParmentBean and CompartmentRoomBean read */
    private static JsonObject roomView(JsonObject r) {
        JsonObject v = r.deepCopy();
        v.remove("pwd");
        v.addProperty("locked", r.has("pwd"));
        v.addProperty("password", r.has("pwd"));
        v.addProperty("public", !"false".equals(State.str(r, "pub")));
        v.addProperty("describe", State.str(r, "theme"));
        v.addProperty("attention", r.has("attention") ? r.getAsJsonArray("attention").size() : 0);
        v.addProperty("gameTypeId", State.num(r, "gameType"));
        // only a room someone owns (made or bought) is private; a public one carries 0
        v.addProperty("privateRoomId", State.num(r, "ownerId") != 0 ? State.num(r, "roomId") : 0);
        v.addProperty("validTime", State.num(r, "validTime"));
        v.addProperty("roomNumber", State.num(r, "roomId"));
        // RoomInfoPrivate reads the number of followers
        v.addProperty("attention", r.has("attention") ? r.getAsJsonArray("attention").size() : 0);
        return v;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("_id").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static boolean once(JsonObject o, long uid) {
        if (!o.has("praisedBy")) o.add("praisedBy", new JsonArray());
        if (o.getAsJsonArray("praisedBy").contains(new JsonPrimitive(uid))) return false;
        o.getAsJsonArray("praisedBy").add(uid);
        return true;
    }

    private JsonObject byMe(JsonObject me, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("_id", state.newId());
        c.addProperty("content", content);
        c.addProperty("userId", String.valueOf(State.num(me, "_id")));
        c.addProperty("nickname", State.str(me, "nickname"));
        c.addProperty("avatar", State.str(me, "avatar"));
        c.addProperty("vip", State.num(me, "vip"));
        c.addProperty("createTime", System.currentTimeMillis());
        return c;
    }

    static boolean pay(JsonObject me, int cost) {
        if (State.num(me, "coin") < cost) return false;
        me.addProperty("coin", State.num(me, "coin") - cost);
        return true;
    }

    private static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    private JsonObject signView(long uid) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        d.addProperty("todaySign", State.set(state.signs, uid).contains(today()) ? 0 : 1);
        d.addProperty("reSignCnt", state.rule("reSignCards", 3));
        d.addProperty("retroactive", State.num(state.user(uid), "retroactive"));
        d.addProperty("days", State.set(state.signs, uid).size());
        d.addProperty("reward", String.valueOf(state.rule("signCoin", 10)));
        return d;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
