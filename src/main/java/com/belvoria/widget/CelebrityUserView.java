/*
 * Shows one player's avatar, name and bet figures and animates the coins of a bet. When the window
 * focus changes, getXY caches the avatar centre, the bounds of the coin area and the coin layout
 * params. userYaZhuAnimation turns a bet amount into a coin count and posts that many delayed
 * handler messages. Each message makes createAnimation add one coin to the pool view and fly it
 * from the avatar centre to a random point inside the coin area. Coins stay in the pool until
 * resetCoinPool, and tapping the avatar opens the player's zone once a uid is set.
 */
package com.belvoria.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.Random;

/**
 * 玩家信息视图，含下注金币动画
 */
public class CelebrityUserView extends RelativeLayout{

    private static final String TAG = "CelebrityUserView====";
    private ImageView celebrity_hing_image1;
    private RelativeLayout celebrity_lin_jinbichi1;
    private Context context;
    private TextView celebrity_name1;
    private TextView celebrity_icon1;
    private TextView celebrity_num1;
    private TextView celebrity_peilv1;
    private long uid;
    private RelativeLayout mCoin_poin;
    private RelativeLayout mCoin_pool;
    /**
     * Centre of the avatar, relative to the avatar's parent, and the start point of every coin;
     * filled in by getXY.
     */
    private int borthX;
    private int borthY;
    /**
     * Bounds of the coin area, relative to its parent; each coin lands at a random point inside
     * them.
     */
    private int poolLeft;
    private int poolRight;
    private int poolTop;
    private int poolBottom;
    private boolean isMySelf=false;
    private Random mRandom;
    private int poolDisX;
    private int poolDisY;
    /**
     * One LayoutParams object given to every new coin view; createAnimation resizes it to 10 dp
     * and sets the avatar-centre margins.
     */
    private RelativeLayout.LayoutParams mParams;
    private int coinP_width;
    private int coinP_height;

    public CelebrityUserView(Context context) {
        this(context, null);
    }

