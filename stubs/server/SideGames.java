/*
 * Stand-in (part of the app's own API server, not rebuilt) for the side games' endpoints: the H5
 * game centre's login, niuniu's win board, CP game ranks, the guess market and the slave game.
 * Keeps their state in State: what the app sends, moved coins, and the rule values of State.rules
 * (guessVip, guessRate, slaveWorth, slaveProtectMs, slaveWorkMs, slaveIncome); computes no game rules.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class SideGames {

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
            // CP mini games: a user's "cpScores" {gameType: {week (0 this week, -1 last week ...): score}}; rank 0 = not on the board
            case "api/cp/userRank":
                String game = p.get("gameType");
                long score = cpScore(me, game, "0"), rank = 0;
                for (JsonObject u : state.users.values()) {
                    if (score > 0 && cpScore(u, game, "0") >= score) rank++;
                }
                JsonObject standing = new JsonObject();
                standing.addProperty("score", score);
                standing.addProperty("rank", rank);
                return StubServer.ok(standing);
            // the ranks of a game's week: timeType 7 this week, -7 last week, 0 each user's best week
            case "api/cp/rankListByType":
                int period = Integer.parseInt(p.get("timeType"));
                java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
                for (JsonObject u : state.users.values()) {
                    String week = period > 0 ? "0" : period < 0 ? "-1" : bestWeek(u, p.get("gameType"));
                    long points = cpScore(u, p.get("gameType"), week);
                    if (points <= 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", State.num(u, "_id"));
                    for (String k : new String[]{"nickname", "avatar", "sex", "vip"}) row.add(k, u.get(k));
                    row.add("name", u.get("nickname"));
                    row.addProperty("level", State.num(u, "point"));
                    row.addProperty("num", points);
                    row.addProperty("flowerNum", points);
                    row.addProperty("score", points);
                    row.addProperty("seasonStart", weekStart(Integer.parseInt(week)));
                    ranked.add(row);
                }
                ranked.sort((a, b) -> Long.compare(State.num(b, "score"), State.num(a, "score")));
                com.google.gson.JsonArray ranks = new com.google.gson.JsonArray();
                for (JsonObject row : ranked) ranks.add(row);
                JsonObject weekBoard = new JsonObject();
                weekBoard.addProperty("startTime", weekStart(period < 0 ? -1 : 0));
                weekBoard.add("rankList", ranks);
                return StubServer.ok(weekBoard);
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
            // the slave game: a user's "masterId", "worth", "starLevel", "slaveName", "boughtAt", "slaveWork" {work, endWorkTime, income}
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
                slave.remove("slaveWork");
                return StubServer.ok(new com.google.gson.JsonPrimitive(worth(state, slave)));
            // my slave is let go, named, sent to work (sendSlave) for slaveWorkMs and slaveIncome coins, or called back from it
            case "starTrek/releaseSlave":
            case "starTrek/giveNickname":
            case "starTrek/sendSlave":
            case "starTrek/callBack":
                slave = state.user(Long.parseLong(p.get("sid")));
                if (slave == null || State.num(slave, "masterId") != myId) return StubServer.err(-1, "not your slave");
                if (path.endsWith("releaseSlave")) {
                    slave.remove("masterId");
                    slave.remove("slaveWork");
                } else if (path.endsWith("giveNickname")) {
                    slave.addProperty("slaveName", p.get("name"));
                } else if (path.endsWith("callBack")) {
                    slave.remove("slaveWork");
                } else {
                    if (slave.has("slaveWork")) return StubServer.err(51020, "already at work");
                    JsonObject work = new JsonObject();
                    work.addProperty("work", p.get("work"));
                    work.addProperty("endWorkTime", System.currentTimeMillis() + state.rule("slaveWorkMs", 3600000));
                    work.addProperty("income", state.rule("slaveIncome", 100));
                    slave.add("slaveWork", work);
                }
                return StubServer.ok(null);
            // a finished work's earnings go to whoever takes them first; the slave is idle again
            case "starTrek/gain":
                slave = state.user(Long.parseLong(p.get("sid")));
                JsonObject work = slave == null ? null : slave.getAsJsonObject("slaveWork");
                if (work == null || State.num(work, "endWorkTime") > System.currentTimeMillis()) return StubServer.err(51021, "not finished yet");
                slave.remove("slaveWork");
                me.addProperty("coin", State.num(me, "coin") + State.num(work, "income"));
                JsonObject gained = new JsonObject();
                gained.addProperty("type", 1);
                gained.addProperty("gain", State.num(work, "income"));
                gained.addProperty("canUp", false);
                return StubServer.ok(gained);
            // the earnings of my slaves' finished works, not yet taken
            case "starTrek/checkGain":
                long earned = 0;
                for (JsonObject s : state.users.values()) {
                    JsonObject done = State.num(s, "masterId") == myId ? s.getAsJsonObject("slaveWork") : null;
                    if (done != null && State.num(done, "endWorkTime") <= System.currentTimeMillis()) earned += State.num(done, "income");
                }
                return StubServer.ok(new com.google.gson.JsonPrimitive(earned));
            // the next star level, for the price the upgrade screen shows
            case "starTrek/upGradeStar":
                int star = me.has("starLevel") ? me.get("starLevel").getAsInt() : 1;
                if (star > STAR_PRICES.length) return StubServer.err(51022, "top star level");
                if (!StubServer.pay(me, STAR_PRICES[star - 1])) return StubServer.err(60000, "not enough coins");
                me.addProperty("starLevel", star + 1);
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

    private static long cpScore(JsonObject u, String game, String week) {
        JsonObject weeks = u.has("cpScores") ? u.getAsJsonObject("cpScores").getAsJsonObject(game) : null;
        return weeks == null ? 0 : State.num(weeks, week);
    }

    /** the week of a user's highest score in a game ("0" when none) */
    private static String bestWeek(JsonObject u, String game) {
        JsonObject weeks = u.has("cpScores") ? u.getAsJsonObject("cpScores").getAsJsonObject(game) : null;
        String best = "0";
        for (String week : weeks == null ? java.util.Collections.<String>emptySet() : weeks.keySet()) {
            if (cpScore(u, game, week) > cpScore(u, game, best)) best = week;
        }
        return best;
    }

    /** the start (Monday 00:00) of the week this many weeks from this one */
    private static long weekStart(int weeks) {
        return java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).plusWeeks(weeks)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** the coins to reach star levels 2 to 10, as the upgrade screen (GameSlaveTow) shows them */
    private static final int[] STAR_PRICES = {2000, 6000, 10000, 30000, 40000, 100000, 120000, 250000, 500000};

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
            e.addProperty("username", State.str(s, "nickname"));
            JsonObject work = s.getAsJsonObject("slaveWork");
            e.addProperty("status", work == null ? 0 : 1);
            if (work != null) {
                e.add("work", work.get("work"));
                e.add("endWorkTime", work.get("endWorkTime"));
                e.add("expectIncome", work.get("income"));
                e.add("income", work.get("income"));
            }
            slaves.add(e);
        }
        d.add("slave", slaves);
        return d;
    }
}
