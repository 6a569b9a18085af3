package com.belvoria.lib.api;

import com.belvoria.lib.model.Paints;
import com.belvoria.lib.model.Points;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static factories for the JSON objects the client sends. Each builder puts its fields in a fresh
 * object, and on JSONException it prints the stack trace and still returns that object, so a
 * caller may get a packet missing the field that failed and every field after it. No builder
 * checks its arguments, so validation is up to the caller.
 */
public class PacketBuilder {

    /**
     * 建立登入封包
     */
    public static JSONObject buildLoginPacket(String token, String clientid, String devName) {
        // The field names token, clientId and devName are wire keys the receiver matches exactly,
        // so renaming a Java parameter is fine but changing a key string is not. A null argument
        // is not stored under its key by org.json, so the key is simply left out.
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", token);
            packet.put("clientId", clientid);
            packet.put("devName", devName); // 设备名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 建立送出封包
     */
    public static JSONObject buildTypedIdPacket(int type, long id) {
        // The packet holds only the type and the id, with no shId, so it is routed differently
        // from the room packets below.
        JSONObject packet = new JSONObject();
        try {
            packet.put("type", type);
            packet.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 客户端回执封包
     */
    public static JSONObject buildResultPacket(long seq, int st, int shId, String errMsg) {
        // The wire keys differ from the parameter names: seq goes out as "id" and shId goes out as
        // "code". The packet has no shId field of its own.
        JSONObject packet = new JSONObject();
        try {
            packet.put("id", seq);
            packet.put("st", st);
            packet.put("code", shId);
            packet.put("msg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 构建消息封包
     */
    public static JSONObject buildMessagePacket(String fmt, String msg, String to) {
        // All three values are Strings. A null fmt, msg or to leaves that key out of the packet
        // rather than sending a null value.
        JSONObject packet = new JSONObject();
        try {
            packet.put("fmt", fmt); // 消息：格式
            packet.put("msg", msg); // 消息：消息文本信息
            packet.put("to", to);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Every room builder from here on starts with "shId", the numeric code that tells packet types
     * apart. The receiver reads that number rather than the method name, so each value here must
     * stay exactly as written.
     */
    public static JSONObject buildRoomEnterPacket(final long roomId) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("shId", 1);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildLeverPacket(final long uid, final String leverId, final int leverType) {
        JSONObject packet = new JSONObject();

        // The parameter uid is sent under "roomId", and leverId is sent under "XY". This pattern
        // of uid going out as "roomId" repeats in most builders below.
        try {
            packet.put("shId", 333);
            packet.put("roomId", uid);
            packet.put("XY", leverId);
            packet.put("leverType", leverType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYChangePacket(final long uid, final String getId, final String peopleId) {
        JSONObject packet = new JSONObject();

        // Parameter order and key order are crossed here: the third argument, peopleId, becomes
        // "XY", and the second, getId, becomes "oldXY". Callers must pass the old value second.
        try {
            packet.put("shId", 332);
            packet.put("roomId", uid);
            packet.put("XY", peopleId);
            packet.put("oldXY", getId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYTypePacket(final long uid, final String XYId, final int XYType) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("shId", 322);
            packet.put("roomId", uid);
            packet.put("XY", XYId);
            packet.put("type", XYType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYMovePacket(final long uid, final String sortBean, final String peopleId) {
        JSONObject packet = new JSONObject();

        // Here the mapping is straight: the second argument becomes "XY" and the third becomes
        // "oldXY". This is the opposite of buildXYChangePacket, so the two methods are not
        // interchangeable.
        try {
            packet.put("shId", 273);
            packet.put("roomId", uid);
            packet.put("XY", sortBean);
            packet.put("oldXY", peopleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * 客户端发送X，Y
     */
    public static JSONObject buildXYPacket(final long uid, final String peopleId) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("shId", 272);
            packet.put("roomId", uid);
            packet.put("XY", peopleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildLeaveRoomPacket(final long uid) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("shId", 14);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildReadyPacket(final long uid) {
        JSONObject packet = new JSONObject();
        // This packet shares shId 101 with buildRoomStatePacket, and the two differ only in the
        // constant "ready": 1 added here. The receiver can only tell them apart by whether that
        // field is present.
        try {
            packet.put("shId", 101);
            packet.put("roomId", uid);
            packet.put("ready", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomTypePacket(final long uid, final int roomType) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 2);
            packet.put("roomId", uid);
            packet.put("type", roomType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomStatePacket(final long uid) {
        JSONObject packet = new JSONObject();
        // This uses the same shId 101 as buildReadyPacket, but it carries no "ready" field.
        try {
            packet.put("shId", 101);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildIdenPacket(final long uid, final int iden) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 239);
            packet.put("roomId", uid);
            packet.put("iden", iden);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand103Packet(final long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 103);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand230Packet(final long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 230);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatUidPacket(final long uid, final long kickUid, final int seatNo) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 231);
            packet.put("roomId", uid);
            packet.put("uid", kickUid);
            packet.put("seatNo", seatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildVoiceWordHomePacket(final long uid, Boolean spectator, Boolean banUp) {
        JSONObject packet = new JSONObject();
        // The two Booleans are boxed, so a null leaves "voice" or "wordHome" out of the packet
        // rather than sending false. Note that spectator goes out as "voice" and banUp as
        // "wordHome".
        try {
            packet.put("shId", 316);
            packet.put("roomId", uid);
            packet.put("voice", spectator);
            packet.put("wordHome", banUp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidPacket314(final long uid, final long forceUid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 314);
            packet.put("roomId", uid);
            packet.put("uid", forceUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidPacket315(final long uid, final long forceDown) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 315);
            packet.put("roomId", uid);
            packet.put("uid", forceDown);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatNoPacket313(final long uid, final int forceSeatNo) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 313);
            packet.put("roomId", uid);
            packet.put("seatNo", forceSeatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatNoPacket312(final long uid, final int seatNo) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 312);
            packet.put("roomId", uid);
            packet.put("seatNo", seatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidSeatPacket(final long uid, final long chooseUid, final int chooseSeatNo) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 310);
            packet.put("roomId", uid);
            packet.put("uid", chooseUid);
            packet.put("seatNo", chooseSeatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }


    public static JSONObject buildUidPacket311(final long uid, final long chooseUid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 311);
            packet.put("roomId", uid);
            packet.put("uid", chooseUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand232Packet(final long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 232);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTypeRoomPacket(final long uid, final int chooseRoomType) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 102);
            packet.put("roomId", uid);
            packet.put("type", chooseRoomType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildFoldPacket344(final long uid, final int foldKid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 344);
            packet.put("roomId", uid);
            packet.put("fold", foldKid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildFoldPacket345(final long uid, final int foldCid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 345);
            packet.put("roomId", uid);
            packet.put("fold", foldCid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChatPacket(final String text, final String format, final Long uid) {
        JSONObject packet = new JSONObject();
        // The parameter names are crossed against the keys: the first argument, text, goes out as
        // "fmt", and the second, format, goes out as "msg". Callers must pass the format string
        // first.
        try {
            packet.put("shId", 4);
            packet.put("fmt", text);
            packet.put("msg", format);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtPacket229(final String text, final String format, final Long uid) {
        JSONObject packet = new JSONObject();
        // The same crossing applies here: text becomes "fmt" and format becomes "txt".
        try {
            packet.put("shId", 229);
            packet.put("fmt", text);
            packet.put("txt", format);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidRoomPacket219(final Long pUid, final Long pole) {
        JSONObject packet = new JSONObject();
        // In both 219 and 241 the first argument goes out as "uid" and the second as "roomId".
        // This is the reverse of the usual room-first order, and since both are Long, swapping
        // them still compiles.
        try {
            packet.put("shId", 219);
            packet.put("uid", pUid);
            packet.put("roomId", pole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidRoomPacket241(final Long pUid, final Long pole) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 241);
            packet.put("uid", pUid);
            packet.put("roomId", pole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildAtPacket(final String txt, final String talk, final String pUid, final int pole) {
        JSONObject packet = new JSONObject();
        // This packet has no roomId. The target goes out as the String "atId" and the int pole
        // goes out as "typeId".
        try {
            packet.put("shId", 180);
            packet.put("fmt", txt);
            packet.put("msg", talk);
            packet.put("atId", pUid);
            packet.put("typeId", pole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildToUidPacket133(final long uid, final Long word) {
        JSONObject packet = new JSONObject();
        // The primitive uid is the target and goes out as "toUid", while the boxed second argument
        // is the room. A null room leaves "roomId" out of the packet.
        try {
            packet.put("shId", 133);
            packet.put("toUid", uid);
            packet.put("roomId", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtRoomPacket131(final String talk, final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 131);
            packet.put("txt", talk);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtRoomPacket136(final String talk, final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 136);
            packet.put("txt", talk);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildToUidPacket138(final long uid, final Long word) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 138);
            packet.put("toUid", uid);
            packet.put("roomId", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket140(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 140);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildWordPacket(final Long pole, final String word) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 151);
            packet.put("roomId", pole);
            packet.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket152(final Long pole) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 152);
            packet.put("roomId", pole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildPaintPacket(final Long uid, final Paints coin, final int num) {
        JSONObject packet = new JSONObject();
        // The stroke goes out as a nested object of the form {"timestamp", "color", "size",
        // "points": [{"x","y"}, ...]}, with points kept in the same order as coin.getPoints().
        // Three points, for example, give a three-element array. An empty list gives an empty
        // array. A null coin throws a NullPointerException, which the catch does not handle.
        try {
            packet.put("shId", 154);
            packet.put("roomId", uid);
            JSONObject paint = new JSONObject();
            paint.put("timestamp", num);
            paint.put("color", coin.getColor());
            paint.put("size", coin.getSize());
            JSONArray points = new JSONArray();
            // getPoints() is called again on every pass of the loop and its elements are cast to
            // Points. An element of another type throws a ClassCastException, which the catch does
            // not handle.
            for (int i = 0; i < coin.getPoints().size(); i++) {
                JSONObject point = new JSONObject();
                point.put("x", ((Points) coin.getPoints().get(i)).getX());
                point.put("y", ((Points) coin.getPoints().get(i)).getY());
                points.put(point);
            }
            paint.put("points", points);
            packet.put("paint", paint);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTalkPacket(final Long num, final String talk) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 155);
            packet.put("roomId", num);
            packet.put("talk", talk);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket159(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 159);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildHbPacket() {
        JSONObject packet = new JSONObject();
        try {
            // The heartbeat packet has only the constant "hb": "hb", with no shId and no roomId.
            packet.put("hb", "hb");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket161(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 161);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket162(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 162);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket163(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 163);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * num goes out as "quantity", ppsNo as "dot" and addCoin as "addCoin".
     */
    public static JSONObject buildQuantityPacket(final Long uid, final int num, final int ppsNo, final int addCoin) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 165);
            packet.put("roomId", uid);
            packet.put("quantity", num);
            packet.put("dot", ppsNo);
            packet.put("addCoin", addCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket166(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 166);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChoicePacket174(final long uid, final int choiceId, final int stakeCoin) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 174);
            packet.put("roomId", uid);
            packet.put("choice", choiceId);
            packet.put("stakeCoin", stakeCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket218(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 218);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildWayPacket(final Long uid, final int way) {
        JSONObject packet = new JSONObject();
        // "way" is put before "shId". This does not matter, because a JSONObject has no defined
        // key order.
        try {
            packet.put("way", way);
            packet.put("shId", 264);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYRoomPacket(final Long uid, final int buyHorseDays, final int status) {
        JSONObject packet = new JSONObject();
        // buyHorseDays goes out as "x" and status goes out as "y".
        try {
            packet.put("shId", 292);
            packet.put("roomId", uid);
            packet.put("x", buyHorseDays);
            packet.put("y", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChoicePacket178(final Long uid, final int choiceId, final int stakeCoin) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 178);
            packet.put("roomId", uid);
            packet.put("choice", choiceId);
            packet.put("stakeCoin", stakeCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket265(final Long uid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 265);
            packet.put("roomId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildKidPacket212(final Long uid, final Long pce) {
        JSONObject packet = new JSONObject();
        try {
            // Builders 212 and 216 both send "kid" but use different shIds. The only difference is
            // that pce is a boxed Long, and a null there leaves "kid" out of the packet.
            packet.put("shId", 212);
            packet.put("roomId", uid);
            packet.put("kid", pce);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildCidPacket213(final Long uid, final Long pce) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 213);
            packet.put("roomId", uid);
            packet.put("cid", pce);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSidPacket(final Long uid, final long nex) {
        JSONObject packet = new JSONObject();
        // Builders 227, 228, 234 and 220 have the same shape and differ only in shId and in the
        // key for nex: "sid", "pid", "did" or "vid".
        try {
            packet.put("shId", 227);
            packet.put("roomId", uid);
            packet.put("sid", nex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildPidPacket(final Long uid, final long nex) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 228);
            packet.put("roomId", uid);
            packet.put("pid", nex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildDidPacket(final Long uid, final long nex) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 234);
            packet.put("roomId", uid);
            packet.put("did", nex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildVidPacket(final Long uid, final long nex) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 220);
            packet.put("roomId", uid);
            packet.put("vid", nex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildKidPacket216(final Long uid, final long roomKid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 216);
            packet.put("roomId", uid);
            packet.put("kid", roomKid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

}
