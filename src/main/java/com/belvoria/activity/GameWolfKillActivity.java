/*
 * Runs a game lobby screen: it shows the player's name, avatar and win statistics, loads the
 * images and open state of three game tiles, and lists recommended users who can be added as
 * friends. onCreate binds the views first and then starts independent server requests; their
 * callbacks fill the views and the shared fields (game enabled flags, paging index, profile
 * result) that later clicks read. A tile click asks the server for a room and a room-number search
 * looks one up. Either path launches GameWolfKillStart with a "roomId" extra and stores the game
 * type under "game_typeid" in preferences.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerKillHome;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.HomeRecommendResult;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WinRateBeanVo;
import com.belvoria.lib.model.Wolf_Game_Lists;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.lib.widget.dialog.Gamefragment_goroom_dialog;
import com.belvoria.lib.widget.dialog.KillSettingDialog;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.modle.ReadyShareDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.helper.dialog.FlowersAddFriendsDialog;
import com.belvoria.widget.helper.dialog.UserInfoRuleDialog;
import com.belvoria.widget.helper.dialog.WolfKillCreateDialog;

import java.util.List;

public class GameWolfKillActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private LinearLayout kill_back;
    private ImageView kill_hing;
    private ImageView kill_bangzhu;
    private ImageView kill_shezhi;
    private ImageView kill_chazhao;
    private ImageView kill_chuangjian;
    private ImageView kill_yaoqing;
    private ImageView kill_six;
    private ImageView kill_nine;
    private ImageView kill_twelve;

    /**
     * Parent id sent to getActivityChildrenList to fetch the game tiles; taken from the "_id"
     * intent extra, defaulting to 150.
     */
    private int mId;
    private ImageView mKill_who_play;
    /**
     * Set only by setimage from the server's enabled flag; the kill_nine and kill_twelve clicks
     * read these.
     */
    private boolean enabled138 = false;
    private boolean enabled136 = false;

    private TextView kill_name;
    private TextView tv_shenglv;
    private TextView tv_jushu;
    private String mToken;
    private ImageView iv_shuaxin;
    /**
     * Paging cursor for recommended users: it is sent with each request and replaced by the index
     * the server returns, so repeated calls walk forward through the list.
     */
    private int index = 0;
    private RecyclerKillHome recyclerHomeAdapter;
    private List<HomeRecommendResult.Data.Listcontent> RecommendList;
    private RecyclerView Recommend_RecyclerView;
    private LinearLayout fl_sub_gamedata;
    /**
     * Profile read from the local object cache; used only for the player id in the win-rate query.
     */
    private UserInfoResult mUserInfoResul;
    /**
     * Fresh profile from getMyInfo, stored only when its code is 0; stays null until then, so the
     * settings dialog shows coins only after that response arrives.
     */
    private UserInfoResult dataResults;
    /**
     * Kept in a field so the confirm callback and goGameRoom's result handler can read its text
     * and dismiss it.
     */
    private Gamefragment_goroom_dialog mGamefragment_goroom_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_wolf_kill);
        getSupportActionBar().hide();//隐藏标题栏

        // Null when no token is stored; every request below receives this value as is.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        ActivityStack.getInstance().addActivity(this);

        // Views must be bound before the requests start, because every callback writes into them.
        initView();
        mId = getIntent().getIntExtra("_id", 150);
        requestMyInfo(mToken);
        //获取各游戏类型的图片和开放状态
        requestWolfGameList(mToken);
        getHomeRecommendList(index);
    }



    private void requestWolfGameList(String token) {
        ApiRequests.getActivityChildrenList(token, mId).execute(new RequestCallback<Wolf_Game_Lists>() {
            @Override
            public void onRequestSuccess(Wolf_Game_Lists dataResult) {

                Log.e("TAG", "setimage: id==");
                setImageKill(dataResult);
            }

            @Override
            public void onRequestFailure(Wolf_Game_Lists dataResult) {

                Log.e("TAG", "setimage: id==000");
            }
        });

    }

    /**
     * Walks the server's game list and hands each item to setimage. Ids other than 137, 138 and
     * 136 fall through setimage untouched, so extra items are harmless.
     */
    public void setImageKill(Wolf_Game_Lists dataResult) {

        for (int i = 0; i < dataResult.getData().size(); i++) {
            Wolf_Game_Lists.GameItem gameData = dataResult.getData().get(i);
            setimage(gameData.getId(), gameData.getPic(), gameData.isEnabled());
        }
    }

    /**
     * Maps a game id to its tile: 137 to kill_six, 138 to kill_nine, 136 to kill_twelve. Only 138
     * and 136 record their enabled flag, which is why kill_six is never gated.
     */
    public void setimage(int id, String pic, boolean enabled) {
        Log.e("TAG", "setimage: id==" + id + "....pic==" + pic);
        if (id == 137) {
            GlideImageLoader.loadRoundedImage(kill_six, pic, 0);
        } else if (id == 138) {
            enabled138 = enabled;
            GlideImageLoader.loadRoundedImage(kill_nine, pic, 0);
        } else if (id == 136) {
            enabled136 = enabled;
            GlideImageLoader.loadRoundedImage(kill_twelve, pic, 0);
        }
    }

    private void initView() {


        mKill_who_play = (ImageView) findViewById(R.id.kill_who_play);
        iv_shuaxin = (ImageView) findViewById(R.id.iv_shuaxin);
        kill_back = (LinearLayout) findViewById(R.id.kill_back);
        kill_hing = (ImageView) findViewById(R.id.kill_hing);
        kill_bangzhu = (ImageView) findViewById(R.id.kill_bangzhu);
        kill_shezhi = (ImageView) findViewById(R.id.kill_shezhi);
        kill_chazhao = (ImageView) findViewById(R.id.kill_chazhao);
        kill_chuangjian = (ImageView) findViewById(R.id.kill_chuangjian);
        kill_yaoqing = (ImageView) findViewById(R.id.kill_yaoqing);

        kill_name = (TextView) findViewById(R.id.kill_name);
        tv_shenglv = (TextView) findViewById(R.id.tv_shenglv);
        tv_jushu = (TextView) findViewById(R.id.tv_jushu);

        kill_six = (ImageView) findViewById(R.id.kill_six);
        kill_nine = (ImageView) findViewById(R.id.kill_nine);
        kill_twelve = (ImageView) findViewById(R.id.kill_twelve);

        fl_sub_gamedata = (LinearLayout) findViewById(R.id.fl_sub_gamedata);
        Recommend_RecyclerView = (RecyclerView) findViewById(R.id.Recommend_RecyclerView);
        // Recommended users are laid out in a grid of four columns.
        Recommend_RecyclerView.setLayoutManager(new GridLayoutManager(Recommend_RecyclerView.getContext(), 4));

        kill_back.setOnClickListener(this);

        kill_six.setOnClickListener(this);
        kill_nine.setOnClickListener(this);
        kill_twelve.setOnClickListener(this);
        kill_bangzhu.setOnClickListener(this);
        kill_shezhi.setOnClickListener(this);
        kill_chazhao.setOnClickListener(this);
        kill_chuangjian.setOnClickListener(this);
        kill_yaoqing.setOnClickListener(this);

        // The refresh icon gets its own listener instead of the activity's onClick switch.
        iv_shuaxin.setOnClickListener(new RefreshClickListener());
    }

    class RefreshClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When offline, the recommendation block is hidden and a toast is shown. Otherwise the
            // list is fetched again with the current index, so each refresh requests the next page
            // the server pointed to.
            if (!NetWorkUtils.isNetworkConnected(GameWolfKillActivity.this)) {
                fl_sub_gamedata.setVisibility(View.GONE);
                Toast.makeText(GameWolfKillActivity.this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
            } else {
                getHomeRecommendList(index);
            }
        }
    }


    /**
     * 首页推荐用户列表
     */
    private void getHomeRecommendList(int index) {


        // On code 0 the block is shown and both list and index are taken from the response. For
        // example, a request sent with index 0 that returns index 4 makes the next refresh send 4.
        ApiRequests.getRecommendWolfUsers(index, mToken).execute(new RequestCallback<HomeRecommendResult>() {
            @Override
            public void onRequestSuccess(HomeRecommendResult dataResult) {
                if (dataResult.getCode() == 0) {

                    fl_sub_gamedata.setVisibility(View.VISIBLE);
                    RecommendList = dataResult.getData().getList();
                    GameWolfKillActivity.this.index = dataResult.getData().getIndex();

                    // An empty or null page hides the refresh icon and the kill_who_play header
                    // but leaves the block visible. A non-empty page replaces the adapter with a
                    // new one.
                    if (RecommendList == null || RecommendList.size() == 0) {
                        iv_shuaxin.setVisibility(View.GONE);
                        mKill_who_play.setVisibility(View.GONE);
                    } else {
                        recyclerHomeAdapter = new RecyclerKillHome(GameWolfKillActivity.this, RecommendList);
                        Recommend_RecyclerView.setAdapter(recyclerHomeAdapter);
                        iv_shuaxin.setVisibility(View.VISIBLE);
                        mKill_who_play.setVisibility(View.VISIBLE);
                    }

                } else {
                    fl_sub_gamedata.setVisibility(View.GONE);
                    mKill_who_play.setVisibility(View.GONE);
                }
                // The add-friend handler is attached whenever an adapter exists, including the one
                // kept from an earlier page when this response is not code 0.
                if (recyclerHomeAdapter != null) {
                recyclerHomeAdapter.OnclickAdd(new RecyclerKillHome.OnclickAddFriend() {

                    @Override
                    public void Onclick(final Long userId, final String nickName) {
                        if (!NetWorkUtils.isNetworkConnected(GameWolfKillActivity.this)) {
                            Toast.makeText(GameWolfKillActivity.this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                        } else {


                            // Fetches the clicked user's profile to learn how much adding them as
                            // a friend is worth before asking for confirmation.
                            ApiRequests.getUserInfo(userId + "").execute(new RequestCallback<UserInfoResult>() {

                                private String friendWorth;

                                @Override
                                public void onRequestSuccess(UserInfoResult userInfoResult) {
                                    //成功的回调
                                    handleSuccess(userInfoResult);
                                }

                                @Override
                                public void onRequestFailure(UserInfoResult userInfoResult) {
                                    //失败的回调
                                    handleFailure(userInfoResult);
                                }

                                public void handleSuccess(UserInfoResult userInfoResul) {
                                    if (userInfoResul.getCode() == 0) {

                                        // A friend worth of 0 is shown as "1"; any other value is
                                        // passed to the dialog as its decimal string.
                                        if (String.valueOf(userInfoResul.getData().getFriendWorth()) != null && userInfoResul.getData().getFriendWorth() != 0 && !String.valueOf(userInfoResul.getData().getFriendWorth()).equals("")) {
                                            friendWorth = String.valueOf(userInfoResul.getData().getFriendWorth());
                                        }else {
                                            friendWorth = "1";
                                        }
                                        final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(GameWolfKillActivity.this, friendWorth, nickName);
                                        dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismissDialog();
                                                // Confirming runs the add-friend request for the
                                                // clicked user; the Long id is narrowed to int here.
                                                requestAddFriend(GameWolfKillActivity.this, mToken, userId.intValue());
                                            }
                                        });

                                    }

                                }

                                public void handleFailure(UserInfoResult userInfoResul) {
                                    AppUtil.handleErrorCode(GameWolfKillActivity.this, userInfoResul.getCode(), userInfoResul.getMessage());
                                }


                            });


                        }


                    }

                });
                }

            }

            @Override
            public void onRequestFailure(HomeRecommendResult dataResult) {
                // A transport failure hides only the block; the header and refresh icon keep their
                // last state.
                fl_sub_gamedata.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routes every click registered with this listener in initView; ids with no case are
            // ignored.
            case R.id.kill_back:
                finish();
                break;
            case R.id.kill_chuangjian:               //创建
                new WolfKillCreateDialog(GameWolfKillActivity.this);
                break;
            case R.id.kill_chazhao:
                mGamefragment_goroom_dialog = new Gamefragment_goroom_dialog(GameWolfKillActivity.this);
                mGamefragment_goroom_dialog.setCancleOnClicke(new Gamefragment_goroom_dialog.CancleOnClicke() {
                    @Override
                    public void onClick(View v) {
                        mGamefragment_goroom_dialog.dismiss();
                    }
                });
                mGamefragment_goroom_dialog.setCheckOnClicke(new Gamefragment_goroom_dialog.CheckOnClicke() {
                    @Override
                    public void onClick(View v) {
                        String roomId = mGamefragment_goroom_dialog.getEditText().getText().toString();


                        // Room numbers shorter than three characters are rejected locally.
                        // Anything longer goes to goGameRoom, which parses it as a long.
                        if (roomId.length() < 3) {
                            PromptUtils.showToast("最少不能小于3位数", Toast.LENGTH_SHORT);
                        } else {
                            goGameRoom(roomId);
                        }

                    }
                });

                break;
            case R.id.kill_bangzhu:
                new UserInfoRuleDialog(GameWolfKillActivity.this);
                break;
            case R.id.kill_shezhi:
                // Of this dialog's callbacks, only onRoleClick acts: it closes the settings and
                // opens the rules dialog.
                final KillSettingDialog settingDialog = new KillSettingDialog(GameWolfKillActivity.this, "n", false);
                settingDialog.setListener(new KillSettingDialog.CheckButtonOnclick() {

                    @Override
                    public void onClickBg(Boolean checkForce) {

                    }

                    @Override
                    public void onClickTs(Boolean checkForce) {

                    }

                    @Override
                    public void onCilckGuanzhu() {

                    }

                    @Override
                    public void onRoleClick() {
                        settingDialog.dismissDialog();
                        new UserInfoRuleDialog(GameWolfKillActivity.this);
                    }

                    @Override
                    public void onRoleXinxi() {

                    }
                });

                // The coin balance is filled in only if the profile request has already succeeded.
                if (dataResults != null) {
                    settingDialog.setIcon(dataResults.getData().getmCoin() + "");
                }
                break;
            case R.id.kill_six:
                // The 137 tile asks for a room on every click, without checking an enabled flag.
                needroom(137);
                break;
            case R.id.kill_nine:
                // enabled138 and enabled136 start as false, so these two tiles do nothing until
                // the game list has loaded and marked them enabled. kill_six is not gated.
                if (enabled138) {
                    needroom(138);
                }
                break;
            case R.id.kill_twelve:
                if (enabled136) {
                    needroom(136);
                }
                break;
            case R.id.kill_yaoqing:
                new ReadyShareDialog(GameWolfKillActivity.this);
                break;
        }
    }

    /**
     * Asks the server for a room of the given game type. The response data is the room id, which
     * is passed on as a string.
     */
    public void needroom(final int gameType) {

        ApiRequests.getActivity(mToken, gameType).execute(new RequestCallback<InfoData>() {
            @Override
            public void onRequestSuccess(InfoData info) {
                // Code 0 launches the game screen and saves the game type. Code 53025 shows the
                // server's message. Any other code in a successful response does nothing.
                if (info.getCode() == 0) {
                    Intent intent = new Intent(GameWolfKillActivity.this, GameWolfKillStart.class);
                    intent.putExtra("roomId", String.valueOf(info.getData()));
                    Log.e("用户进入游戏房间", info.getData() + "");
                    startActivity(intent);
                    // The game type is committed synchronously in the same callback that starts
                    // the activity. Android processes the launch only after this callback returns,
                    // so the value is already stored when the new screen starts.
                    SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                } else if (info.getCode() == 53025) {
                    PromptUtils.showToast(info.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onRequestFailure(InfoData info) {
                // Transport failures are handed to AppUtil.handleErrorCode with the server's code
                // and message.
                AppUtil.handleErrorCode(GameWolfKillActivity.this, info.getCode(), info.getMessage());
            }
        });

    }

    private void requestMyInfo(String token) {

        // The player id for the win-rate query comes from the cached "UserInfo" object, so that
        // cache entry must exist before this screen opens.
        mUserInfoResul = CacheUtils.getObjectCache().getObject("UserInfo", null);


        // This request and getMyInfo below run independently, and their callbacks may arrive in
        // either order.
        ApiRequests.queryWholeWinRate(token, mUserInfoResul.getData().getId() + "").execute(new RequestCallback<WinRateBeanVo>() {
            @Override
            public void onRequestSuccess(WinRateBeanVo winRateBeanVos) {

                //成功的回调
                handleSuccess(winRateBeanVos);


            }

            @Override
            public void onRequestFailure(WinRateBeanVo winRateBeanVos) {


                //失败的回调
                handleFailure(winRateBeanVos);
            }

            public void handleSuccess(WinRateBeanVo result) {
                // Total games and win rate are shown as the raw numbers from the server, converted
                // by string concatenation.
                tv_jushu.setText(result.getData().getTotalGames() + "");
                tv_shenglv.setText(result.getData().getWinRate() + "");

            }

            public void handleFailure(WinRateBeanVo result) {
                PromptUtils.showToast("胜率查询失败~", Toast.LENGTH_LONG);
            }
        });


        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                //成功的回调
                handleSuccess(userInfoResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                //失败的回调
                handleFailure(userInfoResult);
            }

            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    // Stores the full result for the settings dialog before filling in the name
                    // and avatar.
                    dataResults = result;
                    setMyUserInfo(result);
                }
            }

            public void handleFailure(UserInfoResult result) {
                AppUtil.handleErrorCode(GameWolfKillActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Fills the header with the nickname and loads the avatar into kill_hing.
     */
    private void setMyUserInfo(UserInfoResult result) {
        kill_name.setText(result.getData().getNickName());

        GlideImageLoader.loadHeadImage(kill_hing, result.getData().getHeadImg());

    }

    /**
     * 根据房间号进入狼人杀房间
     */
    private void goGameRoom(final String roomId) {
        // Long.valueOf needs roomId to be all digits; the search dialog checks only its length.
        ApiRequests.searchRoom(mToken, Long.valueOf(roomId)).execute(new RequestCallback<GameFragmentGoRoom>() {
            @Override
            public void onRequestSuccess(GameFragmentGoRoom game) {

                //成功的回调
                handleSuccess(game);


            }

            @Override
            public void onRequestFailure(GameFragmentGoRoom baseResult) {


                //失败的回调
                handleFailure(baseResult);
            }

            public void handleSuccess(GameFragmentGoRoom result) {
                // Only rooms whose game type is 137, 136 or 138 are accepted, the same three ids
                // the tiles use. Any other type closes the dialog and reports that the room does
                // not exist.
                if (result.getCode() == 0) {
                    if (result.getGameInRoomData().getGameType() != 137
                            && result.getGameInRoomData().getGameType() != 136
                            && result.getGameInRoomData().getGameType() != 138) {

                        if (mGamefragment_goroom_dialog != null) {
                            mGamefragment_goroom_dialog.dismiss();
                        }
                        PromptUtils.showToast("此房间号不存在,请重新输入~！", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        if (mGamefragment_goroom_dialog != null) {
                            mGamefragment_goroom_dialog.dismiss();
                        }
                        // The typed room number is passed on as entered, and the room's own game
                        // type is saved so the started screen can read it.
                        Intent intent = new Intent(GameWolfKillActivity.this, GameWolfKillStart.class);
                        intent.putExtra("roomId", roomId);
                        Log.e("房间号", roomId + "   " + "游戏类型" + result.getGameInRoomData().getGameType());
                        Log.e("房间放假房间房间", result.toString());
                        startActivity(intent);
                        SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getGameType()).commit();
                    }
                }

            }

            // A failed search leaves the dialog open so the number can be typed again; a
            // successful response with a non-zero code also leaves it open, silently.
            public void handleFailure(GameFragmentGoRoom result) {
                PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
            }
        });
    }

    private void requestAddFriend(Context context, String token, int userId) {


        // Sends the target user id as both id arguments. On code 0 the recommendation list reloads
        // with the current index, moving on to the next page.
        ApiRequests.addFriendWithLocal(token, userId + "", userId + "").execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestSuccess(BlowFlshResult result) {

                //成功的回调
                handleSuccess(result);


            }

            @Override
            public void onRequestFailure(BlowFlshResult result) {


                //失败的回调
                handleFailure(result);
            }

            public void handleSuccess(BlowFlshResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                    getHomeRecommendList(index);
                }
            }

            public void handleFailure(BlowFlshResult result) {
                // Failure codes are handled separately. Codes 11110, 10015 and 11005 show the
                // server message. Code 11111 parses the response data as a coin count and opens
                // the exchange dialog with it. Code 10014 opens the add-friends dialog with the
                // fixed value 100010. Any other code shows nothing.
                if (result.getCode() == 11110) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                } else if (result.getCode() == 11111) {

                    String coins = result.getData().toString();

                    FlowersExchangeCoinsNewsDialogTwo exchangeCoinsNewsDialog = new FlowersExchangeCoinsNewsDialogTwo(GameWolfKillActivity.this, result.getMessage(), Long.valueOf(coins));
                } else if (result.getCode() == 10014) {
                    FlowersAddFriendsDialog addFriendsDialog = new FlowersAddFriendsDialog(GameWolfKillActivity.this, 100010L);

                } else if (result.getCode() == 10015) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                } else if (result.getCode() == 11005) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
