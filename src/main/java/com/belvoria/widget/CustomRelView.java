/*
 * Renders one player seat of a multi-seat game board and turns taps on it into callback events.
 * Setup methods such as setSeatWJ, setSeatLock and setIdentify_BiaoShi pick a left or right column
 * from gameType and a zero-based seat index. They fill the avatar, number image, ready state and
 * corner badge, and record the column, seat and gameType that later taps and the seat list rely
 * on. Action icons switched on by setUserIcon report taps to the registered KillPeoPleCallBack,
 * most of them with the seat converted by tranlateSeat. A RecyclerView lists converted seats added
 * through setRecyClerAdapter, and a Handler loop drives a square progress bar while the seat
 * speaks.
 */
package com.belvoria.widget;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements OnClickListener for its own badges and action icons, and OnBiaoShiClickListener so
 * the two CustomLinear_BS lists can report a picked drawable back through onBiaoshi_Change.
 */
public class CustomRelView extends RelativeLayout implements View.OnClickListener, CustomLinear_BS.OnBiaoShiClickListener {
    private RelativeLayout mKill_left_rl, mLin_kill_left, mGame_kill_speak, mLin_kill_right, mKill_bg_hing;
    private RecyclerView mKill_recy_left, mKill_recy_right;
    private ImageView mKill_lelt_ready, mKill_jiaobiao_left, mKill_jiaobiao_right, mKill_touxiang;
    private ImageView mKill_lelt_shata, mKill_lelt_jiuta, mKill_lelt_duta, mKill_lelt_yanta, mKill_lelt_shouta, mKill_lelt_liesha, mKill_lelt_toupiao;
    private ImageView mKill_num_left, mKill_num_right, mGame_kill_icon, mKill_user_leave, mKill_user_speak_iv, userSpeak_right, userSpeak_left;
    private RelativeLayout mBottom_identify;
    private CustomLinear_BS mCostomLinear_left, mCostomLinear_right;
    private static final String TAG = "==CustomRelView==";
    private final int[] idetiesBS = {R.drawable.kill_unknow, R.drawable.kill_icon_lang, R.drawable.kill_icon_min, R.drawable.kill_icon_shen};
    /**
     * Holds converted seat numbers for the RecyclerView. It is created on the first
     * setRecyClerAdapter call and shared by reference with the adapter, so clearList empties
     * exactly what the adapter reads.
     */
    private ArrayList<Integer> wolf_seat_list;
    private int this_Position = 0;//座位号 0 未确认，1 是左边，2 是右边；
    /**
     * Each table holds twelve drawables, indexed 0 to 11. setSeatWJ uses the white set when the
     * seat has player info and the black set otherwise. The adapter indexes the white set with a
     * converted seat minus one.
     */
    public static int[] setwhitenum = {R.drawable.kill_num1, R.drawable.kill_num2, R.drawable.kill_num3, R.drawable.kill_num4,
            R.drawable.kill_num5, R.drawable.kill_num6, R.drawable.kill_num7, R.drawable.kill_num8,
            R.drawable.kill_num9, R.drawable.kill_num10, R.drawable.kill_num11, R.drawable.kill_num12};
    public static int[] setblacknum = {R.drawable.kill_num_black1, R.drawable.kill_num_black2, R.drawable.kill_num_black3, R.drawable.kill_num_black4,
            R.drawable.kill_num_black5, R.drawable.kill_num_black6, R.drawable.kill_num_black7, R.drawable.kill_num_black8,
            R.drawable.kill_num_black9, R.drawable.kill_num_black10, R.drawable.kill_num_black11, R.drawable.kill_num_black12};
    /**
     * Built once and attached to whichever recycler this_Position selected on the first
     * setRecyClerAdapter call.
     */
    private GridLayoutManager mGlm;//网格布局管理
    private My_Kill_Adapter mMy_kill_adapter;
    /**
     * Set by showRight and read by onClick to decide which of the two lists opens.
     */
    private boolean isRight;
    /**
     * Zero-based seat index last given to setIdentify_BiaoShi or setUserIcon; every tap callback
     * reports it.
     */
    private int thisSeat;
    /**
     * Stored only by setIdentify_BiaoShi. Until that call it is 0, so tranlateSeat returns 0.
     */
    private int gameType;
    /**
     * Indexed by identifyIndex in showRight, so that index must be 0 to 6.
     */
    private final int[] identiesImg = {R.drawable.kill_icon_lang, R.drawable.kill_icon_min, R.drawable.kill_icon_yu, R.drawable.kill_icon_wu, R.drawable.kill_icon_lie, R.drawable.kill_icon_chi, R.drawable.kill_icon_shou};
    private ArrayList<Integer> identifyLists;
    private KillPeoPleCallBack killPeoPleCallBack;
    private boolean isHave;
    /**
     * Current user's id, read once at construction and compared with the actor's uid3 to pick the
     * highlighted background.
     */
    private long mMyID;

