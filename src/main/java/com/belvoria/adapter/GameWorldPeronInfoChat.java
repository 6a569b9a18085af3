/*
 * Shows the chat rows of the game world screen in a RecyclerView. Each row is either a user
 * message, when the item has a name, or a system broadcast, when the name is null. User messages
 * show avatar, sex, level and VIP icons, time, and either text with emoticons or an image that
 * opens a viewer. Broadcasts expand inline marker tags into colored HTML and may end in a
 * clickable room link. bind fills the shared fields nameChat, replace and spanned, which
 * getClickableSpan then reads, and goGameRoom queries the room before opening a game screen.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameReady;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameWorldActivity;
import com.belvoria.activity.LookImageActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.FriendRequestHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏世界聊天的adapter
 */

public class GameWorldPeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind and image tap; bind skips all work when it is null.
     */
    private List<RoomWorldInfoChat> chatInfos;
    private Context context;
    private String nameServer;
    private String icon;
    private String game;
    private String news;
    /**
     * Overwritten with the full image URL list each time an image is tapped, then handed to the
     * viewer intent.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Name taken from a broadcast's user-name tag, or "" when there is none; getClickableSpan uses
     * its length for the name span.
     */
    private String nameChat;
    private String extraTextOne;
    private String extraTextTwo;
    private String extraTextThree;
    /**
     * Broadcast text after each marker tag has been turned into a font tag; it starts as the raw
     * message.
     */
    private String replace;
    /**
     * HTML built for the current broadcast row; it must be set just before getClickableSpan runs
     * in the same bind.
     */
    private Spanned spanned;

    /**
     * Keeps the given list itself, not a copy, so changes the caller makes to it show up on the
     * next bind.
     */
    public GameWorldPeronInfoChat(Context context, List<RoomWorldInfoChat> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;
    }

    /**
     * Only swaps the list reference; rows refresh after the caller calls one of the adapter's
     * notify methods.
     */
    public void setData(List<RoomWorldInfoChat> chatInfos) {
        this.chatInfos = chatInfos;
    }

    /**
     * Click contract with separate tap and long-press callbacks; the tap callback may throw
     * IOException.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position) throws IOException;

        void onItemLongClick(View itemView, int position);
    }
    private OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // adds the view itself; viewType is ignored, so every row uses this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameworld_chat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder can be cast to MyViewHolder inside bind because onCreateViewHolder creates no
        // other holder type.
        bind(holder, position);
    }
        //绑定界面信息
    private void bind(final RecyclerView.ViewHolder holder, final int position) {
        // getItemCount calls size() on this list without a guard, so the guard here only matters
        // if the list is cleared to null between the count and the bind.
        if (chatInfos!=null){
            final RoomWorldInfoChat chatInfo = chatInfos.get(position);
            // Holders are reused, so every branch below sets or clears both avatar listeners;
            // otherwise a recycled row would keep the previous user's actions.
            if (chatInfo.getHeadImage()!=null) {
                //设置头像信息 双方的头像信息
                if (chatInfo.getHeadImage().equals("police")) {
                    // The "police" value is passed straight to the loader with the app icon as
                    // placeholder, and the avatar gets no tap or long-press action.
                    GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead, chatInfo.getHeadImage(), R.drawable.icon);
                    ((MyViewHolder) holder).userHead.setOnClickListener(null);
                    ((MyViewHolder) holder).userHead.setOnLongClickListener(null);
                } else {
                    // Ordinary users: tapping opens their zone page, and long-pressing someone
                    // else's avatar starts a mention in the chat box.
                    GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, chatInfo.getHeadImage());
                    //点击事件
                    ((MyViewHolder) holder).userHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The uid is sent as a String extra named "class_id"; rows without a
                            // name open nothing.
                            if (chatInfo.getNameText() != null) {
                                Intent intent = new Intent(context, UserZoneActivity.class);
                                intent.putExtra("class_id", String.valueOf(chatInfo.getUid()));
                                context.startActivity(intent);
                            }
                        }
                    });
                    //长按监听事件 自己的头像不设置
                    if (UserUtils.getUserId()==chatInfo.getUid()){
                        ((MyViewHolder) holder).userHead.setOnLongClickListener(null);
                    }else {
                        ((MyViewHolder) holder).userHead.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Requires the context to be a GameWorldActivity, or the cast
                                // throws. The cursor goes after the comma: for name "Tom" the text
                                // is "@Tom," and the selection is 3 + 2 = 5.
                                if (chatInfo.getNameText() == null) {
                                    ((GameWorldActivity) context).getChatEdit().setText("@系统,");
                                    ((GameWorldActivity) context).getChatEdit().setSelection("@系统,".length());
                                } else {
                                    ((GameWorldActivity) context).getChatEdit().setText("@" + chatInfo.getNameText() + ",");
                                    ((GameWorldActivity) context).getChatEdit().setSelection(chatInfo.getNameText().length() + 2);

                                }
                                // Returning true consumes the long press, so the tap listener does
                                // not also fire.
                                return true;
                            }
                        });
                    }
                }
            }else{
                // A null avatar gets the system placeholder image and no listeners.
                GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead, chatInfo.getHeadImage(), R.drawable.icon_copy_niao_xitong);
                ((MyViewHolder) holder).userHead.setOnClickListener(null);
                ((MyViewHolder) holder).userHead.setOnLongClickListener(null);

            }

            // A non-null name marks a user message; a null name falls through to the broadcast
            // branch, which hides the sex, level and VIP icons.
            if (chatInfo.getNameText()!=null) {
                ((MyViewHolder) holder).nameTxt.setText(chatInfo.getNameText());
                ((MyViewHolder) holder).chatSex.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).chatLevel.setVisibility(View.VISIBLE);
                //设置性别
                if (chatInfo.getSex() == 1) {
                    ((MyViewHolder) holder).chatSex.setImageResource(R.mipmap.man);
                } else {
                    ((MyViewHolder) holder).chatSex.setImageResource(R.mipmap.woman);
                }
                //设置积分等级
                Bitmap bitmap_Level;
                // The level icon is looked up by name at run time, "level_" plus the value
                // getVipIcon returns for the points, in the app's drawable resources.
                int id = context.getResources().getIdentifier("level_" + VipLevelConfig.getVipIcon(chatInfo.getPoint()), "drawable", context.getPackageName());
                Resources res = context.getResources();
                bitmap_Level = BitmapFactory.decodeResource(res, id);
                ((MyViewHolder) holder).chatLevel.setImageBitmap(bitmap_Level);
                //设置vip等级
                if (chatInfo.getVip() == 0) {
                    ((MyViewHolder) holder).chatVip.setVisibility(View.GONE);
                } else {
                    ((MyViewHolder) holder).chatVip.setVisibility(View.VISIBLE);
                    Bitmap bitmap_vip;
                    // VIP 0 hides the icon; other values map through VipMap.getLevel to a drawable
                    // named "vip" plus that level.
                    int id_vip = context.getResources().getIdentifier("vip" + VipMap.getLevel(chatInfo.getVip()), "drawable", context.getPackageName());
                    Resources res_vip = context.getResources();
                    bitmap_vip = BitmapFactory.decodeResource(res_vip, id_vip);
                    ((MyViewHolder) holder).chatVip.setImageBitmap(bitmap_vip);
                }
                //设置时间
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                // "MM-dd HH:mm" always gives 11 characters, so the last five are the time: for
                // "03-14 09:05", substring(6, 11) is "09:05".
                String dateString = formatter.format(chatInfo.getUpdateTime());
                ((MyViewHolder) holder).chatTime.setText("" + dateString.substring(dateString.length() - 5, dateString.length()));
                //聊天气泡背景
                long userId = UserUtils.getUserId();
                // Own messages get the blue bubble and others the white one; the text color is the
                // same for both.
                if (chatInfo.getUid() == userId) {
                    ((MyViewHolder) holder).chatTxt.setBackgroundResource(R.drawable.act_world_chat_item_qipao_blue);
                    ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(R.color.give_ans_txt));
                } else {
                    ((MyViewHolder) holder).chatTxt.setBackgroundResource(R.drawable.act_world_chat_item_qipao_white);
                    ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(R.color.give_ans_txt));

                }

                // getFmt must not be null here; a format other than "txt" or "img" leaves the
                // holder's visibility as it was.
                if (chatInfo.getFmt().equals("txt")) {
                    //文本
                    ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);

                    // The placeholder is written back into the item, so later binds of this row
                    // see it too.
                    if (chatInfo.getMsg() == null) {
                        chatInfo.setMsg("服务器传过来是空的");
                    }
                    // A text starting with "@" is treated as a mention. The prefix runs up to the
                    // first comma, so "@Tom,hi" gives a prefix length of 5. If there is no comma,
                    // j is -1 and substring(0, 0) gives an empty prefix. A null message is
                    // replaced on the line above first.
                    if (chatInfo.getMsg().startsWith("@")) {
                        int i = chatInfo.getMsg().indexOf("@");
                        int j = chatInfo.getMsg().indexOf(",");
                        String mention = chatInfo.getMsg().substring(i, j + 1);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(chatInfo.getMsg());
                        // Passes the whole message range and the mention prefix length as the last
                        // argument; the non-mention branch passes 0 there.
                        EmoticonLoader.loadEmoticonWithLink(context, ((MyViewHolder) holder).chatTxt, spannableString, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false, mention.length());
                    } else {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(chatInfo.getMsg());
                        EmoticonLoader.loadEmoticonWithLink(context, ((MyViewHolder) holder).chatTxt, spannableString, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false, 0);
                    }
                } else if (chatInfo.getFmt().equals("img")) {
                    //图片
                    ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                    // For images the message field holds the image address, loaded into chatImg.
                    GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, chatInfo.getMsg());
                    // The URL list is rebuilt in chat order when an image is tapped.
                    ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first list entry equal to this message is used as the start
                            // index; if none matches, no activity starts.
                            strings = RoomWorldInfoChat.imageUrls(chatInfos);
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(chatInfo.getMsg())) {
                                    Intent intent = new Intent(context, LookImageActivity.class);
                                    intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                    intent.putExtra("class_posion",i);
                                    context.startActivity(intent);
                                    break;
                                }

                            }

                        }
                    });


                }
                //没有名字的是系统广播
            }else{
                ((MyViewHolder) holder).nameTxt.setText("系统广播");
                ((MyViewHolder) holder).chatSex.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatLevel.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatVip.setVisibility(View.GONE);
                // Broadcasts use the same time formatting as user messages.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                String dateString = formatter.format(chatInfo.getUpdateTime());
                Log.e("==============","=========dateString2======="+dateString);
                ((MyViewHolder) holder).chatTime.setText("" + dateString.substring(dateString.length() - 5, dateString.length()));
                // As in the user branch, a null message is replaced and stored back into the item.
                if (chatInfo.getMsg() == null) {
                    chatInfo.setMsg("服务器传过来是空的");
                }
                String msg = chatInfo.getMsg();
                ((MyViewHolder) holder).chatTxt.setBackgroundResource(R.drawable.act_world_chat_item_qipao_white);
                ((MyViewHolder) holder).chatTxt.setTextColor(context.getResources().getColor(R.color.ff5));


                //进行广播的添加 系统
                //名字

                if (msg.indexOf("<!#^ZbUserName>")>(-1)){
                    // For "<!#^ZbUserName>Tom</!#^ZbUserName> won", nameChat is "Tom" and replace
                    // becomes "<font color='#4990E2'>Tom</font> won". The closing tag must be
                    // present, or substring throws StringIndexOutOfBoundsException.
                    nameChat = msg.substring(msg.indexOf("<!#^ZbUserName>")+"<!#^ZbUserName>".length(),msg.indexOf("</!#^ZbUserName>"));
                    replace =  msg.replace(msg.substring(msg.indexOf("<!#^ZbUserName>"),msg.indexOf("</!#^ZbUserName>")+"</!#^ZbUserName>".length()),"<font color='#4990E2'>"+nameChat+"</font>");
                } else {
                    nameChat = "";
                    replace = msg;
                }
                //游戏名称
                if (replace.indexOf("<!#^ZbGame>")>(-1)){
                        // Tag positions come from the raw msg, and the same tagged text is then
                        // swapped inside replace, so each tag type is handled the same way as the
                        // name tag.
                        String game = msg.substring(msg.indexOf("<!#^ZbGame>")+"<!#^ZbGame>".length(),msg.indexOf("</!#^ZbGame>"));
                        replace =  replace.replace(msg.substring(msg.indexOf("<!#^ZbGame>"),msg.indexOf("</!#^ZbGame>")+"</!#^ZbGame>".length()),"<font color='#FFA322'>"+game+"</font>");

                }
                //币
                if (replace.indexOf("<!#^ZbWinCoin>")>(-1)){
                    // Coin amounts get their own orange font color.
                    String winCoin = msg.substring(msg.indexOf("<!#^ZbWinCoin>")+"<!#^ZbWinCoin>".length(),msg.indexOf("</!#^ZbWinCoin>"));
                    replace =  replace.replace(msg.substring(msg.indexOf("<!#^ZbWinCoin>"),msg.indexOf("</!#^ZbWinCoin>")+"</!#^ZbWinCoin>".length()),"<font color='#F6A623'>"+winCoin+"</font>");
                }
                //vip等级
                if (replace.indexOf("<!#^ZbVipLevel>")>(-1)){
                    // The VIP level tag uses the same color as the coin tag; this is the last tag
                    // handled before the HTML is built.
                    String vipLevel = msg.substring(msg.indexOf("<!#^ZbVipLevel>")+"<!#^ZbVipLevel>".length(),msg.indexOf("</!#^ZbVipLevel>"));
                    replace =  replace.replace(msg.substring(msg.indexOf("<!#^ZbVipLevel>"),msg.indexOf("</!#^ZbVipLevel>")+"</!#^ZbVipLevel>".length()),"<font color='#F6A623'>"+vipLevel+"</font>");
                }

                // Only text broadcasts are rendered; the click spans need LinkMovementMethod, and
                // a highlight color of 0 keeps tapped text from being tinted.
                if (chatInfo.getFmt().equals("txt")) {
                    //文本
                    ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);

                    // A room id of 0 means no link is appended and no room span is set in
                    // getClickableSpan.
                    long roomId = chatInfo.getRoomId();
                    if (roomId != 0) {
                        // The link text is six characters long, which is what the span offsets in
                        // getClickableSpan rely on.
                        spanned = Html.fromHtml(replace + "<font color='#4990E2'>[进入游戏]</font>");
                    } else {
                        spanned = Html.fromHtml(replace);

                    }
                    ((MyViewHolder) holder).chatTxt .setText(getClickableSpan(roomId));
                    ((MyViewHolder) holder).chatTxt .setHighlightColor(0);
                    ((MyViewHolder) holder).chatTxt .setMovementMethod(LinkMovementMethod.getInstance());

                }

        }
        }


    }

    //进行字体的添加 通过spanneableString 进行处理
    private SpannableString getClickableSpan(final long roomId){
        // One room id is handled apart: it opens FriendRequestHelper with 133 instead of searching
        // for a room.
        View.OnClickListener enterRoomListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId==99999900){
                    FriendRequestHelper.open(context,133);
                }else {
                    goGameRoom(String.valueOf(roomId));
                }
            }
        };
        // Tapping the name does nothing; the span exists, but its listener is empty.
        View.OnClickListener nameListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // Wraps the current spanned field, so it must be called right after bind has set spanned
        // and nameChat.
        SpannableString spanableInfo=new SpannableString(spanned);
        // The last six characters are taken as the "[进入游戏]" link, which is exactly six characters
        // long. The link is only appended when roomId is not 0, so the span is only set then.
        int linkStart=spanableInfo.length()-6;
        int linkEnd=spanableInfo.length();
        if (roomId != 0) {
            spanableInfo.setSpan(new ClickSpan(enterRoomListener),linkStart,linkEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Covers the first nameChat.length() characters of the rendered text; with no name tag the
        // length is 0 and the span is empty.
        spanableInfo.setSpan(new ClickListenerSpan(nameListener),0,nameChat.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }



    /**
     * Sends span clicks to a plain View.OnClickListener so one listener type serves both spans.
     */
    class ClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener clickListener;

        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Left empty so the link keeps the font-tag color and gets no default link color or
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

    }
    /**
     * Same forwarding as ClickSpan, also with no link styling; used for the name span.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public ClickListenerSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }
    }
    @Override
    public int getItemCount() {
        // Calls size() without a null check, unlike bind.
        return chatInfos.size();
    }

    /**
     * Looks up each child view once per inflated row, so bind never searches the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead;
        public TextView nameTxt;
        //聊天内容
        public TextView chatTxt;
        //聊天图片
        public ImageView chatImg;
        public ImageView throwImg;
        //vip
        public ImageView chatVip;
        //等级
        public ImageView chatLevel;
        //时间
        public TextView chatTime;
        //性别
        public ImageView chatSex;


        public MyViewHolder(View itemView) {
            super(itemView);
            userHead = (ImageView) itemView.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) itemView.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) itemView.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) itemView.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) itemView.findViewById(R.id.gamereadythrowimage);
            chatVip = (ImageView) itemView.findViewById(R.id.game_world_chat_name_vip);
            chatLevel = (ImageView) itemView.findViewById(R.id.game_world_chat_name_point);
            chatSex = (ImageView) itemView.findViewById(R.id.game_world_chat_name_sex);
            chatTime = (TextView) itemView.findViewById(R.id.game_world_chat_name_time);
        }
    }



    /**
     * Only stores the listener; nothing in this adapter calls it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks the room up on the server, then picks a game screen from the reply.
     */
    private void goGameRoom(final String roomId) {
        SharedPreferences mSharedPreferences = SpUtil.getPreferences();
        // The token is read from shared preferences and is null if it was never saved.
        String mUserToken = mSharedPreferences.getString("access_token_key", null);
        // roomId was built from a long in getClickableSpan, so Long.valueOf parses it back without
        // error.
        ApiRequests.searchRoom(mUserToken, Long.valueOf(roomId)).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult model) {
                // Both callbacks cast the result to GameFragmentGoRoom, so the request must return
                // that type.
                onGoRoomFailed((GameFragmentGoRoom)model);
            }

            @Override
            public void onRequestSuccess(BaseResult model) {
                enterGameRoom((GameFragmentGoRoom)model);
            }

            public void enterGameRoom(GameFragmentGoRoom model) {
                // A nonzero code in a success reply leads to no action and no message.
                if(model.getCode() == 0) {
                    Intent intent;
                    // Type 132 rooms can only be joined while status is 1; otherwise a short toast
                    // says the game has already started and nothing opens.
                    if(model.getGameInRoomData().getTypeId() == 132) {
                        if(model.getGameInRoomData().getStatus() == 1) {
                            // A private id of 0 opens the public ready screen; any other value
                            // opens the private one. Both get the room id as a String extra.
                            if(model.getGameInRoomData().getPrivateId() == 0L) {
                                intent = new Intent(context, GameReady.class);
                            } else {
                                intent = new Intent(context, GameReadyPrivate.class);
                            }

                            intent.putExtra("roomId", roomId);
                            context.startActivity(intent);
                            // commit writes the game type synchronously, before the next bind
                            // could read preferences.
                            SpUtil.getPreferences().edit().putInt("game_typeid", model.getGameInRoomData().getTypeId()).commit();
                        } else {
                            PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);

                        }
                    } else {
                        if(model.getGameInRoomData().getPrivateId() == 0L) {
                            intent = new Intent(context, GameReady.class);
                        } else {
                            intent = new Intent(context, GameReadyPrivate.class);
                        }

                        intent.putExtra("roomId", roomId);
                        context.startActivity(intent);
                        SpUtil.getPreferences().edit().putInt("game_typeid", model.getGameInRoomData().getTypeId()).commit();
                    }

                }

            }

            public void onGoRoomFailed(GameFragmentGoRoom model) {
                // Failures pass the reply's code and message to AppUtil for the shared error
                // handling.
                AppUtil.handleErrorCode(context, model.getCode(), model.getMessage());
            }
        });
    }
}
