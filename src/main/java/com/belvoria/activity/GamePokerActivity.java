/*
 * Runs a card-game lobby. After binding views and setting local artwork, it starts four requests:
 * the player's win-rate stats, the player's profile, a page of recommended users, and a list of
 * game items whose pictures replace the two entry images. Tapping an entry image asks the server
 * for a room of type 148 or 149 and opens GameNiuniuActivity with the returned room id. The search
 * dialog does the same for a typed room number whose type is 147, 148 or 149. Recommended users
 * can be added as friends through a confirm dialog, and a successful add reloads the list. The
 * callbacks share mToken, index and dataResults.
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
import android.widget.RelativeLayout;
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
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.lib.widget.dialog.Gamefragment_goroom_dialog;
import com.belvoria.lib.widget.dialog.KillSettingDialog;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.PokerView;
import com.belvoria.widget.helper.dialog.FlowersAddFriendsDialog;
import com.belvoria.widget.helper.dialog.PokerCreateDialog;
import com.belvoria.widget.helper.dialog.UserInfoRuleDialog;

import java.util.List;

/**
 * Acts as the click listener for every bound button except the refresh icon, which has its own
 * RefreshClickListener.
 */
public class GamePokerActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    private ImageView poker_dijichang;
    private ImageView poker_jinjiechang;
    /**
     * String form of the logged-in user id, sent with the win-rate request.
     */
    private String mMyID;
    private ImageView mKill_who_play;
    /**
     * Access token read from preferences in onCreate. It is null when "access_token_key" is
     * missing, and it is passed as-is to every request below.
     */
    private String mToken;
    /**
     * 我的信息 cache
     */
    private UserInfoResult mUserInfoResul;
    private ImageView iv_shuaxin;
    private LinearLayout kill_back;
    private ImageView kill_hing;
    private LinearLayout poker_ready_lin;
    private RelativeLayout poker_rel_top;
    private PokerView zuida_iamge;
    private TextView zuidapaimain;
    private LinearLayout poker_paihang;
    /**
     * Parent id for the game-item request, taken from the "_id" intent extra, with 147 when the
     * extra is absent.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_poker);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        ActivityStack.getInstance().addActivity(this);
        ActivityStack.getInstance().addActivity(this);

        // initView must run before setimage and before any request, because both write into the
        // views it looks up.
        initView();
        setimage();
        // mMyID and mId are assigned before the requests that read them are started.
        mMyID = String.valueOf(UserUtils.getUserId());
        Intent intent = getIntent();
        mId = intent.getIntExtra("_id", 147);
        requestMyInfo(mToken);
        // The first page is requested with index 0, and each code-0 response overwrites index with
        // the server's returned value.
        getHomeRecommendList(index);
        requestWolfGameList(mToken);
    }

    private void setimage() {
        // Sets both containers and both entry images from named resources with 147. The two
        // ImageViews may later be replaced by remote pictures in setimage(int, String, boolean)
        // once the game-item list arrives.
        GameResourceUtils.setLrsImageBackground(poker_ready_lin, "poker_ready_bg", 147);
        GameResourceUtils.setLrsImageBackground(poker_rel_top, "poker_ready_top_bg", 147);
        GameResourceUtils.setLrsImage(poker_dijichang, "poker_dibei_bg", 147);
        GameResourceUtils.setLrsImage(poker_jinjiechang, "poker_jinjie_bg", 147);
    }

    private ImageView kill_shezhi;
    private ImageView kill_chazhao;
    private ImageView kill_chuangjian;
    private TextView kill_name;
    private TextView tv_shenglv;
    private TextView tv_jushu;
    private LinearLayout fl_sub_gamedata;

    private void initView() {
        zuida_iamge = (PokerView) findViewById(R.id.zuida_iamge);
        poker_ready_lin = (LinearLayout) findViewById(R.id.poker_ready_lin);
        poker_rel_top = (RelativeLayout) findViewById(R.id.poker_rel_top);
        zuidapaimain = (TextView) findViewById(R.id.zuidapaimian);
        poker_paihang = (LinearLayout) findViewById(R.id.poker_paihang);
        poker_dijichang = (ImageView) findViewById(R.id.poker_dijichang);
        poker_jinjiechang = (ImageView) findViewById(R.id.poker_jinjiechang);
        poker_dijichang.setOnClickListener(this);
        poker_jinjiechang.setOnClickListener(this);
        mKill_who_play = (ImageView) findViewById(R.id.kill_who_play);

        iv_shuaxin = (ImageView) findViewById(R.id.iv_shuaxin);
        kill_back = (LinearLayout) findViewById(R.id.kill_back);
        kill_hing = (ImageView) findViewById(R.id.kill_hing);
        kill_bangzhu = (ImageView) findViewById(R.id.kill_bangzhu);
        kill_shezhi = (ImageView) findViewById(R.id.kill_shezhi);
        kill_chazhao = (ImageView) findViewById(R.id.kill_chazhao);
        kill_chuangjian = (ImageView) findViewById(R.id.kill_chuangjian);
        kill_name = (TextView) findViewById(R.id.kill_name);
        tv_shenglv = (TextView) findViewById(R.id.tv_shenglv);
        tv_jushu = (TextView) findViewById(R.id.tv_jushu);

        fl_sub_gamedata = (LinearLayout) findViewById(R.id.fl_sub_gamedata);
        Recommend_RecyclerView = (RecyclerView) findViewById(R.id.Recommend_RecyclerView);
        // Recommended users are laid out four per row.
        Recommend_RecyclerView.setLayoutManager(new GridLayoutManager(Recommend_RecyclerView.getContext(), 4));

        poker_paihang.setOnClickListener(this);
        kill_back.setOnClickListener(this);
        kill_bangzhu.setOnClickListener(this);
        kill_shezhi.setOnClickListener(this);
        kill_chazhao.setOnClickListener(this);
        kill_chuangjian.setOnClickListener(this);
        // The refresh icon is handled here rather than in the onClick switch, so its id needs no
        // case there.
        iv_shuaxin.setOnClickListener(new RefreshClickListener());

    }

    /**
     * RecyclerView用到的
     */
    private List<HomeRecommendResult.Data.Listcontent> RecommendList;
    private RecyclerView Recommend_RecyclerView;
    private RecyclerKillHome recyclerHomeAdapter;
    /**
     * Paging cursor: it starts at 0 and is replaced by the index of each code-0 recommend
     * response. Both the refresh icon and the post-add reload send whatever the last response
     * returned.
     */
    private int index = 0;

    /**
     * 获取首页推荐列表
     */
    private void getHomeRecommendList(int indexd) {
        // A code-0 response shows the container, stores the list and cursor, and builds a new
        // adapter only when the list is non-empty. An empty or null list hides iv_shuaxin and
        // mKill_who_play but leaves any earlier adapter in place. Any other code, or a failed
        // request, hides fl_sub_gamedata.
        ApiRequests.getRecommendCowUsers(indexd, mToken)
                .execute(new RequestCallback<HomeRecommendResult>() {
                    @Override
                    public void onRequestFailure(HomeRecommendResult errorResult) {
                        fl_sub_gamedata.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestSuccess(HomeRecommendResult result) {
                        if (result.getCode() == 0) {
                            fl_sub_gamedata.setVisibility(View.VISIBLE);
                            RecommendList = result.getData().getList();
                            //保存数据的位置
                            index = result.getData().getIndex();
                            if (RecommendList != null && RecommendList.size() != 0) {
                                recyclerHomeAdapter = new RecyclerKillHome(GamePokerActivity.this, RecommendList);
                                Recommend_RecyclerView.setAdapter(recyclerHomeAdapter);
                                iv_shuaxin.setVisibility(View.VISIBLE);
                                mKill_who_play.setVisibility(View.VISIBLE);
                            } else {
                                iv_shuaxin.setVisibility(View.GONE);
                                mKill_who_play.setVisibility(View.GONE);
                            }
                        } else {
                            fl_sub_gamedata.setVisibility(View.GONE);
                            mKill_who_play.setVisibility(View.GONE);
                        }
                        // recyclerHomeAdapter is still null only while no non-empty list has
                        // loaded. Otherwise the add-friend listener is attached to the current
                        // adapter, which can come from an earlier response.
                        if (recyclerHomeAdapter == null) {
                            return;
                        }
                        //通过adapter方法，接监听
                        recyclerHomeAdapter.OnclickAdd(new RecyclerKillHome.OnclickAddFriend() {
                            @Override
                            public void Onclick(final Long userId, final String nickname) {
                                // Offline taps only show a toast and send no request.
                                if (!NetWorkUtils.isNetworkConnected(GamePokerActivity.this)) {
                                    Toast.makeText(GamePokerActivity.this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                                } else {

                                    // The tapped user's profile is fetched first, to get the
                                    // flower amount shown in the confirm dialog.
                                    ApiRequests.getUserInfo(userId + "").execute(new RequestCallback<UserInfoResult>() {
                                        private String amount;

                                        // A failed lookup shows its error, and no dialog appears.
                                        @Override
                                        public void onRequestFailure(UserInfoResult errorResult) {
                                            AppUtil.handleErrorCode(GamePokerActivity.this, errorResult.getCode(), errorResult.getMessage());
                                        }

                                        @Override
                                        public void onRequestSuccess(UserInfoResult userInfoResult) {
                                            // A non-zero code in a successful response shows
                                            // nothing.
                                            if (userInfoResult.getCode() == 0) {
                                                // A friendWorth of 0 is shown as "1". Any other
                                                // value is shown as its decimal string, so 5 becomes
                                                // "5".
                                                if (String.valueOf(userInfoResult.getData().getFriendWorth())== null || userInfoResult.getData().getFriendWorth()==0|| String.valueOf(userInfoResult.getData().getFriendWorth()).equals("")) {
                                                    amount = "1";
                                                } else {
                                                    amount = String.valueOf(userInfoResult.getData().getFriendWorth());
                                                }
                                                final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(GamePokerActivity.this, amount, nickname);
                                                dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The dialog is closed before the add request
                                                        // starts, and userId is narrowed to int for
                                                        // requestAddFriend.
                                                        dialog.dismissDialog();
                                                        requestAddFriend(GamePokerActivity.this, mToken, userId.intValue());
                                                    }
                                                });
                                            }
                                        }
                                    });

                                }
                            }
                        });
                    }
                });
    }


    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Offline taps hide the recommend block and show a toast. Online taps request from the
            // stored cursor, so each tap asks for the position the last response returned rather
            // than 0.
            if (!NetWorkUtils.isNetworkConnected(GamePokerActivity.this)) {
                fl_sub_gamedata.setVisibility(View.GONE);
                Toast.makeText(GamePokerActivity.this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
            } else {
                getHomeRecommendList(index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kill_back:
                finish();
                break;
            case R.id.poker_paihang:
                ActivityNavigator.startActivity(this, NNRankActivity.class);
                break;
            case R.id.poker_dijichang:
                // The number passed to needroom is the game type sent to the server and later
                // stored under "game_typeid".
                needroom(148);
                break;
            case R.id.poker_jinjiechang:
                needroom(149);
                break;
            case R.id.kill_chuangjian:
                // Constructing PokerCreateDialog is all this case does; no listener or reference
                // is kept.
                new PokerCreateDialog(this);
                break;
            case R.id.kill_chazhao:
                // Kept in a field so goGameRoom's callback can dismiss it after a search.
                mGamefragment_goroom_dialog = new Gamefragment_goroom_dialog(this);
                mGamefragment_goroom_dialog.setCancleOnClicke(new Gamefragment_goroom_dialog.CancleOnClicke() {
                    @Override
                    public void onClick(View v) {
                        mGamefragment_goroom_dialog.dismiss();
                    }
                });
                mGamefragment_goroom_dialog.setCheckOnClicke(new Gamefragment_goroom_dialog.CheckOnClicke() {
                    @Override
                    public void onClick(View v) {
                        String s = mGamefragment_goroom_dialog.getEditText().getText().toString();
                        // Entries shorter than three characters are rejected with a toast. Longer
                        // ones must parse as a long, since goGameRoom passes them to Long.valueOf.
                        if (s.length() < 3) {
                            PromptUtils.showToast("最少不能小于3位数", Toast.LENGTH_SHORT);
                        } else {
                            goGameRoom(s);
                        }

                    }
                });
                break;
            case R.id.kill_bangzhu:
                ActivityNavigator.startActivity(this, GameNiuNiuGuiZeActivity.class);
                break;
            case R.id.kill_shezhi:
                // Of the settings callbacks only onRoleClick acts: it closes the dialog and opens
                // UserInfoRuleDialog.
                final KillSettingDialog dialog2 = new KillSettingDialog(this, "n",false);
                dialog2.setListener(new KillSettingDialog.CheckButtonOnclick() {
                    @Override
                    public void onClickTs(Boolean aBoolean) {
                    }

                    @Override
                    public void onClickBg(Boolean aBoolean) {
                    }

                    @Override
                    public void onCilckGuanzhu() {
                    }

                    @Override
                    public void onRoleXinxi() {
                    }

                    @Override
                    public void onRoleClick() {
                        dialog2.dismissDialog();
                        new UserInfoRuleDialog(GamePokerActivity.this);
                    }
                });
                // dataResults is set only after a code-0 profile response, so until then the
                // dialog's coin field is left as the dialog sets it.
                if (dataResults != null) {
                    dialog2.setIcon(dataResults.getData().getmCoin()+"");
                }

        }
    }


    /**
     * On code 0 the returned data becomes the room id and gameType becomes its decimal string. For
     * example, needroom(149) sends gameType "149" and stores 149 under "game_typeid". Code 53025
     * shows the server's message, and other codes do nothing.
     */
    public void needroom(final int gameType) {
        ApiRequests.getActivity(mToken, gameType).execute(new RequestCallback<InfoData>() {
            @Override
            public void onRequestFailure(InfoData errorResult) {
                AppUtil.handleErrorCode(GamePokerActivity.this, errorResult.getCode(), errorResult.getMessage());
            }

            @Override
            public void onRequestSuccess(InfoData infoData) {
                if (infoData.getCode() == 0) {
                    Intent intent = new Intent(GamePokerActivity.this, GameNiuniuActivity.class);
                    intent.putExtra("roomId", String.valueOf(infoData.getData()));
                    intent.putExtra("gameType", String.valueOf(gameType));
                    Log.e("用户进入游戏房间", infoData.getData() + "");
                    startActivity(intent);
                    // commit() writes the preference synchronously, after the room activity has
                    // already been started.
                    SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                } else if (infoData.getCode() == 53025) {
                    PromptUtils.showToast(infoData.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Search dialog from the latest kill_chazhao tap; it is null until the first such tap.
     */
    private Gamefragment_goroom_dialog mGamefragment_goroom_dialog;

    /**
     * Last code-0 profile response, read by the settings dialog for the coin count.
     */
    private UserInfoResult dataResults;
    private ImageView kill_bangzhu;

    /**
     * 读取缓存并请求我的信息
     */
    private void requestMyInfo(String token) {
        // Cached profile stored under "UserInfo", or null when none is cached. getMyInfo below
        // fetches a fresh copy.
        mUserInfoResul = CacheUtils.getObjectCache().getObject("UserInfo", null);
        // The win-rate and profile requests are independent, and either may finish first.
        ApiRequests.getUserCowLog(token, mMyID)
                .execute(new RequestCallback<WinRateBeanVo>() {
                    @Override
                    public void onRequestFailure(WinRateBeanVo errorResult) {
                        PromptUtils.showToast("胜率查询失败~", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onRequestSuccess(WinRateBeanVo winRateBean) {
                        // Without data the stats views keep what the layout shows.
                        if (winRateBean.getData() != null) {

                            // The round count is shown as text; the best hand's code goes to the
                            // PokerView and its name to zuidapaimain.
                            tv_jushu.setText(winRateBean.getData().getRoundCount() + "");
                            zuidapaimain.setText(winRateBean.getData().getMaxPokerName());
                            zuida_iamge.setpoker(winRateBean.getData().getMaxPokerCode());
                        }
                    }
                });

        ApiRequests.getMyInfo(token)
                .execute(new RequestCallback<UserInfoResult>() {
                    @Override
                    public void onRequestFailure(UserInfoResult errorResult) {
                        AppUtil.handleErrorCode(GamePokerActivity.this, errorResult.getCode(), errorResult.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(UserInfoResult userInfoResult) {
                        if (userInfoResult.getCode() == 0) {
                            // Stored before the views are filled so later settings taps can read
                            // the coin count.
                            dataResults = userInfoResult;
                            setMyUserInfo(userInfoResult);
                        }
                    }
                });
    }

    /**
     * 设置我的信息
     */

    private void setMyUserInfo(UserInfoResult userInfo) {
        // Relies on getData() being non-null for a code-0 response.
        kill_name.setText(userInfo.getData().getNickName());
        GlideImageLoader.loadHeadImage(kill_hing, userInfo.getData().getHeadImg());

    }

    private void goGameRoom(final String s) {
        // A code-0 result opens the room only for types 147, 148 or 149, passing the typed text as
        // roomId and storing the type under "game_typeid". Any other type closes the dialog and
        // shows a toast. A failed search shows a toast but leaves the dialog open for retyping,
        // and a non-zero code does nothing.
        ApiRequests.searchRoom(mToken, Long.valueOf(s))
                .execute(new RequestCallback<GameFragmentGoRoom>() {
                    @Override
                    public void onRequestFailure(GameFragmentGoRoom errorResult) {

                        PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onRequestSuccess(GameFragmentGoRoom gameFragmentGoRoom) {

                        if (gameFragmentGoRoom.getCode() == 0) {

                            if ((gameFragmentGoRoom.getGameInRoomData().getGameType() == 147) || (gameFragmentGoRoom.getGameInRoomData().getGameType() == 148) || (gameFragmentGoRoom.getGameInRoomData().getGameType() == 149)) {
                                if (mGamefragment_goroom_dialog != null) {
                                    mGamefragment_goroom_dialog.dismiss();
                                }
                                Intent intent = new Intent(GamePokerActivity.this, GameNiuniuActivity.class);
                                intent.putExtra("roomId", s);
                                intent.putExtra("gameType", String.valueOf(gameFragmentGoRoom.getGameInRoomData().getGameType()));
                                startActivity(intent);
                                //将游戏类型以int值存入
                                SpUtil.getPreferences().edit().putInt("game_typeid", gameFragmentGoRoom.getGameInRoomData().getGameType()).commit();
                            } else {
                                if (mGamefragment_goroom_dialog != null) {
                                    mGamefragment_goroom_dialog.dismiss();
                                }
                                PromptUtils.showToast("此房间号不存在,请重新输入~！", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
    }

    /**
     * 加好友
     */
    private void requestAddFriend(final Context context, String token, int user_id) {
        // The target user id is sent in both id positions of this request.
        ApiRequests.addFriendWithLocal(token, user_id + "", user_id + "")
                .execute(new RequestCallback<BlowFlshResult>() {

                    // Failure codes 11110, 10015 and 11005 show the server message. Code 11111
                    // converts the data to a Long coin amount for the exchange dialog, so that
                    // data must hold digits. Code 10014 opens FlowersAddFriendsDialog with a fixed
                    // 100010L, and any other code is ignored.
                    @Override
                    public void onRequestFailure(BlowFlshResult errorResult) {
                        //未添加
                        if (errorResult.getCode() == 11110) {
                            PromptUtils.showToast(errorResult.getMessage(), Toast.LENGTH_LONG);
                        } else if (errorResult.getCode() == 11111) {
                            String coins = errorResult.getData().toString();
                            new FlowersExchangeCoinsNewsDialogTwo(GamePokerActivity.this, errorResult.getMessage(), Long.valueOf(coins));
                        } else if (errorResult.getCode() == 10014) {
                            new FlowersAddFriendsDialog(GamePokerActivity.this, 100010L);
                        }else if (errorResult.getCode() == 10015) {
                            PromptUtils.showToast(errorResult.getMessage(), Toast.LENGTH_LONG);
                        }else if (errorResult.getCode() == 11005) {
                            PromptUtils.showToast(errorResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onRequestSuccess(BlowFlshResult blowFlshResult) {
                        // On code 0 the list is reloaded with the current cursor, so the reload
                        // continues from the last response instead of restarting at 0.
                        if (blowFlshResult.getCode() == 0) {
                            //添加成功
                            PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                            //重新加载一下页面
                            getHomeRecommendList(index);
                        }

                    }

                });
    }


    private void requestWolfGameList(String token) {
        // Loads the items under mId. A failure is only logged, and the resource images from
        // setimage() stay in place.
        ApiRequests.getActivityChildrenList(token, mId)
                .execute(new RequestCallback<Wolf_Game_Lists>() {
                    @Override
                    public void onRequestFailure(Wolf_Game_Lists errorResult) {

                        Log.e("TAG", "setimage: id==000");
                    }

                    @Override
                    public void onRequestSuccess(Wolf_Game_Lists wolfGameLists) {
                        Log.e("TAG", "setimage: id==");
                        setImageKill(wolfGameLists);
                    }
                });
    }

    public void setImageKill(Wolf_Game_Lists lists) {
        // Every item is forwarded; this relies on getData() being non-null in a successful
        // response.
        for (int j = 0; j < lists.getData().size(); j++) {
            final Wolf_Game_Lists.GameItem gameItem = lists.getData().get(j);
            setimage(gameItem.getGameId(), gameItem.getPicUrl(), gameItem.isOnline());
        }
    }

    /**
     * Only ids 148 and 149 change a view, each loading pic into its entry image with corner radius
     * 0. Any other id is only logged.
     */
    public void setimage(int id, String pic, boolean online) {
        Log.e("TAG", "setimage: id==" + id + "....pic==" + pic);
        if (id == 148) {
            GlideImageLoader.loadRoundedImage(poker_dijichang, pic, 0);
        }else if(id == 149) {
            GlideImageLoader.loadRoundedImage(poker_jinjiechang, pic, 0);
        }

    }
}
