/*
 * Static helpers that run an ApiRequests call and act on its result: friend requests, the friend
 * worth, task reward claims, and opening a game or a room. Each reads the stored access token,
 * except the friend request, which takes one from the caller. On success a helper shows a toast,
 * fires EventDispatcher keys so open screens reload, or starts a game screen through start. Server
 * failures mostly go to AppUtil.handleErrorCode, while openGameDirect and handleScheme show their
 * own toasts. No state is kept between calls.
 */
package com.belvoria.widget.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvoria.activity.GameHeroFightStart;
import com.belvoria.activity.GameNiuniuActivity;
import com.belvoria.activity.GameReady;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.activity.VoiceRoomActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.DayAndNewTask;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameNooneRequest;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.dialog.FlowersAddFriendsDialog;

/**
 * Requests that several screens share: friend requests, the friend worth, task rewards, and
 * opening a game or a room (the same way the game tab does).
 */
public class FriendRequestHelper {

    /**
     * Reads the saved token on every call, so a new login or a logout takes effect at once; it is
     * null when none is stored, and that null is sent as it is.
     */
    private static String token() {
        return SpUtil.getPreferences().getString("access_token_key", null);
    }

    public static void addFriend(final Context context, String token, String friendId) {
        ApiRequests.addFriendWithLocal(token, friendId, friendId).execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestSuccess(BlowFlshResult result) {
                // A success with any code other than 0 shows nothing.
                if (result.getCode() == 0) {
                    Toast.makeText(context, "已发送好友请求", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailure(BlowFlshResult result) {
                // as the game screens answer: 10014 asks for flowers or VIP, 11111 offers the exchange
                if (result.getCode() == 10014) {
                    new FlowersAddFriendsDialog(context, 100010L);
                } else if (result.getCode() == 11111) {
                    new FlowersExchangeCoinsNewsDialogTwo(context, result.getMessage(), Long.valueOf(result.getData()));
                } else {
                    AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
                }
            }
        });
    }

    /**
     * Both this and sendFriendRequest only forward to addFriend, so they behave identically.
     */
    public static void sendAddFriendRequest(Context context, String token, String friendId) {
        addFriend(context, token, friendId);
    }

    public static void sendFriendRequest(Context context, String token, String friendId) {
        addFriend(context, token, friendId);
    }

    /**
     * Sets how many flowers a stranger must give to add this user as a friend.
     */
    public static void sendFlower(final Context context, int worth) {
        // worth is sent unchanged; on success MY_FRAGMENT_UPDATE and MY_FRAGMENT both fire with no
        // payload and the result code is not checked, so the profile screens reload whatever the
        // server answered.
        ApiRequests.setWorth(token(), worth).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.MY_FRAGMENT_UPDATE, null);
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.MY_FRAGMENT, null);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * New-user tasks and everyday tasks share receiveReward and differ only in which task list is
     * told to reload.
     */
    public static void claimReward(Context context, long taskType, long tmId) {
        receiveReward(context, taskType, tmId, IssueKey.TASK_NEW_ITEM);
    }

    public static void claimEverydayReward(Context context, long taskType, long tmId) {
        receiveReward(context, taskType, tmId, IssueKey.TASK_EVERY_ITEM);
    }

    private static void receiveReward(final Context context, long taskType, long tmId, final IssueKey listKey) {
        ApiRequests.receiveTaskReward(token(), taskType, tmId).execute(new RequestCallback<DayAndNewTask>() {
            @Override
            public void onRequestSuccess(DayAndNewTask result) {
                // The server's message is shown as given, then the chosen list and the TASK_POINT
                // listeners reload, so both see the claim together.
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                EventDispatcher.getInstance().notifyDataChanged(listKey, null);
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.TASK_POINT, null);
            }

            @Override
            public void onRequestFailure(DayAndNewTask result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Asks the server for a room of the game and opens its ready screen.
     */
    public static void openGame(final Context context, final int gameId) {
        ApiRequests.getActivity(token(), gameId).execute(new RequestCallback<InfoData>() {
            @Override
            public void onRequestSuccess(InfoData result) {
                if (result.getCode() == 0) {
                    // The returned data becomes the room id string, and gameId is passed on as the
                    // game type.
                    start(context, GameReady.class, String.valueOf(result.getData()), gameId);
                } else {
                    PromptUtils.showToast("进入游戏失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onRequestFailure(InfoData result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Opens a game that starts without a ready screen (the hero fight).
     */
    public static void openGameDirect(final Context context, final int gameId) {
        ApiRequests.getActivityStatus(token(), gameId).execute(new RequestCallback<GameNooneRequest>() {
            @Override
            public void onRequestSuccess(GameNooneRequest result) {
                if (result.getCode() == 0) {
                    // A non-zero code and a failed request each show a fixed toast here instead of
                    // going through handleErrorCode.
                    start(context, GameHeroFightStart.class, String.valueOf(result.getData()), gameId);
                } else {
                    PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onRequestFailure(GameNooneRequest result) {
                PromptUtils.showToast("请求网络失败！！！", Toast.LENGTH_SHORT);
            }
        });
    }

    public static void open(Context context, int gameId) {
        // Goes straight to openGameDirect, so every game opened this way lands on
        // GameHeroFightStart.
        openGameDirect(context, gameId);
    }

    /**
     * Opens the room whose id the scheme (an invite or a link) carries.
     */
    public static void handleScheme(final Context context, final String roomId) {
        // roomId must be a decimal number, or Long.valueOf throws NumberFormatException before any
        // request is sent.
        ApiRequests.searchRoom(token(), Long.valueOf(roomId)).execute(new RequestCallback<GameFragmentGoRoom>() {
            @Override
            public void onRequestSuccess(GameFragmentGoRoom result) {
                // A non-zero code ends here silently, with no toast.
                if (result.getCode() != 0) {
                    return;
                }
                int type = result.getGameInRoomData().getGameType();
                // A private room id of 0 marks a public room; this choice of GameReady or
                // GameReadyPrivate stands only for types not matched below.
                boolean isPublic = result.getGameInRoomData().getPrivateRoomId() == 0;
                Class<?> target = isPublic ? GameReady.class : GameReadyPrivate.class;
                // Type 132 rooms can be joined only while status is 1; otherwise a toast shows and
                // nothing opens. Example: type 137 in a private room still opens
                // GameWolfKillStart, and type 132 with status 1 in a public room opens GameReady.
                if (type == 132 && result.getGameInRoomData().getStatus() != 1) {
                    PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                    return;
                } else if (type == 136 || type == 137 || type == 138) {
                    target = GameWolfKillStart.class;
                } else if (type == 147 || type == 148 || type == 149) {
                    target = GameNiuniuActivity.class;
                } else if (type == 144) {
                    target = VoiceRoomActivity.class;
                }
                // The room id passed on is the string the caller gave, not a value from the
                // server.
                start(context, target, roomId, type);
            }

            @Override
            public void onRequestFailure(GameFragmentGoRoom result) {
                PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
            }
        });
    }

    private static void start(Context context, Class<?> target, String roomId, int gameType) {
        Intent intent = new Intent(context, target);
        // Both extras are strings, the game type included, so receivers must read them with
        // getStringExtra.
        intent.putExtra("roomId", roomId);
        intent.putExtra("gameType", String.valueOf(gameType));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context, and throws without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The game type is saved after the start call, and commit writes it synchronously, so it
        // is on disk before this method returns.
        SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
    }
}
