/*
 * Turns call arguments into the JSON objects a client sends to its server, with one static builder
 * per request kind. Each builder creates a fresh JSONObject, writes a fixed set of keys and
 * returns it. Nothing is shared between calls, so the builders can be called in any order. Most
 * requests carry an integer command code under "shId" plus the target "roomId". The login,
 * typed-id, result, message and heartbeat builders use their own key sets with no "shId". Only the
 * paint builder nests objects, turning a stroke's point list into an array.
 */
package com.belvoria.lib.api;

import com.belvoria.lib.model.Paints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so nothing is kept between calls and each result depends only on that call's
 * arguments.
 */
public class PacketBuilder {

    /**
     * 建立登入封包
     */
    public static JSONObject buildLoginPacket(String token, String clientid, String devName) {
        // Sends three strings and no "shId". The parameter clientid goes out under the camel-case
        // key "clientId". With org.json, putting a null value removes the key, so a null devName
        // gives a packet holding only "token" and "clientId".
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", token);
            packet.put("clientId", clientid);
            packet.put("devName", devName); // 设备名称
        } catch (JSONException e) {
            // This catch pattern repeats in every builder. A failing put is printed and skipped,
            // and the rest of the try block does not run. The caller still gets a non-null object,
            // but it may lack the keys that come after the failing put.
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 建立送出封包
     */
    public static JSONObject buildTypedIdPacket(int type, long id) {
        // Writes two plain numbers with no command code. For example, (3, 42L) gives
        // {"type":3,"id":42}.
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
        // Parameter names and keys differ here: seq goes under "id", st under "st", shId under
        // "code" and errMsg under "msg". A value passed as shId therefore does not appear under a
        // "shId" key. A null errMsg drops "msg".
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
        // Addressed by the string "to" rather than by a room. The packet has neither "shId" nor
        // "roomId". Null arguments drop their keys.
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
     * Command 1 with only the room. For example, roomId 9 gives {"shId":1,"roomId":9}.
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

    public static JSONObject buildLeverPacket(final long roomId, final String leverId, final int leverType) {
        JSONObject packet = new JSONObject();

        // leverId is sent under "XY".
        try {
            // Command 333. For example, (7, "a3", 2) gives
            // {"shId":333,"roomId":7,"XY":"a3","leverType":2}. A null leverId drops "XY" but keeps
            // "leverType".
            packet.put("shId", 333);
            packet.put("roomId", roomId);
            packet.put("XY", leverId);
            packet.put("leverType", leverType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYChangePacket(final long roomId, final String oldXY, final String newXY) {
        JSONObject packet = new JSONObject();

        // Parameter order and key order are crossed here: the third argument, newXY, becomes
        // "XY", and the second, oldXY, becomes "oldXY". Callers must pass the old value second.
        try {
            // Tracing (7, "p", "q") gives "XY":"q" and "oldXY":"p" under command 332.
            packet.put("shId", 332);
            packet.put("roomId", roomId);
            packet.put("XY", newXY);
            packet.put("oldXY", oldXY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYTypePacket(final long roomId, final String XYId, final int XYType) {
        JSONObject packet = new JSONObject();

        try {
            // Command 322. XYId goes under "XY" and XYType under the generic key "type", the same
            // key the room-type builders use for a different value.
            packet.put("shId", 322);
            packet.put("roomId", roomId);
            packet.put("XY", XYId);
            packet.put("type", XYType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYMovePacket(final long roomId, final String xy, final String oldXY) {
        JSONObject packet = new JSONObject();

        try {
            // Command 273. Unlike the command 332 builder, the parameter order matches the key
            // order: the second argument xy becomes "XY" and the third, oldXY, becomes "oldXY".
            // Swapping builders without swapping arguments would reverse the two positions.
            packet.put("shId", 273);
            packet.put("roomId", roomId);
            packet.put("XY", xy);
            packet.put("oldXY", oldXY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * 客户端发送X，Y
     */
    public static JSONObject buildXYPacket(final long roomId, final String xy) {
        JSONObject packet = new JSONObject();

        try {
            // Command 272 sends only the new "XY". Command 273 is the same packet with "oldXY"
            // added.
            packet.put("shId", 272);
            packet.put("roomId", roomId);
            packet.put("XY", xy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildLeaveRoomPacket(final long roomId) {
        JSONObject packet = new JSONObject();

        try {
            // Command 14 carries nothing but the room.
            packet.put("shId", 14);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildReadyPacket(final long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Command 101 with "ready" fixed at 1. The room-state builder below sends the same
            // command 101 without "ready", so the two packets differ only by that key.
            packet.put("shId", 101);
            packet.put("roomId", roomId);
            packet.put("ready", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomTypePacket(final long roomId, final int roomType) {
        JSONObject packet = new JSONObject();
        try {
            // Command 2 sends roomType under "type". Command 102 in the type-room builder has the
            // same shape but a different code.
            packet.put("shId", 2);
            packet.put("roomId", roomId);
            packet.put("type", roomType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomStatePacket(final long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Same command code as the ready packet, but with no "ready" key.
            packet.put("shId", 101);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildIdenPacket(final long roomId, final int iden) {
        JSONObject packet = new JSONObject();
        try {
            // Command 239, with iden passed through as an int under "iden".
            packet.put("shId", 239);
            packet.put("roomId", roomId);
            packet.put("iden", iden);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand103Packet(final long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 103, 230 and 232 each carry only "shId" and "roomId". For example, roomId 5
            // gives {"shId":103,"roomId":5}.
            packet.put("shId", 103);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand230Packet(final long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 230);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatUidPacket(final long roomId, final long kickUid, final int seatNo) {
        JSONObject packet = new JSONObject();
        try {
            // Command 231. kickUid goes under "uid" and seatNo under "seatNo". The command 310
            // builder uses the same two keys for chooseUid and chooseSeatNo.
            packet.put("shId", 231);
            packet.put("roomId", roomId);
            packet.put("uid", kickUid);
            packet.put("seatNo", seatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildVoiceWordHomePacket(final long roomId, Boolean spectator, Boolean banUp) {
        JSONObject packet = new JSONObject();
        try {
            // Command 316. The boxed Boolean spectator goes under "voice" and banUp under
            // "wordHome", as JSON true or false. A null in either one drops that key instead of
            // sending false.
            packet.put("shId", 316);
            packet.put("roomId", roomId);
            packet.put("voice", spectator);
            packet.put("wordHome", banUp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidPacket314(final long roomId, final long forceUid) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 314 and 315 share one shape. Both forceUid here and forceDown in the next
            // builder go under "uid", so only "shId" tells them apart.
            packet.put("shId", 314);
            packet.put("roomId", roomId);
            packet.put("uid", forceUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidPacket315(final long roomId, final long forceDown) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 315);
            packet.put("roomId", roomId);
            packet.put("uid", forceDown);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatNoPacket313(final long roomId, final int forceSeatNo) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 313 and 312 both send a single "seatNo". The parameter is named forceSeatNo
            // in one and seatNo in the other, but the key is the same.
            packet.put("shId", 313);
            packet.put("roomId", roomId);
            packet.put("seatNo", forceSeatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSeatNoPacket312(final long roomId, final int seatNo) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 312);
            packet.put("roomId", roomId);
            packet.put("seatNo", seatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidSeatPacket(final long roomId, final long chooseUid, final int chooseSeatNo) {
        JSONObject packet = new JSONObject();
        try {
            // Command 310 pairs a uid with a seat. The command 311 builder below sends the uid
            // alone.
            packet.put("shId", 310);
            packet.put("roomId", roomId);
            packet.put("uid", chooseUid);
            packet.put("seatNo", chooseSeatNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }


    public static JSONObject buildUidPacket311(final long roomId, final long chooseUid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 311);
            packet.put("roomId", roomId);
            packet.put("uid", chooseUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomCommand232Packet(final long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 232);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTypeRoomPacket(final long roomId, final int chooseRoomType) {
        JSONObject packet = new JSONObject();
        try {
            // Command 102, carrying chooseRoomType under "type".
            packet.put("shId", 102);
            packet.put("roomId", roomId);
            packet.put("type", chooseRoomType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildFoldPacket344(final long roomId, final int foldKid) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 344 and 345 both write their int under "fold", one from foldKid and one
            // from foldCid.
            packet.put("shId", 344);
            packet.put("roomId", roomId);
            packet.put("fold", foldKid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildFoldPacket345(final long roomId, final int foldCid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 345);
            packet.put("roomId", roomId);
            packet.put("fold", foldCid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChatPacket(final String format, final String text, final Long roomId) {
        JSONObject packet = new JSONObject();
        // The first argument, format, goes out as "fmt", and the second, text, goes out as "msg".
        try {
            // Command 4. roomId is a boxed Long, so a null room drops "roomId" and the packet
            // carries only "shId", "fmt" and "msg".
            packet.put("shId", 4);
            packet.put("fmt", format);
            packet.put("msg", text);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtPacket229(final String format, final String text, final Long roomId) {
        JSONObject packet = new JSONObject();
        // Here format becomes "fmt" and text becomes "txt".
        try {
            // Command 229. Apart from the code, it differs from the chat packet only in the key
            // "txt" instead of "msg".
            packet.put("shId", 229);
            packet.put("fmt", format);
            packet.put("txt", text);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidRoomPacket219(final Long pUid, final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 219 and 241 each take two boxed Longs, uid first and room second. Either
            // one, if null, is left out of the packet.
            packet.put("shId", 219);
            packet.put("uid", pUid);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildUidRoomPacket241(final Long pUid, final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 241);
            packet.put("uid", pUid);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildAtPacket(final String format, final String talk, final String atId, final int typeId) {
        JSONObject packet = new JSONObject();
        // This packet has no roomId. The target goes out as the String "atId" and the int typeId
        // goes out as "typeId".
        try {
            // Command 180. For example, ("t", "hi", "u1", 0) gives
            // {"shId":180,"fmt":"t","msg":"hi","atId":"u1","typeId":0}.
            packet.put("shId", 180);
            packet.put("fmt", format);
            packet.put("msg", talk);
            packet.put("atId", atId);
            packet.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildToUidPacket133(final long toUid, final Long roomId) {
        JSONObject packet = new JSONObject();
        // The primitive toUid is the target, while the boxed second argument is the room. A null
        // roomId leaves "roomId" out of the packet.
        try {
            // Command 133, with the primitive toUid sent under "toUid".
            packet.put("shId", 133);
            packet.put("toUid", toUid);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtRoomPacket131(final String talk, final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 131 and 136 both send the text under "txt", with a boxed room that is
            // dropped when null.
            packet.put("shId", 131);
            packet.put("txt", talk);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTxtRoomPacket136(final String talk, final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 136);
            packet.put("txt", talk);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildToUidPacket138(final long toUid, final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Command 138 has the same shape as command 133. Only the code differs.
            packet.put("shId", 138);
            packet.put("toUid", toUid);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket140(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Command 140. The room-only builders 140, 152, 159, 161, 162, 163, 166, 218 and 265
            // take a boxed Long. A null room therefore yields just {"shId":<code>}.
            packet.put("shId", 140);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildWordPacket(final Long roomId, final String word) {
        JSONObject packet = new JSONObject();
        try {
            // Command 151. A null word drops the "word" key.
            packet.put("shId", 151);
            packet.put("roomId", roomId);
            packet.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket152(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 152);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildPaintPacket(final Long roomId, final Paints stroke, final int num) {
        JSONObject packet = new JSONObject();
        // The stroke goes out as a nested object of the form {"timestamp", "color", "size",
        // "points": [{"x","y"}, ...]}, with points kept in the same order as stroke.getPoints().
        // Three points, for example, give a three-element array. An empty list gives an empty
        // array. A null stroke throws a NullPointerException, which the catch does not handle.
        try {
            packet.put("shId", 154);
            packet.put("roomId", roomId);
            JSONObject paint = new JSONObject();
            // num is written inside the nested object as "timestamp", not at the top level of the
            // packet.
            paint.put("timestamp", num);
            paint.put("color", stroke.getColor());
            paint.put("size", stroke.getSize());
            JSONArray points = new JSONArray();
            // getPoints() is called again on every pass of the loop.
            for (int i = 0; i < stroke.getPoints().size(); i++) {
                JSONObject point = new JSONObject();
                // Both coordinates come from the same index i. For example, points (1,2) and (3,4)
                // give [{"x":1,"y":2},{"x":3,"y":4}].
                point.put("x", stroke.getPoints().get(i).getX());
                point.put("y", stroke.getPoints().get(i).getY());
                points.put(point);
            }
            // "paint" is attached only after the loop finishes. If a put inside the try throws
            // JSONException, the packet is returned with "shId" and "roomId" but without "paint".
            paint.put("points", points);
            packet.put("paint", paint);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildTalkPacket(final Long roomId, final String talk) {
        JSONObject packet = new JSONObject();
        try {
            // Command 155. The text goes under "talk", a key no other builder uses.
            packet.put("shId", 155);
            packet.put("roomId", roomId);
            packet.put("talk", talk);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket159(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 159);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildHbPacket() {
        JSONObject packet = new JSONObject();
        try {
            // Heartbeat: the whole packet is {"hb":"hb"}, with no command code and no room.
            packet.put("hb", "hb");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket161(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            // Commands 161, 162 and 163 are room-only packets that differ only in their code.
            packet.put("shId", 161);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket162(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 162);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket163(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 163);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildQuantityPacket(final Long roomId, final int num, final int ppsNo, final int addCoin) {
        JSONObject packet = new JSONObject();
        try {
            // Command 165. num goes under "quantity", ppsNo under "dot" and addCoin under
            // "addCoin". For example, (4L, 2, 1, 10) gives
            // {"shId":165,"roomId":4,"quantity":2,"dot":1,"addCoin":10}.
            packet.put("shId", 165);
            packet.put("roomId", roomId);
            packet.put("quantity", num);
            packet.put("dot", ppsNo);
            packet.put("addCoin", addCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket166(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 166);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChoicePacket174(final long roomId, final int choiceId, final int stakeCoin) {
        JSONObject packet = new JSONObject();
        try {
            // Command 174 takes a primitive room, so "roomId" is always present. Command 178 has
            // the same keys but a boxed room that can be dropped.
            packet.put("shId", 174);
            packet.put("roomId", roomId);
            packet.put("choice", choiceId);
            packet.put("stakeCoin", stakeCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket218(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 218);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildWayPacket(final Long roomId, final int way) {
        JSONObject packet = new JSONObject();
        try {
            // Command 264. "way" is put before "shId" here, and the packet holds the same three
            // keys it would in any other order.
            packet.put("way", way);
            packet.put("shId", 264);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildXYRoomPacket(final Long roomId, final int buyHorseDays, final int status) {
        JSONObject packet = new JSONObject();
        try {
            // Command 292. buyHorseDays goes under "x" and status under "y".
            packet.put("shId", 292);
            packet.put("roomId", roomId);
            packet.put("x", buyHorseDays);
            packet.put("y", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildChoicePacket178(final Long roomId, final int choiceId, final int stakeCoin) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 178);
            packet.put("roomId", roomId);
            packet.put("choice", choiceId);
            packet.put("stakeCoin", stakeCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildRoomPacket265(final Long roomId) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 265);
            packet.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildKidPacket212(final Long roomId, final Long kid) {
        JSONObject packet = new JSONObject();
        try {
            // Builders 212 and 216 both send "kid" but use different shIds. The only difference is
            // that 212's kid is a boxed Long, and a null there leaves "kid" out of the packet.
            packet.put("shId", 212);
            packet.put("roomId", roomId);
            packet.put("kid", kid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildCidPacket213(final Long roomId, final Long cid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 213);
            packet.put("roomId", roomId);
            // Command 213. cid is boxed like the kid in command 212, so a null cid leaves "cid"
            // out.
            packet.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildSidPacket(final Long roomId, final long sid) {
        JSONObject packet = new JSONObject();
        // Builders 227, 228, 234 and 220 have the same shape and differ only in shId and in the
        // key for the second argument: "sid", "pid", "did" or "vid".
        try {
            packet.put("shId", 227);
            packet.put("roomId", roomId);
            // For example, buildSidPacket(3L, 8L) gives {"shId":227,"roomId":3,"sid":8}.
            packet.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildPidPacket(final Long roomId, final long pid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 228);
            packet.put("roomId", roomId);
            packet.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildDidPacket(final Long roomId, final long did) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 234);
            packet.put("roomId", roomId);
            packet.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildVidPacket(final Long roomId, final long vid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 220);
            packet.put("roomId", roomId);
            packet.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

    public static JSONObject buildKidPacket216(final Long roomId, final long roomKid) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("shId", 216);
            packet.put("roomId", roomId);
            // Command 216. roomKid is a primitive long, so "kid" is always written.
            packet.put("kid", roomKid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packet;
    }

}
