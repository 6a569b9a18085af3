/*
 * Renders one player seat card on a role-based game board as a custom RelativeLayout, and turns
 * taps on its action icons into calls on a listener. The host first places the seat with setSeatWJ
 * or setSeatLock, which pick the card's left or right half. Per-phase icons (kill, poison, save,
 * check, guard, shoot, vote) are then toggled through setters that also record the seat in the
 * shared thisSeat field. onClick reads thisSeat back, maps it to a player number through
 * tranlateSeat using the gameType stored by setIdentify_BiaoShi, and forwards both to
 * KillPeoPleCallBack. A nested adapter lists player numbers in a two-column grid on the active
 * side, and a weak-referenced Handler advances a square progress ring once a second while the
 * player speaks.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.widget.SquareProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public setter changes child views looked up in onFinishInflate, so all calls must come
 * after that and on the UI thread that owns the views.
 */
public class CustomRelView_Del extends RelativeLayout implements View.OnClickListener {
    private static final String TAG   = "==CustomRelView_Del==";
    /**
     * Written only through setHave and read back only through isHave; nothing else in this class
     * consults it.
     */
    private       boolean isHave;
    /**
     * Seven role images with indexes 0 to 6. setIdentify_BiaoShi indexes it directly while
     * setThisIdentify subtracts 1, so those two callers use different bases.
     */
    private final int[]   identiesImg = new int[]{                                             //身份标识图片
            R.drawable.kill_icon_lang, R.drawable.kill_icon_min, R.drawable.kill_icon_yu, R.drawable.kill_icon_wu,
            R.drawable.kill_icon_lie, R.drawable.kill_icon_chi, R.drawable.kill_icon_shou};

    /**
     * Four-entry cycle stepped by taps on an unrevealed corner marker in onClick; entry 0 is the
     * unknown image, which the cycle comes back to on every fourth tap.
     */
    private final int[] idetiesBS   = new int[]{                                             //身份标识图片
            R.drawable.kill_unknow, R.drawable.kill_icon_lang, R.drawable.kill_icon_min, R.drawable.kill_icon_shen};    //未知，狼，村名，神

    /**
     * Set only by setIdentify_BiaoShi and read by tranlateSeat and YYJ_yanRen. While it is still
     * 0, or holds any value other than 136, 137 or 138, those return player number 0.
     */
    private int                 gameType;    //游戏的模式
    private RelativeLayout      mKill_bg_hing;
    private ImageView           mKill_touxiang;
    private RelativeLayout      mLin_kill_left;
    private ImageView           mKill_num_left;
    private ImageView           mKill_jiaobiao_left;
    private RelativeLayout      mLin_kill_right;
    private ImageView           mKill_jiaobiao_right;
    private ImageView           mKill_num_right;
    private ImageView           mKill_lelt_ready;
    private ImageView           mKill_lelt_shata;
    private ImageView           mKill_lelt_duta;
    private ImageView           mKill_lelt_jiuta;
    private ImageView           mKill_lelt_liesha;
    private ImageView           mKill_lelt_toupiao;
    private ImageView           mKill_lelt_yanta;
    private ImageView           mKill_lelt_shouta;
    private KillPeoPleCallBack  killPeoPleCallBack;
    private RecyclerView        mKill_recy_right;
    private RecyclerView        mKill_recy_left;
    private GridLayoutManager   mGlm;
    private List<Integer>       biaoShiIcon_lists;
    /**
     * Player numbers shown in the grid; created on first use by setRecyClerAdapter and held by the
     * adapter as the same list object.
     */
    private ArrayList<Integer>  wolf_seat_list;
    private My_Kill_Adapter     mMy_kill_adapter;
    /**
     * 1 after setSeatLeft, 2 after setSeatRight, 0 before either. setRecyClerAdapter and
     * setRecyVisible treat any value other than 1 as the right side.
     */
    private int                 this_Position = 0;
    /**
     * Counts marker taps with no reset; only its remainder modulo four is used.
     */
    private int                 currentBS     = 0;
    private RelativeLayout      mBottom_identify;
    private ImageView           mGame_kill_icon;
    private SquareProgress      squareProgressView;
    /**
     * Built by the field initializer, so it binds to the Looper of the thread that constructs this
     * view.
     */
    ProgressHandler    myHandnler     = new ProgressHandler(this);
    /**
     * Ring progress from 0 to 100, advanced by ProgressHandler. Neither speak method resets it, so
     * the next Killuserspeak continues from where the ring stopped.
     */
    int                currentProcess;
    /**
     * Seat index from the most recent setter call. Every click callback reports this value, so
     * when several icons are shown at once, the last setter decides the seat they all send.
     */
    private int                 thisSeat;
    /**
     * Read once at construction; setSeatWJ compares each actor's getUid3 against it to highlight
     * the user's own seat.
     */
    private long                mMyID;

