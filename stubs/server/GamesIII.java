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
        }
        return null;
    }
}
