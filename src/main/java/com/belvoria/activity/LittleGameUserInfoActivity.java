/*
 * Shows the signed-in user's name, avatar, score and rank for one mini-game, and links to that
 * game's ranking, start and invite screens. onCreate reads the stored token and the gameid and
 * gamename extras before calling initView, which needs gameid to pick a background and gamename
 * for the title. initDate then starts two independent requests, and their callbacks fill the views
 * in whatever order they complete. onClick passes gameid on to each next screen.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.LittleGameBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class LittleGameUserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout mLittle_rl;
    private TextView little_game_title, little_name, little_jifen, little_paiming;
    private ImageView little_game_back, little_paihangban_image, little_shard_image, bittle_hing;
    private ImageView little_begin_image;
    /**
     * Must be present and numeric: initView calls equals on it and initDate parses it with
     * Integer.valueOf.
     */
    String gameid;
    String gamename;
    RelativeLayout userinfo_bg;
    String mToken;
    /**
     * Holds the last user info response whose code was 0.
     */
    UserInfoResult dataResults;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_little_game_userinfo);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        Intent intent = getIntent();
        gameid = intent.getStringExtra("gameid");
        gamename = intent.getStringExtra("gamename");
        // initView must run before initDate because the request callbacks write into views that
        // initView looks up.
        initView();
        initDate();
    }

    /**
     * Both requests are enqueued at once; neither waits for the other, and each can fail on its
     * own.
     */
    private void initDate() {

        //获取我的数据
        ApiRequests.getMyInfo(mToken).enqueue(new RequestCallback<UserInfoResult>() {
            @Override public void onRequestFailure(UserInfoResult result) {
                showUserInfoError(result);
            }

            @Override public void onRequestSuccess(UserInfoResult result) {
                handleUserInfo(result);
            }

            /**
             * 处理用户信息
             * @param dataResult
             */
            protected void handleUserInfo(UserInfoResult dataResult) {
                // A success callback with a non-zero code changes nothing on screen; only code 0
                // stores the result and fills in the name and avatar.
                if (dataResult.getCode() == 0) {
                    dataResults = dataResult;
                    setMyUserInfo(dataResult);
                }
            }


            /**
             * 显示请求error code
             * @param result
             */
            protected void showUserInfoError(UserInfoResult result) {
                // Error codes go to the shared handler with this activity as context.
                AppUtil.handleErrorCode(LittleGameUserInfoActivity.this, result.getCode(), result.getMessage());
            }
        });
        //获取游戏分数
        ApiRequests.getCpUserRank(mToken, Integer.valueOf(gameid), 7).enqueue(new RequestCallback<LittleGameBean>() {
            @Override public void onRequestFailure(LittleGameBean result) {
                showGameError(result);
            }

            @Override public void onRequestSuccess(LittleGameBean result) {
                showGameScore(result);
            }

            /**
             * 显示游戏分数
             */
            protected void showGameScore(LittleGameBean result) {
                if (result.getCode() == 0) {
                    // Concatenating with an empty string produces a String; passing the bare int
                    // to setText would treat it as a string resource id.
                    little_jifen.setText(result.getData().getScore() + "");
                    // A rank of 0 shows a not-ranked label instead of a number; rank 12, for
                    // example, shows 12.
                    if (result.getData().getRank() == 0) {
                        little_paiming.setText("未上榜");
                    } else {
                        little_paiming.setText(result.getData().getRank() + "");
                    }
                }
            }

            /**
             * 显示游戏请求错误码
             */
            protected void showGameError(LittleGameBean result) {
                AppUtil.handleErrorCode(LittleGameUserInfoActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    private void initView() {
        mLittle_rl = (RelativeLayout) findViewById(R.id.rl_little);
        userinfo_bg = (RelativeLayout) findViewById(R.id.userinfo_bg);
        little_game_title = (TextView) findViewById(R.id.little_game_title);
        little_name = (TextView) findViewById(R.id.little_name);
        little_jifen = (TextView) findViewById(R.id.little_jifen);
        little_paiming = (TextView) findViewById(R.id.little_paiming);
        bittle_hing = (ImageView) findViewById(R.id.bittle_hing);

        little_paihangban_image = (ImageView) findViewById(R.id.little_paihangban_image);
        little_begin_image = (ImageView) findViewById(R.id.little_begin_image);
        little_shard_image = (ImageView) findViewById(R.id.little_shard_image);

        little_game_back = (ImageView) findViewById(R.id.little_game_back);
        little_game_back.setOnClickListener(this);
        little_paihangban_image.setOnClickListener(this);
        little_begin_image.setOnClickListener(this);
        little_shard_image.setOnClickListener(this);

        // These two images are set the same way for every game; only userinfo_bg depends on gameid
        // below.
        GameResourceUtils.setLrsImage(little_paihangban_image, "littlegame_darenbang", 151);//小游戏user
        GameResourceUtils.setLrsImageBackground(mLittle_rl, "littlegame_center_bg", 151);//小游戏user
        // Only ids 140, 141, 142, 145 and 146 get a game-specific background; any other id keeps
        // the background defined in the layout.
        if (gameid.equals("140")) {
            GameResourceUtils.setLrsImageBackground(userinfo_bg, "littlegame_little_bg", 151);//按游戏设置背景
        } else if (gameid.equals("141")) {
            GameResourceUtils.setLrsImageBackground(userinfo_bg, "littlegame_animalfight_bg", 151);//按游戏设置背景
        } else if (gameid.equals("142")) {
            GameResourceUtils.setLrsImageBackground(userinfo_bg, "littlegame_five_chess_bg", 151);//按游戏设置背景
        } else if (gameid.equals("145")) {
            GameResourceUtils.setLrsImageBackground(userinfo_bg, "littlegame_clearance_bg", 151);//按游戏设置背景
        } else if (gameid.equals("146")) {
            GameResourceUtils.setLrsImageBackground(userinfo_bg, "littlegame_rabbit_bg", 151);//按游戏设置背景
        }
        // A null or empty name falls back to a generic mini-game title.
        if (TextUtils.isEmpty(gamename)) {
            little_game_title.setText("小游戏");
        } else {
            little_game_title.setText(gamename);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.little_game_back:
                finish();
                break;
            case R.id.little_paihangban_image:
                Bundle bundle = new Bundle();
                bundle.putString("gamename", gamename);
                bundle.putString("gameid", gameid);
                // The ranking screen receives the same game name and id in a Bundle.
                ActivityNavigator.startActivity(LittleGameUserInfoActivity.this, RanKingListActivity.class, bundle);
                break;
            case R.id.little_begin_image:
                Intent intent = new Intent(LittleGameUserInfoActivity.this, BigBattleReadyActivity.class);
                intent.putExtra("gameid", gameid);
                startActivity(intent);
                // Because this activity finishes here, Back from the ready screen does not return
                // to this page.
                finish();
                break;
            case R.id.little_shard_image:
                Intent intent1 = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                // The type comes from the stored game_typeid preference (0 when it is absent) and
                // is sent as a string, like the fixed room id 0.
                intent1.putExtra("type", String.valueOf(SpUtil.getPreferences().getInt("game_typeid", 0)));
                intent1.putExtra("roomId", String.valueOf("0"));
                intent1.putExtra("gameid", gameid);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * set user info
     * @param result
     */
    private void setMyUserInfo(UserInfoResult result) {
        // Runs only for a code-0 user info response, since handleUserInfo is its only caller.
        little_name.setText(result.getData().getNickName());
        GlideImageLoader.loadHeadImage(bittle_hing, result.getData().getHeadImg());
    }
}
