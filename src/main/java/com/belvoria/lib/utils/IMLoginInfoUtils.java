/*
 * Wraps the Alibaba mobile IM SDK behind static state. init binds UI and operation customizations
 * and starts the SDK, getIMKit lazily builds one kit for a user id, and getIMCore derives the core
 * from that kit. login builds the kit if needed and logs in; on success it sets up notifications
 * and a single push listener that forwards one-to-one messages to the caller. logout and reset
 * drop the kit and core, so the next user gets a new one. openChattingActivity asks the server for
 * the relationship, sets hideChattingReplyBar from it and opens the SDK chat screen.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.belvoria.ali.AliCustomMessage;
import com.belvoria.ali.AliCutomOpMessage;
import com.belvoria.ali.ChattingOperationCustomSample;
import com.belvoria.ali.ChattingUICustomSample;
import com.belvoria.ali.ConversationListOperationCustomSample;
import com.belvoria.ali.ConversationListUICustomSample;
import com.belvoria.ali.NotificationInitSampleHelper;
import com.belvoria.ali.SmilyInitHelper;
import com.belvoria.ali.YWSDKGlobalConfigSample;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.sdk.util.JSONUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the IM kit, core and login service; every IM call below depends on a kit built
 * by getIMKit or login first.
 */
public class IMLoginInfoUtils {
    private static YWIMKit imKit;
    private static YWIMCore imCore;
    /**
     * Set only by logout, from the core in use at that moment.
     */
    private static IYWLoginService loginService;
    private static String accessToken;
    /**
     * The last listener added by registerPushListener, kept so the next registration can remove
     * it.
     */
    private static IYWPushListener currentPushListener;
    private static int loginMode = 1;
    /**
     * True only after a successful relationship lookup with status 4; any other status sets it
     * false, and a failed lookup leaves it unchanged.
     */
    public static boolean hideChattingReplyBar = true;

