/*
 * Builds a request frame from a JSON object and sends it through a SocketClient. send fills an
 * OutboundPacket with fixed flag, type and reserved values, plus the device id as salt, the
 * current time, the app version code and the user id. encodePacket then lays those fields out in a
 * byte array whose offsets mirror the ones InboundPacket reads.
 */
package com.belvoria.lib.socket;

import android.content.Context;

import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.core.device.DeviceInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PacketSender {

    public static void send(SocketClient client, int requestId, Context context, JSONObject json) {
        OutboundPacket packet = new OutboundPacket();
        packet.setRequestId(requestId);
        packet.setSalt(DeviceInfo.getDeviceId());
        packet.setType((byte) 1);
        packet.setReserved((short) 0);
        packet.setFlag((byte) 0);
        packet.setTimestamp(System.currentTimeMillis());
        // The version code is narrowed to short, which keeps only its low 16 bits.
        packet.setAppVersion((short) AppVersionUtils.getVersionCode(context));

        // Long.valueOf(...).intValue() keeps only the low 32 bits of the user id.
        packet.setNonce(Long.valueOf(UserUtils.getUserId()).intValue());
        packet.setJson(json);
        byte[] data = encodePacket(packet);

        if (data == null) return;

        if(data != null && data.length == 0) return;

        client.sendData(data);
    }

    public static byte[] encodePacket(OutboundPacket packet) {

        int bodyLength = 0;
        try {
            bodyLength = packet.getJsonString().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (packet.getTypeValue() == 1) {
            // The header is 31 bytes, and type 1 adds 32 more for the signature. Example: a
            // 20-byte UTF-8 JSON body gives an 83-byte array with type 1, or a 51-byte array with
            // type 0.
            bodyLength = bodyLength + 63;
        } else {
            bodyLength = bodyLength + 31;
        }

        byte[] data = new byte[bodyLength];
        int pos = 0;

        byte[] bytes = packet.getMsgIdBytes();

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        // pos is not advanced here; the pos++ after the next assignment moves it past this byte to
        // offset 9.
        data[pos] = packet.getVersionByte();

        bytes = packet.getAppVersionBytes();
        pos++;

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        bytes = packet.getRequestIdBytes();

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        bytes = packet.getTimestampBytes();

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        bytes = packet.getReservedBytes();

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        bytes = packet.getNonceBytes();

        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        data[pos] = packet.getFlagValue();
        pos++;

        data[pos] = packet.getTypeByte();
        pos++;

        // sign() runs for every type, but its bytes are copied only for type 1, which matches the
        // 63-byte allowance above.
        byte[] signatureBytes = packet.getSignatureBytes();

        if (packet.getTypeValue() == 1) {
            for (int i = 0; i < signatureBytes.length; i++) {
                data[pos] = signatureBytes[i];
                pos++;
            }
        }

        //添加内容
        try {
            bytes = packet.getBodyBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The body fills the remaining bytes, so pos ends at data.length.
        for (int i = 0; i < bytes.length; i++) {
            data[pos] = bytes[i];
            pos++;
        }

        return data;
    }
}