    public CustomRelView_Del(Context context) {
        this(context, null);
    }

    public CustomRelView_Del(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRelView_Del(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMyID = UserUtils.getUserId();
        // Attaches the card layout as children of this view; the children are looked up afterwards
        // in onFinishInflate.
        inflate(getContext(), R.layout.item_layout_kill_af, this);
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this only when the view itself is inflated from XML. If the view is
        // built with new, nothing calls it and the child fields below stay null.
        super.onFinishInflate();
        squareProgressView = (SquareProgress) findViewById(R.id.sqareProcess);
        mKill_bg_hing = ((RelativeLayout) findViewById(R.id.kill_bg_hing));               //背景
        mKill_touxiang = ((ImageView) findViewById(R.id.kill_touxiang));                       //头像
        mLin_kill_left = (RelativeLayout) findViewById(R.id.lin_kill_left);
        mKill_num_left = (ImageView) findViewById(R.id.kill_num_left);
        mKill_jiaobiao_left = (ImageView) findViewById(R.id.kill_jiaobiao_left);            //身份标识

        mLin_kill_right = (RelativeLayout) findViewById(R.id.lin_kill_right);
        mKill_jiaobiao_right = (ImageView) findViewById(R.id.kill_jiaobiao_right);
        mKill_num_right = (ImageView) findViewById(R.id.kill_num_right);

        mKill_lelt_ready = ((ImageView) findViewById(R.id.kill_lelt_ready));                 //准备

        mKill_lelt_shata = ((ImageView) findViewById(R.id.kill_lelt_shata));                  //击杀
        mKill_lelt_duta = ((ImageView) findViewById(R.id.kill_lelt_duta));                    //毒死
        mKill_lelt_jiuta = ((ImageView) findViewById(R.id.kill_lelt_jiuta));                 //救人
        mKill_lelt_liesha = ((ImageView) findViewById(R.id.kill_lelt_liesha));                 //开枪
        mKill_lelt_toupiao = ((ImageView) findViewById(R.id.kill_lelt_toupiao));             //投票
        mKill_lelt_yanta = ((ImageView) findViewById(R.id.kill_lelt_yanta));                 //验人

        mKill_lelt_shouta = ((ImageView) findViewById(R.id.kill_lelt_shouta));                 ///守人

        mBottom_identify = (RelativeLayout) findViewById(R.id.bottom_identify);

        mGame_kill_icon = (ImageView) findViewById(R.id.game_kill_icon);

        mKill_recy_right = (RecyclerView) findViewById(R.id.kill_recy_right);

        mKill_recy_left = (RecyclerView) findViewById(R.id.kill_recy_left);

    }

    /**
     * 设置人员是否上锁
     * isLock：是否上锁
     */
    public void setSeatLock(boolean isLock, int interimIdBoard) {
        // A locked seat always shows the lock image and a black number. Here the boolean picks the
        // half, while setSeatWJ derives the half from the seat index.
        if (isLock) {
            mLin_kill_right.setVisibility(GONE);
            mKill_jiaobiao_left.setVisibility(INVISIBLE);
            mBottom_identify.setVisibility(GONE);
            mLin_kill_left.setVisibility(VISIBLE);
            mKill_num_left.setVisibility(VISIBLE);

            mKill_touxiang.setImageResource(R.drawable.kill_icon_suo);
            // interimIdBoard indexes the 12-entry number array directly, so it must be 0 to 11;
            // seat 0 shows number 1.
            mKill_num_left.setImageResource(setblacknum[interimIdBoard]);
        } else {
            mLin_kill_left.setVisibility(GONE);
            mKill_jiaobiao_right.setVisibility(INVISIBLE);
            mBottom_identify.setVisibility(GONE);
            mLin_kill_right.setVisibility(VISIBLE);
            mKill_num_right.setVisibility(VISIBLE);

            mKill_touxiang.setImageResource(R.drawable.kill_icon_suo);
            mKill_num_right.setImageResource(setblacknum[interimIdBoard]);
        }
    }

    /**
     * 设置人员位置信息
     * actorInfo:数据信息
     */
    public void setSeatWJ(Context context, MessageResult.GameInfo.ActorInfo actorInfo, boolean status, int gameType, int interimIdBoard) {
        // equal means an actor occupies the seat; owner is read only in that case and otherwise
        // stays false.
        boolean equal = false;
        boolean owner = false;
        if (actorInfo != null) {
            owner = actorInfo.isOwner();
            equal = true;
        }
        // An occupied seat loads the actor's avatar cropped through Glide; an empty seat shows one
        // of two placeholders chosen by status.
        if (equal ) {
            GlideImageLoader.loadCroppedImage(context, mKill_touxiang, actorInfo.getAvatar(), 0);
        } else if (status) {
            mKill_touxiang.setImageResource(R.drawable.kill_xiazuozuo_state);
        } else {
            mKill_touxiang.setImageResource(R.drawable.kill_default);
        }

        //位置左右
        if (gameType == 136) {
            // Seats 0 to 5 go left and 6 and up go right. Occupied seats get white number images
            // and empty ones black, both indexed by seat, so seat 7 shows number 8.
            if (interimIdBoard > 5) {//右
                setSeatRight();    //右边
                // setSeatRight hides the corner marker first, so setOwnerTB must run after it to
                // show the marker again for the owner.
                if (equal) {
                    mKill_num_right.setImageResource(setwhitenum[interimIdBoard]);
                    setOwnerTB(mKill_jiaobiao_right, owner);
                } else {
                    mKill_num_right.setImageResource(setblacknum[interimIdBoard]);
                }
            } else { //左
                setSeatLeft();    //左边
                if (equal) {
                    setOwnerTB(mKill_jiaobiao_left, owner);
                    mKill_num_left.setImageResource(setwhitenum[interimIdBoard]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[interimIdBoard]);
                }
            }
        } else if (gameType == 137) {
            // Here only seats 0 to 2 go left. Right-side images skip three numbers, so seat 3
            // reads index 6 and shows number 7, matching the seat + 4 in tranlateSeat.
            if (interimIdBoard > 2) {//右
                setSeatRight();    //右边
                if (equal) {
                    setOwnerTB(mKill_jiaobiao_right, owner);
                    mKill_num_right.setImageResource(setwhitenum[interimIdBoard + 3]);
                } else {
                    mKill_num_right.setImageResource(setblacknum[interimIdBoard + 3]);
                }
            } else { //左
                setSeatLeft();    //左边
                if (equal) {
                    setOwnerTB(mKill_jiaobiao_left, owner);
                    mKill_num_left.setImageResource(setwhitenum[interimIdBoard]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[interimIdBoard]);
                }
            }
        } else if (gameType == 138) {
            // Same split as 136. For any game type other than these three, this method changes
            // neither the side nor the number image.
            if (interimIdBoard > 5) {//右
                setSeatRight();    //右边
                if (equal) {
                    setOwnerTB(mKill_jiaobiao_right, owner);
                    mKill_num_right.setImageResource(setwhitenum[interimIdBoard]);
                } else {
                    mKill_num_right.setImageResource(setblacknum[interimIdBoard]);
                }
            } else { //左
                setSeatLeft();    //左边
                if (equal) {
                    setOwnerTB(mKill_jiaobiao_left, owner);
                    mKill_num_left.setImageResource(setwhitenum[interimIdBoard]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[interimIdBoard]);
                }
            }

        }

        //准备状态
        if (actorInfo != null && actorInfo.getUcStatus() == 2) {                   //准备
            // ucStatus 2 shows the ready badge and the bottom strip that holds it; any other
            // status, or an empty seat, hides both.
            mBottom_identify.setVisibility(VISIBLE);
            mKill_lelt_ready.setVisibility(VISIBLE);
        } else {
            mBottom_identify.setVisibility(GONE);
            mKill_lelt_ready.setVisibility(GONE);
        }
        // Only the user's own seat gets the green background; every other seat, including an empty
        // one, gets the default.
        if (actorInfo != null && actorInfo.getUid3() == mMyID) {//是否是自己
            mKill_bg_hing.setBackgroundResource(R.drawable.kill_icon_hing_green_bg);

        } else {
            mKill_bg_hing.setBackgroundResource(R.drawable.kill_icon_hing_bg);

        }

    }

    /**
     * Shows the given corner marker only for the room owner. INVISIBLE rather than GONE keeps the
     * marker's space in the layout.
     */
    private void setOwnerTB(ImageView mKillJiaobiaoRight, boolean owner) {
        if (owner) {
            mKillJiaobiaoRight.setVisibility(VISIBLE);
        } else {
            mKillJiaobiaoRight.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右边的人
     */
    private void setSeatRight() {
        // Records the right side for the grid and shows only the right half. Its corner marker
        // stays hidden until setOwnerTB or showRight reveals it.
        this_Position = 2;
        mLin_kill_left.setVisibility(GONE);
        mKill_jiaobiao_right.setVisibility(INVISIBLE);
        mBottom_identify.setVisibility(GONE);
        mLin_kill_right.setVisibility(VISIBLE);
        mKill_num_right.setVisibility(VISIBLE);
        //嗜血狼
        mKill_recy_right.setVisibility(VISIBLE);
        mKill_recy_left.setVisibility(GONE);
    }


    /**
     * 设置左边的人
     */
    private void setSeatLeft() {
        // Mirror of setSeatRight for the left half; it also moves the grid to the left.
        this_Position = 1;
        mLin_kill_right.setVisibility(GONE);
        mKill_jiaobiao_left.setVisibility(INVISIBLE);
        mBottom_identify.setVisibility(GONE);
        mLin_kill_left.setVisibility(VISIBLE);
        mKill_num_left.setVisibility(VISIBLE);
        //嗜血狼
        mKill_recy_right.setVisibility(GONE);
        mKill_recy_left.setVisibility(VISIBLE);
    }

    /**
     * 设置是否有人
     */
    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    /**
     * 点击开始
     */
    public void setGame_Begin() {
        // Hides both corner markers and the ready badge; the seat number and avatar stay as they
        // are.
        mKill_jiaobiao_right.setVisibility(INVISIBLE);
        mKill_jiaobiao_left.setVisibility(INVISIBLE);
        mKill_lelt_ready.setVisibility(GONE);
    }


    private void showRight(boolean showRight) {
        // Afterwards exactly one corner marker is visible, on the side chosen by the caller.
        if (showRight) {
            mKill_jiaobiao_right.setVisibility(VISIBLE);
            mKill_jiaobiao_left.setVisibility(INVISIBLE);
        } else {
            mKill_jiaobiao_left.setVisibility(VISIBLE);
            mKill_jiaobiao_right.setVisibility(INVISIBLE);
        }
    }

    /**
     * 身份标示
     *
     * @param setIdenti:是否明身份
     * @param index:身份
     * @param gameType:游戏模式
     * @param id
     */
    public void setIdentify_BiaoShi(boolean setIdenti, int index, int gameType, int id) {
        // Call this before any click can fire, because the player number sent to the listener
        // depends on the value stored here.
        this.gameType = gameType;
        // A known role shows its image from identiesImg (index 0 to 6) and disables tapping. An
        // unknown role shows the unknown image and lets the user tap either marker to cycle
        // through guesses.
        if (setIdenti) {//是否要显示身份，知道是哪个类型的人
            mKill_jiaobiao_right.setImageResource(identiesImg[index]);
            mKill_jiaobiao_left.setImageResource(identiesImg[index]);
            mKill_jiaobiao_right.setClickable(false);
            mKill_jiaobiao_left.setClickable(false);
        } else {
            mKill_jiaobiao_right.setImageResource(R.drawable.kill_unknow);
            mKill_jiaobiao_left.setImageResource(R.drawable.kill_unknow);
            mKill_jiaobiao_right.setClickable(true);
            mKill_jiaobiao_left.setClickable(true);
            mKill_jiaobiao_left.setOnClickListener(this);
            mKill_jiaobiao_right.setOnClickListener(this);
        }


        /** 放标识 */
        if (gameType == 136) {
            if (id > 5) {
                showRight(true);
            } else {
                showRight(false);
            }
        } else if (gameType == 137) {
            if (id > 2) {
                showRight(true);
            } else {
                showRight(false);
            }
        } else if (gameType == 138) {
            if (id > 5) {
                showRight(true);
            } else {
                showRight(false);
            }
        }
    }

    public void setThisIdentify(List<Integer> identitys) {
        // Rebuilt from scratch with the unknown image first, then one image per role code. Codes
        // are 1-based, so code 1 maps to identiesImg[0] and codes must stay within 1 to 7; a null
        // list throws NullPointerException.
        biaoShiIcon_lists = new ArrayList<>();
        biaoShiIcon_lists.add(R.drawable.kill_unknow);
        for (int i = 0; i < identitys.size(); i++) {
            Integer integer = identitys.get(i);
            biaoShiIcon_lists.add(identiesImg[integer - 1]);
        }

    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id. An action icon only reaches here after its setter has registered
        // this view as its listener.
        switch (v.getId()) {
            case R.id.kill_jiaobiao_left:
            case R.id.kill_jiaobiao_right:
                // Each tap advances the guessed role on both markers together. For example, the
                // fifth tap makes currentBS 5, and 5 % 4 = 1 selects the second image in
                // idetiesBS.
                PromptUtils.showToast("切换标识", Toast.LENGTH_LONG);
                currentBS++;
                int index = currentBS % idetiesBS.length;
                mKill_jiaobiao_left.setImageResource(idetiesBS[index]);
                mKill_jiaobiao_right.setImageResource(idetiesBS[index]);
                break;
            case R.id.kill_lelt_shata:
                if (killPeoPleCallBack != null) {
                    // The kill action reports only the raw seat; the other actions also pass the
                    // player number from tranlateSeat.
                    killPeoPleCallBack.game_wolf_kill_people(this.thisSeat);
                }
                break;
            case R.id.kill_lelt_duta:
                Witch_DuRen();
                break;
            case R.id.kill_lelt_jiuta:
                Witch_SaveRen();
                break;
            case R.id.kill_lelt_liesha:
                Hunter_liesha();
                break;
            case R.id.kill_lelt_toupiao:
                User_TouPiao();
                break;
            case R.id.kill_lelt_yanta:
                YYJ_yanRen();
                break;
            case R.id.kill_lelt_shouta:
                ShouWei_shouRen();
                break;

        }
    }

    /**
     * Hunter shot, vote, guard, save and poison all follow one shape: do nothing without a
     * listener, otherwise send thisSeat and its translated number.
     */
    private void Hunter_liesha() {
        if (killPeoPleCallBack != null) {
            int id = tranlateSeat(this.thisSeat);
            killPeoPleCallBack.game_hunter_liesha_people(this.thisSeat, id);
        }
    }


    private void User_TouPiao() {
        if (killPeoPleCallBack != null) {
            int id = tranlateSeat(this.thisSeat);
            killPeoPleCallBack.game_user_tou_people(this.thisSeat, id);
        }
    }

    private void ShouWei_shouRen() {
        if (killPeoPleCallBack != null) {
            int id = tranlateSeat(this.thisSeat);
            killPeoPleCallBack.game_shou_show_people(this.thisSeat, id);
        }
    }

    /**
     * 巫婆救人
     */
    private void Witch_SaveRen() {
        if (killPeoPleCallBack != null) {
            int id = tranlateSeat(this.thisSeat);
            killPeoPleCallBack.game_witch_save_people(this.thisSeat, id);
        }
    }

    /**
     * 巫婆毒人
     */
    private void Witch_DuRen() {
        if (killPeoPleCallBack != null) {
            int id = tranlateSeat(this.thisSeat);
            killPeoPleCallBack.game_witch_du_people(this.thisSeat, id);
        }
    }

    /**
     * Computes the same seat-to-number mapping as tranlateSeat inline, then logs the seat before
     * notifying the listener.
     */
    private void YYJ_yanRen() {
        if (killPeoPleCallBack != null) {

            int id = 0;
            if (gameType == 136) {
                id = this.thisSeat + 1;
            } else if (gameType == 137) {
                if (this.thisSeat > 2) {      //右边
                    id = this.thisSeat + 4;
                } else {
                    id = this.thisSeat + 1;
                }
            } else if (gameType == 138) {
                id = this.thisSeat + 1;
            }
            Log.e(TAG, "onClick: thisSeat===" + this.thisSeat);

            killPeoPleCallBack.game_yyj_yan_people(this.thisSeat, id);
        }
    }


    /**
     * 设置杀icon
     *
     * @param show    是否显示
     * @param setSeat：自己的位置
     */
    public void setKill_Icon(boolean show, int setSeat) {
        // Unlike the other setters, thisSeat changes only when the icon is shown; hiding keeps the
        // previous seat.
        if (show) {
            this.thisSeat = setSeat;
            mKill_lelt_shata.setVisibility(VISIBLE);
            mKill_lelt_shata.setOnClickListener(this);
        } else {
            mKill_lelt_shata.setVisibility(GONE);
        }
    }


    /**
     * 清除list
     */
    public void clearList() {
        // Empties the list the adapter also holds without notifying the adapter; setRecyVisible
        // then hides both grids because the list is empty.
        if (wolf_seat_list != null && wolf_seat_list.size() > 0) {
            wolf_seat_list.clear();
        }

    }

    /**
     * 嗜血技能
     *
     * @param seat
     */
    public void setRecyClerAdapter(int seat) {
        // The grid manager and adapter are created once and bound to the side in this_Position at
        // the first call. setSeatLeft or setSeatRight must run before that, and a later side
        // change does not move them.
        if (mGlm == null) {
            mGlm = new GridLayoutManager(getContext(), 2);
            if (this_Position == 1) {
                Log.e(TAG, "setRecyClerAdapter: 111111===1");
                mKill_recy_left.setLayoutManager(mGlm);
            } else {
                Log.e(TAG, "setRecyClerAdapter: 222222===1");
                mKill_recy_right.setLayoutManager(mGlm);
            }
        }
        if (wolf_seat_list == null) {
            wolf_seat_list = new ArrayList<>();
        }


        if (mMy_kill_adapter == null) {
            mMy_kill_adapter = new My_Kill_Adapter(wolf_seat_list);
            if (this_Position == 1) {
                Log.e(TAG, "setRecyClerAdapter: 111111===2");
                mKill_recy_left.setAdapter(mMy_kill_adapter);
            } else {
                Log.e(TAG, "setRecyClerAdapter: 222222===2");
                mKill_recy_right.setAdapter(mMy_kill_adapter);
            }
        }
        // Each call appends one translated number; for example, seat 4 in game type 137 adds 8.
        // Duplicates are not filtered, so adding a seat twice lists it twice.
        int id = tranlateSeat(seat);

        wolf_seat_list.add(id);
        // The adapter already holds this same list, so setData only reassigns its reference;
        // notifyDataSetChanged then redraws the whole grid.
        mMy_kill_adapter.setData(wolf_seat_list);

        mMy_kill_adapter.notifyDataSetChanged();

    }

    public void setRecyVisible(int seat) {
        // Shows the grid on the current side only when it has entries; the seat argument is used
        // only in the log.
        if (wolf_seat_list == null || wolf_seat_list.size() == 0) {
            mKill_recy_left.setVisibility(GONE);
            mKill_recy_right.setVisibility(GONE);
            Log.e(TAG, "setRecyVisible:+++++++" + seat);
        } else {
            Log.e(TAG, "setRecyVisible: =========" + seat);
            if (this_Position == 1) {
                mKill_recy_left.setVisibility(VISIBLE);
                mKill_recy_right.setVisibility(GONE);
            } else {
                mKill_recy_right.setVisibility(VISIBLE);
                mKill_recy_left.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides both grids without clearing the list, so setRecyVisible can show them again later.
     */
    public void setRecyGone() {
        mKill_recy_right.setVisibility(GONE);
        mKill_recy_left.setVisibility(GONE);
    }


    /**
     * 设置预言家验人
     *
     * @param b
     * @param seat
     */
    public void setYYJ_YanTa(boolean b, int seat) {
        // thisSeat is updated even when the icon is hidden, which changes the seat that any other
        // visible icon reports.
        this.thisSeat = seat;
        if (b) {
            mKill_lelt_yanta.setVisibility(VISIBLE);
            mKill_lelt_yanta.setOnClickListener(this);
        } else {
            mKill_lelt_yanta.setVisibility(GONE);
        }
    }

    /**
     * 转换seat
     *
     * @param seat
     */
    public int tranlateSeat(int seat) {
        // Maps a seat index to the number shown on cards. 136 and 138 add 1 (seat 0 gives 1, seat
        // 11 gives 12). 137 adds 1 for seats 0 to 2 and 4 for seats 3 and up, so seat 3 gives 7
        // and numbers 4 to 6 are skipped. Any other type gives 0.
        int id = 0;

        if (gameType == 136) {
            id = seat + 1;
        } else if (gameType == 137) {
            if (seat > 2) {      //右边
                id = seat + 4;
            } else {
                id = seat + 1;
            }
        } else if (gameType == 138) {
            id = seat + 1;
        }

        return id;
    }

    /**
     * 巫师毒人
     */
    public void setDuIcon(int seat) {
        // This setter and the two below only show their icon; hiding goes through initIcon or
        // setUserIcon.
        this.thisSeat = seat;
        Log.e(TAG, "setDuIcon: 显示毒药");
        mKill_lelt_duta.setVisibility(VISIBLE);
        mKill_lelt_duta.setOnClickListener(this);
    }

    /**
     * 巫婆救人
     */
    public void setSaveIcon(int seat) {
        this.thisSeat = seat;
        mKill_lelt_jiuta.setVisibility(VISIBLE);
        mKill_lelt_jiuta.setOnClickListener(this);
    }

    /**
     * 守卫守人
     */
    public void setShouIcon(int seat) {
        this.thisSeat = seat;
        mKill_lelt_shouta.setVisibility(VISIBLE);
        mKill_lelt_shouta.setOnClickListener(this);
    }


    /**
     * 0, 1 and 2 pick the wolf, normal and hunter death images. Any other value makes the icon
     * visible with whatever image it already held.
     */
    public void setDeadIconVisible(int deadSeatList) {
        mGame_kill_icon.setVisibility(VISIBLE);
        if (deadSeatList == 0) {
            mGame_kill_icon.setImageResource(R.drawable.game_wolf_kill);
        } else if (deadSeatList == 1) {
            mGame_kill_icon.setImageResource(R.drawable.game_normal_kill);
        } else if (deadSeatList == 2) {
            mGame_kill_icon.setImageResource(R.drawable.game_hunter_kill);
        }


    }

    /**
     * 设置死亡的icon隐藏
     */
    public void setDeadIconGone() {
        mGame_kill_icon.setVisibility(GONE);
    }


    /**
     * 设置投票icon
     */
    public void setTouPiaoIcon(boolean b, int seat) {
        this.thisSeat = seat;
        if (b) {
            mKill_lelt_toupiao.setVisibility(VISIBLE);
            mKill_lelt_toupiao.setOnClickListener(this);
        } else {
            mKill_lelt_toupiao.setVisibility(GONE);
        }

    }

    /**
     * Same pattern as setTouPiaoIcon, applied to the shoot icon.
     */
    public void setHunterSkill_Icon(boolean b, int seat) {
        this.thisSeat = seat;
        if (b) {
            mKill_lelt_liesha.setVisibility(VISIBLE);
            mKill_lelt_liesha.setOnClickListener(this);
        } else {
            mKill_lelt_liesha.setVisibility(GONE);
        }
    }


    /**
     * 初始化icon
     *
     * @param icon
     */
    public void initIcon(int icon) {
        // These codes differ from setUserIcon. 1 hides the kill icon and both grids, 4 hides both
        // poison and save, 3 hides check, 5 hides shoot, 7 hides guard and 8 hides vote; any other
        // value does nothing.
        if (icon == 1) {
            mKill_lelt_shata.setVisibility(GONE);
            mKill_recy_right.setVisibility(GONE);
            mKill_recy_left.setVisibility(GONE);
        } else if (icon == 4) {
            mKill_lelt_duta.setVisibility(GONE);
            mKill_lelt_jiuta.setVisibility(GONE);
        } else if (icon == 7) {
            mKill_lelt_shouta.setVisibility(GONE);
        } else if (icon == 3) {
            mKill_lelt_yanta.setVisibility(GONE);
        } else if (icon == 5) {
            mKill_lelt_liesha.setVisibility(GONE);
        } else if (icon == 8) {
            mKill_lelt_toupiao.setVisibility(GONE);
        }
    }

    /**
     * 设置user身份
     *
     * @param identity:身份
     * @param state:状态
     */
    public void setUserIcon(int identity, boolean state, int interimIdBoard) {
        // Codes 1 to 7 each map to one icon, with poison at 2 and save at 6. Code 0 hides six
        // action icons but leaves vote and ready untouched. Any other code changes only thisSeat.
        this.thisSeat = interimIdBoard;
        switch (identity) {
            case 1:         //显示狼刀
                setImgIcon(mKill_lelt_shata, state);
                break;
            case 2:       //显示毒药
                setImgIcon(mKill_lelt_duta, state);
                break;
            case 3:          //显示验人
                setImgIcon(mKill_lelt_yanta, state);
                break;
            case 4:         //守人
                setImgIcon(mKill_lelt_shouta, state);
                break;
            case 5:          //猎人
                setImgIcon(mKill_lelt_liesha, state);
                break;
            case 6:          //救人
                setImgIcon(mKill_lelt_jiuta, state);
                break;
            case 7:          //投票
                setImgIcon(mKill_lelt_toupiao, state);
                break;
            case 0:        //隐藏身份
                setImgIcon_InVisible();
                break;
        }

    }


    private void setImgIcon_InVisible() {   //不显示身份
        mKill_lelt_shata.setVisibility(GONE);
        mKill_lelt_duta.setVisibility(GONE);
        mKill_lelt_jiuta.setVisibility(GONE);
        mKill_lelt_yanta.setVisibility(GONE);
        mKill_lelt_shouta.setVisibility(GONE);
        mKill_lelt_liesha.setVisibility(GONE);

    }

    /**
     * Showing also registers this view as the click listener. Hiding keeps the listener, but a
     * GONE view receives no taps.
     */
    private void setImgIcon(ImageView delw, boolean state) {
        if (state) {
            delw.setVisibility(VISIBLE);
            delw.setOnClickListener(this);
        } else {
            delw.setVisibility(GONE);
        }
    }

    public void setKillPeoPleCallBack(KillPeoPleCallBack killPeoPleCallBack) {
        this.killPeoPleCallBack = killPeoPleCallBack;
    }

    /**
     * Adapter for the player-number grid. It reads the list by reference, so changes made by the
     * enclosing view appear on the next notify.
     */
    public class My_Kill_Adapter extends RecyclerView.Adapter {

        private ArrayList<Integer> wolf_seat_lists;

        public My_Kill_Adapter(ArrayList<Integer> wolf_seat_list) {
            this.wolf_seat_lists = wolf_seat_list;
        }

        public void setData(ArrayList<Integer> wolf_seat_List) {
            this.wolf_seat_lists = wolf_seat_List;
            Log.e(TAG, "setRecyClerAdapter: wolf_seat_lists==" + wolf_seat_lists.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e(TAG, "setRecyClerAdapter: onCreateViewHolder==");

            //创建ViewHolder
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_game_wolf_kill, null);

            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Log.e(TAG, "onBindViewHolder: position===");
            //绑定数据
            if (wolf_seat_lists != null) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                int integer = wolf_seat_lists.get(position);
                Log.e(TAG, "onBindViewHolder: seat==" + integer);
                viewHolder.mTv.setText(String.valueOf(integer));
            }


        }

        @Override
        public int getItemCount() {
            Log.e(TAG, "setRecyClerAdapter:count-=====");
            // A null list counts as empty, so the grid draws nothing.
            return wolf_seat_lists == null ? 0 : wolf_seat_lists.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.game_wolf_kill_tv);
        }
    }


    /**
     * 设置回调
     */
    public interface KillPeoPleCallBack {
        /**
         * Implemented by the host. Every method receives the raw seat index, and all except this
         * kill call also get the number from tranlateSeat.
         */
        void game_wolf_kill_people(int seat);       //狼刀某人

        void game_witch_du_people(int seat, int id); //巫师毒某人

        void game_witch_save_people(int seat, int id); //巫师救人

        void game_yyj_yan_people(int seat, int id); //预言家验人

        void game_shou_show_people(int seat, int id); //守卫守人

        void game_hunter_liesha_people(int seat, int id); //猎人杀人

        void game_user_tou_people(int seat, int id); //user投票
    }


    /**
     * 让玩家说话
     */
    public void Killuserspeak() {
        // Posts the first tick at once; ProgressHandler then posts the next one every second. Each
        // further call adds another self-rescheduling chain.
        myHandnler.sendEmptyMessage(0);
        squareProgressView.setVisibility(VISIBLE);
    }

    /**
     * 让玩家停止说话
     */
    public void Killuserstopspeak() {
        // Passing null removes every pending message of this handler. That ends all tick chains,
        // because only handleMessage posts new ones.
        myHandnler.removeCallbacksAndMessages(null);
        squareProgressView.setVisibility(GONE);
    }

    /**
     * Static, with a WeakReference to the view, so queued messages do not keep the view alive.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<CustomRelView_Del> owner;

        public ProgressHandler(CustomRelView_Del mAc) {
            owner = new WeakReference<>(mAc);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the view has been collected ends the loop here. The
            // local reference keeps the view reachable for the rest of this tick.
            CustomRelView_Del view = owner.get();
            if (view == null) {
                return;
            }
            // Counts up to 100 and wraps: from 100 the increment gives 101, which resets to 0.
            view.currentProcess++;
            if (view.currentProcess > 100) {
                view.currentProcess = 0;
            }
            // 每隔一秒更新一次(即更新进度)
            view.squareProgressView.setCurProgress(view.currentProcess);
            // Schedules the next tick; only Killuserstopspeak or a collected view ends the loop.
            sendEmptyMessageDelayed(0, 1000);
        }

    }

    /**
     * 设置卡牌数字
     */
    public static int[] setwhitenum = {R.drawable.kill_num1, R.drawable.kill_num2, R.drawable.kill_num3, R.drawable
            .kill_num4, R.drawable.kill_num5, R.drawable.kill_num6, R.drawable.kill_num7, R.drawable.kill_num8, R
            .drawable.kill_num9, R.drawable.kill_num10, R.drawable.kill_num11, R.drawable.kill_num12};
    /**
     * Both number arrays hold 12 images, where index i shows number i + 1. White is used for
     * occupied seats; black is used for empty or locked ones.
     */
    public static int[] setblacknum = {R.drawable.kill_num_black1, R.drawable.kill_num_black2, R.drawable
            .kill_num_black3, R.drawable.kill_num_black4, R.drawable.kill_num_black5, R.drawable.kill_num_black6, R
            .drawable.kill_num_black7, R.drawable.kill_num_black8, R.drawable.kill_num_black9, R.drawable
            .kill_num_black10, R.drawable.kill_num_black11, R.drawable.kill_num_black12};


}
