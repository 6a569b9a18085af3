/*
 * Binds a chat conversation into a RecyclerView. Messages whose sender matches myId get a
 * right-side row, and all others get a left-side row. setData hands in the message list. Each bind
 * formats the row's timestamp from the gap to the message before it, shows either
 * emoticon-rendered text or a loaded image, and makes the avatar open a user zone page. Tapping an
 * image rebuilds the shared strings list from every image message and opens the viewer at that
 * image's index. The two holder types differ only in which view ids they look up.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.LookImageActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.ChatInfo;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.sdk.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no copy of the message list. setData stores the caller's list, and every bind and count
 * reads it directly.
 */
public class RecyclerChatMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ChatInfo> chatInfos;
    /**
     * Compared as text with each message's sender, after String.valueOf conversion, to decide
     * which side a row goes on.
     */
    private String myId;
    /**
     * The other party's id, sent to UserZoneActivity when a left-side avatar is tapped.
     */
    private String uId;
    /**
     * The chat's image URLs in chat order, rebuilt by collectImages when an image is tapped.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Avatar URL for right-side rows; uHead is the one loaded into left-side rows.
     */
    private String mHead;
    private String uHead;

    public RecyclerChatMessage(Context context, String myId, String uId, String mHead, String uHead) {
        this.context = context;
        this.myId = myId;
        this.uId = uId;
        this.mHead = mHead;
        this.uHead = uHead;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<ChatInfo> chatInfos) {
        this.chatInfos = chatInfos;
    }

    @Override
    public int getItemViewType(int position) {
        if (chatInfos != null) {
            // Returns 1 for the current user's own messages and 0 for everyone else's, and
            // onCreateViewHolder relies on these two values. For example, a sender of 42 with myId
            // "42" gives 1.
            return (String.valueOf(chatInfos.get(position).getFrom()).equals(myId)) ? 1 : 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets a right-side holder. The layouts are inflated without a
        // parent, so their root layout parameters are not resolved against the RecyclerView.
        return viewType == 0 ? new LeftTxtHolder(layoutInflater.inflate(R.layout.recycler_chat_txt_left, null)) : new RightTxtHolder(layoutInflater.inflate(R.layout.recycler_chat_txt_right, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (chatInfos != null) {
            final ChatInfo chatInfo = chatInfos.get(position);
            String time = DateUtils.formatDate(chatInfo.getTime(), 2, "-");
            // times also supplies the short label, everything from index 11, used for gaps between
            // one minute and a day.
            String times = DateUtils.formatDate(chatInfo.getTime(), 2, ":");
            // Joins the first ten characters of the dash-formatted date with everything from index
            // 11 of the colon-formatted one. Both strings must be at least eleven characters long,
            // or substring throws.
            time = time.substring(0, 10) + " " + times.substring(11, times.length());

            if (holder instanceof LeftTxtHolder) {
                // The avatar listener is set on every bind, so tapping any left-side avatar opens
                // UserZoneActivity for uId.
                GlideImageLoader.loadHeadImage(((LeftTxtHolder) holder).userHead, uHead);
                ((LeftTxtHolder) holder).userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", uId);
                        context.startActivity(intent);
                    }
                });
                // The timestamp depends on the gap to the previous message; it is hidden under a minute
                if (position - 1 > -1) {
                    ChatInfo chatInfoBefore = chatInfos.get(position - 1);
                    ((LeftTxtHolder) holder).sendTime.setVisibility(View.VISIBLE);
                    // Gaps are in milliseconds between this message and the previous one in the
                    // list. Over two days shows the full label, and over one day adds a fixed
                    // prefix. From one minute up to a day shows only the time part, and under a
                    // minute hides the label. For example, a gap of 90,000 ms falls in the third
                    // branch. A negative gap also hides the label.
                    if (chatInfo.getTime() - chatInfoBefore.getTime() > 2 * 24 * 60 * 60 * 1000) {
                        ((LeftTxtHolder) holder).sendTime.setText(time);
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() > 24 * 60 * 60 * 1000) {
                        ((LeftTxtHolder) holder).sendTime.setText("昨天" + " " + time);
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() >= 60 * 1000) {
                        ((LeftTxtHolder) holder).sendTime.setText(times.substring(11, times.length()));
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() < 60 * 1000) {
                        ((LeftTxtHolder) holder).sendTime.setVisibility(View.GONE);
                    }
                } else {
                    ((LeftTxtHolder) holder).sendTime.setVisibility(View.VISIBLE);
                    ((LeftTxtHolder) holder).sendTime.setText(time);
                }
                // getFmt must be non-null here, whereas collectImages compares the other way round
                // and skips null formats. A format other than txt or img changes neither view's
                // visibility.
                if (chatInfo.getFmt().equals("txt")) {
                    ((LeftTxtHolder) holder).chatImg.setVisibility(View.GONE);
                    ((LeftTxtHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatInfo.getMsg());
                    // Runs the whole message, from index 0 to its length, through the emoticon
                    // loader. The TextView is passed in, so chatTxt's text is not set anywhere in
                    // this method.
                    EmoticonLoader.loadEmoticon(context, ((LeftTxtHolder) holder).chatTxt, spannableStringBuilder, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false);
                } else if (chatInfo.getFmt().equals("img")) {
                    ((LeftTxtHolder) holder).chatImg.setVisibility(View.VISIBLE);
                    ((LeftTxtHolder) holder).chatTxt.setVisibility(View.GONE);
                    // For image messages the body is the image URL, which is also what
                    // collectImages gathers and what the tap handler matches on.
                    GlideImageLoader.loadDefaultImage(((LeftTxtHolder) holder).chatImg, chatInfo.getMsg());
                    ((LeftTxtHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilt on every tap, so the list reflects the current chatInfos,
                            // including messages added after this row was bound.
                            collectImages();
                            for (int i = 0; i < strings.size(); i++) {
                                // Matches by URL, so if the same URL appears twice the viewer
                                // opens at the first occurrence. With no match, nothing is
                                // started.
                                if (strings.get(i).equals(chatInfo.getMsg())) {
                                    Intent intent = new Intent(context, LookImageActivity.class);
                                    // The cast holds because strings is created as an ArrayList
                                    // and never reassigned.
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
                // Right-side rows follow the same steps as left-side ones, but load mHead and open
                // the zone page for myId.
                GlideImageLoader.loadHeadImage(((RightTxtHolder) holder).userHead, mHead);
                ((RightTxtHolder) holder).userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", myId);
                        context.startActivity(intent);
                    }
                });
                // Same gap thresholds and labels as for left-side rows.
                if (position - 1 > -1) {
                    ChatInfo chatInfoBefore = chatInfos.get(position - 1);
                    ((RightTxtHolder) holder).sendTime.setVisibility(View.VISIBLE);
                    if (chatInfo.getTime() - chatInfoBefore.getTime() > 2 * 24 * 60 * 60 * 1000) {
                        ((RightTxtHolder) holder).sendTime.setText(time);
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() > 24 * 60 * 60 * 1000) {
                        ((RightTxtHolder) holder).sendTime.setText("昨天" + " " + time);
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() >= 60 * 1000) {
                        ((RightTxtHolder) holder).sendTime.setText(times.substring(11, times.length()));
                    } else if (chatInfo.getTime() - chatInfoBefore.getTime() < 60 * 1000) {
                        ((RightTxtHolder) holder).sendTime.setVisibility(View.GONE);
                    }
                } else {
                    ((RightTxtHolder) holder).sendTime.setVisibility(View.VISIBLE);
                    ((RightTxtHolder) holder).sendTime.setText(time);
                }
                if (chatInfo.getFmt().equals("txt")) {
                    ((RightTxtHolder) holder).chatImg.setVisibility(View.GONE);
                    ((RightTxtHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatInfo.getMsg());
                    EmoticonLoader.loadEmoticon(context, ((RightTxtHolder) holder).chatTxt, spannableStringBuilder, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false);
                } else if (chatInfo.getFmt().equals("img")) {
                    ((RightTxtHolder) holder).chatImg.setVisibility(View.VISIBLE);
                    ((RightTxtHolder) holder).chatTxt.setVisibility(View.GONE);
                    GlideImageLoader.loadDefaultImage(((RightTxtHolder) holder).chatImg, chatInfo.getMsg());
                    ((RightTxtHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collectImages();
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(chatInfo.getMsg())) {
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
            }
        }
    }

    /**
     * Gathers the msg of every img message in list order. It reads chatInfos without a null check,
     * so it must run only once a non-null list is set, as it does from an image tap.
     */
    private void collectImages() {
        strings.clear();
        for (ChatInfo info : chatInfos) {
            if ("img".equals(info.getFmt())) {
                strings.add(info.getMsg());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested before setData has supplied a list.
        return (chatInfos == null) ? 0 : chatInfos.size();
    }

    /**
     * Holder for the other party's messages; its four views are looked up once here and reused on
     * every bind.
     */
    public class LeftTxtHolder extends RecyclerView.ViewHolder {
        public TextView sendTime;
        public ImageView userHead;
        public TextView chatTxt;
        public ImageView chatImg;

        public LeftTxtHolder(View itemView) {
            super(itemView);
            userHead = (ImageView) itemView.findViewById(R.id.user_head_left);
            sendTime = (TextView) itemView.findViewById(R.id.send_time_left);
            chatTxt = (TextView) itemView.findViewById(R.id.chat_txt_left);
            chatImg = (ImageView) itemView.findViewById(R.id.chat_img_left);
        }
    }

    /**
     * Holder for the current user's own messages, with the same four views under right-side ids.
     */
    public class RightTxtHolder extends RecyclerView.ViewHolder {
        public TextView sendTime;
        public ImageView userHead;
        public TextView chatTxt;
        public ImageView chatImg;

        public RightTxtHolder(View itemView) {
            super(itemView);
            userHead = (ImageView) itemView.findViewById(R.id.user_head_right);
            chatImg = (ImageView) itemView.findViewById(R.id.chat_img_right);
            sendTime = (TextView) itemView.findViewById(R.id.send_time_right);
            chatTxt = (TextView) itemView.findViewById(R.id.chat_txt_right);
        }
    }

}
