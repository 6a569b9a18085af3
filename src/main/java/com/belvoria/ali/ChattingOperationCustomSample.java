/*
 * Customizes the IM SDK chat page. It renders custom messages as operation cards with a countdown,
 * or as dice rolls. It adds game-invite and dice buttons to the reply bar in one-to-one chats, and
 * routes taps into other app screens. A card tap either opens a screen by explicit component name,
 * looks up a room through ApiRequests.searchRoom and picks the room screen from its game type and
 * flags, or accepts an invite through ApiRequests.agreeCp. The static mConversation is shared
 * state: reply-bar clicks store their conversation there and the dice and card senders send
 * through it, so one such click must come before either sender runs.
 */
package com.belvoria.ali;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.hyphenate.easeui.widget.GameReadyDialog;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.OneMoreGmaeBean;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.animation.DiceAnimator;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pointcut goes straight to the SDK base class, and any callback not overridden here keeps the
 * base behaviour.
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion {
    private final String TAG = "==Sample==";
    /**
     * Refreshed from the "access_token_key" preference on every card tap, just before agreeCp uses
     * it; it is null when no token is stored.
     */
    String mToken;

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Passes every message click to the base implementation unchanged.
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return super.onMessageClick(fragment, message);
    }

    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        // Content is sorted by substrings of the raw text. Text with "customize" but neither
        // "shakeType" nor "customizeMessageType" is an operation card. Text with "customize" and
        // "shakeType" is a dice roll. Everything else, including card messages carrying
        // "customizeMessageType", falls to the base view at the end.
        if (message.getContent().contains("customize") && !message.getContent().contains("shakeType") && !message.getContent().contains("customizeMessageType")) {
            final String[] s = IMLoginInfoUtils.parseOpMessage(message);
            // Fields are read by position up to index 8, so a null parse or fewer than nine parts
            // falls back to the base view. Index 0 is the type, 1 the target id, 2 the action, 4
            // the text, 5 a flag, 6 an invite id, 7 the validity in seconds and 8 the send time in
            // milliseconds.
            if (s == null || s.length < 9) {
                return super.getCustomMessageView(fragment, message);
            }
            final String type = s[0];
            final String id = s[1];
            final String action = s[2];
            String content = s[4];
            String effectiveTime = s[7];
            String sendTime = s[8];
            // Inflated with the application context and no parent, so the XML root's layout params
            // are not applied until the view is attached.
            View parentView = View.inflate(BaseApplication.getApplication()
                            .getBaseContext(),
                    R.layout.demo_custom_tribe_msg_layout, null);
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is reread at tap time, so a login that happened after the view was
                    // built is still picked up.
                    mToken = SpUtil.getPreferences().getString(
                            "access_token_key", null);
                    // The "star" check stands alone, so after launching its screen a "star" tap
                    // still runs through the guard/game/gameCP chain below, which matches none of
                    // them.
                    if (action.equals("star")) {
                        // Each launch names an explicit component in the app package, so the "/"
                        // action and launcher category do not choose the activity.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                        // application context rather than an Activity.
                        Intent intent = new Intent("/");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("user_id", id);
                        intent.setComponent(new ComponentName("com.belvoria",
                                "com.belvoria.activity.Gameslave"));
                        BaseApplication.getApplication().startActivity(intent);
                    }
                    if (action.equals("guard")) {
                        Intent intent = new Intent("/");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("class_id", id);
                        intent.setComponent(new ComponentName("com.belvoria",
                                "com.belvoria.activity.UserZoneActivity"));
                        BaseApplication.getApplication().startActivity(intent);
                    } else if (action.equals("game")) {//找人玩游戏
                        // The card's id is treated as a room number; goGameRoom parses it and
                        // looks the room up.
                        goGameRoom(id);
                    } else if (action.equals("gameCP")) {//游戏CP
                        // The invite id comes from index 6; a non-numeric value ends the tap with
                        // no request and no message.
                        String inviteId = s[6];
                        Long inviteNo;
                        try {
                            inviteNo = Long.valueOf(inviteId);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The request is asynchronous. Only a success with code 53023 and any
                        // failure produce a toast, the latter using the server's message text.
                        ApiRequests.agreeCp(mToken, inviteNo)
                                .enqueue(new RequestCallback<BaseResult>() {

                                    @Override
                                    public void onRequestSuccess(BaseResult result) {
                                        if (result.getCode() == 0) {

                                        }
                                        if (result.getCode() == 53023) {
                                            PromptUtils.showToast("邀请已失效", Toast.LENGTH_LONG);
                                        }
                                    }

                                    @Override
                                    public void onRequestFailure(BaseResult result) {

                                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                                    }
                                });
                    }
                }
            });
            TextView contentText = (TextView) parentView.findViewById(R.id.msg_content);
            RelativeLayout rl = (RelativeLayout) parentView.findViewById(R.id.msg_rl);
            ImageView iv = (ImageView) parentView.findViewById(R.id.msg_iv);
            TextView time = (TextView) parentView.findViewById(R.id.msg_time);
            // gameCP cards show the icon row and countdown and hide the plain text; every other
            // action does the reverse.
            if (action.equals("gameCP")) {
                rl.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
                // The type code only chooses the icon; a code other than these five leaves the
                // layout's default image.
                if (type.equals("142")){
                    iv.setImageResource(R.drawable.ali_five);
                }else if (type.equals("141")){
                    iv.setImageResource(R.drawable.ali_animal);
                }else if (type.equals("140")){
                    iv.setImageResource(R.drawable.ali_room);
                }else if (type.equals("145")){
                    iv.setImageResource(R.drawable.clearance_yaoqing_bg);
                }else if (type.equals("146")){
                    iv.setImageResource(R.drawable.rb_chat_icon);
                }
                Long sentTime = null;
                Integer limitTime = null;
                // Both timing fields must be present and numeric; otherwise sentTime and limitTime
                // stay null and the card shows the expired text.
                if (!TextUtils.isEmpty(effectiveTime) && !TextUtils.isEmpty(sendTime)) {
                    try {
                        sentTime = Long.valueOf(sendTime);
                        limitTime = Integer.valueOf(effectiveTime);
                    } catch (NumberFormatException e) {
                        sentTime = null;
                        limitTime = null;
                    }
                }
                if (sentTime != null && limitTime != null) {

                    long nowTime = System.currentTimeMillis();
                    long duration = nowTime - sentTime;
                    // sendTime is in milliseconds and effectiveTime in seconds, hence the factor
                    // 1000. Example: effectiveTime 30 and a card sent 12,000 ms ago give a
                    // duration of 12000, which is not above 30000, so the countdown branch runs.
                    if (duration > limitTime * 1000) {
                        time.setTextSize(10);
                        time.setText("已失效");
                    } else {
                        time.setTextSize(18);
                        // Integer division drops the partial second, so both 12,000 and 12,900 ms
                        // elapsed give 30 - 12 = 18 seconds left.
                        int limit = (int) (limitTime - duration / 1000);
                        // 每秒刷新一次剩余秒数，归零后显示已失效
                        Handler handler = new Handler() {
                            // Each message carries the TextView in obj and the seconds left in
                            // what. A positive count is shown, and the handler reposts count minus
                            // one for one second later. Zero or less shows the expired text and
                            // ends the chain. removeCallbacksAndMessages(null) clears this
                            // handler's pending messages first, so at most one tick is queued.
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                TextView tv = (TextView) msg.obj;
                                int limit = msg.what;
                                if (limit > 0) {
                                    tv.setTextSize(18);
                                    tv.setText("" + limit);
                                    removeCallbacksAndMessages(null);
                                    Message message = Message.obtain();
                                    message.obj = tv;
                                    message.what = limit - 1;
                                    sendMessageDelayed(message, 1000);
                                } else {
                                    tv.setTextSize(10);
                                    tv.setText("已失效");
                                }
                            }
                        };
                        // The first tick is sent at once so the remaining seconds appear as soon
                        // as the view is built. A fresh Handler is created per view, so each card
                        // counts down on its own.
                        Message timerMessage = Message.obtain();
                        timerMessage.obj = time;
                        timerMessage.what = limit;
                        handler.sendMessage(timerMessage);
                    }
                } else {
                    time.setTextSize(10);
                    time.setText("已失效");
                }
            } else {
                rl.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                //isH5 为 false 时把内容中的用户 id 替换为名称
                if (s != null && s.length == 9 && s[5].equals("false")) {
                    if (content != null) {
                        // Replaces bracketed user ids in the text with "我" or display names before
                        // showing it.
                        String cont = PurseString(content, message);
                        Log.e(TAG, "==content=" + cont);
                        contentText.setText(cont);
                    }
                } else {
                    contentText.setText(content);
                }
            }
            return parentView;
        } else if (message.getContent().contains("customize") && message.getContent().contains("shakeType") && !message.getContent().contains("customizeMessageType")) {
            Log.e(TAG, "getCustomMessageView: 摇骰子");
            // Dice messages need three fields: type, send time in milliseconds and rolled number.
            // A null parse, fewer fields or a non-numeric number falls back to the base view.
            String[] s = IMLoginInfoUtils.parseShakeMessage(message);
            if (s == null || s.length < 3) {
                return super.getCustomMessageView(fragment, message);
            }
            String type = s[0];
            String sendTime = s[1];
            Integer diceNum;
            try {
                diceNum = Integer.valueOf(s[2]);
            } catch (NumberFormatException e) {
                return super.getCustomMessageView(fragment, message);
            }
            // Only the shake_game type gets a dice view; any other type drops to the base view at
            // the end.
            if (type.equals("shake_game")) {
                View parentView = View.inflate(BaseApplication.getApplication().getBaseContext(), R.layout.shake_custom_tribe_msg_layout, null);
                ImageView iv = (ImageView) parentView.findViewById(R.id.shake_iv);
                // A non-numeric send time, or any exception while animating or setting the image,
                // is swallowed and the inflated view is still returned.
                try {
                    long nowTime = System.currentTimeMillis();
                    Long sentTime = Long.valueOf(sendTime);
                    long duration = nowTime - sentTime;
                    // Only a roll less than one second old is animated; anything older, such as a
                    // message redisplayed later, shows the static face at once.
                    if (duration < 1000) {
                        DiceAnimator diceAnimator = new DiceAnimator();
                        diceAnimator.startRolling(diceNum, iv);
                    } else {
                        // Faces 1 to 6 map to their images; any other number leaves resId at -1.
                        int resId = -1;
                        switch (diceNum) {
                            case 1:
                                resId = R.mipmap.dice_1;
                                break;
                            case 2:
                                resId = R.mipmap.dice_2;
                                break;
                            case 3:
                                resId = R.mipmap.dice_3;
                                break;
                            case 4:
                                resId = R.mipmap.dice_4;
                                break;
                            case 5:
                                resId = R.mipmap.dice_5;
                                break;
                            case 6:
                                resId = R.mipmap.dice_6;
                                break;
                            default:
                                break;
                        }
                        iv.setImageResource(resId);
                    }
                } catch (Exception e) {

                }
                return parentView;
            }
        }
        return super.getCustomMessageView(fragment, message);
    }

    /**
     * Returns true only when the text between the first "[" and the first "]" equals the current
     * user's id, e.g. "[42] joined" for user 42. Text lacking either bracket returns false.
     */
    private boolean judgeIsMe(String substring) {
        if (substring.contains("[") && substring.contains("]")) {
            String myId = String.valueOf(UserUtils.getUserId());
            String substringL = substring.substring(substring.indexOf("[") + 1, substring.indexOf(
                    "]"));
            Log.e(TAG, "PurseString: substringL==" + substringL);
            if (substringL.equals(myId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Replaces the ids in the first and the last bracket pair with "我" for the current user, or
     * else the contact's display name, falling back to the bare id when no name is known. Example:
     * for user 12, "[12] invited [34]" becomes "我 invited " plus the name stored for 34. With only
     * one pair, both ends pick the same id and the second replace finds nothing left.
     * String.replace changes every occurrence of that bracketed id. Content without both brackets
     * is returned unchanged.
     */
    private String PurseString(String content, YWMessage message) {
        if (content.contains("[") && content.contains("]")) {
            String myId = String.valueOf(UserUtils.getUserId());
            int start = content.indexOf("[") + 1;
            int rightStart = content.lastIndexOf("[") + 1;
            int leftEnd = content.indexOf("]");
            int rightEnd = content.lastIndexOf("]");
            String substringL = content.substring(start, leftEnd);
            String substringR = content.substring(rightStart, rightEnd);
            Log.e(TAG, "PurseString: substringL==" + substringL + "...substringR==" + substringR);
            String content1;
            if (substringL.equals(myId)) {
                content1 = content.replace("[" + substringL + "]", "我");
            } else {
                String name = IMLoginInfoUtils.getContactShowName(substringL);
                content1 = content.replace("[" + substringL + "]", name != null ? name : substringL);
            }
            if (substringR.equals(myId)) {
                content1 = content1.replace("[" + substringR + "]", "我");
            } else {
                String name = IMLoginInfoUtils.getContactShowName(substringR);
                content1 = content1.replace("[" + substringR + "]", name != null ? name : substringR);
            }
            Log.e(TAG, "==name=" + message.getAuthorUserName());
            return content1;
        } else {
            return content;
        }
    }

    /**
     * Types 131, 132 and 130 get a game name; any other type leaves gameName null, which string
     * concatenation prints as "null" in the title.
     */
    private void showGameInviteDialog(String type, final String roomId) {
        String gameName = null;
        if (type.equals("131")) {
            gameName = "你画我猜";
        } else if (type.equals("132")) {
            gameName = "吹牛";
        }else if (type.equals("130")) {
            gameName = "谁是卧底";
        }
        final GameReadyDialog dialog = new GameReadyDialog(BaseApplication
                .applicationContext);
        dialog.setName(gameName + "   房间号：" + roomId);

        // The confirm button closes the dialog and then joins the room through goGameRoom.
        dialog.setGameReadyOnClick(new GameReadyDialog.GameReadyOnclick() {

            @Override
            public void onClick(View view) {
                dialog.finish();
                goGameRoom(roomId);
            }
        });
    }

    /**
     * A non-numeric room id shows the not-found toast without sending a request; a failed lookup
     * shows the same toast.
     */
    private void goGameRoom(final String roomId) {
        Long roomNo;
        try {
            roomNo = Long.valueOf(roomId);
        } catch (NumberFormatException e) {
            PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
            return;
        }
        ApiRequests.searchRoom((SpUtil.getPreferences().getString("access_token_key", null)),
                roomNo).enqueue(new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                // Both callbacks cast the result to GameFragmentGoRoom, so the request must
                // deliver that subtype.
                enterRoom((GameFragmentGoRoom) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                showRoomNotFound((GameFragmentGoRoom) result);
            }

            public void enterRoom(GameFragmentGoRoom result) {
                // A non-zero code does nothing. Type 132 enters only when roomState is 1, choosing
                // the public or private ready screen by privateFlag. Types 136 to 138 open the
                // wolf screen only when privateFlag is 0. Type 144 opens the voice room. Any other
                // type picks the public or private ready screen.
                if (result.getCode() == 0) {
                    if (result.getGameInRoomData().getGameType() == 132) {//吹牛
                        if (result.getGameInRoomData().getRoomState() == 1) {
                            if (result.getGameInRoomData().getPrivateFlag() == 0L) {
                                Intent intent = new Intent("/");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.putExtra("roomId", roomId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.belvoria",
                                        "com.belvoria.activity.GameReady"));
                                BaseApplication.getApplication().startActivity(intent);
                            } else {
                                Intent intent = new Intent("/");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.putExtra("roomId", roomId);
                                intent.setFlags(Intent
                                        .FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.belvoria",
                                        "com.belvoria.activity.GameReadyPrivate"));
                                BaseApplication.getApplication().startActivity(intent);
                            }
                            // The game type is saved under "game_typeid" after the launch; commit
                            // writes it synchronously on this thread.
                            SpUtil.getPreferences().edit().putInt("game_typeid", result
                                    .getGameInRoomData().getGameType()).commit();

                        } else {
                            PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                        }
                    } else if (result.getGameInRoomData().getGameType() == 136 || result
                            .getGameInRoomData()
                            .getGameType() == 137 || result.getGameInRoomData().getGameType() == 138) {
                        //狼人
                        if (result.getGameInRoomData().getPrivateFlag() == 0L) {
                            // Reached only for privateFlag 0; a wolf room with any other flag
                            // launches nothing and leaves "game_typeid" unchanged.
                            Intent intent = new Intent("/");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.putExtra("roomId", roomId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.belvoria",
                                    "com.belvoria.activity.GameWolfKillStart"));
                            BaseApplication.getApplication().startActivity(intent);
                            SpUtil.getPreferences().edit().putInt("game_typeid", result
                                    .getGameInRoomData().getGameType()).commit();
                        } 

                    } else if (result.getGameInRoomData().getGameType() == 144) {//语音房
                        {
                            Intent intent = new Intent("/");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.putExtra("roomId", roomId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.belvoria",
                                    "com.belvoria.activity.VoiceRoomActivity"));
                            BaseApplication.getApplication().startActivity(intent);
                            SpUtil.getPreferences().edit().putInt("game_typeid", result
                                    .getGameInRoomData().getGameType()).commit();
                        }

                    } else {

                        //	130,//谁是卧底,131,//你画我猜
                        if (result.getGameInRoomData().getPrivateFlag() == 0L) {
                            Intent intent = new Intent("/");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.putExtra("roomId", roomId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.belvoria",
                                    "com.belvoria.activity.GameReady"));
                            BaseApplication.getApplication().startActivity(intent);
                        } else {
                            Intent intent = new Intent("/");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.putExtra("roomId", roomId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.belvoria",
                                    "com.belvoria.activity.GameReadyPrivate"));
                            BaseApplication.getApplication().startActivity(intent);
                        }
                        SpUtil.getPreferences().edit().putInt("game_typeid", result
                                .getGameInRoomData().getGameType()).commit();
                    }
                }
            }

            public void showRoomNotFound(GameFragmentGoRoom result) {
                PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
            }
        });
    }

    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;
    private static int ITEM_ID_4 = 4;
    private static int ITEM_ID_5 = 5;
    private static int ITEM_ID_6 = 6;

    /**
     * EventBus calls this for each posted BattleReadyBean while this instance is registered with
     * the bus.
     */
    @Subscribe
    public void ServicetoGameBegin_new(BattleReadyBean battleReadyBean) {
        Log.e("1111114", "匹配成功");
        setImage(battleReadyBean);
    }

    //根据游戏类型构造对应游戏页面的 Intent
    public void setImage(BattleReadyBean newGame) {
        // Picks a target screen for battle types 140, 141, 142, 145 and 146 and puts the room id
        // in as a string; any other type builds no intent.
        if (newGame.getType() == 140) {
            Intent intent = new Intent("/");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("roomId", String.valueOf(newGame.getRoomId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.belvoria",
                    "com.belvoria.activity.BigBattleGameActivity"));
        } else if (newGame.getType() == 141) {
            Intent intent = new Intent("/");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("roomId", String.valueOf(newGame.getRoomId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.belvoria",
                    "com.belvoria.activity.GameAnimalFight"));
        } else if (newGame.getType() == 142) {
            Intent intent = new Intent("/");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("roomId", String.valueOf(newGame.getRoomId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.belvoria",
                    "com.belvoria.activity.FiveGameActivity"));
        }else if (newGame.getType() == 145) {
            Intent intent = new Intent("/");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("roomId", String.valueOf(newGame.getRoomId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.belvoria",
                    "com.belvoria.activity.ClearanceGameActivity"));
        }else if (newGame.getType() == 146) {
            Intent intent = new Intent("/");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("roomId", String.valueOf(newGame.getRoomId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.belvoria",
                    "com.belvoria.activity.RabbitGameActivity"));
        }
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, final YWConversation conversation, List<ReplyBarItem> defaultList) {
        // Keeps the SDK default items in their order, then appends the game-invite and dice
        // buttons in one-to-one chats only; group chats get just the defaults.
        List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();
        for (ReplyBarItem replyBarItem : defaultList) {
            // Default items 6001 and 6002 are forced visible and have their click listener
            // cleared; every other default item is kept as given.
            if (replyBarItem.getItemId() == 6001) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            } else if (replyBarItem.getItemId() == 6002) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            }
            replyBarItems.add(replyBarItem);
        }
        if (conversation.getConversationType() == YWConversationType.P2P) {
            //仅单聊会话窗口显示，群聊时不显示
            ReplyBarItem item_doudoushu = new ReplyBarItem();
            item_doudoushu.setItemId(ITEM_ID_3);
            item_doudoushu.setItemImageRes(R.drawable.ali_animal);
            item_doudoushu.setItemLabel("斗兽棋");
            item_doudoushu.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    String connectStr = mConversation.getConversationId();
                    // Each game button stores its conversation in the shared mConversation. It
                    // takes the peer id as the conversation id minus its first eight characters
                    // and sends an invite of its game type through zailaiyiju. An id that is
                    // shorter, or not numeric after that point, throws.
                    String toUserId = connectStr.substring(8);
                    zailaiyiju(141, Long.valueOf(toUserId));
                }
            });
            replyBarItems.add(item_doudoushu);

            ReplyBarItem item_hlws = new ReplyBarItem();
            item_hlws.setItemId(ITEM_ID_4);
            item_hlws.setItemImageRes(R.drawable.ali_room);
            item_hlws.setItemLabel("斗兽棋");
            item_hlws.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    String connectStr = mConversation.getConversationId();
                    String toUserId = connectStr.substring(8);
                    zailaiyiju(140, Long.valueOf(toUserId));
                }
            });
            replyBarItems.add(item_hlws);

            ReplyBarItem item_wzq = new ReplyBarItem();
            item_wzq.setItemId(ITEM_ID_5);
            item_wzq.setItemImageRes(R.drawable.ali_five);
            item_wzq.setItemLabel("五子棋");
            item_wzq.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    String connectStr = mConversation.getConversationId();
                    String toUserId = connectStr.substring(8);
                    zailaiyiju(142, Long.valueOf(toUserId));
                }
            });
            replyBarItems.add(item_wzq);

            ReplyBarItem item_sl = new ReplyBarItem();
            item_sl.setItemId(ITEM_ID_6);
            item_sl.setItemImageRes(R.drawable.clearance_yaoqing_bg);
            item_sl.setItemLabel("扫雷");
            item_sl.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    String connectStr = mConversation.getConversationId();
                    String toUserId = connectStr.substring(8);
                    zailaiyiju(145, Long.valueOf(toUserId));
                }
            });
            replyBarItems.add(item_sl);

            ReplyBarItem item_hmx = new ReplyBarItem();
            item_hmx.setItemId(ITEM_ID_6);
            item_hmx.setItemImageRes(R.drawable.rb_chat_icon);
            item_hmx.setItemLabel("哈皮兔");
            item_hmx.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    String connectStr = mConversation.getConversationId();
                    String toUserId = connectStr.substring(8);
                    zailaiyiju(146, Long.valueOf(toUserId));
                }
            });
            replyBarItems.add(item_hmx);

            ReplyBarItem itemModel = new ReplyBarItem();
            itemModel.setItemId(ITEM_ID_5);
            itemModel.setItemImageRes(R.mipmap.dice_action_0);
            itemModel.setItemLabel("摇骰子");
            itemModel.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConversation = conversation;
                    // The conversation is stored first because sendP2PCustomMessage_Test sends
                    // through mConversation.
                    sendP2PCustomMessage_Test(5);
                }
            });
            replyBarItems.add(itemModel);
            return replyBarItems;
        }
        return replyBarItems;
    }

    /**
     * Sends an invite of the given game type to contactId with the stored token, and toasts the
     * server message on failure. Both callbacks cast the result to OneMoreGmaeBean.
     */
    public void zailaiyiju(final int type, long contactId) {
        ApiRequests.inviteCp(SpUtil.getPreferences()
                        .getString("access_token_key",
                                null),
                type, contactId).enqueue(new RequestCallback() {

            @Override
            public void onRequestFailure(BaseResult result) {
                onGameStartFailure((OneMoreGmaeBean) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                onGameStarted((OneMoreGmaeBean) result);
            }

            public void onGameStarted(OneMoreGmaeBean result) {
                result.getData().getId();
            }

            public void onGameStartFailure(OneMoreGmaeBean result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }

        });
    }

    /**
     * Only type 5 fills the body, with the shake tag, the current time in milliseconds and a face
     * from 1 to 6 (nextInt(6) gives 0 to 5, plus 1). Any other type sends an empty JSON object.
     */
    private void sendP2PCustomMessage_Test(int type) {
        YWCustomMessageBody customMessageBody = new YWCustomMessageBody();
        JSONObject body = new JSONObject();
        if (type == 5) {
            try {
                body.put("shakeType", "shake_game");//摇骰子
                body.put("shakeTime", System.currentTimeMillis());
                body.put("shakeNumber", new Random().nextInt(6) + 1);
            } catch (JSONException e) {
            }
        }
        customMessageBody.setContent(body.toString());
        customMessageBody.setSummary("[摇骰子]");
        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        // mConversation must have been set by a reply-bar click before this runs. No callback is
        // passed, so the send result is not observed here.
        mConversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * Static, so it is shared by every instance and by the static senders; it holds the last
     * conversation whose reply-bar button was tapped.
     */
    private static YWConversation mConversation;

    /**
     * 发送地理位置消息
     *
     * @param conversation 消息所属的会话
     */
    public static void sendGeoMessage(YWConversation conversation) {
        double latitude = 30.274379;
        double longitude = 120.142253;
        String poiString = "浙江省杭州市西湖区";
        // Sends fixed coordinates and place text to the conversation passed in, not to
        // mConversation.
        YWMessage message = YWMessageChannel.createGeoMessage(latitude, longitude, poiString);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * Sends one card message per selected contact; a null or empty selection sends nothing.
     */
    public static ISelectContactListener selectContactListener = new ISelectContactListener() {

        @Override
        public void onSelectCompleted(List<IYWContact> contacts) {
            if (contacts == null || contacts.size() <= 0) {
                return;
            }

            for (IYWContact iywContact : contacts) {
                sendP2PCustomMessage(iywContact.getUserId());
            }
        }
    };

    /**
     * The card JSON carries the customizeMessageType tag and the person id, which
     * getCustomMessageView leaves to the base view. It is sent through mConversation, so a
     * conversation must already be stored.
     */
    public static void sendP2PCustomMessage(String personId) {

        YWCustomMessageBody customMessageBody = new YWCustomMessageBody();
        JSONObject body = new JSONObject();
        try {
            body.put("customizeMessageType", "CallingCard");//自定义消息类型
            body.put("personId", personId);//个人id

        } catch (JSONException e) {
        }
        customMessageBody.setContent(body.toString());
        customMessageBody.setSummary("[名片]");
        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        mConversation.getMessageSender().sendMessage(message, 120, null);
    }

}