    /**
     * The global-config advice is bound before YWAPI.init, and the other five advices are bound
     * after it.
     */
    public static void init(BaseApplication application) {
        AdviceBinder.bindAdvice(
                PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                YWSDKGlobalConfigSample.class
        );
        YWAPI.init(application, "YOUR_APP_KEY");
        AdviceBinder.bindAdvice(
                PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                ConversationListUICustomSample.class
        );
        AdviceBinder.bindAdvice(
                PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
                ConversationListOperationCustomSample.class
        );
        AdviceBinder.bindAdvice(
                PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                ChattingUICustomSample.class
        );
        AdviceBinder.bindAdvice(
                PointCutEnum.CHATTING_FRAGMENT_POINTCUT,
                ChattingOperationCustomSample.class
        );
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                NotificationInitSampleHelper.class);
        // Runs once the default smileys are loaded: it adds the custom ones, then clears the
        // notifier so later loads do not add them again.
        YWSmilyMgr.setSmilyInitNotify(new YWSmilyMgr.SmilyInitNotify() {
            @Override
            public void onDefaultSmilyInitOk() {
                SmilyInitHelper.initSmilies();
                SmilyInitHelper.addSmilies(2, 32);
                YWSmilyMgr.setSmilyInitNotify(null);
            }
        });
    }

    /**
     * Returns null while no kit exists; otherwise it fetches the core once and keeps it until
     * reset.
     */
    public static YWIMCore getIMCore() {
        if (imKit != null && imCore == null)
            imCore = imKit.getIMCore();
        return imCore;
    }

    /**
     * Precondition: a kit must have been created, otherwise imCore stays null and reading its
     * login service throws. The login service is taken from the current core before reset() clears
     * the kit and core, so logout still reaches the same service.
     */
    public static void logout(IWxCallback callback) {
        if (imCore == null)
            getIMCore();
        loginService = imCore.getLoginService();
        reset();
        loginService.logout(callback);
    }

    /**
     * Clears only the kit and core. loginService, accessToken, the push listener reference and
     * hideChattingReplyBar keep their values, and the next getIMKit call builds a fresh kit.
     */
    public static void reset() {
        imKit = null;
        imCore = null;
    }

    /**
     * userId is used only when building a kit. While a kit exists, it is returned whatever id is
     * passed, so switching users needs reset or logout first.
     */
    public static YWIMKit getIMKit(String userId) {
        if (imKit == null) {
            Log.e("==IMLoginInfoUtils==", "getmYwimKit: userId" + userId);
            imKit = (YWIMKit) YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
        }
        return imKit;
    }

    public static void login(String userId, String password, final AliLoginCallBack callback) {
        if (imKit == null)
            imKit = getIMKit(userId);
        YWLoginParam loginParam = new YWLoginParam(userId, password, "YOUR_APP_KEY");
        // Login goes through the kit's own login service; the core is not touched here, so
        // getIMCore fetches it later.
        imKit.getLoginService().login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                Log.e("==IMLoginInfoUtils==", "onSuccess");
                // With a null callback the login still succeeds, but notification setup and push
                // listener registration are skipped. The caller's onSuccess runs before the push
                // listener is added.
                if (callback != null) {
                    NotificationInitSampleHelper.init();
                    callback.onSuccess();
                    registerPushListener(callback);
                }

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errCode, String description) {
                Log.e("==IMLoginInfoUtils==", "onError");
                if (callback != null)
                    callback.onError(errCode, description);
            }
        });
    }

    public static ArrayList<String> getConversationIds() {
        ArrayList<String> conversationIds = new ArrayList<>();
        if (imCore == null)
            getIMCore();
        // Needs a kit: without one, imCore stays null and this line throws before the try block.
        List<YWConversation> conversations = imCore.getConversationService().getConversationList();
        // An id shorter than the prefix throws inside the loop; the catch keeps the ids collected
        // so far and drops the rest.
        try {
            // Drop the fixed 8-character prefix of each conversation id
            for (YWConversation c : conversations)
                conversationIds.add(c.getConversationId().substring(8));
        } catch (Exception e) {
        }
        return conversationIds;
    }

    /**
     * Rebuilds the whole id list on every call just to count it.
     */
    public static int getConversationCount() {
        return getConversationIds().size();
    }

    /**
     * Supplied to login; onMessageArrive fires for each push message from a single contact, while
     * tribe messages are ignored.
     */
    public interface AliLoginCallBack {
        void onSuccess();

        void onError(int code, String msg);

        void onMessageArrive();
    }

    /**
     * A new listener instance is built on every call; the previously registered one is removed
     * first, so only one listener stays registered.
     */
    private static void registerPushListener(final AliLoginCallBack callback) {
        IYWPushListener pushListener = new IYWPushListener() {

            @Override
            public void onPushMessage(IYWContact contact, YWMessage message) {
                callback.onMessageArrive();
            }

            // Tribe push messages are received and dropped.
            @Override
            public void onPushMessage(YWTribe tribe, YWMessage message) {
            }
        };
        // Reads imKit directly, so it relies on login having set the kit before its success
        // callback runs.
        IYWConversationService conversationService = imKit.getConversationService();
        if (currentPushListener != null)
            conversationService.removePushListener(currentPushListener);
        conversationService.addPushListener(pushListener);
        currentPushListener = pushListener;
    }

    /**
     * Returns a 9-slot array: op, opId, type, slot 3 left null, content, the bibi flag as "true"
     * or "false", activityId, limit and st. The array is created before parsing, so a parse
     * failure returns it with the unfilled slots null rather than returning a null array.
     */
    public static String[] parseOpMessage(YWMessage message) {
        String[] result = null;
        try {
            result = new String[9];
            AliCustomMessage customMessage = JSONUtils.fromJsonString(message
                    .getContent(), AliCustomMessage.class);
            // The header type is read and discarded; a missing header throws here, so every slot
            // stays null.
            customMessage.getHeader().getType();
            AliCutomOpMessage opMessage = JSONUtils.fromJsonString(customMessage.getCustomize(),
                    AliCutomOpMessage.class);
            result[0] = opMessage.getOp();
            result[1] = opMessage.getOpId();
            result[2] = opMessage.getType();
            result[4] = opMessage.getContent();
            result[5] = String.valueOf(opMessage.isBibi());
            result[6] = opMessage.getActivityId();
            result[7] = opMessage.getLimit();
            result[8] = opMessage.getSt();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Parses the same way as parseOpMessage but fills three slots: shake type, time and number. On
     * failure, the array is returned with its unfilled slots null.
     */
    public static String[] parseShakeMessage(YWMessage message) {
        String[] result = null;
        try {
            result = new String[3];
            AliCustomMessage customMessage = JSONUtils.fromJsonString(message.getContent(), AliCustomMessage.class);
            customMessage.getHeader().getType();
            AliCutomOpMessage opMessage = JSONUtils
                    .fromJsonString(customMessage.getCustomize(),
                        AliCutomOpMessage.class);
            result[0] = opMessage.getShakeType();
            result[1] = opMessage.getShakeTime();
            result[2] = opMessage.getShakeNumber();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Needs a kit, since getIMCore returns null without one. The conversation with ntUid is
     * created if absent, and the send outcome is only logged, never reported to the caller.
     */
    public static void sendTextMessage(String ntUid, final String content) {
        YWMessage message = YWMessageChannel.createTextMessage(content);
        getIMCore().getConversationService().getConversationCreater().createConversationIfNotExist(ntUid).getMessageSender()
            .sendMessage(message, 5000, new IWxCallback() {

                @Override
                public void onSuccess(Object... result) {
                    Log.e("==IMLoginInfoUtils==", "onSuccess: 消息发送成功");
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int errCode, String description) {
                    Log.e("==IMLoginInfoUtils==", "onSuccess: 消息发送失败");
                }
            });
    }

    /**
     * The access token is read from preferences on every call.
     */
    public static void openChattingActivity(final Context context, final String ntUid) {
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.getRelationship(accessToken, ntUid).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleSuccess((PublicResult) baseResult);
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleFailure((PublicResult) baseResult);
            }

            // Only code 0 opens the chat, and data must parse as an integer or parseInt throws
            // inside the callback. Any non-zero code returns without opening anything or changing
            // the flag.
            public void handleSuccess(PublicResult baseResult) {
                if (baseResult.getCode() == 0) {
                    int status = Integer.parseInt(baseResult.getData());
                    Log.e("TAG", "needHideChattingReplyBar: -===parseInt===" + status);
                    if (status == 4) {
                        hideChattingReplyBar = true;
                    } else {
                        hideChattingReplyBar = false;
                    }
                    if (imKit != null) {
                        Intent intent = new Intent(imKit.getChattingActivityIntent(ntUid, "YOUR_APP_KEY"));
                        // NEW_TASK lets the chat start from a non-activity context such as the
                        // application.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            // On a failed request the chat still opens, keeping the previous hideChattingReplyBar
            // value.
            public void handleFailure(PublicResult baseResult) {
                if (imKit != null) {
                    Intent intent = new Intent(imKit.getChattingActivityIntent(ntUid, "YOUR_APP_KEY"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Does nothing while no kit exists.
     */
    public static void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        if (imKit != null)
            imKit.getContactService().setContactHeadClickListener(listener);
    }

    public static String getContactShowName(String ntUid) {
        String showName = null;
        if (imKit != null) {
            // Returns null when no kit exists or the contact profile is not available.
            IYWContact contact = imKit.getContactService().getContactProfileInfo(ntUid, "YOUR_APP_KEY");
            showName = contact != null ? contact.getShowName() : null;
        }
        return showName;
    }
}
