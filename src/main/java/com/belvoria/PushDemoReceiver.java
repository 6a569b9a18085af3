/*
 * Handles broadcasts from the push SDK and routes each one by the integer "action" extra. Every
 * broadcast first posts the "clientid" extra on the default EventBus. A pass-through payload is
 * acknowledged to PushManager, parsed into a Getuiobject whose op string picks the screen to open,
 * and then kept as text in payloadLog. The "tool" op goes through launchToolActivity, which asks
 * the server for the tool before it chooses an activity class by name. The other actions only log
 * the online state or turn a tag-setting result code into a message.
 */
package com.belvoria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.EntryActivity;
import com.belvoria.activity.FriendsRequestActivity;
import com.belvoria.activity.Gameslave;
import com.belvoria.activity.GameWebActivity;
import com.belvoria.activity.TopicArticleActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.activity.indianaWebView;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.JesonPasing.Jesongetui;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.Getuiobject;
import com.belvoria.lib.model.ToolToolResult;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 标准广播接收器
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares it; it holds only the latest payload plus a
     * newline, because each new payload clears it first.
     */
    public static StringBuilder payloadLog = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This runs before the switch, so subscribers get the client id on every broadcast, not
        // only on action 10002.
        EventBus.getDefault().post(new EventBusData(2, bundle.getString("clientid")));

        switch (bundle.getInt("action")) {
            //透传消息到达
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");
                // The receipt is acknowledged with the task and message ids before any parsing, so
                // the feedback goes out even when the payload is null.
                PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

                if (payload != null) {
                    // The payload bytes are decoded with the platform default charset. The op
                    // string then picks one branch by exact, case-sensitive comparison, and the op
                    // id travels on as the target's extra.
                    Getuiobject getuiobject = Jesongetui.getGetui(new String(payload));
                    if (getuiobject.getOp().equals("url")) {
                        String urlpath = getuiobject.getOpId();
                        Intent intents = new Intent(context, GameWebActivity.class);
                        intents.putExtra("class_url", urlpath);
                        // A receiver's context is not an activity, so each launch in this method
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    } else if (getuiobject.getOp().equals("tool")) {
                        // Tool screens are not opened directly; the op id is first looked up on
                        // the server, and the reply decides the activity.
                        launchToolActivity(context, getuiobject.getOp(), getuiobject.getOpId(), null);
                    } else if (getuiobject.getOp().equals("topic")) {
                        Intent intents = new Intent(context, TopicArticleActivity.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("class_id", getuiobject.getOpId());
                        context.startActivity(intents);
                    } else if (getuiobject.getOp().equals("slave")) {
                        long user_id = UserUtils.getUserId();
                        Intent intents = new Intent(context, Gameslave.class);
                        // The numeric user id is sent as a string, for example 42 becomes "42".
                        intents.putExtra("user_id", user_id + "");
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    } else if (getuiobject.getOp().equals("article")) {
                        Intent intents = new Intent(context, ArticlesActivity.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("class_id", getuiobject.getOpId());
                        context.startActivity(intents);
                    } else if (getuiobject.getOp().equals("userSpace")) {
                        Intent intents = new Intent(context, UserZoneActivity.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("class_id", getuiobject.getOpId());
                        context.startActivity(intents);
                    } else if (getuiobject.getOp().equals("chat")) {
                        String access_token_key = SpUtil.getPreferences().getString("access_token_key", null);
                        if (access_token_key != null) {//判断是否用户授权
                        }
                    } else if (getuiobject.getOp().equals("add_friend")) {
                        String access_token_key = SpUtil.getPreferences().getString("access_token_key", null);
                        // Without a stored token nothing is opened, and the message ends here.
                        if (access_token_key != null) {//判断是否用户授权
                            Intent intents = new Intent(context, FriendsRequestActivity.class);
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intents);
                        }
                    } else if (getuiobject.getOp().equals("third_login")) {
                        Intent intents = new Intent(context, indianaWebView.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else {
                        // Any op not matched above falls back to opening the entry activity.
                        Intent intents = new Intent(context, EntryActivity.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                }

                if (payload != null) {
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    // Clearing before appending keeps only the newest payload instead of piling
                    // them up.
                    payloadLog.setLength(0);
                    payloadLog.append(data);
                    payloadLog.append("\n");
                }
                break;

            case 10002:
                String clientid = bundle.getString("clientid");
                // Subscribers therefore receive the client id twice for this action, once from the
                // post before the switch and once here.
                EventBus.getDefault().post(new EventBusData(2, bundle.getString("clientid")));
                break;

            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                break;

            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");

                // This default covers any code not listed below, so an unlisted code reads the
                // same as 20005.
                String text = "设置标签失败, 未知异常";
                // The code arrives as a string and is parsed to choose the message, for example
                // "20002" maps to the too-frequent text.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }

                // The result is only logged and never shown to the user.
                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
                Log.d("GetuiSdkDemo", "settag result sn = " + text);
                break;
            default:
                break;
        }
    }

    /**
     * Sends an asynchronous tool request with opId and the stored token, which is null when none
     * is saved. The method returns before either callback runs, and context is final so the
     * callbacks can start activities with it.
     */
    public static void launchToolActivity(final Context context, String op, String opId, String redirectUrl) {
        String accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.getTool(opId, accessToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                // Failure results are cast to ToolToolResult, and their code and message are
                // passed to AppUtil.handleErrorCode for reporting.
                ToolToolResult data = (ToolToolResult) result;
                int code = data.getCode();
                AppUtil.handleErrorCode(context, code, data.getMessage());
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                ToolToolResult data = (ToolToolResult) result;
                if (data.getCode() == 0) {
                    // Only a reply with code 0 whose data has server set to 1 opens anything; any
                    // other reply is ignored.
                    if (data.getData().getServer() == 1) {
                        // The activity class is resolved by name from the reply's mark, so mark
                        // "Foo" loads com.belvoria.activity.Foo, and the tool's name goes into the
                        // class_name extra.
                        Class classTool = AppUtil.loadClass("com.belvoria.activity." + data.getData().getMark());
                        Intent intent = new Intent(context, classTool);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("class_name", data.getData().getName());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

}
