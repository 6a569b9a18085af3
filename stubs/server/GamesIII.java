/*
 * Stand-in (part of the app's own API server, not rebuilt) for the endpoints of jobs 26-30: the H5
 * game centre's login, niuniu's win board, CP game ranks, the guess market and the slave game.
 * Keeps their state in State: what the app sends, moved coins, and the rule values of State.rules
 * (guessVip, guessRate, slaveWorth, slaveProtectMs); computes no game rules.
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
                    if (String.valueOf(State.str(game, "_id")).equals(p.get("id"))) {
                        JsonObject d = new JsonObject();
                        d.addProperty("title", State.str(game, "title"));
                        d.addProperty("url", State.str(game, "url") + "?uid=" + myId);
                        return StubServer.ok(d);
                    }
                }
                return StubServer.err(10030, "no such game");
            // CP mini games: a user's "cpScores" {gameType: score}; rank 0 = not on the board
            case "api/cp/userRank":
                String game = p.get("gameType");
                long score = cpScore(me, game), rank = 0;
                for (JsonObject u : state.users.values()) {
                    if (score > 0 && cpScore(u, game) >= score) rank++;
                }
                JsonObject standing = new JsonObject();
                standing.addProperty("score", score);
                standing.addProperty("rank", rank);
                return StubServer.ok(standing);
            // niuniu's win board: a user's "cowWins" {day (0 today, -1 yesterday): coins won}, richest first
            case "api/cow/queryWinLog":
                String day = p.get("type");
                java.util.List<JsonObject> winners = new java.util.ArrayList<>();
                for (JsonObject u : state.users.values()) {
                    if (cowWin(u, day) > 0) winners.add(u);
                }
                winners.sort((a, b) -> Long.compare(cowWin(b, day), cowWin(a, day)));
                com.google.gson.JsonArray board = new com.google.gson.JsonArray();
                for (JsonObject u : winners) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", State.num(u, "_id"));
                    row.addProperty("icon", State.str(u, "avatar"));
                    row.addProperty("nickname", State.str(u, "nickname"));
                    row.addProperty("coin", cowWin(u, day));
                    board.add(row);
                }
                JsonObject wins = new JsonObject();
                wins.addProperty("rank", winners.indexOf(me) + 1);
                wins.addProperty("winCoin", cowWin(me, day));
                wins.add("list", board);
                return StubServer.ok(wins);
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
            // the guess market
            case "guess/inGuess":
                return State.num(me, "vip") >= state.rule("guessVip", 1) ? StubServer.ok(null) : StubServer.err(10040, "VIP needed");
            case "guess/sponsorGuess":
                JsonObject made = new JsonObject();
                made.addProperty("_id", state.newId());
                made.addProperty("uid", myId);
                made.addProperty("title", p.get("title"));
                try { // sent as "yyyy-MM-dd-HH-mm"
                    made.addProperty("endDrawTime", new java.text.SimpleDateFormat("yyyy-MM-dd-HH-mm").parse(p.get("endDrawTime")).getTime());
                } catch (java.text.ParseException e) {
                    return StubServer.err(10044, "bad end time");
                }
                made.addProperty("createTime", System.currentTimeMillis());
                made.addProperty("status", 1);
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                for (JsonElement name : com.google.gson.JsonParser.parseString(p.get("items")).getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("_id", String.valueOf(state.newId()));
                    item.add("name", name);
                    item.addProperty("rate", state.rule("guessRate", 2));
                    items.add(item);
                }
                made.add("items", items);
                made.add("pours", new com.google.gson.JsonArray());
                state.guesses.add(0, made);
                return StubServer.ok(null);
            case "guess/guessList":
            case "guess/myGuess":
            case "guess/myGuessLog":
                java.util.List<JsonObject> out = new java.util.ArrayList<>();
                for (JsonObject each : state.guesses) {
                    boolean mine = State.num(each, "uid") == myId, poured = each.get("pours").toString().contains("\"uid\":" + myId + ",");
                    if (path.endsWith("guessList") ? State.num(each, "status") == 1 : path.endsWith("myGuess") ? mine : poured) {
                        JsonObject row = each.deepCopy();
                        JsonObject by = state.user(State.num(each, "uid"));
                        row.addProperty("guessNickname", State.str(by, "nickname"));
                        row.addProperty("guessAvatar", State.str(by, "avatar"));
                        row.remove("pours");
                        out.add(row);
                    }
                }
                return StubServer.page(out, p);
        }
        JsonObject g = guess(state, p.get("guessId"));
        if (path.startsWith("guess/") && g == null) return StubServer.err(10041, "no such guess");
        boolean sponsor = g != null && State.num(g, "uid") == myId;
        switch (path) {
            case "guess/guessDetail":
                JsonObject by = state.user(State.num(g, "uid")), d = new JsonObject(), mine = new JsonObject(), log = new JsonObject();
                d.addProperty("nickname", State.str(by, "nickname"));
                d.addProperty("avatar", State.str(by, "avatar"));
                d.addProperty("vip", State.num(by, "vip"));
                d.addProperty("point", State.num(me, "coin"));
                d.addProperty("sysTime", System.currentTimeMillis());
                JsonObject view = g.deepCopy();
                view.remove("pours");
                d.add("guess", view);
                for (JsonElement e : g.getAsJsonArray("pours")) {
                    JsonObject pour = e.getAsJsonObject();
                    String item = State.str(pour, "item");
                    if (State.num(pour, "uid") == myId) mine.addProperty(item, State.num(pour, "amount") + (mine.has(item) ? mine.get(item).getAsLong() : 0));
                }
                log.add("items", mine);
                d.add("guessLog", log);
                return StubServer.ok(d);
            case "guess/buttonPour":
                int amount = Integer.parseInt(p.get("amount"));
                if (State.num(g, "status") != 1) return StubServer.err(10042, "guess closed");
                if (!StubServer.pay(me, amount)) return StubServer.err(60000, "not enough coins");
                JsonObject pour = new JsonObject();
                pour.addProperty("uid", myId);
                pour.addProperty("item", p.get("guessItemId"));
                pour.addProperty("amount", amount);
                g.getAsJsonArray("pours").add(pour);
                g.addProperty("amount", State.num(g, "amount") + amount);
                return StubServer.ok(null);
            case "guess/drawGuess":
            case "guess/dissMissGuess":
                if (!sponsor) return StubServer.err(10043, "not your guess");
                boolean draw = path.endsWith("drawGuess");
                long status = State.num(g, "status");
                if (draw ? status != 2 && (status != 1 || System.currentTimeMillis() < State.num(g, "endDrawTime")) : status != 1) return StubServer.err(10042, "guess closed");
                g.addProperty("status", draw ? 2 : 4); // drawn: settled a minute later, when it can no longer change
                if (draw) g.addProperty("drawId", p.get("guessItemId"));
                g.addProperty("drawTime", System.currentTimeMillis());
                if (!draw) settle(state, g);
                return StubServer.ok(null);
            case "guess/reportGuess":
                g.addProperty("reportCnt", State.num(g, "reportCnt") + 1);
                return StubServer.ok(null);
        }
        return null;
    }

    /** pays the pours of a dismissed guess back, and those on the drawn item at its rate, once */
    private static void settle(State state, JsonObject g) {
        boolean draw = State.num(g, "status") == 2;
        if (draw && System.currentTimeMillis() - State.num(g, "drawTime") <= 60000) return;
        if (draw) g.addProperty("status", 5);
        for (JsonElement e : g.getAsJsonArray("pours")) {
            JsonObject pour = e.getAsJsonObject();
            double rate = 1;
            for (JsonElement item : g.getAsJsonArray("items")) {
                if (State.str(item.getAsJsonObject(), "_id").equals(State.str(pour, "item"))) rate = item.getAsJsonObject().get("rate").getAsDouble();
            }
            JsonObject u = state.user(State.num(pour, "uid"));
            if (!draw || State.str(pour, "item").equals(State.str(g, "drawId"))) {
                u.addProperty("coin", State.num(u, "coin") + (long) (State.num(pour, "amount") * (draw ? rate : 1)));
            }
        }
    }

    private static JsonObject guess(State state, String id) {
        for (JsonObject g : state.guesses) {
            if (State.num(g, "status") == 2) settle(state, g);
            if (String.valueOf(State.num(g, "_id")).equals(id)) return g;
        }
        return null;
    }

    private static long cowWin(JsonObject u, String day) {
        return u.has("cowWins") ? State.num(u.getAsJsonObject("cowWins"), day) : 0;
    }

    private static long cpScore(JsonObject u, String game) {
        return u.has("cpScores") ? State.num(u.getAsJsonObject("cpScores"), game) : 0;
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