    public CustomRelView(Context context) {
        this(context, null);
    }

    public CustomRelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the seat layout directly into this view and caches the user id; the child views
        // are looked up in onFinishInflate.
        inflate(getContext(), R.layout.item_layout_kill_af, this);
        mMyID = UserUtils.getUserId();
    }

    @Override
    protected void onFinishInflate() {
        // Every view field used by the public methods is assigned here, so none of them can run
        // before inflation has finished.
        super.onFinishInflate();
        userSpeak_right = (ImageView) findViewById(R.id.user_speak_right);
        userSpeak_left = (ImageView) findViewById(R.id.user_speak_left);
        mKill_left_rl = (RelativeLayout) findViewById(R.id.rl_left);
        mGame_kill_speak = (RelativeLayout) findViewById(R.id.game_kill_speak);
        sqareProcess_lin = (LinearLayout) findViewById(R.id.sqareProcess_lin);
        mCostomLinear_left = (CustomLinear_BS) findViewById(R.id.biaoshi_left);
        mCostomLinear_right = (CustomLinear_BS) findViewById(R.id.biaoshi_right);
        mKill_bg_hing = (RelativeLayout) findViewById(R.id.kill_bg_hing);
        mKill_touxiang = (ImageView) findViewById(R.id.kill_touxiang);
        mLin_kill_left = (RelativeLayout) findViewById(R.id.lin_kill_left);
        mKill_num_left = (ImageView) findViewById(R.id.kill_num_left);
        mKill_jiaobiao_left = (ImageView) findViewById(R.id.kill_jiaobiao_left);
        mLin_kill_right = (RelativeLayout) findViewById(R.id.lin_kill_right);
        mKill_jiaobiao_right = (ImageView) findViewById(R.id.kill_jiaobiao_right);
        mKill_num_right = (ImageView) findViewById(R.id.kill_num_right);
        mKill_lelt_ready = (ImageView) findViewById(R.id.kill_lelt_ready);
        mKill_lelt_shata = (ImageView) findViewById(R.id.kill_lelt_shata);
        mKill_lelt_duta = (ImageView) findViewById(R.id.kill_lelt_duta);
        mKill_lelt_jiuta = (ImageView) findViewById(R.id.kill_lelt_jiuta);
        mKill_lelt_liesha = (ImageView) findViewById(R.id.kill_lelt_liesha);
        mKill_lelt_toupiao = (ImageView) findViewById(R.id.kill_lelt_toupiao);
        mKill_lelt_yanta = (ImageView) findViewById(R.id.kill_lelt_yanta);
        mKill_lelt_shouta = (ImageView) findViewById(R.id.kill_lelt_shouta);
        mBottom_identify = (RelativeLayout) findViewById(R.id.bottom_identify);
        mGame_kill_icon = (ImageView) findViewById(R.id.game_kill_icon);
        mKill_recy_right = (RecyclerView) findViewById(R.id.kill_recy_right);
        mKill_recy_left = (RecyclerView) findViewById(R.id.kill_recy_left);
        mKill_user_leave = (ImageView) findViewById(R.id.kill_user_leave);
        mKill_user_speak_iv = (ImageView) findViewById(R.id.kill_speak_iv);
        setImage();
    }

    private void setImage() {
        GameResourceUtils.setLrsImage(userSpeak_right, "LRS_speak_right", 150);
        GameResourceUtils.setLrsImage(userSpeak_left, "LRS_speak_left", 150);
        GameResourceUtils.setLrsImage(mKill_touxiang, "LRS_touxiang", 150);
        GameResourceUtils.setLrsImage(mKill_user_speak_iv, "LRS_custom_speak", 150);
        GameResourceUtils.setLrsImage(mGame_kill_icon, "LRS_kill_icon_wolf", 150);
        GameResourceUtils.setLrsImageBackground(mKill_bg_hing, "LRS_customview_bg", 150);
    }

    /**
     * Returns the container whose background setSeatWJ switches between the plain and the green
     * drawable.
     */
    public RelativeLayout getMyCusTomRelView() {
        return mKill_bg_hing;
    }

    /**
     * Shows a locked seat. lock picks the left column when true and the right column when false,
     * and the black number for thisSeat is shown, so thisSeat must be 0 to 11. Unlike setSeatLeft
     * and setSeatRight, it does not update this_Position.
     */
    public void setSeatLock(boolean lock, int thisSeat) {
        if (lock) {
            //左侧座位
            mLin_kill_right.setVisibility(GONE);
            mBottom_identify.setVisibility(GONE);
            mLin_kill_left.setVisibility(VISIBLE);
            mKill_num_left.setVisibility(VISIBLE);
            mKill_jiaobiao_left.setVisibility(INVISIBLE);
            mKill_touxiang.setImageResource(R.drawable.kill_icon_suo);
            mKill_num_left.setImageResource(setblacknum[thisSeat]);
        } else {
            //右侧座位
            mLin_kill_left.setVisibility(View.GONE);
            mKill_jiaobiao_right.setVisibility(INVISIBLE);
            mBottom_identify.setVisibility(GONE);
            mLin_kill_right.setVisibility(View.VISIBLE);
            mKill_num_right.setVisibility(View.VISIBLE);
            mKill_touxiang.setImageResource(R.drawable.kill_icon_suo);
            mKill_num_right.setImageResource(setblacknum[thisSeat]);
        }
    }

    /**
     * True while one of the two CustomLinear_BS lists is open. It is flipped by badge taps in
     * onClick and cleared by setBiaoShi_other.
     */
    boolean isVisible;

    /**
     * actorInfo may be null, and isSeat then chooses between the occupied and the default avatar.
     * The white number image means actorInfo is present; the black one means it is absent.
     * gameType 136 and 138 put seats 0 to 5 on the left and 6 to 11 on the right, while 137 puts 0
     * to 2 on the left and the rest on the right. gameType is not stored here, and any other value
     * leaves the column and this_Position unchanged.
     */
    public void setSeatWJ(Context context, MessageResult.GameInfo.ActorInfo actorInfo, boolean isSeat, int gameType, int thisSeat) {
        boolean isHasAvater = false;
        boolean isMe = false;
        // Reset first so that a view reused for another player does not keep the owner drawable
        // set further down.
        mKill_lelt_ready.setImageResource(R.drawable.kill_bottom_reday);
        if (actorInfo != null) {
            isHasAvater = true;
            if (actorInfo.isOwner()) {
                isMe = true;
            }
        }
        // The avatar takes precedence over the occupied-seat drawable; the default drawable covers
        // a seat that is neither.
        if (isHasAvater) {
            //1.是否有头像
            GlideImageLoader.loadCroppedImage(context, mKill_touxiang, actorInfo.getAvatar(), 10);
        } else if (isSeat) {
            //有人入座，无人员信息
            mKill_touxiang.setImageResource(R.drawable.kill_xiazuozuo_state);
        } else {
            mKill_touxiang.setImageResource(R.drawable.kill_default);
        }
        if (gameType == 136) {
            if (thisSeat > 5) {
                setSeatRight();
                if (isHasAvater) {
                    mKill_num_right.setImageResource(setwhitenum[thisSeat]);
                } else {
                    mKill_num_right.setImageResource(setblacknum[thisSeat]);
                }
            } else {
                setSeatLeft();
                if (isHasAvater) {
                    mKill_num_left.setImageResource(setwhitenum[thisSeat]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[thisSeat]);
                }
            }
        } else if (gameType == 137) {
            // In 137 the right column skips three numbers. Seat 3 takes index 6, the seventh
            // drawable, which matches tranlateSeat giving 3 + 4 = 7. The index stays within the
            // twelve entries only for seats up to 8.
            if (thisSeat > 2) {
                setSeatRight();
                if (isHasAvater) {
                    mKill_num_right.setImageResource(setwhitenum[thisSeat + 3]);
                } else {
                    mKill_num_right.setImageResource(setblacknum[thisSeat + 3]);
                }
            } else {
                setSeatLeft();
                if (isHasAvater) {
                    mKill_num_left.setImageResource(setwhitenum[thisSeat]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[thisSeat]);
                }
            }
        } else if (gameType == 138) {
            if (thisSeat > 5) {
                setSeatRight();
                if (isHasAvater) {
                    mKill_num_right.setImageResource(setwhitenum[thisSeat]);
                } else {
                    mKill_num_right.setImageResource(setblacknum[thisSeat]);
                }
            } else {
                setSeatLeft();
                if (isHasAvater) {
                    mKill_num_left.setImageResource(setwhitenum[thisSeat]);
                } else {
                    mKill_num_left.setImageResource(setblacknum[thisSeat]);
                }
            }
        }
        // This check runs after setSeatLeft or setSeatRight, which both hide mBottom_identify.
        // Running it earlier would let those calls hide the row again for a ready seat.
        if (actorInfo != null && actorInfo.getUcStatus() == 2) {
            //已准备
            if (isMe) {
                mKill_lelt_ready.setImageResource(R.drawable.game_room_owner);
            }
            mKill_lelt_ready.setVisibility(View.VISIBLE);
            mBottom_identify.setVisibility(View.VISIBLE);
        } else {
            //未准备
            mBottom_identify.setVisibility(View.GONE);
            mKill_lelt_ready.setVisibility(GONE);
        }
        // A uid3 equal to the cached user id marks the viewer's own seat with the green
        // background. A null actorInfo always gets the plain one.
        if(actorInfo != null && actorInfo.getUid3() == mMyID){
            mKill_bg_hing.setBackgroundResource(R.drawable.kill_icon_hing_green_bg);
        }else{
            mKill_bg_hing.setBackgroundResource(R.drawable.kill_icon_hing_bg);
        }
    }

    /**
     * Records the right column for setRecyClerAdapter and setRecyVisible. It also hides
     * mBottom_identify, which setSeatWJ may show again afterwards.
     */
    private void setSeatRight() {
        this_Position = 2;
        mLin_kill_left.setVisibility(GONE);
        mBottom_identify.setVisibility(GONE);
        mLin_kill_right.setVisibility(View.VISIBLE);
        mKill_num_right.setVisibility(View.VISIBLE);
    }

    private void setSeatLeft() {
        this_Position = 1;
        mLin_kill_right.setVisibility(View.GONE);
        mBottom_identify.setVisibility(GONE);
        mLin_kill_left.setVisibility(View.VISIBLE);
        mKill_num_left.setVisibility(View.VISIBLE);
    }

    /**
     * This flag does not change anything the view draws; it is only stored and returned.
     */
    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    /**
     * Hides only the ready icon; mBottom_identify keeps its current visibility.
     */
    public void setGame_Begin() {
        mKill_lelt_ready.setVisibility(GONE);
    }

    public void setUserLeave(boolean isLeave) {
        if (isLeave) {
            mKill_user_leave.setVisibility(View.VISIBLE);
        } else {
            mKill_user_leave.setVisibility(View.GONE);
        }
    }

    /**
     * Records gameType, the list and the seat, which tranlateSeat and the tap callbacks use later.
     * It then picks the column with the same split as setSeatWJ. For a gameType outside 136 to 138
     * the values are still stored, but nothing is drawn.
     */
    public void setIdentify_BiaoShi(boolean isWatchIden, int identifyIndex, int gameType, int seat, ArrayList<Integer> identifyLists) {
        this.gameType = gameType;
        this.identifyLists = identifyLists;
        this.thisSeat = seat;
        if (gameType == 136) {
            if (seat > 5) {
                showRight(true, isWatchIden, identifyIndex);
            } else {
                showRight(false, isWatchIden, identifyIndex);
            }
        } else if (gameType == 137) {
            if (seat > 2) {
                showRight(true, isWatchIden, identifyIndex);
            } else {
                showRight(false, isWatchIden, identifyIndex);
            }
        } else if (gameType == 138) {
            if (seat > 5) {
                showRight(true, isWatchIden, identifyIndex);
            } else {
                showRight(false, isWatchIden, identifyIndex);
            }
        }
    }

    /**
     * For a right-column seat, the right badge shows and the left list is filled, so the list
     * opens on the side away from the seat; the left case mirrors this. This view is passed as the
     * list listener, so a pick comes back through onBiaoshi_Change. With isWatchIden the badge
     * shows identiesImg and is not clickable. Otherwise it shows the unknown drawable, and a tap
     * toggles the list in onClick.
     */
    private void showRight(boolean isRight, boolean isWatchIden, int identifyIndex) {
        this.isRight = isRight;
        if (isRight) {
            mKill_jiaobiao_right.setVisibility(View.VISIBLE);
            mKill_jiaobiao_left.setVisibility(INVISIBLE);
            if (identifyLists != null) {
                mCostomLinear_left.addImageView(identifyLists, this, isRight);
            }
            if (isWatchIden) {
                mKill_jiaobiao_right.setImageResource(identiesImg[identifyIndex]);
                mKill_jiaobiao_right.setClickable(false);
            } else {
                mKill_jiaobiao_right.setImageResource(R.drawable.kill_unknow);
                mKill_jiaobiao_right.setClickable(true);
                mKill_jiaobiao_right.setOnClickListener(this);
            }
        } else {
            mKill_jiaobiao_left.setVisibility(View.VISIBLE);
            mKill_jiaobiao_right.setVisibility(INVISIBLE);

            if (identifyLists != null) {
                mCostomLinear_right.addImageView(identifyLists, this, isRight);
            }
            if (isWatchIden) {
                mKill_jiaobiao_left.setImageResource(identiesImg[identifyIndex]);
                mKill_jiaobiao_left.setClickable(false);
            } else {
                mKill_jiaobiao_left.setImageResource(R.drawable.kill_unknow);
                mKill_jiaobiao_left.setClickable(true);
                mKill_jiaobiao_left.setOnClickListener(this);
            }
        }
    }

    /**
     * Sets both badges, so the result does not depend on the seat's column; the hidden badge holds
     * the same image.
     */
    public void setYYJ_Good_BS() {
        mKill_jiaobiao_right.setImageResource(R.drawable.kill_icon_good);
        mKill_jiaobiao_left.setImageResource(R.drawable.kill_icon_good);
    }

    @Override
    public void onBiaoshi_Change(int id) {
        mKill_jiaobiao_right.setImageResource(id);
        mKill_jiaobiao_left.setImageResource(id);
        setBiaoShi_other();
    }

    public void setLeftGone() {
        mKill_left_rl.setVisibility(View.GONE);
    }

    public void setBiaoShi_other() {
        //隐藏两侧的标式列表
        mCostomLinear_right.setVisibility(View.GONE);
        mCostomLinear_left.setVisibility(View.GONE);
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        // Both badge ids share one branch. The remaining ids are action icons that setImgIcon
        // wired to this listener.
        switch (v.getId()) {
            case R.id.kill_jiaobiao_left:
            case R.id.kill_jiaobiao_right:
                // An open list is closed; otherwise the list on the side away from the seat's
                // column opens. The change callback fires on every badge tap, whether it opens or
                // closes a list.
                if (isVisible) {
                    mCostomLinear_right.setVisibility(View.GONE);
                    mCostomLinear_left.setVisibility(View.GONE);
                } else {
                    if (isRight) {
                        mCostomLinear_right.setVisibility(View.GONE);
                        mCostomLinear_left.setVisibility(View.VISIBLE);
                    } else {
                        mCostomLinear_right.setVisibility(View.VISIBLE);
                        mCostomLinear_left.setVisibility(View.GONE);
                    }
                }
                isVisible = !isVisible;
                ChangeBiaoShi();
                break;
            case R.id.kill_lelt_shata:
                Wolf_KillPeople();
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
            default:
                break;
        }

    }

    /**
     * Reports only the zero-based seat, without tranlateSeat. With no callback set, the tap does
     * nothing.
     */
    private void ChangeBiaoShi() {
        if (killPeoPleCallBack != null) {
            killPeoPleCallBack.game_wolf_change_biaoS(thisSeat);
        }
    }

    /**
     * Like ChangeBiaoShi, it reports only the raw index, while the other action methods also send
     * the converted seat.
     */
    private void Wolf_KillPeople() {
        if (killPeoPleCallBack != null) {
            killPeoPleCallBack.game_wolf_kill_people(thisSeat);
        }
    }

    private void Hunter_liesha() {
        if (killPeoPleCallBack != null) {
            int trueSeat = tranlateSeat(thisSeat);
            killPeoPleCallBack.game_hunter_liesha_people(thisSeat, trueSeat);
        }
    }

    private void User_TouPiao() {
        Log.e(TAG, "User_TouPiao: 投票");
        if (killPeoPleCallBack != null) {
            int trueSeat = tranlateSeat(thisSeat);
            killPeoPleCallBack.game_user_tou_people(thisSeat, trueSeat);
        }
    }

    private void ShouWei_shouRen() {
        if (killPeoPleCallBack != null) {
            int trueSeat = tranlateSeat(thisSeat);
            killPeoPleCallBack.game_shou_show_people(thisSeat, trueSeat);
        }
    }

    private void Witch_SaveRen() {
        if (killPeoPleCallBack != null) {
            int trueSeat = tranlateSeat(thisSeat);
            killPeoPleCallBack.game_witch_save_people(thisSeat, trueSeat);
        }
    }

    private void Witch_DuRen() {
        if (killPeoPleCallBack != null) {
            int trueSeat = tranlateSeat(thisSeat);
            killPeoPleCallBack.game_witch_du_people(thisSeat, trueSeat);
        }
    }

    /**
     * Repeats tranlateSeat's mapping inline. For gameType 137, seat 4 gives 8 and seat 1 gives 2.
     */
    private void YYJ_yanRen() {
        if (killPeoPleCallBack != null) {
            int trueSeat = 0;
            if (gameType == 136) {
                trueSeat = thisSeat + 1;
            } else if (gameType == 137) {
                trueSeat = thisSeat > 2 ? thisSeat + 4 : thisSeat + 1;
            } else if (gameType == 138) {
                trueSeat = thisSeat + 1;
            }
            killPeoPleCallBack.game_yyj_yan_people(thisSeat, trueSeat);
        }
    }

    /**
     * Empties the list the adapter shares; the adapter is not notified here.
     */
    public void clearList() {
        if (wolf_seat_list != null && wolf_seat_list.size() > 0) {
            wolf_seat_list.clear();
        }
    }

    /**
     * The manager and adapter are created once, on the left recycler only if this_Position was 1
     * at that first call; 0 or 2 means the right one. A later change of column does not move them.
     * Each call appends tranlateSeat(thisSeat), so repeated seats add duplicate rows; with
     * gameType 136, seat 4 adds 5. Both lists are then hidden.
     */
    public void setRecyClerAdapter(int thisSeat) {
        if (mGlm == null) {
            mGlm = new GridLayoutManager(getContext(), 2);
            if (this_Position == 1) {
                mKill_recy_left.setLayoutManager(mGlm);
            } else {
                mKill_recy_right.setLayoutManager(mGlm);
            }
        }
        if (wolf_seat_list == null) {
            wolf_seat_list = new ArrayList<>();
        }
        if (mMy_kill_adapter == null) {
            mMy_kill_adapter = new My_Kill_Adapter(wolf_seat_list);
            if (this_Position == 1) {
                mKill_recy_left.setAdapter(mMy_kill_adapter);
            } else {
                mKill_recy_right.setAdapter(mMy_kill_adapter);
            }
        }

        int newSeat = tranlateSeat(thisSeat);

        wolf_seat_list.add(newSeat);
        // setData passes back the same list object, so the full refresh is what makes the appended
        // row appear.
        mMy_kill_adapter.setData(wolf_seat_list);
        mMy_kill_adapter.notifyDataSetChanged();
        //让标式消失
        mCostomLinear_right.setVisibility(View.GONE);
        mCostomLinear_left.setVisibility(View.GONE);
    }

    /**
     * The recycler shown follows this_Position, with 0 treated like the right column as in
     * setRecyClerAdapter. An empty or never-created list hides both.
     */
    public void setRecyVisible(int position) {
        if (wolf_seat_list == null || wolf_seat_list.size() == 0) {
            mKill_recy_left.setVisibility(View.GONE);
            mKill_recy_right.setVisibility(View.GONE);
        } else {
            if (this_Position == 1) {
                mKill_recy_left.setVisibility(View.VISIBLE);
                mKill_recy_right.setVisibility(View.GONE);
            } else {
                mKill_recy_right.setVisibility(View.VISIBLE);
                mKill_recy_left.setVisibility(View.GONE);
            }
        }
    }

    public void setRecyGone() {
        mKill_recy_right.setVisibility(View.GONE);
        mKill_recy_left.setVisibility(View.GONE);
    }

    /**
     * Shows each stored converted seat as a white number image.
     */
    public class My_Kill_Adapter extends RecyclerView.Adapter {

        private ArrayList<Integer> wolf_seat_lists;

        public My_Kill_Adapter(ArrayList<Integer> wolf_seat_lists) {
            this.wolf_seat_lists = wolf_seat_lists;
        }

        public void setData(ArrayList<Integer> wolf_seat_list) {
            this.wolf_seat_lists = wolf_seat_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = null;
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_game_wolf_kill, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (wolf_seat_lists != null) {
                MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
                // Stored values are converted seats counted from 1, so subtracting one gives the
                // drawable index. Values must be 1 to 12; for example, 7 picks setwhitenum[6].
                int serverSeat = wolf_seat_lists.get(i);
                viewHolder1.mTv.setImageResource(setwhitenum[serverSeat - 1]);

            }
        }

        @Override
        public int getItemCount() {
            return wolf_seat_lists == null ? 0 : wolf_seat_lists.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv = (ImageView) itemView.findViewById(R.id.game_wolf_kill_tv);
        }
    }

    /**
     * Turns a zero-based seat index into the displayed seat number using the stored gameType. 136
     * and 138 add one, so 0 gives 1 and 11 gives 12. 137 adds one up to seat 2 and four above it,
     * so 2 gives 3 and 3 gives 7, matching the offset setSeatWJ uses for its right column. Any
     * other or unset gameType gives 0.
     */
    public int tranlateSeat(int thisSeat) {
        int trueSeat = 0;
        if (gameType == 136) {
            trueSeat = thisSeat + 1;
        } else if (gameType == 137) {
            trueSeat = thisSeat > 2 ? thisSeat + 4 : thisSeat + 1;
        } else if (gameType == 138) {
            trueSeat = thisSeat + 1;
        }
        return trueSeat;
    }

    /**
     * The icon is always made visible. Types 0 to 2 pick its image, and any other type keeps the
     * image it last had.
     */
    public void setDeadIconVisible(int type) {
        mGame_kill_icon.setVisibility(View.VISIBLE);
        if (type == 0) {
            mGame_kill_icon.setImageResource(R.drawable.game_wolf_kill);
        } else if (type == 1) {
            mGame_kill_icon.setImageResource(R.drawable.game_normal_kill);
        } else if (type == 2) {
            mGame_kill_icon.setImageResource(R.drawable.game_hunter_kill);
        }

    }


    public void setDeadIconGone() {
        mGame_kill_icon.setVisibility(View.GONE);

    }

    /**
     * Stores thisSeat so that the action tapped next reports this seat, then maps type to an
     * action icon. Types 1 to 7 show their icon when isRight is true and hide it otherwise. Type 8
     * hides both seat lists and type 0 hides the icons. Any other type changes only the stored
     * seat.
     */
    public void setUserIcon(int type, boolean isRight, int thisSeat) {
        this.thisSeat = thisSeat;
        switch (type) {
            case 1:
                //狼刀人
                setImgIcon(mKill_lelt_shata, isRight);
                break;
            case 2:
                //女巫毒人
                setImgIcon(mKill_lelt_duta, isRight);
                break;
            case 3:
                //预言家验人
                setImgIcon(mKill_lelt_yanta, isRight);
                break;
            case 4:
                //守卫守人
                setImgIcon(mKill_lelt_shouta, isRight);
                break;
            case 5:
                //猎人打人
                setImgIcon(mKill_lelt_liesha, isRight);
                break;
            case 6:
                //女巫救人
                setImgIcon(mKill_lelt_jiuta, isRight);
                break;
            case 7:
                //用户投票
                setImgIcon(mKill_lelt_toupiao, isRight);
                break;
            case 8:
                //隐藏刀人列表
                mKill_recy_right.setVisibility(View.GONE);
                mKill_recy_left.setVisibility(View.GONE);
                break;
            case 0:
                //无事可做
                setImgIcon_InVisible();
                break;
            default:
                break;
        }
    }

    /**
     * Hides six action icons; mKill_lelt_toupiao is not among them and keeps its current state.
     */
    private void setImgIcon_InVisible() {
        mKill_lelt_shata.setVisibility(View.GONE);
        mKill_lelt_duta.setVisibility(View.GONE);
        mKill_lelt_jiuta.setVisibility(View.GONE);
        mKill_lelt_yanta.setVisibility(View.GONE);
        mKill_lelt_shouta.setVisibility(View.GONE);
        mKill_lelt_liesha.setVisibility(View.GONE);
    }

    /**
     * isRight here only means show. A shown icon gets this view as its listener, and a GONE icon
     * receives no taps.
     */
    private void setImgIcon(ImageView userIcon, boolean isRight) {
        if (isRight) {
            userIcon.setVisibility(View.VISIBLE);
            userIcon.setOnClickListener(this);
        } else {
            userIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as setDeadIconGone.
     */
    public void restart() {
        mGame_kill_icon.setVisibility(View.GONE);
    }

    public void setReadyIcon(boolean isReady) {
        if (isReady) {
            mKill_lelt_ready.setVisibility(View.VISIBLE);
        } else {
            mKill_lelt_ready.setVisibility(GONE);
        }
    }

    /**
     * Only false has an effect; true leaves both badges as they are.
     */
    public void setBiaoShiVisible(boolean ischange) {
        if (!ischange) {
            mKill_jiaobiao_right.setVisibility(INVISIBLE);
            mKill_jiaobiao_left.setVisibility(INVISIBLE);
        }
    }

    /**
     * Every tap handler checks for null, so with no callback set, taps do nothing.
     */
    public void setKillPeoPleCallBack(KillPeoPleCallBack killPeoPleCallBack) {
        this.killPeoPleCallBack = killPeoPleCallBack;
    }

    /**
     * position is the zero-based seat index. The second argument, where present, is the seat
     * number converted by tranlateSeat.
     */
    public interface KillPeoPleCallBack {
        void game_wolf_kill_people(int position);

        void game_witch_du_people(int position, int serverSeat);

        void game_witch_save_people(int position, int serverSeat);

        void game_hunter_liesha_people(int position, int serverSeat);

        void game_shou_show_people(int position, int serverSeat);

        void game_user_tou_people(int position, int trueSeat);

        void game_yyj_yan_people(int position, int trueSeat);

        void game_wolf_change_biaoS(int position);

    }


    /**
     * Step counter from 0 to 100, advanced one step per message by ProgressHandler.
     */
    int currentProcess = 0;//当前进度
    /**
     * Delay in milliseconds between progress steps, set by Killuserspeak.
     */
    public long speakTime = 0;
    /**
     * Looked up in Killuserspeak rather than onFinishInflate. ProgressHandler reads it, so ticks
     * can start only after that lookup.
     */
    private SquareProgress squareProgressView;
    private LinearLayout sqareProcess_lin;

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * view.
     */
    ProgressHandler myHandnler = new ProgressHandler(this);

    /**
     * Static and holding the view only through a WeakReference, so a queued message does not keep
     * the view reachable. Once the view is collected, the next tick returns without rescheduling.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<CustomRelView> viewRef;

        public ProgressHandler(CustomRelView customView) {
            viewRef = new WeakReference<>(customView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomRelView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Each tick advances one step and schedules the next after speakTime ms; the loop
            // ends after a full sweep or through removeCallbacksAndMessages.
            view.currentProcess++;
            // Past 100 the counter wraps to 0, the bar is hidden and no further tick is scheduled.
            if (view.currentProcess > 100) {
                view.currentProcess = 0;
                // Only the bar is hidden here; sqareProcess_lin stays visible until
                // Killuserstopspeak.
                view.squareProgressView.setVisibility(View.GONE);
                view.squareProgressView.setCurProgress(view.currentProcess);
                return;
            }
            view.squareProgressView.setCurProgress(view.currentProcess);
            sendEmptyMessageDelayed(0, view.speakTime);
        }
    }

    /**
     * Each step lasts duration * 10 + 10 ms, so 100 steps take about duration + 1 seconds; for
     * example, duration 15 gives 160 ms steps and about 16 s per sweep. Pending ticks are removed
     * first, so a second call restarts the sweep instead of running two loops.
     */
    public void Killuserspeak(int duration) {
        speakTime = duration * 10 + 10;
        myHandnler.removeCallbacksAndMessages(null);
        // On the handler's own thread, the posted tick cannot run until this method returns. The
        // reset counter and the lookup below are therefore in place before handleMessage reads
        // them.
        myHandnler.sendEmptyMessage(0);
        currentProcess = 0;
        squareProgressView = (SquareProgress) findViewById(R.id.sqareProcess);
        squareProgressView.setVisibility(View.VISIBLE);
        sqareProcess_lin.setVisibility(View.VISIBLE);
    }

    public void Killuserstopspeak() {
        // Removing all messages stops the self-rescheduling tick loop before its sweep ends.
        myHandnler.removeCallbacksAndMessages(null);
        squareProgressView = (SquareProgress) findViewById(R.id.sqareProcess);
        squareProgressView.setVisibility(View.GONE);
        sqareProcess_lin.setVisibility(View.GONE);
    }

    /**
     * gameType follows the same column split as setSeatWJ, so the speak icon appears on the
     * seat's own side.
     */
    public void Killuserspeakbutton(boolean showhide, int gameType, int seat) {
        if (gameType == 136) {
            if (seat > 5) {
                setUserSpeakIcon(showhide, true);
            } else {
                setUserSpeakIcon(showhide, false);
            }
        } else if (gameType == 137) {
            if (seat > 2) {
                setUserSpeakIcon(showhide, true);
            } else {
                setUserSpeakIcon(showhide, false);
            }
        } else if (gameType == 138) {
            if (seat > 5) {
                setUserSpeakIcon(showhide, true);
            } else {
                setUserSpeakIcon(showhide, false);
            }
        }
    }

    /**
     * Only the icon on the given side changes; the icon on the other side keeps its state.
     */
    private void setUserSpeakIcon(boolean isseakVisible, boolean isRight) {
        if (isRight) {
            if (isseakVisible) {
                userSpeak_right.setVisibility(VISIBLE);
            } else {
                userSpeak_right.setVisibility(GONE);
            }
        } else {
            if (isseakVisible) {
                userSpeak_left.setVisibility(VISIBLE);
            } else {
                userSpeak_left.setVisibility(GONE);
            }
        }
    }
}