    public CelebrityUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CelebrityUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mRandom = new Random();
        inflate(getContext(), R.layout.celebrity_userinfo1, this);
        bindViews();
    }

    private void bindViews() {
        celebrity_hing_image1 = (ImageView) findViewById(R.id.celebrity_hing_image1);
        celebrity_lin_jinbichi1 = (RelativeLayout) findViewById(R.id.celebrity_lin_jinbichi1);
        celebrity_name1 = (TextView) findViewById(R.id.celebrity_name1);
        celebrity_icon1 = (TextView) findViewById(R.id.celebrity_icon1);
        celebrity_num1 = (TextView) findViewById(R.id.celebrity_num1);
        celebrity_peilv1 = (TextView) findViewById(R.id.celebrity_peilv1);
        mCoin_poin = (RelativeLayout) findViewById(R.id.celebrity_rel_all1);
        mCoin_pool = (RelativeLayout) findViewById(R.id.coin_pool);
        celebrity_hing_image1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid stays 0 until setAuid is called, so before that a tap does nothing.
                if (uid != 0) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    // The user id is passed as a string under the key class_id.
                    intent.putExtra("class_id", String.valueOf(uid));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Positions are laid out by the time focus changes, so geometry is recalculated on every
        // focus change, gained or lost.
        getXY();
    }
    public void setAuid(long uid){
        this.uid=uid;
    }
    /**
     * 猜币数量
     * @param string
     */
    public void setusernum(String string){
        celebrity_num1.setText(string);
    }
    public void setuserCount(String string){
        celebrity_icon1.setText(string);
    }
    /**
     * 用户昵称
     * @param uername
     */
    public void setuserName(String uername){
        celebrity_name1.setText(uername);
    }
    /**
     * //赔率
     */
    public void setuserPeilv(String uingjingchi){
        celebrity_peilv1.setText(uingjingchi);
    }
    /**
     * 用户头像
     * @param avatarUrl
     */
    public void setuserHing(String avatarUrl){
        GlideImageLoader.loadHeadImage(celebrity_hing_image1, avatarUrl);
    }

    private void getXY() {
        borthX = celebrity_hing_image1.getLeft() + celebrity_hing_image1.getWidth() / 2;
        borthY = celebrity_hing_image1.getTop() + celebrity_hing_image1.getHeight() / 2;

        poolLeft = celebrity_lin_jinbichi1.getLeft();
        poolRight = celebrity_lin_jinbichi1.getRight();
        poolTop = celebrity_lin_jinbichi1.getTop();
        poolBottom = celebrity_lin_jinbichi1.getBottom();

        // Used as Random.nextInt bounds in createAnimation, so both must be positive; nextInt
        // rejects 0.
        poolDisX = poolRight - poolLeft;
        poolDisY = poolBottom - poolTop;
        //创建出要添加的金币的布局参数
        coinP_width = getWidth();
        coinP_height = getHeight();
        mParams = new LayoutParams(coinP_width, coinP_height);
    }

    /**
     * 创建动画
     * @param count
     * @param isMySelf
     */
    public void userYaZhuAnimation(int count , boolean isMySelf) {
        Log.e(TAG, "handleMessage: ------");
        this.isMySelf = isMySelf;
        int num= 0;
        // Only four bet sizes make coins: 10 gives 2, 100 gives 4, 1000 gives 6, 5000 gives 8; any
        // other amount gives 0, so nothing animates.
        switch (count) {
            case 10:
                num=2;
                break;
            case 100:
                num=4;
                break;
            case 1000:
                num=6;
                break;
            case 5000:
                num=8;
                break;
        }
        if (handler!=null){
            for (int i = 0; i < num; i++) {
                // Each coin waits a random delay below num*100 ms; e.g. a 1000 bet sends 6
                // messages spread over 0 to 599 ms.
                int delay = mRandom.nextInt(num * 100);
                Message msg = Message.obtain();
                msg.what = 0x123;
                handler.sendMessageDelayed(msg, delay);
            }
        }

    }

    private void createAnimation() {
        //创建出要添加的金币的ImageView对象
        ImageView coinView = new ImageView(getContext());
        //设置金币下落的坐标
        if (mParams == null){
            coinP_width = getWidth();
            coinP_height = getHeight();
            mParams = new LayoutParams(coinP_width , coinP_height);
        }
        //设置margin值的时候对应的相对的控件
        mParams.height = ScreenUtils.dp2px( 10);
        mParams.width = ScreenUtils.dp2px( 10);
        // The margins put the coin's top-left corner at the avatar centre.
        mParams.setMargins(borthX,borthY , 0 , 0);
        coinView.setLayoutParams(mParams);

        // A gold coin marks the current user's own bet; other players' bets get a dark coin.
        if (isMySelf){
            coinView.setImageResource(R.drawable.gold_coin);
        }else {
            coinView.setImageResource(R.drawable.dark_coin);
        }
        mCoin_pool.addView(coinView);
        coinView.bringToFront();
        // End point is random in [poolLeft, poolRight) by [poolTop, poolBottom); translation is
        // the offset from the start, e.g. start 50, end 200 gives translationX 150.
        int endX = mRandom.nextInt(poolDisX)+poolLeft;
        int endY = mRandom.nextInt(poolDisY)+poolTop;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(coinView,"translationX" , endX - borthX)
                ,ObjectAnimator.ofFloat(coinView,"translationY" , endY - borthY));
        // Coins speed up as they fall over 500 ms and stay where they land afterwards.
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(500);
        set.start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // 0x123 is the coin message that userYaZhuAnimation posts; each one creates one
                // coin.
                case 0x123:
                    Log.e(TAG, "handleMessage: 00000000");
                    createAnimation();
                    break;
            }
        }
    };
    /**
     * Coin views pile up in the pool after their animations; this removes all of them.
     */
    public void resetCoinPool(){
        if (mCoin_poin.getChildCount()>0){
            mCoin_pool.removeAllViews();
        }
    }
}
