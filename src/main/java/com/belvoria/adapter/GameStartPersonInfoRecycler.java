/*
 * Shows one row per game player in a RecyclerView and decides what each row displays from the
 * single shid value fixed at construction. Every bind loads the avatar and nickname, makes the
 * avatar open that player's user page, and resets the row background before the phase switch runs.
 * Depending on shid, a row shows the player's text with a done mark, an input indicator, a
 * deduplicated grid of images, or a dice image. In two phases a non-audience viewer gets a button
 * that sends a vote packet through the shared SocketClient. Rows whose died value is non-null get
 * the die_bar background in every handled phase.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.helper.InputImageHelper;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.animation.DiceAnimator;
import com.belvoria.lib.widget.animation.DiceFaceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * One adapter instance serves one phase. shid, mid, roomId, client, longs and uid are set only by
 * constructors, so showing another phase means building a new adapter, while setData swaps just
 * the player list.
 */
public class GameStartPersonInfoRecycler extends RecyclerView.Adapter<GameStartPersonInfoRecycler.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<GameInfoArtors> list;
    /**
     * Selects the branch taken in onBindViewHolder. Values outside the handled cases leave a row
     * with only avatar, name and the reset background.
     */
    private int shid;
    /**
     * The viewer's own uid in the vote phases, used to hide the vote button on the viewer's own
     * row. Constructors that do not take it leave it at 0.
     */
    private long mid;
    /**
     * Sent with the target uid in every vote packet. It stays 0 when the constructor used does not
     * take it.
     */
    private long roomId;
    /**
     * Used only inside the vote click handlers to send packets. It is null unless the constructor
     * used takes a SocketClient.
     */
    private SocketClient client;
    /**
     * True for a spectator. In the two vote phases a spectator gets no vote button.
     */
    private boolean Audience;
    /**
     * The uids taking part in the current step: the players who may be voted for, or the players
     * who show a dice image. It stays null unless the constructor used takes a long array.
     */
    private long[] longs;
    /**
     * The viewer's uid for the dice phase, compared with each row to decide between rolling
     * animation and a static face. Only the constructor that takes uid last sets it; every other
     * constructor leaves it 0.
     */
    private long uid;

    /**
     * Leaves shid at 0, which matches no case, so rows show only avatar and name. mid, roomId,
     * client, longs and uid stay at defaults.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, boolean Audience) {
        this.context = context;
        list = mData;
        this.Audience = Audience;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Fits the phases that need vote sending through client and roomId. longs stays null and uid
     * stays 0.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> data, long mid, int shid, long roomId, SocketClient client, boolean Audience) {
        this.mid = mid;
        this.shid = shid;
        this.context = context;
        list = data;
        this.client = client;
        this.roomId = roomId;
        this.Audience = Audience;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Sets everything the vote phases read, including longs for the restricted vote. uid stays 0.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, long mid, int shid, long roomId, SocketClient mSocketClient, long[] longs, boolean mAudience) {
        this.mid = mid;
        this.shid = shid;
        this.context = context;
        list = mData;
        client = mSocketClient;
        this.roomId = roomId;
        this.longs = longs;
        this.Audience = mAudience;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The only constructor that sets uid, so it is the one under which a row's own dice number can
     * roll as an animation. mid, roomId and client stay at defaults.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, long[] longs, int shid, boolean Audience, long uid) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.context = context;
        list = mData;
        this.longs = longs;
        this.Audience = Audience;
        this.uid = uid;
    }

    /**
     * Sets longs for the dice phases without uid. A roll by the viewer therefore matches only a
     * row whose uid is 0.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, long[] longs, int shid, boolean Audience) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.context = context;
        list = mData;
        this.longs = longs;
        this.Audience = Audience;
    }

    /**
     * Sets mid but no client, roomId or longs.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, long memberId, int shid, boolean Audience) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mid = memberId;
        this.shid = shid;
        this.context = context;
        list = mData;
        this.Audience = Audience;

    }

    /**
     * Sets only shid, data and the audience flag, for phases that read no ids.
     */
    public GameStartPersonInfoRecycler(Context context, List<GameInfoArtors> mData, int shid, boolean Audience) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.context = context;
        list = mData;
        this.Audience = Audience;
    }

    /**
     * Only swaps the list reference. The adapter is not notified, so the caller must call one of
     * the notify methods for RecyclerView to rebind.
     */
    public void setData(List<GameInfoArtors> data) {
        list = data;
    }

    @Override
    public GameStartPersonInfoRecycler.MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView adds the row view itself. Passing parent
        // still lets the layout's own params apply.
        View view = mLayoutInflater.inflate(R.layout.adaper_gamestart_person, parent, false);
        return new GameStartPersonInfoRecycler.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GameStartPersonInfoRecycler.MyViewHolder holder, final int position) {
        // Every read of info happens now, at bind time, while the click handlers below look the
        // row up again through list and position when they run.
        final GameInfoArtors info = list.get(position);
        GlideImageLoader.loadHeadImage(holder.headImage, info.getAvatar());
        //点击头像跳转到用户主页
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                // The user page receives the uid as a string under class_id and the avatar URL
                // under imageUrl.
                intent.putExtra("class_id", String.valueOf(list.get(position).getUid()));
                intent.putExtra("imageUrl",String.valueOf(info.getAvatar()));
                context.startActivity(intent);
            }
        });
        holder.userName.setText(info.getNickname());
        // Each phase below sets die_bar only for dead players, so a recycled row starts from the
        // layout's own background.
        holder.mLinearLayout.setBackgroundDrawable(holder.defaultBackground);
        //根据shid设置每个玩家的显示状态
        switch (shid) {
            case 131:
                Log.e("==投票==", "1111");
                // getSpeak is unboxed if it returns Boolean. A row that has spoken shows its text,
                // or a single space when mtxt is null.
                if (info.getSpeak()) {//已发言则显示内容，否则显示输入图标
                    holder.inputImage.setVisibility(View.GONE);
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }
                } else {
                    holder.inputImage.setVisibility(View.VISIBLE);
                    // A fresh helper is built on every bind of a silent row.
                    InputImageHelper inputImage = new InputImageHelper();
                    inputImage.showInputImage(holder.inputImage);
                }
                holder.throwImage.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);

                // Only non-null matters; the died value itself is never read. A dead row also
                // loses the input indicator, so it never looks like it is waiting to speak.
                if (list.get(position).getDied() != null) {
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                    holder.inputImage.setVisibility(View.GONE);
                }
                break;
            case 132:
                Log.e("==投票==", "2222");
               if (!Audience) {//非观众可点击投票给其他存活玩家
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }
                    holder.mRecyclerView.setVisibility(View.GONE);

                    // Each pass reads the row at position, not index i, so every pass sets the
                    // same state. A dead row gets the died drawable on its hidden button, and a
                    // live row whose uid differs from mid gets a visible vote button.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(position).getDied() != null) {//死亡属性赋值
                            holder.throwImage.setVisibility(View.GONE);
                            holder.mRecyclerView.setVisibility(View.GONE);
                            holder.throwImage.setBackgroundResource(R.drawable.died);
                        } else {
                            // With mid left at 0 by the constructor, every live row whose uid is
                            // not 0 gets a button.
                            if (mid != list.get(position).getUid()) {
                                holder.throwImage.setVisibility(View.VISIBLE);
                               // A click sends a type-133 packet naming this row's uid and roomId
                               // over the UNDERCOVER message type, then hides the button. A later
                               // rebind can show it again.
                               holder.throwImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        JSONObject jsonObject = PacketBuilder.buildToUidPacket133(list.get(position).getUid(), roomId);
                                        PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), context, jsonObject);
                                        holder.throwImage.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                    // The die_bar background is applied after the loop, so it overrides the reset
                    // default for dead rows.
                    if (list.get(position).getDied() != null) {
                        holder.throwImage.setVisibility(View.GONE);
                        holder.mRecyclerView.setVisibility(View.GONE);
                        holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);

                    }

                } else {
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }
                    // Spectators see the image grid area in this phase, but nothing fills it here.
                    // It shows whatever adapter the recycled view last held, if any.
                    holder.mRecyclerView.setVisibility(View.VISIBLE);
                    holder.throwImage.setVisibility(View.GONE);
                    if (list.get(position).getDied() != null) {//死亡属性赋值
                        holder.throwImage.setVisibility(View.GONE);
                        holder.mRecyclerView.setVisibility(View.GONE);
                        holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                       }
                }
                break;
            case 133:
                Log.e("==投票==", "3333");
                if (info.getMtxt() != null) {
                    holder.contentText.setText(info.getMtxt());
                    holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setText(" ");
                    holder.iv_ompleteimage.setVisibility(View.GONE);
                }
                holder.throwImage.setVisibility(View.GONE);

                // Deduplicates the row's strings while keeping the first occurrence order: a list
                // of a, b, a, c becomes a, b, c. The set only filters, and the order comes from
                // newList.
                if (list.get(position).getList() != null) {//去重后显示图片集合
                    List<String> listfen = new ArrayList<>();
                    listfen.clear();
                    Set<String> set = new HashSet<String>();
                    List<String> newList = new ArrayList<String>();
                    for (String cd : list.get(position).getList()) {
                        if (set.add(cd)) {
                            newList.add(cd);
                        }
                    }
                    listfen.addAll(newList);
                    newList.clear();
                    // The empty check keeps the span count at least 1, since GridLayoutManager
                    // rejects fewer than one span. An empty list leaves the grid as it was.
                    if (listfen != null && !listfen.isEmpty()) {
                        holder.mRecyclerView.setVisibility(View.VISIBLE);
                        Log.e("===AF===", "000=====" + listfen.size());
                        GameStartImageAdapter adapter = new GameStartImageAdapter(context, listfen);

                        // The span count equals the image count, so all images sit in a single
                        // row. Three distinct entries give three columns.
                        GridLayoutManager layoutManager = new GridLayoutManager(context, listfen.size());
                        holder.mRecyclerView.setLayoutManager(layoutManager);
                        holder.mRecyclerView.setAdapter(adapter);
                    }

                }
                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            // Only the dead background changes in this phase, so text, buttons and grid keep
            // whatever a recycled view last showed.
            case 134://死者背景属性赋值
                Log.e("==投票==", "4444");
                if (list.get(position).getDied() != null) {
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 136:
                Log.e("==投票==", "5555");
                if (info.getSpeak()) {//已发言则显示内容，否则显示输入图标
                    holder.inputImage.setVisibility(View.GONE);
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }
                } else {
                    holder.inputImage.setVisibility(View.VISIBLE);
                    InputImageHelper inputImage = new InputImageHelper();
                    inputImage.showInputImage(holder.inputImage);
                }
                holder.throwImage.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);

                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.inputImage.setVisibility(View.GONE);
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 137:
                Log.e("==投票==", "6666");
                // Unlike the earlier vote phase, the candidates come from longs rather than from
                // every live row.
                if (!Audience) {//非观众可点击投票给longs中的其他玩家
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage. setVisibility(View.GONE);
                    }
                    holder.throwImage.setVisibility(View.GONE);

                    // Example: longs {5, 9} and mid 9. Row uid 5 shows the button, row uid 9 shows
                    // it and then hides it as the viewer's own, and row uid 7 keeps it hidden.
                    for (int i = 0; i < longs.length; i++) {
                        if (list.get(position).getUid() == longs[i]) {
                            holder.throwImage.setVisibility(View.VISIBLE);
                            if (list.get(position).getUid() == mid) {
                                holder.throwImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The handler is attached to every non-spectator row, visible or not. A click
                    // sends a type-138 packet for this row's uid and roomId, then hides the
                    // button.
                    holder.throwImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject jsonObject = PacketBuilder.buildToUidPacket138(list.get(position).getUid(), roomId);
                            PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), context, jsonObject);
                            holder.throwImage.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }
                    holder.throwImage.setVisibility(View.GONE);
                }

                // A dead row loses its button here, even when its uid is in longs.
                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 138:
                Log.e("==投票==", "7777");
                if (info.getMtxt() != null) {
                    holder.contentText.setText(info.getMtxt());
                    holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setText(" ");
                    holder.iv_ompleteimage.setVisibility(View.GONE);
                }
                holder.throwImage.setVisibility(View.GONE);

                // Same order-keeping deduplication and one-row grid as the earlier phase that
                // shows images.
                if (list.get(position).getList() != null) {//去重后显示图片集合
                    List<String> listfen = new ArrayList<>();
                    Set<String> set = new HashSet<String>();
                    List<String> newList = new ArrayList<String>();
                    for (String cd : list.get(position).getList()) {
                        if (set.add(cd)) {
                            newList.add(cd);
                        }
                    }
                    listfen.addAll(newList);
                    newList.clear();
                    if (listfen != null && !listfen.isEmpty()) {
                        holder.mRecyclerView.setVisibility(View.VISIBLE);
                        Log.e("===AF===", "111=====" + listfen.size());
                        GameStartImageAdapter adapter = new GameStartImageAdapter(context, listfen);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, listfen.size());
                        holder.mRecyclerView.setLayoutManager(layoutManager);
                        holder.mRecyclerView.setAdapter(adapter);
                    }

                }

                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 139://显示骰子
                Log.e("==投票==", "8888");
                holder.throwImage.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.contentText.setText("");
                // Rows whose uid appears in longs show the dice image at face one. The loop does
                // not break, so a duplicate uid in longs only repeats the same settings.
                for (int i = 0; i < longs.length; i++) {
                    if (list.get(position).getUid() == longs[i]) {
                        holder.shakeplagimage.setVisibility(View.VISIBLE);
                        holder.shakeplagimage.setBackgroundResource(R.mipmap.dice_1);
                    }

                }

                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 140://显示骰子点数
                Log.e("==投票==", "9999");
                holder.throwImage.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.contentText.setText("");
                // Rows whose uid is not in longs get no dice changes in this phase.
                for (int i = 0; i < longs.length; i++) {
                    if (list.get(position).getUid() == longs[i]) {
                        holder.shakeplagimage.setVisibility(View.VISIBLE);
                        // A number of 0 means no dice result yet, so no face is drawn. The
                        // viewer's own row plays the rolling animation, while other rows show the
                        // final face at once. The viewer is matched against uid here, not mid, and
                        // uid is set only by the constructor that takes uid last.
                        if (list.get(position).getNumber() != 0) {
                            if (list.get(position).getUid() == uid) {
                                new DiceAnimator().startRolling(list.get(position).getNumber(), holder.shakeplagimage);
                            } else {
                                new DiceFaceUtil().setDiceFace(list.get(position).getNumber(), holder.shakeplagimage);
                            }
                        }
                    }
                }

                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 141:
                Log.e("==投票==", "aaaa");
                holder.throwImage.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.contentText.setText("");
                // The roll starts once on this row's own view with its own number, and only when
                // its uid is in longs.
                for (int i = 0; i < longs.length; i++) {
                    if (list.get(position).getUid() == longs[i]) {
                        // The break stops a duplicate uid in longs from starting a second roll on
                        // the same view.
                        new DiceAnimator().startRolling(list.get(position).getNumber(), holder.shakeplagimage);
                        break;
                    }
                }
                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);
                }
                break;
            case 142:
                Log.e("==投票==", "bbbb");
                // Dead rows skip the text and image grid entirely and only get the die background.
                // The button is hidden on both branches.
                if (list.get(position).getDied() != null) {//死亡属性赋值
                    holder.throwImage.setVisibility(View.GONE);
                    holder.mRecyclerView.setVisibility(View.GONE);
                    holder.mLinearLayout.setBackgroundResource(R.drawable.die_bar);

                } else {
                    holder.throwImage.setVisibility(View.GONE);
                    if (info.getMtxt() != null) {
                        holder.contentText.setText(info.getMtxt());
                        holder.iv_ompleteimage.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentText.setText(" ");
                        holder.iv_ompleteimage.setVisibility(View.GONE);
                    }

                    // Same deduplication and one-row grid as before, applied only to live rows in
                    // this phase.
                    if (list.get(position).getList() != null) {//去重后显示图片集合
                        List<String> lis = new ArrayList<>();
                        Set<String> set = new HashSet<String>();
                        List<String> newList = new ArrayList<String>();
                        for (String cd : list.get(position).getList()) {
                            if (set.add(cd)) {
                                newList.add(cd);
                            }
                        }
                        lis.addAll(newList);
                        newList.clear();
                        if (lis != null && !lis.isEmpty()) {
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            Log.e("===AF===", "333=====" + lis.size());
                            GameStartImageAdapter adapter = new GameStartImageAdapter(context, lis);
                            GridLayoutManager layoutManager = new GridLayoutManager(context, lis.size());
                            holder.mRecyclerView.setLayoutManager(layoutManager);
                            holder.mRecyclerView.setAdapter(adapter);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // list must be non-null. Every constructor and setData assign it straight from the
        // argument.
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated view, so a bind only sets their content and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mLinearLayout;
        public ImageView headImage;
        public TextView userName;
        public TextView contentText;
        public ImageView throwImage;
        public ImageView shakeplagimage;
        public ImageView iv_ompleteimage;
        public ImageView inputImage;
        public RecyclerView mRecyclerView;
        public Drawable defaultBackground;

        public MyViewHolder(View view) {
            super(view);
            mLinearLayout = (RelativeLayout) view.findViewById(R.id.gamestart_linearlayout);
            // Read before any bind changes it, so this is the layout's own background that each
            // bind restores before a phase may set die_bar.
            defaultBackground = mLinearLayout.getBackground();
            headImage = (ImageView) view.findViewById(R.id.gamestarthead);
            userName = (TextView) view.findViewById(R.id.gamestartname);
            contentText = (TextView) view.findViewById(R.id.gamestartcontent);
            throwImage = (ImageView) view.findViewById(R.id.gamestartthrow);
            inputImage = (ImageView) view.findViewById(R.id.inputimage);
            iv_ompleteimage = (ImageView) view.findViewById(R.id.complete);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.gamestarttrowimage);
            shakeplagimage = (ImageView) view.findViewById(R.id.shakeplugimageview);
        }

    }

    private OnItemClickListener onItemClickListener;

    /**
     * Stores the listener in the adapter, replacing any earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        /**
         * Declared to throw IOException, so an implementation can do network or socket work and
         * leave the error to its caller.
         */
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }
}
