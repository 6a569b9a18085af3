/*
 * Stand-in (part of the app's own API server, not rebuilt) for the endpoints of jobs 26-30: the H5
 * game centre's login, the guess market and the slave game. Keeps their state in State; computes
 * no game rules beyond storing what the app sends.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class GamesIII {

    /** the answer for this path, or null when it is not one of these endpoints */
    static JsonObject route(State state, String path, Map<String, String> p, JsonObject me, long myId) {
        switch (path) {
            case "game/loginGame":
                JsonObject index = state.api.get("game/index");
                for (JsonElement e : index == null ? new com.google.gson.JsonArray() : index.getAsJsonArray("data")) {
                    JsonObject game = e.getAsJsonObject();
                    if (State.str(game, "_id").equals(p.get("id"))) {
                        JsonObject d = new JsonObject();
                        d.addProperty("title", State.str(game, "title"));
                        d.addProperty("url", State.str(game, "url") + "?uid=" + myId);
                        return StubServer.ok(d);
                    }
                }
                return StubServer.err(10030, "no such game");
            // the slave game: a user's "masterId", "worth", "starLevel", "slaveName", "boughtAt"
            case "starTrek/userCenter":
                return StubServer.ok(slaveCenter(state, state.user(Long.parseLong(p.get("uid")))));
            case "starTrek/queryFriends":
                com.google.gson.JsonArray friends = new com.google.gson.JsonArray();
                for (long f : State.set(state.friends, myId)) {
                    JsonObject u = state.user(f), row = new JsonObject();
                    row.addProperty("uid", f);
                    row.addProperty("name", State.str(u, "nickname"));
                    row.addProperty("avatar", State.str(u, "avatar"));
                    friends.add(row);
                }
                JsonObject list = new JsonObject(), data = new JsonObject();
                list.add("friends", friends);
                data.add("friendList", list);
                return StubServer.ok(data);
            case "starTrek/buySlave":
                JsonObject slave = state.user(Long.parseLong(p.get("sid")));
                if (State.num(slave, "masterId") == myId) return StubServer.err(51018, "already your slave");
                long left = State.num(slave, "boughtAt") + state.rule("slaveProtectMs", 0) - System.currentTimeMillis();
                if (left > 0) return StubServer.withLong(StubServer.err(51019, "protected"), left);
                if (!StubServer.pay(me, worth(state, slave))) return StubServer.err(60000, "not enough coins");
                slave.addProperty("masterId", myId);
                slave.addProperty("boughtAt", System.currentTimeMillis());
                slave.remove("slaveName");
                return StubServer.ok(new com.google.gson.JsonPrimitive(worth(state, slave)));
            case "starTrek/releaseSlave":
            case "starTrek/giveNickname":
                slave = state.user(Long.parseLong(p.get("sid")));
                if (slave == null || State.num(slave, "masterId") != myId) return StubServer.err(-1, "not your slave");
                if (path.endsWith("releaseSlave")) slave.remove("masterId");
                else slave.addProperty("slaveName", p.get("name"));
                return StubServer.ok(null);
        }
        return null;
    }

    private static int worth(State state, JsonObject u) {
        return u.has("worth") ? u.get("worth").getAsInt() : state.rule("slaveWorth", 100);
    }

    private static JsonObject slaveCenter(State state, JsonObject u) {
        JsonObject d = new JsonObject();
        long uid = State.num(u, "_id");
        JsonObject master = state.user(State.num(u, "masterId"));
        d.addProperty("worth", worth(state, u));
        d.addProperty("slaveLevel", 1);
        d.addProperty("starLevel", u.has("starLevel") ? State.num(u, "starLevel") : 1);
        d.addProperty("masterId", State.num(u, "masterId"));
        d.addProperty("masterNickname", master == null ? null : State.str(master, "nickname"));
        d.addProperty("masterHead", master == null ? null : State.str(master, "avatar"));
        d.addProperty("availableBalance", State.num(u, "coin"));
        d.addProperty("now", System.currentTimeMillis());
        com.google.gson.JsonArray slaves = new com.google.gson.JsonArray();
        for (JsonObject s : state.users.values()) {
            if (State.num(s, "masterId") != uid || uid == 0) continue;
            JsonObject e = new JsonObject();
            e.addProperty("_id", State.num(s, "_id"));
            e.addProperty("nickname", s.has("slaveName") ? State.str(s, "slaveName") : State.str(s, "nickname"));
            e.addProperty("avatar", State.str(s, "avatar"));
            e.addProperty("worth", worth(state, s));
            e.addProperty("masterId", uid);
            e.addProperty("slaveLevel", 1);
            slaves.add(e);
        }
        d.add("slave", slaves);
        return d;
    }
}
