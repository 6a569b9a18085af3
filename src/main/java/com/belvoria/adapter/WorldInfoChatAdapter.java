/*
 * Binds a list of world-chat messages to RecyclerView rows, each row inflated once and reused
 * through MyViewHolder. Messages with a sender name are drawn as text with emoticons, or as a
 * thumbnail that opens a full-screen viewer over every image URL in the list. Messages without a
 * name are system broadcasts, whose custom tags are rewritten into coloured HTML and can end with
 * a tappable room link. bind() writes the fields spanned and nameChat, and getClickableSpan() then
 * reads them, so those two steps must stay in that order. goGameRoom() looks up a room on the
 * server and opens a ready screen chosen from the reply.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameReady;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.LookImageActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WorldInfoChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and not copied. When it is null, bind draws nothing.
     */
    private List<RoomWorldInfoChat> chatInfos;//存放消息实体对象
    private Context context;
    /**
     * Image URLs rebuilt from chatInfos on each thumbnail tap and handed to the viewer as an
     * ArrayList extra.
     */
    private List<String> strings = new ArrayList<>();
    private String game;
    private String news;
    /**
     * HTML result of the last broadcast bound. bind sets it just before getClickableSpan reads it.
     */
    private Spanned spanned;
    /**
     * Length of the "name:  " prefix of the last text message. For example, the name "Ann" gives
     * "Ann:  " and a length of 6.
     */
    private int endLength;
    private int defaultColor;

    private String icon;
    private String nameServer;
    /**
     * Name cut from the ZbUserName tag of the last broadcast, or empty. Its length sets how far
     * the span that getClickableSpan starts at index 0 reaches.
     */
    private String nameChat;
    /**
     * Broadcast text as it is rewritten, one tag at a time, into HTML.
     */
    private String replace;
    private String spareTextThree;
    private String spareTextOne;
    private String spareTextTwo;

    private OnItemClickListener onItemClickListener;

    /**
     * 构造方法*
     */
    public WorldInfoChatAdapter(Context mContext, List<RoomWorldInfoChat> infos) {
        this.context = mContext;
        this.chatInfos = infos;
    }

    /**
     * Swaps the list reference only. The caller must notify the adapter afterwards, because
     * nothing here triggers a redraw.
     */
    public void setData(List<RoomWorldInfoChat> infos) {
        this.chatInfos = infos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = null;

        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_world_chat, viewGroup, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bind(holder, i);
    }

    /**
     * Chooses how a row looks. A non-null name means a user message, split by fmt into text or
     * image, and a null name means a system broadcast. A null msg is replaced with the placeholder
     * in the model itself, so later binds and the image-URL lookup see that text. getFmt() is
     * called with equals on it, so it must not be null.
     */
    private void bind(RecyclerView.ViewHolder holder, final int postion) {
        if (null != chatInfos) {
            final RoomWorldInfoChat chatInfo = chatInfos.get(postion);

            if (chatInfo.getHeadImage() == null) {
            } else if (chatInfo.getHeadImage().equals("police")) {
            } else if (UserUtils.getUserId() == chatInfo.getUid()) {
            } else {
            }

            if (null != chatInfo.getNameText()) {

                long userId = UserUtils.getUserId();
                if (chatInfo.getUid() == userId) {
                    ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(
                            R.color.give_ans_txt));
                } else {
                    ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(
                            R.color.give_ans_txt));
                }

                // Only "txt" and "img" are drawn. Any other format leaves the recycled holder's
                // views as they were last set.
                if (chatInfo.getFmt().equals("txt")) {

                    // Example: the name "Ann" gives the prefix "Ann:  " and endLength 6. With msg
                    // "hi", chatTxt becomes "Ann:  hi".
                    String namePrefix = chatInfo.getNameText() + ":  ";
                    endLength = namePrefix.length();
                    defaultColor = 0xFFF6A623;
                    String chatTxt = namePrefix + (null == chatInfo.getMsg() ? "服务器传过来是空的" : chatInfo.getMsg());

                    ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);

                    // This runs after chatTxt is built, and chatTxt already used the placeholder.
                    // So this only keeps the model's msg non-null for the checks below.
                    if (null == chatInfo.getMsg()) {
                        chatInfo.setMsg("服务器传过来是空的");
                    }

                    // The mention form "@name,..." is drawn without the sender prefix and with
                    // colour 0. pushName runs from the '@' through the first comma, so "@Bo, hi"
                    // gives "@Bo," with length 4. With no comma, indexOf returns -1, so
                    // substring(0, 0) gives an empty pushName.
                    if (chatInfo.getMsg().startsWith("@")) {
                        String pushName = "";
                        int start = chatInfo.getMsg().indexOf("@");
                        int end = chatInfo.getMsg().indexOf(",");
                        pushName = chatInfo.getMsg().substring(start, end + 1);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatInfo.getMsg());
                        EmoticonLoader.loadEmoticonWithLink(context, ((MyViewHolder) holder).chatTxt, spannableStringBuilder, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false, pushName.length());

                    } else {

                        // In the plain form, the whole "name:  msg" string goes to the loader,
                        // together with the prefix length and the orange defaultColor.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatTxt);

                        EmoticonLoader.loadEmoticonWithLink(context, ((MyViewHolder) holder).chatTxt, spannableStringBuilder, 0, chatTxt.length(), defaultColor, R.array.array_expression, false, endLength);


                    }


                } else if (chatInfo.getFmt().equals("img")) {
                    ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                    // For image messages, msg holds the image URL.
                    GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, chatInfo.getMsg());

                    // The URL list is rebuilt in chat order when an image is tapped, and the
                    // viewer opens at the first index whose URL matches this message.

                    ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            strings = RoomWorldInfoChat.imageUrls(chatInfos);
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(chatInfo.getMsg())) {
                                    // If no URL matches, no viewer opens. The cast throws
                                    // ClassCastException unless imageUrls returns an ArrayList at
                                    // runtime.
                                    Intent intent = new Intent(context, LookImageActivity.class);
                                    intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                    intent.putExtra("class_posion", i);
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    });
                }

            } else {

                // The placeholder is used here as well, before the model's msg is set further
                // down.
                String news = "系统广播:" + (null == chatInfo.getMsg() ? "服务器传过来是空的" : chatInfo.getMsg());
                ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(R.color.ff5));

                // Each tag is found with indexOf, and its inner text is cut from just after the
                // opening tag. 15 and 16 are the lengths of "<!#^ZbUserName>" and its closing tag.
                // Example: "系统广播:<!#^ZbUserName>Bo</!#^ZbUserName> won" gives a = 5, nameChat "Bo"
                // and replace "系统广播:<font color='#4990E2'>Bo</font> won". Only the first tag pair
                // is located, but String.replace rewrites every identical copy of it.
                if (news.indexOf("<!#^ZbUserName>") > -1) {
                    int a = news.indexOf("<!#^ZbUserName>");
                    int b = news.indexOf("</!#^ZbUserName>");
                    nameChat = news.substring(a + 15, b);
                    replace = news.replace(news.substring(news.indexOf("<!#^ZbUserName>"), news.indexOf("</!#^ZbUserName>") + 16), "<font color='#4990E2'>" + nameChat + "</font>");
                } else {
                    nameChat = "";
                    replace = news;
                }
                //聊天游戏
                if (replace.indexOf("<!#^ZbGame>") > -1) {
                    int a = news.indexOf("<!#^ZbGame>");
                    int b = news.indexOf("</!#^ZbGame>");
                    String game = news.substring(a + 11, b);
                    replace = replace.replace(news.substring(news.indexOf("<!#^ZbGame>"), news.indexOf("</!#^ZbGame>") + 12), "<font color='#FFA322'>" + game + "</font>");

                }
                //赢得银币
                if (replace.indexOf("<!#^ZbWinCoin>") > -1) {
                    int a = news.indexOf("<!#^ZbWinCoin>");
                    int b = news.indexOf("</!#^ZbWinCoin>");
                    String winCoin = news.substring(a + 14, b);
                    replace = replace.replace(news.substring(news.indexOf("<!#^ZbWinCoin>"), news.indexOf("</!#^ZbWinCoin>") + 15), "<font color='#F6A623'>" + winCoin + "</font>");

                }
                //给vip
                if (replace.indexOf("<!#^ZbVipLevel>") > -1) {
                    int a = news.indexOf("<!#^ZbVipLevel>");
                    int b = news.indexOf("</!#^ZbVipLevel>");
                    String vipLevel = news.substring(a + 15, b);
                    replace = replace.replace(news.substring(news.indexOf("<!#^ZbVipLevel>"), news.indexOf("</!#^ZbVipLevel>") + 16), "<font color='#F6A623'>" + vipLevel + "</font>");

                }

                // Only text broadcasts are drawn. Html.fromHtml turns the font tags into colour
                // spans.
                if (chatInfo.getFmt().equals("txt")) {
                    ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                    if (null == chatInfo.getMsg()) {
                        chatInfo.setMsg("服务器传过来是空的");
                    }
                    // A non-zero room id adds the blue "[进入游戏]" suffix, which the click span in
                    // getClickableSpan() covers; with room id 0 no link span is set.
                    if (chatInfo.getRoomId() != 0) {
                        spanned = Html.fromHtml(replace + "<font color='#4990E2'>[进入游戏]</font>");
                    } else {
                        spanned = Html.fromHtml(replace);
                    }
                    ((MyViewHolder) holder).chatTxt.setText(getClickableSpan(chatInfo.getRoomId()));
                    ((MyViewHolder) holder).chatTxt.setHighlightColor(0);
                    ((MyViewHolder) holder).chatTxt.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

        }

    }

    /**
     * Wraps the current spanned field in a SpannableString and adds up to two click spans. One
     * covers the trailing "[进入游戏]" when roomId is non-zero. The other starts at index 0 and runs
     * for nameChat.length() characters. Because bind always puts "系统广播:" first, that second span
     * covers the start of the broadcast, and with an empty nameChat it has zero length.
     */
    private SpannableString getClickableSpan(final long roomId) {
        final View.OnClickListener spareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId == 99999900) {
                }
            }
        };

        final View.OnClickListener spareListenerOne = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }


        };

        final SpannableString s = new SpannableString(spanned);

        // the trailing six characters hold the "[进入游戏]" link
        int end = s.length() - 6;

        int endOne = nameChat.length();
        ForwardingClickSpan forwardingClickSpan = new ForwardingClickSpan(spareListener);
        ListenerClickSpan listenerClickSpan = new ListenerClickSpan(spareListenerOne);
        // Skipped for room 0, since no suffix was appended and the last six characters are
        // ordinary text.
        if (roomId != 0) {
            s.setSpan(forwardingClickSpan, end, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        s.setSpan(listenerClickSpan, 0, endOne, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }


    @Override
    public int getItemCount() {
        // Reads chatInfos directly, so the list must be non-null whenever RecyclerView asks for
        // the count.
        return chatInfos.size();
    }

    /**
     * Click span that hands each tap to the View.OnClickListener it wraps. Its empty
     * updateDrawState keeps the text's own colour and draws no underline. ListenerClickSpan below
     * behaves the same way.
     */
    class ForwardingClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ForwardingClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // do nothing to prevent displaying the URL as a link
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

    }

    /**
     * Works the same way as ForwardingClickSpan. getClickableSpan uses it for the span that starts
     * at index 0.
     */
    class ListenerClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ListenerClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // do nothing to prevent displaying the URL as a link
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

    }

    /**
     * Looks up the room by id using the stored access token, then either opens a ready screen or
     * shows a toast. roomId must be a numeric string, because Long.valueOf throws
     * NumberFormatException otherwise. It is still passed to the next screen as a String extra.
     */
    private void goGameRoom(final String roomId) {

        ApiRequests.searchRoom(SpUtil.getPreferences().getString("access_token_key", null), Long.valueOf(roomId)).enqueue(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult t) {
                // Failure replies are also cast to GameFragmentGoRoom, and they only raise a
                // toast.
                handleGameAlreadyStarted((GameFragmentGoRoom) t);
            }

            @Override
            public void onRequestSuccess(BaseResult t) {
                handleGameInRoom((GameFragmentGoRoom) t);
            }

            public void handleGameInRoom(GameFragmentGoRoom result) {
                // A non-zero code does nothing. Game type 132 can be joined only while the room
                // status is 1, and any other type can be joined at any status.
                if (result.getCode() == 0) {
                    Intent intent;
                    if (result.getGameInRoomData().getGameTypeId() == 132) {
                        if (result.getGameInRoomData().getRoomStatus() == 1) {
                            // privateId 0 picks the public ready screen, and any other value picks
                            // the private one.
                            if (result.getGameInRoomData().getPrivateId() == 0) {
                                intent = new Intent(context, GameReady.class);
                            } else {
                                intent = new Intent(context, GameReadyPrivate.class);
                            }

                            intent.putExtra("roomId", roomId);
                            context.startActivity(intent);
                            // commit() writes the game type synchronously, after the activity
                            // start has been requested.
                            SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getGameTypeId()).commit();

                        } else {
                            PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                        }

                    } else {
                        if (result.getGameInRoomData().getPrivateId() == 0) {
                            intent = new Intent(context, GameReady.class);
                        } else {
                            intent = new Intent(context, GameReadyPrivate.class);
                        }
                        intent.putExtra("roomId", roomId);
                        context.startActivity(intent);
                        SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getGameTypeId()).commit();
                    }
                }
            }

            public void handleGameAlreadyStarted(final GameFragmentGoRoom result) {
                PromptUtils.showToast("游戏已开始", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Callback contract for taps and long taps on rows. onItemClick may throw IOException, which
     * callers must handle.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's four views once per inflated layout, so bind can reuse them when rows are
     * recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTxt, chatTxt;
        public ImageView chatImg;
        public ImageView throwImg;


        public MyViewHolder(View itemView) {
            super(itemView);

            nameTxt = (TextView) itemView.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) itemView.findViewById(R.id.gamereadychatmessage);

            chatImg = (ImageView) itemView.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) itemView.findViewById(R.id.gamereadythrowimage);
        }
    }

}
