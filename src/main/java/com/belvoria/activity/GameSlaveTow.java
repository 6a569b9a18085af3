/*
 * Shows a ten-level planet progression screen and lets its owner upgrade it one level at a time.
 * onCreate binds the ball, hint and progress views, reads the level, balance, name and uid from
 * the launching Intent, and calls initData, which runs the levelN method for the current level: it
 * lights the reached balls, marks the next one and fills that one's progress bar. A tap on a
 * reached ball opens an info dialog. A tap on the next ball opens an upgrade dialog whose confirm
 * button calls updateLevel, which sends the request and on success redraws through the next
 * levelN. star_level and balance are shared state: the levelN methods set star_level and may
 * reduce balance, onClick reads both to decide which dialog to open, and the upgrade flow clears
 * balance and restores it on failure.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.dialog.GameSlaveLevelDialog;
import com.belvoria.lib.widget.dialog.StarInfoDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;

/**
 * A single onClick serves every clickable view here, branching on the view id: the back area, the
 * help text and the ten big balls.
 */
public class GameSlaveTow extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tapping this area finishes the activity.
     */
    private LinearLayout slaseBack;
    /**
     * For each level N, the big ball shows a lit, locked or next-to-unlock image and is the tap
     * target, and the small ball shows that level's badge once N is the next level to reach.
     */
    private ImageView bigBall9, smallBall9;
    /**
     * For each level N, these two hint texts are made VISIBLE only while N is the next level and
     * INVISIBLE for later levels; INVISIBLE keeps their layout space, so the rows do not shift.
     */
    private TextView slaveShangxian9, salveShouyi9;
    private ImageView bigBall7, smallBall7;
    private TextView slaveShangxian7, salveShouyi7;
    private ImageView bigBall5, smallBall5;
    private TextView slaveShangxian5, salveShouyi5;
    private ImageView bigBall3, smallBall3;
    private TextView slaveShangxian3, salveShouyi3;
    private ImageView bigBall1, smallBall1;
    private TextView slaveShangxian1, salveShouyi1;
    private ImageView bigBall10, smallBall10;
    private TextView slaveShangxian10, salveShouyi10;
    private ImageView bigBall8, smallBall8;
    private TextView slaveShangxian8, salveShouyi8;
    private ImageView bigBall6, smallBall6;
    private TextView slaveShangxian6, salveShouyi6;
    private ImageView bigBall4, smallBall4;
    private TextView slaveShangxian4, salveShouyi4;
    private ImageView bigBall2, smallBall2;
    private TextView slaveShangxian2, salveShouyi2;
    /**
     * For each level N, a progress bar and an "amount / cost" text. Only the next level's pair is
     * VISIBLE; the pair for the level just reached is set to GONE.
     */
    private ProgressBar prgSalveJindu9;
    private TextView tvSalveJindu9;
    private ProgressBar prgSalveJindu7;
    private TextView tvSalveJindu7;
    private ProgressBar prgSalveJindu5;
    private TextView tvSalveJindu5;
    private ProgressBar prgSalveJindu3;
    private TextView tvSalveJindu3;
    private ProgressBar prgSalveJindu10;
    private TextView tvSalveJindu10;
    private ProgressBar prgSalveJindu8;
    private TextView tvSalveJindu8;
    private ProgressBar prgSalveJindu6;
    private TextView tvSalveJindu6;
    private ProgressBar prgSalveJindu4;
    private TextView tvSalveJindu4;
    private ProgressBar prgSalveJindu2;
    private TextView tvSalveJindu2;
    /**
     * Scrolled in onResume so that the current level's ball comes into view.
     */
    private ScrollView scrollview;
    /**
     * Receives the planet title built from starname.
     */
    private TextView tvSlaveTitle;

    /**
     * Owner name from the Intent, used only to build the title.
     */
    String starname;
    /**
     * Current level from the Intent. Values 1 to 10 select a levelN method in initData, 0 draws
     * nothing, and level2 to level10 overwrite it after a successful upgrade.
     */
    int star_level;
    /**
     * Amount from the Intent. A levelN method takes the next level's cost off it when it exceeds
     * that cost, and the value left is what the upgrade dialogs receive.
     */
    int balance;
    private GridLayoutManager mLinearLayoutManager;
    /**
     * Access token sent with the upgrade request. It is read once in onCreate and is null when no
     * token is stored.
     */
    private String mToken;
    /**
     * Cost to reach each level, shown as the denominator of that level's progress text. A balance
     * above the cost fills the bar and has the cost taken off. The largest value, 500000, times
     * 100 is still far inside int range, so the percentage math cannot overflow while balance is at
     * most the cost.
     */
    int lv2 = 2000;
    /**
     * Each lvK is the cost of reaching level K. level(K-1) draws progress against it and the
     * bigBallK upgrade dialog receives it; for example, lv3 is used by level2 and by a ball3 tap
     * when star_level is 2.
     */
    int lv3 = 6000;
    int lv4 = 10000;
    int lv5 = 30000;
    int lv6 = 40000;

    int lv7 = 100000;
    int lv8 = 120000;
    int lv9 = 250000;
    int lv10 = 500000;

    /**
     * Holds the ten big balls in level order, so index star_level - 1 gives the current level's
     * ball; onResume relies on this order.
     */
    private ArrayList<ImageView> mImageViews;
    /**
     * Ball whose position onResume measures; it is set only when star_level is above 0.
     */
    private ImageView mView;
    /**
     * Window coordinates of mView, kept between resumes. They stay 0 until a level above 0 is
     * measured.
     */
    private int mX;
    private int mY;
    private int mViewHeight;
    private TextView tvGameSlave;
    /**
     * Owner id of the planet shown. setClickListeners compares it with the current user id to
     * decide whether the balls react to taps.
     */
    String uid;
    /**
     * Held in a field so that the confirm listener created alongside it can dismiss it.
     */
    private GameSlaveLevelDialog gameslavelevelDialog;
    /**
     * Info dialog for a reached level; it is only assigned here and not read again.
     */
    private StarInfoDialog gamestarinfoDialog;

    /**
     * The steps run in a fixed order: inflate, find views, build mImageViews, read the extras, set
     * the title, read the token, draw the level, and attach listeners last so a tap never sees
     * unset state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status and navigation bars are made translucent, so the layout
        // can draw behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // Every findViewById below depends on this layout having been inflated first.
        setContentView(R.layout.activity_gameslavetwo);
        slaseBack = (LinearLayout) findViewById(R.id.slase_back);
        //9
        bigBall9 = (ImageView) findViewById(R.id.big_ball9);
        smallBall9 = (ImageView) findViewById(R.id.small_ball9);
        slaveShangxian9 = (TextView) findViewById(R.id.slave_shangxian9);
        salveShouyi9 = (TextView) findViewById(R.id.salve_shouyi9);

        //7
        bigBall7 = (ImageView) findViewById(R.id.big_ball7);
        smallBall7 = (ImageView) findViewById(R.id.small_ball7);
        slaveShangxian7 = (TextView) findViewById(R.id.slave_shangxian7);
        salveShouyi7 = (TextView) findViewById(R.id.salve_shouyi7);
        //5
        bigBall5 = (ImageView) findViewById(R.id.big_ball5);
        smallBall5 = (ImageView) findViewById(R.id.small_ball5);
        slaveShangxian5 = (TextView) findViewById(R.id.slave_shangxian5);
        salveShouyi5 = (TextView) findViewById(R.id.salve_shouyi5);
        //3
        bigBall3 = (ImageView) findViewById(R.id.big_ball3);
        smallBall3 = (ImageView) findViewById(R.id.small_ball3);
        slaveShangxian3 = (TextView) findViewById(R.id.slave_shangxian3);
        salveShouyi3 = (TextView) findViewById(R.id.salve_shouyi3);
        //1
        bigBall1 = (ImageView) findViewById(R.id.big_ball1);
        smallBall1 = (ImageView) findViewById(R.id.small_ball1);
        slaveShangxian1 = (TextView) findViewById(R.id.slave_shangxian1);
        salveShouyi1 = (TextView) findViewById(R.id.salve_shouyi1);
        //10
        bigBall10 = (ImageView) findViewById(R.id.big_ball10);
        smallBall10 = (ImageView) findViewById(R.id.small_ball10);
        slaveShangxian10 = (TextView) findViewById(R.id.slave_shangxian10);
        salveShouyi10 = (TextView) findViewById(R.id.salve_shouyi10);

        //8
        bigBall8 = (ImageView) findViewById(R.id.big_ball8);
        smallBall8 = (ImageView) findViewById(R.id.small_ball8);
        slaveShangxian8 = (TextView) findViewById(R.id.slave_shangxian8);
        salveShouyi8 = (TextView) findViewById(R.id.salve_shouyi8);
        //6
        bigBall6 = (ImageView) findViewById(R.id.big_ball6);
        smallBall6 = (ImageView) findViewById(R.id.small_ball6);
        slaveShangxian6 = (TextView) findViewById(R.id.slave_shangxian6);
        salveShouyi6 = (TextView) findViewById(R.id.salve_shouyi6);
        //4
        bigBall4 = (ImageView) findViewById(R.id.big_ball4);
        smallBall4 = (ImageView) findViewById(R.id.small_ball4);
        slaveShangxian4 = (TextView) findViewById(R.id.slave_shangxian4);
        salveShouyi4 = (TextView) findViewById(R.id.salve_shouyi4);
        //2
        bigBall2 = (ImageView) findViewById(R.id.big_ball2);
        smallBall2 = (ImageView) findViewById(R.id.small_ball2);
        slaveShangxian2 = (TextView) findViewById(R.id.slave_shangxian2);
        salveShouyi2 = (TextView) findViewById(R.id.salve_shouyi2);


        //个体进度
        //9
        prgSalveJindu9 = (ProgressBar) findViewById(R.id.prg_salve_jindu9);
        tvSalveJindu9 = (TextView) findViewById(R.id.tv_salve_jindu9);
        //7
        prgSalveJindu7 = (ProgressBar) findViewById(R.id.prg_salve_jindu7);
        tvSalveJindu7 = (TextView) findViewById(R.id.tv_salve_jindu7);
        //5
        prgSalveJindu5 = (ProgressBar) findViewById(R.id.prg_salve_jindu5);
        tvSalveJindu5 = (TextView) findViewById(R.id.tv_salve_jindu5);
        //3
        prgSalveJindu3 = (ProgressBar) findViewById(R.id.prg_salve_jindu3);
        tvSalveJindu3 = (TextView) findViewById(R.id.tv_salve_jindu3);
        //10
        prgSalveJindu10 = (ProgressBar) findViewById(R.id.prg_salve_jindu10);
        tvSalveJindu10 = (TextView) findViewById(R.id.tv_salve_jindu10);
        //8
        prgSalveJindu8 = (ProgressBar) findViewById(R.id.prg_salve_jindu8);
        tvSalveJindu8 = (TextView) findViewById(R.id.tv_salve_jindu8);
        //6
        prgSalveJindu6 = (ProgressBar) findViewById(R.id.prg_salve_jindu6);
        tvSalveJindu6 = (TextView) findViewById(R.id.tv_salve_jindu6);
        //4
        prgSalveJindu4 = (ProgressBar) findViewById(R.id.prg_salve_jindu4);
        tvSalveJindu4 = (TextView) findViewById(R.id.tv_salve_jindu4);
        //2
        prgSalveJindu2 = (ProgressBar) findViewById(R.id.prg_salve_jindu2);
        tvSalveJindu2 = (TextView) findViewById(R.id.tv_salve_jindu2);
        // The scroll view, title and help text are looked up here with the ball views.
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tvSlaveTitle = (TextView) findViewById(R.id.tv_slave_title1);
        tvGameSlave = (TextView) findViewById(R.id.tv_game_slave);

        // The list is filled from ball 1 to ball 10 even though the fields are declared in another
        // order; onResume's index math needs this level order.
        mImageViews = new ArrayList<>();
        mImageViews.add(bigBall1);
        mImageViews.add(bigBall2);
        mImageViews.add(bigBall3);
        mImageViews.add(bigBall4);
        mImageViews.add(bigBall5);
        mImageViews.add(bigBall6);
        mImageViews.add(bigBall7);
        mImageViews.add(bigBall8);
        mImageViews.add(bigBall9);
        mImageViews.add(bigBall10);
        // The extras must be read before initData and setClickListeners, because both use
        // star_level, balance and uid.
        balance = getIntent().getIntExtra("star_availableBalance", 0);
        star_level = getIntent().getIntExtra("star_level", 0);
        starname = getIntent().getStringExtra("star_name");
        uid = getIntent().getStringExtra("uid");

        // TextUtils.isEmpty treats null and "" alike, so a missing name extra gets the fixed
        // fallback title and not a title containing "null".
        if (!TextUtils.isEmpty(starname)) {

            tvSlaveTitle.setText(starname + "的星球");
        } else {
            tvSlaveTitle.setText("未知的星球");
        }
        // The screen has its own back area in the layout, so the support action bar is hidden.
        getSupportActionBar().hide();
        // A null default means no token is stored; the value is passed to the upgrade request as
        // it is.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // initData needs star_level and balance, which are read from the extras above.
        initData();
        setClickListeners();


    }

    /**
     * Each resume registers a new one-shot pre-draw listener. Running in pre-draw means layout is
     * finished, so the ball's position is known before the first frame appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The listener removes itself after one pass, so it scrolls once per resume and does not
        // run on every frame.
        scrollview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With star_level 0 no ball is measured, and mX and mY keep their earlier values,
                // both 0 on the first resume.
                if (star_level > 0) {
                    // Level k maps to list index k - 1; for example, star_level 3 picks bigBall3
                    // at index 2.
                    mView = mImageViews.get(star_level - 1);
                    int[] location = new int[2];
                    // getLocationInWindow fills location with the x and y of the view within its
                    // window.
                    mView.getLocationInWindow(location);
                    mX = location[0];
                    mY = location[1];
                }
                // Debug logs of the measured y and the scroll view's height.
                Log.e("====my===", mY + "==0");
                Log.e("====my===", scrollview.getHeight() + "==1");
                // The 200 offset leaves the ball that far below the top edge; for example, mY 1500
                // gives a scroll target of (mX, 1300).
                scrollview.scrollTo(mX, mY - 200);
                // Removing the listener here makes it one-shot; without this, every redraw would
                // snap the scroll back to the ball.
                scrollview.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the frame that triggered this callback draw.
                return true;
            }
        });

    }

    /**
     * Back and help always respond. The ten big balls get listeners only on the owner's own
     * planet, so on anyone else's they ignore taps.
     */
    private void setClickListeners() {
        slaseBack.setOnClickListener(this);
        tvGameSlave.setOnClickListener(this);
        Long userId = UserUtils.getUserId();
        // The user id is turned into a String by concatenation so it can be compared with the uid
        // extra as text; for example, id 42 matches uid "42".
        if (uid.equals("" + userId)) {
            bigBall1.setOnClickListener(this);
            bigBall2.setOnClickListener(this);
            bigBall3.setOnClickListener(this);
            bigBall4.setOnClickListener(this);
            bigBall5.setOnClickListener(this);
            bigBall6.setOnClickListener(this);
            bigBall7.setOnClickListener(this);
            bigBall8.setOnClickListener(this);
            bigBall9.setOnClickListener(this);
            bigBall10.setOnClickListener(this);
        }
    }

    /**
     * Picks the drawing method for the level read from the Intent. Levels 0 and anything outside 1
     * to 10 leave the inflated layout unchanged.
     */
    private void initData() {
        switch (star_level) {
            case 0:
                break;
            case 1:
                level1();
                break;
            case 2:
                level2();
                break;
            case 3:
                level3();
                break;
            case 4:
                level4();
                break;
            case 5:
                level5();
                break;
            case 6:
                level6();
                break;
            case 7:
                level7();
                break;
            case 8:
                level8();
                break;
            case 9:
                level9();
                break;
            case 10:
                level10();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the level 1 state: ball 1 lit, ball 2 marked as next, progress toward lv2. Unlike the
     * other levelN methods it does not set star_level; it is reached only from initData with
     * star_level already 1, since updateLevel has no case for "1".
     */
    public void level1() {
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_close_stay_level2);
        // Three cases. Above the cost, the bar is full and the cost is taken off balance; exactly
        // 0 shows an empty bar; anything else is scaled to a percentage. For example, balance 2500
        // leaves 500 and shows "2000 / 2000".
        if (balance > lv2) {
            balance = balance - lv2;
            prgSalveJindu2.setProgress(100);
            tvSalveJindu2.setText(lv2 + " / " + lv2);
        } else if (balance == 0) {
            prgSalveJindu2.setProgress(0);
            tvSalveJindu2.setText(0 + " / " + lv2);
        } else {
            // The multiply runs before the integer division, so 1500 gives 150000 / 2000 = 75.
            // 1999 gives 99, because the fraction is dropped. A balance equal to 2000 also lands
            // here and gives 100 with balance unchanged.
            prgSalveJindu2.setProgress(balance * 100 / lv2);
            tvSalveJindu2.setText(balance + " / " + lv2);
        }
        // The level 2 pair is the only progress pair this method makes visible.
        prgSalveJindu2.setVisibility(View.VISIBLE);
        tvSalveJindu2.setVisibility(View.VISIBLE);
        //3阶按钮置灰等级
        bigBall3.setImageResource(R.drawable.star_close_level3);
        // The level 2 badge appears on small ball 2, and small balls 3 to 10 get the
        // weijiesuo_slave image.
        smallBall2.setImageResource(R.drawable.star_lv2);
        smallBall3.setImageResource(R.drawable.weijiesuo_slave);
        smallBall4.setImageResource(R.drawable.weijiesuo_slave);
        smallBall5.setImageResource(R.drawable.weijiesuo_slave);
        smallBall6.setImageResource(R.drawable.weijiesuo_slave);
        smallBall7.setImageResource(R.drawable.weijiesuo_slave);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏图片
        bigBall4.setImageResource(R.drawable.star_close_level4);
        bigBall5.setImageResource(R.drawable.star_close_level5);
        bigBall6.setImageResource(R.drawable.star_close_level6);
        bigBall7.setImageResource(R.drawable.star_close_level7);
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //2阶提示显示
        slaveShangxian2.setVisibility(View.VISIBLE);
        salveShouyi2.setVisibility(View.VISIBLE);
        //3阶提示不显示
        slaveShangxian3.setVisibility(View.INVISIBLE);
        salveShouyi3.setVisibility(View.INVISIBLE);
        //4阶提示不显示
        slaveShangxian4.setVisibility(View.INVISIBLE);
        salveShouyi4.setVisibility(View.INVISIBLE);
        //5阶提示不显示
        slaveShangxian5.setVisibility(View.INVISIBLE);
        salveShouyi5.setVisibility(View.INVISIBLE);
        //6阶提示不显示
        slaveShangxian6.setVisibility(View.INVISIBLE);
        salveShouyi6.setVisibility(View.INVISIBLE);
        //7阶提示不显示
        slaveShangxian7.setVisibility(View.INVISIBLE);
        salveShouyi7.setVisibility(View.INVISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);


    }

    /**
     * Draws the level 2 state and sets star_level, because updateLevel calls this method after a
     * successful upgrade and onClick gates on the new value.
     */
    public void level2() {
        star_level = 2;
        //背景图
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_close_stay_level3);
        // Progress toward lv3, same rule as level1. For example, balance 7000 leaves 1000 and
        // shows "6000 / 6000".
        if (balance > lv3) {
            balance = balance - lv3;
            prgSalveJindu3.setProgress(100);
            tvSalveJindu3.setText(lv3 + " / " + lv3);
        } else if (balance == 0) {
            prgSalveJindu3.setProgress(0);
            tvSalveJindu3.setText(0 + " / " + lv3);

        } else {

            // For example, balance 3000 gives 300000 / 6000 = 50.
            prgSalveJindu3.setProgress(balance * 100 / lv3);
            tvSalveJindu3.setText(balance + " / " + lv3);
        }

        //3阶进度显示
        prgSalveJindu3.setVisibility(View.VISIBLE);
        tvSalveJindu3.setVisibility(View.VISIBLE);

        //2阶进度不显示
        prgSalveJindu2.setVisibility(View.GONE);
        tvSalveJindu2.setVisibility(View.GONE);

        //3阶图片等级
        smallBall3.setImageResource(R.drawable.star_lv3);
        smallBall4.setImageResource(R.drawable.weijiesuo_slave);
        smallBall5.setImageResource(R.drawable.weijiesuo_slave);
        smallBall6.setImageResource(R.drawable.weijiesuo_slave);
        smallBall7.setImageResource(R.drawable.weijiesuo_slave);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图片
        bigBall4.setImageResource(R.drawable.star_close_level4);
        bigBall5.setImageResource(R.drawable.star_close_level5);
        bigBall6.setImageResource(R.drawable.star_close_level6);
        bigBall7.setImageResource(R.drawable.star_close_level7);
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //3阶提示显示
        slaveShangxian3.setVisibility(View.VISIBLE);
        salveShouyi3.setVisibility(View.VISIBLE);

        //4阶提示不显示
        slaveShangxian4.setVisibility(View.INVISIBLE);
        salveShouyi4.setVisibility(View.INVISIBLE);
        //5阶提示不显示
        slaveShangxian5.setVisibility(View.INVISIBLE);
        salveShouyi5.setVisibility(View.INVISIBLE);
        //6阶提示不显示
        slaveShangxian6.setVisibility(View.INVISIBLE);
        salveShouyi6.setVisibility(View.INVISIBLE);
        //7阶提示不显示
        slaveShangxian7.setVisibility(View.INVISIBLE);
        salveShouyi7.setVisibility(View.INVISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);

    }

    /**
     * Draws the level 3 state with progress toward lv4 (10000). For example, balance 2500 gives
     * 25, and balance 12000 fills the bar and leaves 2000.
     */
    public void level3() {

        star_level = 3;
        //背景图
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_close_stay_level4);

        if (balance > lv4) {
            balance = balance - lv4;
            prgSalveJindu4.setProgress(100);
            tvSalveJindu4.setText(lv4 + " / " + lv4);
        } else if (balance == 0) {
            prgSalveJindu4.setProgress(0);
            tvSalveJindu4.setText(0 + " / " + lv4);

        } else {

            prgSalveJindu4.setProgress(balance * 100 / lv4);
            tvSalveJindu4.setText(balance + " / " + lv4);
        }
        //4阶进度显示
        prgSalveJindu4.setVisibility(View.VISIBLE);
        tvSalveJindu4.setVisibility(View.VISIBLE);

        //3阶进度不显示
        prgSalveJindu3.setVisibility(View.GONE);
        tvSalveJindu3.setVisibility(View.GONE);

        //4阶图片等级
        smallBall4.setImageResource(R.drawable.star_lv4);
        smallBall5.setImageResource(R.drawable.weijiesuo_slave);
        smallBall6.setImageResource(R.drawable.weijiesuo_slave);
        smallBall7.setImageResource(R.drawable.weijiesuo_slave);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall5.setImageResource(R.drawable.star_close_level5);
        bigBall6.setImageResource(R.drawable.star_close_level6);
        bigBall7.setImageResource(R.drawable.star_close_level7);
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //4阶提示显示
        slaveShangxian4.setVisibility(View.VISIBLE);
        salveShouyi4.setVisibility(View.VISIBLE);

        //5阶提示不显示
        slaveShangxian5.setVisibility(View.INVISIBLE);
        salveShouyi5.setVisibility(View.INVISIBLE);
        //6阶提示不显示
        slaveShangxian6.setVisibility(View.INVISIBLE);
        salveShouyi6.setVisibility(View.INVISIBLE);
        //7阶提示不显示
        slaveShangxian7.setVisibility(View.INVISIBLE);
        salveShouyi7.setVisibility(View.INVISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the level 4 state with progress toward lv5 (30000). For example, balance 12000 gives
     * 1200000 / 30000 = 40.
     */
    public void level4() {
        star_level = 4;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_close_stay_level5);

        if (balance > lv5) {
            balance = balance - lv5;
            prgSalveJindu5.setProgress(100);
            tvSalveJindu5.setText(lv5 + " / " + lv5);
        } else if (balance == 0) {
            prgSalveJindu5.setProgress(0);
            tvSalveJindu5.setText(0 + " / " + lv5);

        } else {

            prgSalveJindu5.setProgress(balance * 100 / lv5);
            tvSalveJindu5.setText(balance + " / " + lv5);
        }
        //5阶进度显示
        prgSalveJindu5.setVisibility(View.VISIBLE);
        tvSalveJindu5.setVisibility(View.VISIBLE);

        //4阶进度不显示
        prgSalveJindu4.setVisibility(View.GONE);
        tvSalveJindu4.setVisibility(View.GONE);

        //5阶图片等级
        smallBall5.setImageResource(R.drawable.star_lv5);
        smallBall6.setImageResource(R.drawable.weijiesuo_slave);
        smallBall7.setImageResource(R.drawable.weijiesuo_slave);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall6.setImageResource(R.drawable.star_close_level6);
        bigBall7.setImageResource(R.drawable.star_close_level7);
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //5阶提示显示
        slaveShangxian5.setVisibility(View.VISIBLE);
        salveShouyi5.setVisibility(View.VISIBLE);
        //6阶提示不显示
        slaveShangxian6.setVisibility(View.INVISIBLE);
        salveShouyi6.setVisibility(View.INVISIBLE);
        //7阶提示不显示
        slaveShangxian7.setVisibility(View.INVISIBLE);
        salveShouyi7.setVisibility(View.INVISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);

    }

    /**
     * Draws the level 5 state with progress toward lv6 (40000). For example, balance 10000 gives
     * 25, and 50000 fills the bar and leaves 10000.
     */
    public void level5() {

        star_level = 5;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_close_stay_level6);

        if (balance > lv6) {
            balance = balance - lv6;
            prgSalveJindu6.setProgress(100);
            tvSalveJindu6.setText(lv6 + " / " + lv6);
        } else if (balance == 0) {
            prgSalveJindu6.setProgress(0);
            tvSalveJindu6.setText(0 + " / " + lv6);

        } else {

            prgSalveJindu6.setProgress(balance * 100 / lv6);
            tvSalveJindu6.setText(balance + " / " + lv6);
        }
        //6阶进度显示
        prgSalveJindu6.setVisibility(View.VISIBLE);
        tvSalveJindu6.setVisibility(View.VISIBLE);

        //5阶进度不显示
        prgSalveJindu5.setVisibility(View.GONE);
        tvSalveJindu5.setVisibility(View.GONE);

        //6阶图片等级
        smallBall6.setImageResource(R.drawable.star_lv6);
        smallBall7.setImageResource(R.drawable.weijiesuo_slave);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall7.setImageResource(R.drawable.star_close_level7);
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //6阶提示显示
        slaveShangxian6.setVisibility(View.VISIBLE);
        salveShouyi6.setVisibility(View.VISIBLE);
        //7阶提示不显示
        slaveShangxian7.setVisibility(View.INVISIBLE);
        salveShouyi7.setVisibility(View.INVISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the level 6 state with progress toward lv7 (100000). For example, balance 45000 gives
     * 45.
     */
    public void level6() {
        star_level = 6;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_level6);
        bigBall7.setImageResource(R.drawable.star_close_stay_level7);

        if (balance > lv7) {
            balance = balance - lv7;
            prgSalveJindu7.setProgress(100);
            tvSalveJindu7.setText(lv7 + " / " + lv7);
        } else if (balance == 0) {
            prgSalveJindu7.setProgress(0);
            tvSalveJindu7.setText(0 + " / " + lv7);
        } else {

            prgSalveJindu7.setProgress(balance * 100 / lv7);
            tvSalveJindu7.setText(balance + " / " + lv7);
        }
        //6阶进度不显示，7阶进度显示
        prgSalveJindu6.setVisibility(View.GONE);
        tvSalveJindu6.setVisibility(View.GONE);
        prgSalveJindu7.setVisibility(View.VISIBLE);
        tvSalveJindu7.setVisibility(View.VISIBLE);
        //7阶图片等级
        smallBall7.setImageResource(R.drawable.star_lv7);
        smallBall8.setImageResource(R.drawable.weijiesuo_slave);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall8.setImageResource(R.drawable.star_close_level8);
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //7阶提示显示
        slaveShangxian7.setVisibility(View.VISIBLE);
        salveShouyi7.setVisibility(View.VISIBLE);
        //8阶提示不显示
        slaveShangxian8.setVisibility(View.INVISIBLE);
        salveShouyi8.setVisibility(View.INVISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the level 7 state with progress toward lv8 (120000). For example, balance 30000 gives
     * 3000000 / 120000 = 25.
     */
    public void level7() {
        star_level = 7;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_level6);
        bigBall7.setImageResource(R.drawable.star_level7);
        bigBall8.setImageResource(R.drawable.star_close_stay_level8);

        if (balance > lv8) {
            balance = balance - lv8;
            prgSalveJindu8.setProgress(100);
            tvSalveJindu8.setText(lv8 + " / " + lv8);
        } else if (balance == 0) {
            prgSalveJindu8.setProgress(0);
            tvSalveJindu8.setText(0 + " / " + lv8);

        } else {

            prgSalveJindu8.setProgress(balance * 100 / lv8);
            tvSalveJindu8.setText(balance + " / " + lv8);
        }
        //8阶进度显示
        prgSalveJindu8.setVisibility(View.VISIBLE);
        tvSalveJindu8.setVisibility(View.VISIBLE);

        //7阶进度不显示
        prgSalveJindu7.setVisibility(View.GONE);
        tvSalveJindu7.setVisibility(View.GONE);

        //8阶图片等级
        smallBall8.setImageResource(R.drawable.star_lv8);
        smallBall9.setImageResource(R.drawable.weijiesuo_slave);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall9.setImageResource(R.drawable.star_close_level9);
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //8阶提示显示
        slaveShangxian8.setVisibility(View.VISIBLE);
        salveShouyi8.setVisibility(View.VISIBLE);
        //9阶提示不显示
        slaveShangxian9.setVisibility(View.INVISIBLE);
        salveShouyi9.setVisibility(View.INVISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the level 8 state with progress toward lv9 (250000). For example, balance 100000 gives
     * 40.
     */
    public void level8() {
        star_level = 8;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_level6);
        bigBall7.setImageResource(R.drawable.star_level7);
        bigBall8.setImageResource(R.drawable.star_level8);
        bigBall9.setImageResource(R.drawable.star_close_stay_level9);

        if (balance > lv9) {
            balance = balance - lv9;
            prgSalveJindu9.setProgress(100);
            tvSalveJindu9.setText(lv9 + " / " + lv9);
        } else if (balance == 0) {
            prgSalveJindu9.setProgress(0);
            tvSalveJindu9.setText(0 + " / " + lv9);
        } else {

            prgSalveJindu9.setProgress(balance * 100 / lv9);
            tvSalveJindu9.setText(balance + " / " + lv9);
        }
        //8阶进度不显示，9阶进度显示
        prgSalveJindu8.setVisibility(View.GONE);
        tvSalveJindu8.setVisibility(View.GONE);
        prgSalveJindu9.setVisibility(View.VISIBLE);
        tvSalveJindu9.setVisibility(View.VISIBLE);

        //9阶图片等级
        smallBall9.setImageResource(R.drawable.star_lv9);
        smallBall10.setImageResource(R.drawable.weijiesuo_slave);
        //隐藏等级图标
        bigBall10.setImageResource(R.drawable.star_close_level10);

        //9阶提示显示
        slaveShangxian9.setVisibility(View.VISIBLE);
        salveShouyi9.setVisibility(View.VISIBLE);
        //10阶提示不显示
        slaveShangxian10.setVisibility(View.INVISIBLE);
        salveShouyi10.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the level 9 state. Level 10 is the last target, so small ball 10 gets its badge and
     * big ball 10 the next-to-unlock image. Hints for levels 1 to 9 are not touched here.
     */
    public void level9() {
        star_level = 9;
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_level6);
        bigBall7.setImageResource(R.drawable.star_level7);
        bigBall8.setImageResource(R.drawable.star_level8);
        //点亮9阶图标
        bigBall9.setImageResource(R.drawable.star_level9);
        //10阶等级图片，10阶大图待解锁
        smallBall10.setImageResource(R.drawable.star_lv10);
        bigBall10.setImageResource(R.drawable.star_close_stay_level10);

        // 9阶进度不显示
        prgSalveJindu9.setVisibility(View.GONE);
        tvSalveJindu9.setVisibility(View.GONE);

        // Progress toward lv10 (500000). For example, balance 125000 gives 25, and 600000 fills
        // the bar and leaves 100000.
        if (balance > lv10) {
            balance = balance - lv10;
            prgSalveJindu10.setProgress(100);
            tvSalveJindu10.setText(lv10 + " / " + lv10);
        } else if (balance == 0) {
            prgSalveJindu10.setProgress(0);
            tvSalveJindu10.setText(0 + " / " + lv10);

        } else {

            prgSalveJindu10.setProgress(balance * 100 / lv10);
            tvSalveJindu10.setText(balance + " / " + lv10);
        }
        // 10阶进度显示
        prgSalveJindu10.setVisibility(View.VISIBLE);
        tvSalveJindu10.setVisibility(View.VISIBLE);

        //10阶提示显示
        slaveShangxian10.setVisibility(View.VISIBLE);
        salveShouyi10.setVisibility(View.VISIBLE);

    }

    /**
     * Draws the final state: all ten balls lit, and the level 10 bar removed with no further
     * target. Hint visibility is left as it was.
     */
    public void level10() {
        star_level = 10;
        //点亮所有的球
        bigBall1.setImageResource(R.drawable.star_level1);
        bigBall2.setImageResource(R.drawable.star_level2);
        bigBall3.setImageResource(R.drawable.star_level3);
        bigBall4.setImageResource(R.drawable.star_level4);
        bigBall5.setImageResource(R.drawable.star_level5);
        bigBall6.setImageResource(R.drawable.star_level6);
        bigBall7.setImageResource(R.drawable.star_level7);
        bigBall8.setImageResource(R.drawable.star_level8);
        bigBall9.setImageResource(R.drawable.star_level9);
        bigBall10.setImageResource(R.drawable.star_level10);

        //10阶进度不显示
        prgSalveJindu10.setVisibility(View.GONE);
        tvSalveJindu10.setVisibility(View.GONE);
    }

    /**
     * Shared click handler. For balls 2 to 10 it follows one rule: ball k opens an info dialog
     * when star_level is at least k, an upgrade dialog when star_level is k - 1, and otherwise a
     * toast asking the user to unlock in order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes this screen.
            case R.id.slase_back:
                finish();
                break;
            // The help text opens the help screen.
            case R.id.tv_game_slave:
                ActivityNavigator.startActivity(this, GameSlaveHelpActivity.class);
                break;
            // Ball 1 has no upgrade branch, since level 1 is the starting level. With star_level 0
            // a tap does nothing.
            case R.id.big_ball1:

                if (star_level > 0) {
                    //不可升级
                    gamestarinfoDialog = new StarInfoDialog(this, "1");
                }
                break;
            case R.id.big_ball2:
                // Level 2 already reached: show its info.
                if (star_level > 1) {
                    gamestarinfoDialog = new StarInfoDialog(this, "2");
                } else if (star_level == 1) {
                    //升级
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv2);
                    // Confirm sends the upgrade and closes the dialog. updateLevel runs before
                    // balance is cleared, so its oldBalance snapshot holds the amount from before
                    // the upgrade.
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("2");
                            // The dialog is dismissed whatever the request's outcome; a failure is
                            // reported by a toast from updateLevel.
                            gameslavelevelDialog.dismissDialog();
                            // Clearing balance makes level2, when it runs after success, show "0 /
                            // 6000" instead of counting the old balance toward the next level. If
                            // the request fails, updateLevel restores the old balance.
                            balance = 0;

                        }
                    });
                } else {
                    // Reached when star_level is 0, so level 2 cannot be requested before level 1.
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball3:
                // Ball 3 follows the same rule with cost lv3; a successful upgrade redraws through
                // level3, which then shows progress toward lv4.
                if (star_level > 2) {
                    gamestarinfoDialog = new StarInfoDialog(this, "3");
                } else if (star_level == 2) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv3);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("3");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball4:
                // Ball 4, cost lv4; on success level4 redraws, with progress toward lv5.
                if (star_level > 3) {
                    gamestarinfoDialog = new StarInfoDialog(this, "4");
                } else if (star_level == 3) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv4);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("4");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball5:
                // Ball 5, cost lv5; on success level5 redraws, with progress toward lv6.
                if (star_level > 4) {
                    gamestarinfoDialog = new StarInfoDialog(this, "5");
                } else if (star_level == 4) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv5);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("5");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball6:
                // Ball 6, cost lv6; on success level6 redraws, with progress toward lv7.
                if (star_level > 5) {
                    gamestarinfoDialog = new StarInfoDialog(this, "6");
                } else if (star_level == 5) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv6);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("6");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball7:
                // Ball 7, cost lv7; on success level7 redraws, with progress toward lv8.
                if (star_level > 6) {
                    gamestarinfoDialog = new StarInfoDialog(this, "7");
                } else if (star_level == 6) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv7);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("7");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball8:
                // Ball 8, cost lv8; on success level8 redraws, with progress toward lv9.
                if (star_level > 7) {
                    gamestarinfoDialog = new StarInfoDialog(this, "8");
                } else if (star_level == 7) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv8);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("8");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball9:
                // Ball 9, cost lv9; on success level9 redraws, with progress toward lv10.
                if (star_level > 8) {
                    gamestarinfoDialog = new StarInfoDialog(this, "9");
                } else if (star_level == 8) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv9);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("9");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;
                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
            case R.id.big_ball10:
                // Ball 10, the last level: star_level 10 shows info, star_level 9 offers the lv10
                // upgrade, and on success level10 lights every ball and hides the final bar.
                if (star_level > 9) {
                    gamestarinfoDialog = new StarInfoDialog(this, "10");
                } else if (star_level == 9) {
                    gameslavelevelDialog = new GameSlaveLevelDialog(this, balance, lv10);
                    gameslavelevelDialog.setConfirmListener(new GameSlaveLevelDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            //升级
                            updateLevel("10");
                            gameslavelevelDialog.dismissDialog();
                            balance = 0;

                        }
                    });
                } else {
                    PromptUtils.showToast("请逐级解锁~", Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Sends the upgrade request and redraws on success. Only mToken goes into the request; level
     * is used only to pick which levelN draws the result.
     */
    public void updateLevel(final String level) {
        // Taken before the caller sets balance to 0, so a failed request can put back the amount
        // the user had.
        final int oldBalance = balance;
        // The callback methods below update the screen from the request's result.
        ApiRequests.upgradeStar(mToken).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(final BaseResult baseResult) {
                // Each string from "2" to "10" maps to its levelN method, which also sets
                // star_level. Any other string, including "1", leaves the screen unchanged.
                switch (level) {
                    case "10":
                        level10();
                        break;
                    case "9":
                        level9();
                        break;
                    case "8":
                        level8();
                        break;
                    case "7":
                        level7();
                        break;
                    case "6":
                        level6();
                        break;
                    case "5":
                        level5();
                        break;
                    case "4":
                        level4();
                        break;
                    case "3":
                        level3();
                        break;
                    case "2":
                        level2();
                        break;
                }

            }

            @Override
            public void onRequestFailure(final BaseResult baseResult) {
                // Undoes the caller's balance = 0, so the next upgrade dialog again receives the
                // previous amount.
                balance = oldBalance;
                // The message text comes from the failed result object and is shown as it is.
                PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }
}
