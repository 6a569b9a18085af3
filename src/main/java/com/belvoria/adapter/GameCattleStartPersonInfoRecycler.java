/*
 * Binds a list of GameInfoCattleArtorsTwo rows into RecyclerView cells that show each player's
 * avatar and name, plus dice, a cup, bid and turn widgets chosen by the shid value given at
 * construction. Each constructor fills a different subset of fields, and onBindViewHolder only
 * reads the fields its shid branch needs. So the constructor must match the phase: 164 uses
 * numDialog, client, gameType and roomId; 165 uses numDialog; 166 uses start, dot and oneCalled;
 * 167 uses size. In branch 164, the second row's newuid, lastUid and inning fields decide which
 * row is on turn and which row bid last. Tapping an avatar opens UserZoneActivity, and tapping the
 * open icon sends a room packet through PacketSender.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.GameInfoCattleArtorsTwo;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.animation.DiceFaceUtil;
import com.belvoria.lib.widget.dialog.CattleSelectNumsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 斗牛房间内用户信息
 */
public class GameCattleStartPersonInfoRecycler extends RecyclerView.Adapter<GameCattleStartPersonInfoRecycler.MyViewHolder> {

    /**
     * Created from the context in every constructor and used only to inflate
     * activity_cattle_user_item.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in display order; setData swaps this reference, and getItemCount reads whichever list
     * is current.
     */
    private List<GameInfoCattleArtorsTwo> list;
    private Context context;
    private int quantity;
    private boolean Audience;
    private int inning;
    private int shid;
    private long roomId;
    private int[] dices;
    /**
     * Passed to PacketSender together with client and context when the open icon is tapped.
     */
    private int gameType;
    /**
     * When null, tapping the open icon does nothing, because the click handler checks it before
     * sending.
     */
    private SocketClient client;
    private int dot;
    private int oneCalled;
    private long winnerUserId;
    private long loserUserId;
    /**
     * Read only by branch 166, which calls start.toString(), so it must be non-null whenever shid
     * is 166.
     */
    private String start;
    private Boolean mSoundOn;
    private OnItemClickListener onItemClickListener;
    private CheckButtonOnclick buttonListener;
    private long uid;
    /**
     * Used only by branch 167: every row whose position is below size has its head, name, cup and
     * bid views hidden.
     */
    private int size;
    private long lastUid;
    private long uidnow;
    /**
     * Shown in branch 164 when the current user's call icon is tapped, and dismissed in branch
     * 165; only the nine-argument constructor sets it.
     */
    private CattleSelectNumsDialog numDialog;


