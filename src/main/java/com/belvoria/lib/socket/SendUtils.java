/*
 * Builds a signed, unencrypted SendMessage for the given type and JSON body and hands it to the
 * client's output thread through setMsg.
 */
package com.belvoria.lib.socket;

import android.content.Context;

import com.belvoria.lib.socket.client.Client;
import com.belvoria.lib.socket.client.ClientOutputThread;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.AppVersionUtils;

import org.json.JSONObject;

public class SendUtils {

    public static void sendMessage(Client client, int type, Context context, JSONObject object) {
        ClientOutputThread sendMsg = client.getClientOutputThread();
        SendMessage message = new SendMessage();
        message.setType(type);
        // The local socket address string becomes the sign input that getSign hashes with the
        // data, type and id.
        message.setSign(client.getClient().getLocalSocketAddress().toString());
        message.setIsSign((byte) 1);
        message.setReserve((short) 0);
        message.setCrypto((byte) 0);
        message.setTime(System.currentTimeMillis());
        // The version code is narrowed to short, so values above 32767 wrap around.
        message.setVersion((short) AppVersionUtils.getVersionCode(context));
        // The sender id comes from the user_id preference, or 0 if it is absent.
        message.setFrom(StorageUtils.getSharedPreferences().getInt("user_id", 0));
        message.setDataString(object);
        sendMsg.setMsg(message);
    }
}