    /**
     * Leaves shid at 0, which matches no switch case, so rows bound through this constructor show
     * only avatar and name.
     */
    public GameCattleStartPersonInfoRecycler(Context context, ArrayList<GameInfoCattleArtorsTwo> list, boolean Audience) {
        this.context = context;
        this.list = list;
        this.Audience = Audience;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //房间内用户信息
    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, boolean Audience) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.context = context;
        this.list = list;
        this.Audience = Audience;

    }


    /**
     * Sets shid and roomId but no client or dialog, so an open-icon click made while bound this
     * way sends nothing.
     */
    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, long roomId, boolean Audience, int[] dices) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.roomId = roomId;
        this.context = context;
        this.list = list;
        this.Audience = Audience;
        this.dices = dices;
    }

    /**
     * Supplies everything branch 164 reads (client, gameType, roomId, numDialog) and the dialog
     * that branch 165 dismisses.
     */
    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, long roomId, boolean Audience, int gameType, SocketClient client, Boolean mSoundOn, CattleSelectNumsDialog numDialog) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.roomId = roomId;
        this.context = context;
        this.list = list;
        this.Audience = Audience;
        this.gameType = gameType;
        this.client = client;
        this.mSoundOn = mSoundOn;
        this.numDialog = numDialog;
    }

    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, long roomId, boolean Audience, int[] dices, int gameType, SocketClient client) {
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.roomId = roomId;
        this.context = context;
        this.list = list;
        this.Audience = Audience;
        this.dices = dices;
        this.gameType = gameType;
        this.client = client;
    }

    //结算时显示点数和输赢
    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, long roomId,
                                             boolean Audience, int dot, int oneCalled, long winnerUserId, long loserUserId, String start) {
        // Settlement setup: dot and oneCalled are later passed with every die to setDiceFaceGray,
        // and winnerUserId and loserUserId are compared with row uids.
        mLayoutInflater = LayoutInflater.from(context);
        this.shid = shid;
        this.roomId = roomId;
        this.context = context;
        this.list = list;
        this.Audience = Audience;
        this.dot = dot;
        this.oneCalled = oneCalled;
        this.winnerUserId = winnerUserId;
        this.loserUserId = loserUserId;
        this.start = start;
    }

    /**
     * Supplies size for branch 167; roomId, client and the dialog stay unset.
     */
    public GameCattleStartPersonInfoRecycler(Context context, List<GameInfoCattleArtorsTwo> list, int shid, int size) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.shid = shid;
        this.size = size;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.activity_cattle_user_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured once per bind; the avatar click below reads the avatar from this object but the
        // uid through list.get(position) at click time.
        final GameInfoCattleArtorsTwo info = list.get(position);
        GlideImageLoader.loadHeadImage(holder.user_cattle_item_head, info.getAvatar());
        holder.user_cattle_item_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, UserZoneActivity.class);
                // The uid is sent as a string extra, so UserZoneActivity receives class_id as text
                // rather than a long.
                it.putExtra("class_id", String.valueOf(list.get(position).getUid()));
                it.putExtra("imageUrl", String.valueOf(info.getAvatar()));

                GameCattleStartPersonInfoRecycler.this.context.startActivity(it);
            }
        });
        holder.user_cattle_item_name.setText(info.getNickname());
        if (position == list.size()) {
            holder.user_cattle_item_view.setVisibility(View.GONE);
        }
        // Any shid other than 163 to 167 skips all game widgets. Views that a branch does not
        // touch keep whatever state a recycled holder had from an earlier bind.
        switch (shid) {
            case 163:
                // The logged-in user's id; only the row with the same uid gets its dice revealed.
                long currentUid = UserUtils.getUserId();
                // The current user sees their own five dice; other rows show the cup.
                if (list.get(position).getUid() == currentUid) {
                    //只显示骰子
                    holder.user_cattle_item_cattle_cup.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle.setVisibility(View.VISIBLE);
                    holder.lin_complete.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_ok.setVisibility(View.VISIBLE);
                    // Reads indexes 0 to 4 of getDices(), so every matching row must carry at
                    // least five dice values.
                    new DiceFaceUtil().setDiceFaces(list.get(position).getDices()[0], list.get(position).getDices()[1], list.get(position).getDices()[2],
                            list.get(position).getDices()[3], list.get(position).getDices()[4], holder.user_cattle_item_cattle_cup_one, holder.user_cattle_item_cattle_cup_two,
                            holder.user_cattle_item_cattle_cup_three, holder.user_cattle_item_cattle_cup_four, holder.user_cattle_item_cattle_cup_five);
                } else {
                    // Other players' rows swap the dice strip for the closed cup.
                    holder.user_cattle_item_cattle.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_cup.setVisibility(View.VISIBLE);
                }
                break;
            case 164:
                long currentUida = UserUtils.getUserId();
                //自己可以看到自己的骰子
                if (list.get(position).getUid() == currentUida) {
                    holder.user_cattle_item_cattle_cup.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle.setVisibility(View.VISIBLE);
                    holder.lin_complete.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_ok.setVisibility(View.VISIBLE);
                    // Same five-dice reveal as branch 163, so getDices() again needs at least five
                    // entries.
                    new DiceFaceUtil().setDiceFaces(list.get(position).getDices()[0], list.get(position).getDices()[1], list.get(position).getDices()[2],
                            list.get(position).getDices()[3], list.get(position).getDices()[4], holder.user_cattle_item_cattle_cup_one, holder.user_cattle_item_cattle_cup_two,
                            holder.user_cattle_item_cattle_cup_three, holder.user_cattle_item_cattle_cup_four, holder.user_cattle_item_cattle_cup_five);
                } else {
                    // 别人只显示杯子
                    holder.user_cattle_item_cattle.setVisibility(View.GONE);
                    // Other rows hide the bid, open and call widgets first; the turn checks below
                    // may show some of them again.
                    holder.lin_complete.setVisibility(View.GONE);
                    holder.user_cattle_item_catnum.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_cup_openyes.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_cup_noopen_have.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle_cup.setVisibility(View.VISIBLE);
                    holder.user_cattle_item_cattle_ok.setVisibility(View.VISIBLE);
                }
                // The thinking marker is hidden on every row here and shown again further down
                // only for the row on turn, and only when that row is not the current user.
                holder.user_cattle_item_cattle_think.setVisibility(View.GONE);
                //列表第二项记录的newuid是否为自己
                if (list.get(1).getNewuid() == currentUida) {
                    if (list.get(position).getUid() == currentUida) {
                        // Only the current user's own row gets the call icon, and only while that
                        // user is on turn.
                        holder.user_cattle_item_cattle_cup_noopen_have.setVisibility(View.VISIBLE);
                        holder.user_cattle_item_cattle_cup_noopen_have.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // All three cases (quantity 0, dot 6, anything else) show the same
                                // dialog and install a listener that submits and then hides the
                                // call icon.
                                if (list.get(position).getQuantity() == 0) {
                                    //弹框
                                    numDialog.show();
                                    // Each tap installs a new listener, so only the listener from
                                    // the latest tap is used.
                                    numDialog.setClickListener(new CattleSelectNumsDialog.CheckButtonOnclick() {
                                        @Override
                                        public void onClick(View v) {
                                            numDialog.submit();
                                            holder.user_cattle_item_cattle_cup_noopen_have.setVisibility(View.GONE);
                                        }
                                    });
                                } else if (list.get(position).getDot() == 6) {
                                    numDialog.show();
                                    numDialog.setClickListener(new CattleSelectNumsDialog.CheckButtonOnclick() {
                                        @Override
                                        public void onClick(View v) {
                                            numDialog.submit();
                                            holder.user_cattle_item_cattle_cup_noopen_have.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    numDialog.show();
                                    numDialog.setClickListener(new CattleSelectNumsDialog.CheckButtonOnclick() {
                                        @Override
                                        public void onClick(View v) {
                                            numDialog.submit();
                                            holder.user_cattle_item_cattle_cup_noopen_have.setVisibility(View.GONE);
                                        }

                                    });

                                }
                            }
                        });
                    } else if (list.get(1).getLastUid() == list.get(position).getUid()) {
                        //上一个叫数的用户
                        if (list.get(1).getInning() > 0) {
                            // This is the previous bidder's row while the current user is on turn.
                            // With inning above zero, it shows the bid as a die face for dot and a
                            // count text, for example quantity 3 shown as "3个".
                            holder.user_cattle_item_catnum.setVisibility(View.VISIBLE);
                            holder.user_cattle_item_catnum_one.setVisibility(View.VISIBLE);
                            holder.user_cattle_item_catnum_nums.setVisibility(View.VISIBLE);
                            holder.lin_complete.setVisibility(View.GONE);
                            holder.user_cattle_item_cattle_ok.setVisibility(View.GONE);
                            //显示叫的点数和个数
                            new DiceFaceUtil().setDiceFace(list.get(position).getDot(), holder.user_cattle_item_catnum_nums);
                            holder.user_cattle_item_catnum_one.setText(list.get(position).getQuantity() + "个");
                            //开上一个用户
                            holder.user_cattle_item_cattle_cup_openyes.setVisibility(View.VISIBLE);
                            // The open icon appears only here, on the previous bidder's row and
                            // only for the user on turn.
                            holder.user_cattle_item_cattle_cup_openyes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The packet carries only roomId; gameType and context go to
                                    // PacketSender alongside it.
                                    if (client != null) {
                                        //封包
                                        JSONObject obj = PacketBuilder.buildRoomPacket166(Long.valueOf(roomId));
                                        //数据发送
                                        PacketSender.send(client, gameType, context, obj);
                                    }
                                }
                            });
                        } else {
                            // With inning at zero or below there is no bid to show yet, so the bid
                            // views are hidden and the ok marker is shown.
                            holder.user_cattle_item_catnum.setVisibility(View.GONE);
                            holder.user_cattle_item_catnum_one.setVisibility(View.GONE);
                            holder.user_cattle_item_catnum_nums.setVisibility(View.GONE);
                            holder.user_cattle_item_cattle_ok.setVisibility(View.VISIBLE);
                        }
                    } else {//其它用户隐藏叫数
                        // Rows that are neither the current user nor the previous bidder lose any
                        // bid and open icon left over from a recycled holder.
                        holder.user_cattle_item_catnum.setVisibility(View.GONE);
                        holder.user_cattle_item_cattle_cup_openyes.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum_one.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum_nums.setVisibility(View.GONE);
                        holder.user_cattle_item_cattle_ok.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The current user is not on turn: the previous bidder's bid is still shown,
                    // but no open icon is offered.
                    if (list.get(1).getLastUid() == list.get(position).getUid()) {
                        if (list.get(1).getInning() > 0) {
                            holder.user_cattle_item_catnum.setVisibility(View.VISIBLE);
                            holder.lin_complete.setVisibility(View.GONE);
                            holder.user_cattle_item_cattle_ok.setVisibility(View.GONE);
                            //显示
                            holder.user_cattle_item_catnum_one.setVisibility(View.VISIBLE);
                            holder.user_cattle_item_catnum_nums.setVisibility(View.VISIBLE);
                            // setDiceFace draws the bid's dot value into the single die image next
                            // to the count.
                            new DiceFaceUtil().setDiceFace(list.get(position).getDot(), holder.user_cattle_item_catnum_nums);
                            holder.user_cattle_item_catnum_one.setText(list.get(position).getQuantity() + "个");
                        } else {
                            holder.user_cattle_item_catnum.setVisibility(View.GONE);
                            //隐藏
                            holder.user_cattle_item_catnum_one.setVisibility(View.GONE);
                            holder.user_cattle_item_catnum_nums.setVisibility(View.GONE);
                        }
                    } else {
                        //隐藏
                        holder.user_cattle_item_catnum.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum_one.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum_nums.setVisibility(View.GONE);
                        //显示考虑中
                        if (list.get(1).getNewuid() == list.get(position).getUid()) {
                            holder.user_cattle_item_cattle_think.setVisibility(View.VISIBLE);
                            holder.user_cattle_item_cattle_ok.setVisibility(View.GONE);
                            holder.lin_complete.setVisibility(View.GONE);
                        } else {
                            holder.user_cattle_item_cattle_think.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 165:
                // Runs once for every row bound in this phase; the null check covers constructors
                // that never set numDialog.
                if (numDialog != null) {
                    numDialog.dismiss();
                }
                break;
            //结算
            case 166:
                // Winner and loser faces start hidden on every row; the start check below never
                // shows them again.
                holder.item_cattle_loser_face.setVisibility(View.GONE);
                holder.item_cattle_winer_face.setVisibility(View.GONE);
                // Only the exact text "start" reaches the log call; any other non-null value skips
                // it.
                if (start.toString().equals("start")) {
                    Log.e("=========", "========显示输赢=====");
                    if (list.get(position).getUid() == winnerUserId) {
                    } else if (list.get(position).getUid() == loserUserId) {
                    }
                }

                // Settlement reveals every row's dice, not just the current user's, and shows the
                // complete marker.
                holder.user_cattle_item_cattle_cup.setVisibility(View.GONE);
                holder.user_cattle_item_cattle.setVisibility(View.VISIBLE);
                holder.lin_complete.setVisibility(View.VISIBLE);
                //显示骰子正面
                new DiceFaceUtil().setDiceFaceGray(list.get(position).getDices()[0], holder.user_cattle_item_cattle_cup_one, dot, oneCalled);
                new DiceFaceUtil().setDiceFaceGray(list.get(position).getDices()[1], holder.user_cattle_item_cattle_cup_two, dot, oneCalled);
                new DiceFaceUtil().setDiceFaceGray(list.get(position).getDices()[2], holder.user_cattle_item_cattle_cup_three, dot, oneCalled);
                new DiceFaceUtil().setDiceFaceGray(list.get(position).getDices()[3], holder.user_cattle_item_cattle_cup_four, dot, oneCalled);
                new DiceFaceUtil().setDiceFaceGray(list.get(position).getDices()[4], holder.user_cattle_item_cattle_cup_five, dot, oneCalled);

                break;
            case 167:
                long currentUid1 = UserUtils.getUserId();
                // Only the current user's dice are revealed; other rows show the cup.
                if (list.get(position).getUid() == currentUid1) {
                    holder.user_cattle_item_cattle_cup.setVisibility(View.GONE);
                    holder.user_cattle_item_cattle.setVisibility(View.VISIBLE);
                    holder.lin_complete.setVisibility(View.VISIBLE);
                    new DiceFaceUtil().setDiceFaces(list.get(position).getDices()[0], list.get(position).getDices()[1], list.get(position).getDices()[2],
                            list.get(position).getDices()[3], list.get(position).getDices()[4], holder.user_cattle_item_cattle_cup_one, holder.user_cattle_item_cattle_cup_two,
                            holder.user_cattle_item_cattle_cup_three, holder.user_cattle_item_cattle_cup_four, holder.user_cattle_item_cattle_cup_five);
                } else {
                    holder.user_cattle_item_cattle_cup.setVisibility(View.VISIBLE);
                }
                // Head and name are made visible first, so recycled holders hidden by an earlier
                // bind come back before the size check runs.
                holder.user_cattle_item_head.setVisibility(View.VISIBLE);
                holder.user_cattle_item_name.setVisibility(View.VISIBLE);
                // Has the same effect as checking position < size. For example, size 2 hides rows
                // 0 and 1 and leaves row 2 visible; size 0 hides nothing.
                for (int i = 0; i < size; i++) {

                    if (position == i) {
                        //隐藏
                        holder.user_cattle_item_cattle_cup.setVisibility(View.GONE);
                        holder.user_cattle_item_head.setVisibility(View.GONE);
                        holder.user_cattle_item_name.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum.setVisibility(View.GONE);
                        holder.user_cattle_item_catnum_nums.setVisibility(View.GONE);
                    }
                }
                // The thinking marker is hidden on every row in this phase.
                holder.user_cattle_item_cattle_think.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged or a range notify
     * after swapping lists.
     */
    public void setData(ArrayList<GameInfoCattleArtorsTwo> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once when the holder is created, so bind only toggles visibility
     * and sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView user_cattle_item_head;
        public TextView user_cattle_item_name;
        public LinearLayout user_cattle_item_catnum;
        private TextView user_cattle_item_catnum_one;
        private ImageView user_cattle_item_catnum_nums;
        private LinearLayout user_cattle_item_cattle_think;
        private LinearLayout lin_complete;
        private LinearLayout user_cattle_item_cattle_open;
        private LinearLayout user_cattle_item_cattle_ok;
        private ImageView user_cattle_item_cattle_cup;
        private LinearLayout user_cattle_item_cattle;
        private ImageView user_cattle_item_cattle_cup_one;
        private ImageView user_cattle_item_cattle_cup_two;
        private ImageView user_cattle_item_cattle_cup_three;
        private ImageView user_cattle_item_cattle_cup_four;
        private ImageView user_cattle_item_cattle_cup_five;
        private ImageView user_cattle_item_cattle_cup_openyes;
        private ImageView user_cattle_item_cattle_cup_noopen_have;
        private View user_cattle_item_view;
        private final RelativeLayout user_cattle_item_relativelayout;
        private final LinearLayout item_cattle_loser_face;
        private final LinearLayout item_cattle_winer_face;

        /**
         * Each cast must match the widget type in activity_cattle_user_item, or construction
         * throws ClassCastException.
         */
        public MyViewHolder(View view) {
            super(view);
            user_cattle_item_relativelayout = (RelativeLayout) view.findViewById(R.id.user_cattle_item_relativelayout);
            user_cattle_item_head = (ImageView) view.findViewById(R.id.user_cattle_item_head);
            user_cattle_item_name = (TextView) view.findViewById(R.id.user_cattle_item_name);
            user_cattle_item_catnum = (LinearLayout) view.findViewById(R.id.user_cattle_item_catnum);
            user_cattle_item_catnum_one = (TextView) view.findViewById(R.id.user_cattle_item_catnum_one);
            user_cattle_item_catnum_nums = (ImageView) view.findViewById(R.id.user_cattle_item_catnum_nums);

            user_cattle_item_cattle_think = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle_think);
            lin_complete = (LinearLayout) view.findViewById(R.id.lin_complete);
            user_cattle_item_cattle_open = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle_open);
            user_cattle_item_cattle_ok = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle_ok);
            user_cattle_item_cattle_cup = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup);
            user_cattle_item_cattle = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle);
            user_cattle_item_cattle_cup_one = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_one);
            user_cattle_item_cattle_cup_two = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_two);
            user_cattle_item_cattle_cup_three = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_three);
            user_cattle_item_cattle_cup_four = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_four);
            user_cattle_item_cattle_cup_five = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_five);
            user_cattle_item_cattle_cup_openyes = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_openyes);
            user_cattle_item_cattle_cup_noopen_have = (ImageView) view.findViewById(R.id.user_cattle_item_cattle_cup_noopen_have);
            user_cattle_item_view = view.findViewById(R.id.user_cattle_item_view);
            item_cattle_loser_face = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle_loser_face);
            // The field item_cattle_winer_face is bound to the view id
            // user_cattle_item_cattle_win_face.
            item_cattle_winer_face = (LinearLayout) view.findViewById(R.id.user_cattle_item_cattle_win_face);
        }
    }

    /**
     * 创建一个item点击的回调接口
     */
    public interface OnItemClickListener {
        /**
         * Click callback that may throw IOException, paired with a long-click callback;
         * setOnItemClickListener stores the implementation.
         */
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //    按钮监听器
    public interface CheckButtonOnclick {
        void onClick(View v);
    }

    /**
     * Stores the listener in buttonListener, replacing any earlier one.
     */
    public void setButtonOnClick(CheckButtonOnclick listener) {
        this.buttonListener = listener;
    }

}
