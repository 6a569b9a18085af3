/*
 * Shows one user's slave-game page. The page has a header with worth, master, slave level and star
 * level with slave capacity, a two-column grid of that user's slaves, and a popup list of friends
 * for switching to another user. onResume calls getDataSlave, which fetches the slave list into
 * listslave, slaveDatas, the adapter and the header, and fetches friends and the shown user's name
 * and head image. Adapter callbacks drive the per-slave actions (collect coins, rename, dispatch,
 * buy, recall, release), and each calls ApiRequests and then refetches the slave list. The fields
 * uid, flag, listslave and firstDatas tie these paths together.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.GameSlaveRecycler;
import com.belvoria.adapter.PopSlaveAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.DataBean;
import com.belvoria.lib.model.DataBeanZhanHuan;
import com.belvoria.lib.model.DataLongBean;
import com.belvoria.lib.model.SlavePopVo;
import com.belvoria.lib.model.SlaveVo;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WorkBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.MorePopWindow;
import com.belvoria.lib.widget.StrokeTextView;
import com.belvoria.lib.widget.dialog.CongratulationDialog;
import com.belvoria.lib.widget.dialog.GameQiangrenChenggongDialog;
import com.belvoria.lib.widget.dialog.GameQiangrenDialog;
import com.belvoria.lib.widget.dialog.GameSlaseNicknameDialog;
import com.belvoria.lib.widget.dialog.GameSlaveReleaseDialog;
import com.belvoria.lib.widget.dialog.GameSlaveRenwuDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.custmview.FlakeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Besides the click handler for the help and back views, it serves as refresh and load-more
 * listener for the friend popup's swipe layout. It also receives two adapter callbacks, one that
 * hands back the adapter's list and one that asks for a refetch.
 */
public class Gameslave2 extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, GameSlaveRecycler.OnFinishListener, GameSlaveRecycler.OnGetSlavesDatas {
    GameSlaveRecycler slaveAdapter;
    RecyclerView slaveRecyclerview;
    SwipeToLoadLayout swipeRefreshLayout;
    ListView recyclerView;
    ImageView bottomImage;
    LinearLayout slaseBack;
    TextView tvSlaveTitle;
    TextView tvGameSlave;
    ImageView iv_open_friend;
    ImageView civSlaseImage;
    ImageView ivSlaseLv;
    TextView tvIconCount;
    TextView tvSlaseCount;
    TextView tvMasterName;
    RelativeLayout donghua;
    ImageView rlStarImage;
    private FlakeView flakeView;
    StrokeTextView iconCount;
    private GridLayoutManager mLinearLayoutManager;
    ImageView civMasterImage;
    LinearLayout linMaster;
    /**
     * Last slave-center response. It is null until the first successful fetch, and the master, buy
     * and star click handlers do nothing while it is null.
     */
    private SlaveVo slaveDatas;
    private String mToken;
    /**
     * Id of the user whose page is shown. It comes from the "user_id" extra and is replaced when a
     * friend is picked in the popup; every slave-center and user-info request uses it.
     */
    private String uid;
    private String nickname;
    private String uidher;
    /**
     * True until the friend query in requestgetUserInfo succeeds. Only after that does opening the
     * friend popup reload page 1.
     */
    private boolean first = true;
    /**
     * Slaves in the order the grid shows them. Handlers index it with adapter positions, and both
     * requestgetUserSlave and the adapter's onGetSlavesDatas callback replace it.
     */
    List<SlaveVo.SlaveInfo.SlaveEntry> listslave;
    /**
     * Task names gathered from getSlaveWork. One is picked at random to prefill the dispatch
     * dialog.
     */
    List<String> listsuiji = new ArrayList<>();
    private GameQiangrenDialog gameqiangrendialog;
    private GameSlaseNicknameDialog gameNicknameDialog;
    private String rname;
    private GameSlaveReleaseDialog gamesalSereleaseDialog;
    private GameQiangrenChenggongDialog gameqiangrenchenggongdialog;
    private GameSlaveRenwuDialog gamesalserenwuDialog;
    private Long myuid;
    /**
     * Maps a master id to the latest end-work time seen when collecting coins, mirrored into the
     * object cache under "slave_pop".
     */
    Map<Long, Long> mappop = new HashMap<>();
    PopSlaveAdapter popSlaveAdapter;
    /**
     * Friends from the most recent page-1 query. listall instead accumulates every loaded page and
     * is what popup rows are looked up in.
     */
    List<SlavePopVo.PopData.PopFriendList.PopFriend> list = new ArrayList<>();
    List<SlavePopVo.PopData.PopFriendList.PopFriend> listall = new ArrayList<>();
    MorePopWindow morePopWindow;
    /**
     * Friend page number. Load-more raises it before the request, and list steps it back when that
     * page is empty or fails.
     */
    private int page = 1;
    private int[] lv = {1000, 5000, 10000, 20000, 30000, 40000, 50000, 60000, 80000};
    private List<String> listronbom = new ArrayList<>();


    private CongratulationDialog gameslavegongxuDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_gameslave);
        getSupportActionBar().hide();
        // The token is read once here and passed unchanged to every ApiRequests call on this page.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // The "user_id" extra must be present, since uid.equals is called on it right away.
        uid = getIntent().getStringExtra("user_id");
        myuid = UserUtils.getUserId();
        // flag is "1" when the page belongs to the signed-in user and "2" otherwise; for example,
        // extra "42" with user id 42 gives "1". The adapter receives it at construction, and the
        // dispatch and rename dialogs open only for "1".
        if (uid.equals(String.valueOf(myuid))) {
            flag = "1";
        } else {
            flag = "2";
        }
        // findViewById1 has to run first, because initOnclick registers listeners on slaveAdapter,
        // which findViewById1 creates.
        findViewById1();
        initOnclick();
    }

    /**
     * Wires the friend popup, the master avatar, the buy image, the star image and the adapter's
     * action callbacks. Each handler reads the shared fields when it fires, not when it is
     * registered.
     */
    private void initOnclick() {
        iv_open_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first friend query succeeds nothing is reloaded here; afterwards each
                // opening restarts at page 1 and rebuilds listall.
                if (!(first)) {
                    page = 1;
                    list("1");
                }
                // A new popup is built on every click, and recyclerView and swipeRefreshLayout are
                // re-pointed at its views, so list, onRefresh and onLoadMore act on the popup
                // shown last.
                morePopWindow = new MorePopWindow(Gameslave2.this);
                recyclerView = morePopWindow.getListView();
                swipeRefreshLayout = morePopWindow.getswipe();
                morePopWindow.showPopupWindow(tvGameSlave);
                recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clicked rows are shifted by one against listall, so row 1 maps to
                        // listall[0]. The chosen friend replaces uid, so every later request on
                        // this page targets that friend, and flag follows it here and in the adapter.
                        Gameslave2.this.uid = listall.get(position - 1).getUid() + "";
                        flag = uid.equals(String.valueOf(myuid)) ? "1" : "2";
                        slaveAdapter.setFlag(flag);
                        getDataSlave();
                        morePopWindow.dismiss();
                    }
                });
                swipeRefreshLayout.setOnRefreshListener(Gameslave2.this);
                swipeRefreshLayout.setOnLoadMoreListener(Gameslave2.this);
            }
        });
        civMasterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slaveDatas != null) {
                    // A master id of 0 means there is no master and shows a toast; any other id
                    // opens that master's page in Gameslave.
                    if (!TextUtils.isEmpty(slaveDatas.getData().getMasterId() + "") && slaveDatas.getData().getMasterId() != 0) {
                        uidher = slaveDatas.getData().getMasterId() + "";
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", uidher);
                        ActivityNavigator.startActivity(Gameslave2.this, Gameslave.class, bundle);
                    } else {
                        PromptUtils.showToast("还没有主人~", Toast.LENGTH_LONG);
                    }

                }

            }
        });
        bottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys the user shown on this page (uid), and the confirm dialog shows the page's
                // worth as the cost.
                if (slaveDatas != null) {
                    gameqiangrendialog = new GameQiangrenDialog(Gameslave2.this);
                    gameqiangrendialog.setCostMessage(slaveDatas.getData().getWorth() + "");
                    gameqiangrendialog.setConfirmListener(new GameQiangrenDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            ApiRequests.buySlave(mToken, uid).execute(new RequestCallback<DataLongBean>() {
                                @Override
                                public void onRequestSuccess(DataLongBean dataLongBean) {
                                    gameqiangrendialog.dismissDialog();
                                    gameqiangrenchenggongdialog = new GameQiangrenChenggongDialog(Gameslave2.this);
                                    // getDataSlave refetches with refresh=true, so both the header
                                    // and the grid's order baseline are rebuilt.
                                    getDataSlave();
                                }

                                @Override
                                public void onRequestFailure(DataLongBean failure) {
                                    gameqiangrendialog.dismissDialog();
                                    String str = "交易保护中~";
                                    // Code 51019 carries the remaining protection time in
                                    // milliseconds. Below one hour (3,600,000 ms) it is formatted
                                    // as minutes and seconds, otherwise with hours too. The GMT
                                    // zone makes the count read as a plain duration, so 125000
                                    // gives 02分05秒. Code 51018 has its own toast, and other codes
                                    // show the server message.
                                    if (failure.getCode() == 51019) {
                                        if (failure.getData() != null && !TextUtils.isEmpty(failure.getData() + "")) {
                                            SimpleDateFormat sdf = null;
                                            if (Float.parseFloat(String.valueOf(failure.getData())) < 60 * 60 * 1000) {
                                                sdf = new SimpleDateFormat("mm分ss秒");
                                            } else {
                                                sdf = new SimpleDateFormat("HH时mm分ss秒");
                                            }
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                            str = (sdf.format(failure.getData()));

                                        }
                                        PromptUtils.showToast("交易保护时间剩余" + str, Toast.LENGTH_LONG);
                                    } else if (failure.getCode() == 51018) {
                                        PromptUtils.showToast("TA已经是你的奴隶了", Toast.LENGTH_LONG);
                                    } else {
                                        PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
                                    }

                                }


                            });
                        }
                    });
                }
            }
        });
        rlStarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the star level, the available balance cast to int, the nickname and uid
                // to GameSlaveTow. nickname stays null until getUserInfo has succeeded.
                if (slaveDatas != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("star_level", slaveDatas.getData().getStarLevel());
                    bundle.putInt("star_availableBalance", (int) slaveDatas.getData().getAvailableBalance());
                    bundle.putString("star_name", nickname);
                    bundle.putString("uid", uid);
                    ActivityNavigator.startActivity(Gameslave2.this, GameSlaveTow.class, bundle);

                }
            }
        });
        // Collects coins from the slave at position. Since position indexes listslave, the adapter
        // and listslave must hold the same order.
        slaveAdapter.setGameSalseQiangjinbiListener(new GameSlaveRecycler.GameSalseQiangjinbi() {
            @Override
            public void Qiangjinbi(final int position) {
                ApiRequests.gainSlaveCoin(mToken, listslave.get(position).getId() + "").execute(new RequestCallback<DataBean>() {
                    @Override
                    public void onRequestFailure(DataBean failure) {
                        // On failure this master's cached end-work time is overwritten with the
                        // entry's value, whatever was stored before, and the map is saved.
                        mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                        CacheUtils.getObjectCache().put("slave_pop", mappop);
                        PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onRequestSuccess(final DataBean bean) {
                        // On success the map is reloaded from the cache and the master's entry can
                        // only grow. For example, a cached 100 with an end-work time of 150
                        // becomes 150, while 90 leaves 100 in place; a missing key stores the
                        // entry's value.
                        mappop = CacheUtils.getObjectCache().get("slave_pop", null);
                        if (mappop == null) {
                            mappop = new HashMap<>();
                        }
                        if (mappop != null) {

                            if (mappop.containsKey(listslave.get(position).getMasterId())) {
                                if (mappop.get(listslave.get(position).getMasterId()) < listslave.get(position).getEndWorkTime()) {
                                    mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                                    CacheUtils.getObjectCache().put("slave_pop", mappop);
                                }
                            } else {
                                mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                                CacheUtils.getObjectCache().put("slave_pop", mappop);
                            }

                        } else {
                            mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                            CacheUtils.getObjectCache().put("slave_pop", mappop);
                        }
                        // removeAllViews drops the previous flake view and iconCount as well.
                        // iconCount is therefore added back after the new FlakeView so it is drawn
                        // above the 50 flakes.
                        donghua.setVisibility(View.VISIBLE);
                        donghua.removeAllViews();
                        flakeView = new FlakeView(Gameslave2.this, "icon");
                        donghua.addView(flakeView);
                        donghua.addView(iconCount);
                        iconCount.setText("+" + bean.getData().getCoinCount());
                        flakeView.addFlakes(50);
                        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

                        // 动画显示一秒后隐藏
                        new Thread(new Runnable() {
                            // The wait runs off the UI thread, and the hide is posted back through
                            // runOnUiThread because views may only be changed there. The
                            // congratulation dialog is built only when levelStatus is 1 and
                            // showDialog is set.
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            donghua.setVisibility(View.GONE);

                                            if (bean.getData().getLevelStatus() == 1) {
                                                if (bean.getData().isShowDialog()) {
                                                    gameslavegongxuDialog = new CongratulationDialog(Gameslave2.this);

                                                }
                                            }

                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        // Refetches with refresh=false, so the grid keeps the firstDatas order
                        // after collecting.
                        requestgetUserSlave(false);

                    }


                });
            }
        });
        // The release listener is registered only when the uid at creation is the signed-in
        // user's. Picking another friend later neither adds nor removes it.
        if (uid.equals(UserUtils.getUserId() + "")) {
            slaveAdapter.setDeleteUserListener(new GameSlaveRecycler.GameSalseLong() {
                @Override
                public void deleteUser(final int position) {
                    gamesalSereleaseDialog = new GameSlaveReleaseDialog(Gameslave2.this);
                    gamesalSereleaseDialog.setConfirmListener(new GameSlaveReleaseDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View view) {
                            ApiRequests.releaseSlave(mToken, listslave.get(position).getId()).execute(new RequestCallback<BaseResult>() {

                                @Override
                                public void onRequestSuccess(BaseResult result) {

                                    // Code 0 refetches with refresh=true, so firstDatas becomes
                                    // the new list without the released slave. Code -1 shows a
                                    // connection toast, and any other success code leaves the
                                    // dialog open.
                                    if (result.getCode() == 0) {
                                        gamesalSereleaseDialog.dismissDialog();
                                        PromptUtils.showToast("释放成功", Toast.LENGTH_LONG);
                                        requestgetUserSlave(true);

                                    } else if (result.getCode() == -1) {
                                        PromptUtils.showToast("连接服务器失败", Toast.LENGTH_LONG);
                                        gamesalSereleaseDialog.dismissDialog();
                                    }
                                }

                                @Override
                                public void onRequestFailure(BaseResult failure) {
                                    PromptUtils.showToast("连接服务器失败", Toast.LENGTH_LONG);
                                    gamesalSereleaseDialog.dismissDialog();
                                }

                            });
                        }
                    });
                }
            });
        }


        slaveAdapter.setGameSalsePairenwuListener(new GameSlaveRecycler.GameSalsePairenwu() {
            @Override
            public void Pairenwu(final int position) {
                // Dispatch opens a dialog only on the user's own page; on other pages this
                // callback does nothing.
                if (flag == "1") {
                    gamesalserenwuDialog = new GameSlaveRenwuDialog(Gameslave2.this);
                    // With names gathered, the input is prefilled from an index in 0..size-1; for
                    // example, 3 names give 0, 1 or 2. With none, the dialog's input is left as it
                    // is.
                    if (listsuiji.size() > 0) {
                        int maxNumber = listsuiji.size();
                        Random random = new Random();
                        int randomIndex = random.nextInt(maxNumber) % (maxNumber - 0 + 1) + 0;
                        gamesalserenwuDialog.setInputText(listsuiji.get(randomIndex));
                    }
                    gamesalserenwuDialog.setPairenwuOnclick(new GameSlaveRenwuDialog.PairenwuOnclick() {
                        @Override
                        public void onClick(View view) {
                            String inputText = gamesalserenwuDialog.getInputText();
                            long id = listslave.get(position).getId();
                            //给奴隶派遣任务
                            if (TextUtils.isEmpty(inputText)) {
                                PromptUtils.showToast("任务名称不可为空~", Toast.LENGTH_LONG);
                            } else {
                                // On success the list is refetched with refresh=false before the
                                // dialog closes. A failure only closes the dialog, without a
                                // message.
                                ApiRequests.sendSlave(mToken, id + "", inputText).execute(new RequestCallback<BaseResult>() {
                                    @Override
                                    public void onRequestSuccess(BaseResult baseResult) {
                                        PromptUtils.showToast("派任务成功", Toast.LENGTH_LONG);
                                        // 更新列表
                                        requestgetUserSlave(false);
                                        gamesalserenwuDialog.dismiss();


                                    }

                                    @Override
                                    public void onRequestFailure(BaseResult failure) {
                                        gamesalserenwuDialog.dismiss();
                                    }
                                });

                            }

                        }
                    });
                    gamesalserenwuDialog.setSuijiPairenwuOnclick(new GameSlaveRenwuDialog.SuijiPairenwuOnclick() {
                        @Override
                        public void onClick(View view) {
                            // Each press appends every returned name to listsuiji, so names pile
                            // up across presses, repeats included, and the input is filled with
                            // the first returned one. An empty result shows a toast, and a failed
                            // request is ignored.
                            ApiRequests.getSlaveWork(mToken).execute(new RequestCallback<WorkBean>() {
                                @Override
                                public void onRequestSuccess(WorkBean bean) {
                                    if (bean.getData().size() > 0) {
                                        for (int i = 0; i < bean.getData().size(); i++) {
                                            listsuiji.add(bean.getData().get(i).getWork());
                                        }
                                        gamesalserenwuDialog.setInputText(bean.getData().get(0).getWork());

                                    } else {
                                        PromptUtils.showToast("请求随机任务失败", Toast.LENGTH_LONG);
                                    }
                                }

                                @Override
                                public void onRequestFailure(WorkBean failure) {

                                }
                            });
                        }
                    });
                }

            }
        });

    }

    /**
     * Binds the views, sets up the two-column vertical grid, and creates slaveAdapter with its
     * callbacks. Every later use of slaveAdapter depends on this having run.
     */
    private void findViewById1() {
        donghua = (RelativeLayout) findViewById(R.id.container);
        iconCount = (StrokeTextView) findViewById(R.id.icon_count);
        bottomImage = (ImageView) findViewById(R.id.bottom_image);
        civMasterImage = (ImageView) findViewById(R.id.civ_master_image);
        iv_open_friend = (ImageView) findViewById(R.id.iv_open_friend);
        slaveRecyclerview = (RecyclerView) findViewById(R.id.slave_recyclerview);
        slaseBack = (LinearLayout) findViewById(R.id.slase_back);
        tvSlaveTitle = (TextView) findViewById(R.id.tv_slave_title);
        tvGameSlave = (TextView) findViewById(R.id.tv_game_slave);
        civSlaseImage = (ImageView) findViewById(R.id.civ_slase_image);
        ivSlaseLv = (ImageView) findViewById(R.id.iv_slase_lv);
        tvIconCount = (TextView) findViewById(R.id.tv_icon_count1);
        tvSlaseCount = (TextView) findViewById(R.id.tv_slase_count);
        tvMasterName = (TextView) findViewById(R.id.tv_master_name);
        donghua = (RelativeLayout) findViewById(R.id.container);
        rlStarImage = (ImageView) findViewById(R.id.rl_star_image);
        linMaster = (LinearLayout) findViewById(R.id.lin_master);
        tvGameSlave.setOnClickListener(this);
        slaseBack.setOnClickListener(this);
        slaveRecyclerview.setHasFixedSize(true);
        mLinearLayoutManager = new GridLayoutManager(this, 2);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        slaveRecyclerview.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with slaveDatas still null and receives mToken, uid and flag as they
        // are now. Later reassignments of uid in this activity do not reach it through these
        // arguments; flag reaches it through setFlag, slave data through setData.
        slaveAdapter = new GameSlaveRecycler(getApplicationContext(), slaveDatas, mToken, uid, flag);
        slaveAdapter.setOnGetSlavesDatas(this);
        slaveAdapter.setOnFinishListener(this);
        slaveRecyclerview.setAdapter(slaveAdapter);
        slaveAdapter.RenameLintener(new SlaveActionHandler());
        // Reads uid at click time, so it opens the profile of whoever is shown now, passed as
        // "class_id".
        civSlaseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Gameslave2.this, UserZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid);
                startActivity(intent);
            }
        });
    }


    /**
     * Every resume refetches. Returning from Gameslave, GameSlaveTow or the profile page therefore
     * shows fresh data and resets the grid's order baseline.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataSlave();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests the slave list with refresh=true, so firstDatas is rebuilt, then the first friend
     * page and the shown user's info.
     */
    public void getDataSlave() {
        requestgetUserSlave(true);
        requestgetUserInfo();
    }


    /**
     * Handles the adapter's per-slave actions: rename, open a slave's page, buy and recall. Each
     * receives an adapter position and uses it as an index into listslave.
     */
    class SlaveActionHandler implements GameSlaveRecycler.RenameClick {
        @Override
        public void onDataChange(final int position) {
            // Rename is offered only on the user's own page. A success with code 0 closes the
            // dialog and refetches in the kept order; other success codes change nothing visible.
            // A failure shows the server message and keeps the dialog open.
            if (flag == "1") {
                gameNicknameDialog = new GameSlaseNicknameDialog(Gameslave2.this);
                gameNicknameDialog.setConfirmListener(new GameSlaseNicknameDialog.ButtonOnclick() {
                    @Override
                    public void onClick(View view) {
                        rname = gameNicknameDialog.getNickname();
                        //给奴隶重命名
                        if (TextUtils.isEmpty(rname)) {
                            PromptUtils.showToast("名称不可为空", Toast.LENGTH_LONG);
                        } else {
                            ApiRequests.giveSlaveNickname(mToken, listslave.get(position).getId() + "", rname).execute(new RequestCallback<BaseResult>() {
                                @Override
                                public void onRequestSuccess(BaseResult result) {
                                    if (result.getCode() == 0) {
                                        gameNicknameDialog.dismissDialog();
                                        requestgetUserSlave(false);
                                        PromptUtils.showToast("修改昵称成功", Toast.LENGTH_LONG);

                                    }
                                }

                                @Override
                                public void onRequestFailure(BaseResult failure) {
                                    PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
                                }

                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onDataHead(int i) {
            // Position 0 opens nothing. Other positions open that slave's page.
            if (i != 0) {
                String slaveUid = listslave.get(i).getId() + "";

                Bundle bundle = new Bundle();

                bundle.putString("user_id", slaveUid);

                ActivityNavigator.startActivity(Gameslave2.this, Gameslave.class, bundle);
            }

        }

        /**
         * Buys the slave at position, with its getMasterHeadOrWorth value shown as the cost.
         * Success refetches with refresh=true, which resets firstDatas, and failures get the same
         * code handling as buying the shown user.
         */
        @Override
        public void onGetpenple(final int position) {
            gameqiangrendialog = new GameQiangrenDialog(Gameslave2.this);
            gameqiangrendialog.setCostMessage(listslave.get(position).getMasterHeadOrWorth() + "");
            gameqiangrendialog.setConfirmListener(new GameQiangrenDialog.ButtonOnclick() {
                @Override
                public void onClick(View view) {
                    ApiRequests.buySlave(mToken, listslave.get(position).getId() + "").execute(new RequestCallback<DataLongBean>() {
                        @Override
                        public void onRequestSuccess(DataLongBean dataLongBean) {
                            gameqiangrendialog.dismissDialog();
                            gameqiangrenchenggongdialog = new GameQiangrenChenggongDialog(Gameslave2.this);
                            requestgetUserSlave(true);
                        }

                        @Override
                        public void onRequestFailure(DataLongBean failure) {
                            gameqiangrendialog.dismissDialog();
                            String str = "交易保护中~";
                            if (failure.getCode() == 51019) {
                                if (failure.getData() != null && !TextUtils.isEmpty(failure.getData() + "")) {
                                    SimpleDateFormat sdf = null;
                                    if (Float.parseFloat(String.valueOf(failure.getData())) < 60 * 60 * 1000) {
                                        sdf = new SimpleDateFormat("mm分ss秒");
                                    } else {
                                        sdf = new SimpleDateFormat("HH时mm分ss秒");
                                    }
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                    str = (sdf.format(failure.getData()));
                                }
                                PromptUtils.showToast("交易保护时间剩余" + str, Toast.LENGTH_LONG);
                            } else if (failure.getCode() == 51018) {
                                PromptUtils.showToast("TA已经是你的奴隶了", Toast.LENGTH_LONG);
                            } else {
                                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
                            }
                        }


                    });
                }

            });
        }

        /**
         * Recalls the slave at position. Success only shows a toast and does not refetch, so the
         * grid changes on the next fetch.
         */
        @Override
        public void onZhaohui(int i) {
            ApiRequests.callBackSlave(mToken, listslave.get(i).getId() + "").execute(new RequestCallback<DataBeanZhanHuan>() {
                @Override
                public void onRequestSuccess(DataBeanZhanHuan bean) {
                    PromptUtils.showToast("召唤成功~", Toast.LENGTH_LONG);
                }

                @Override
                public void onRequestFailure(DataBeanZhanHuan failure) {
                    PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);

                }
            });

        }
    }

    /**
     * Sends two requests. The friend query for the current page stores its friends in list and
     * clears first, but touches neither listall nor the popup adapter.
     */
    private void requestgetUserInfo() {
        ApiRequests.querySlaveFriends(mToken, page).execute(new RequestCallback<SlavePopVo>() {
            @Override
            public void onRequestSuccess(SlavePopVo vo) {
                list = vo.getData().getFriendList().getFriends();
                first = false;

            }

            @Override
            public void onRequestFailure(SlavePopVo failure) {
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);

            }
        });
        // Loads the shown user's nickname and head image. A non-zero code or a failed request
        // leaves the title, the image and nickname as they were.
        ApiRequests.getUserInfo(uid).execute(new RequestCallback<UserInfoResult>() {


            @Override
            public void onRequestSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    nickname = result.getData().getNickName();
                    String headImg = result.getData().getHeadImg();
                    // On the signed-in user's own page the title is a fixed label; otherwise it is
                    // the nickname.
                    if (uid.equals(String.valueOf(myuid)+"")) {
                        tvSlaveTitle.setText("我");
                    } else {
                        tvSlaveTitle.setText(nickname);
                    }
                    setUserIcon(headImg);
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult failure) {

            }
        });

    }

    private void setUserIcon(String iconUrl) {
        GlideImageLoader.loadHeadImage(civSlaseImage, iconUrl);
    }


    /**
     * Fetches the slave center for uid. With refesh true the new list becomes the order baseline
     * firstDatas. Otherwise the new entries are rearranged by id into firstDatas order: baseline
     * ids [7,3,9] and new list [3,9,7,5] give [7,3,9], and 5 is dropped. While firstDatas is still
     * empty the result is empty.
     */
    public void requestgetUserSlave(final boolean refesh) {
        ApiRequests.getSlaveUserCenter(mToken, uid).execute(new RequestCallback<SlaveVo>() {

            @Override
            public void onRequestSuccess(SlaveVo vo) {
                if (vo != null) {
                    List<SlaveVo.SlaveInfo.SlaveEntry> listzhanhuan = new ArrayList<>();
                    listslave = vo.getData().getSlave();
                    if (refesh) {
                        firstDatas = vo.getData().getSlave();
                    } else {
                        // 保持首次加载时的奴隶顺序
                        for (int i = 0; i < firstDatas.size(); i++) {
                            long id = firstDatas.get(i).getId();
                            for (SlaveVo.SlaveInfo.SlaveEntry entry : listslave) {
                                if (entry.getId() == id) {
                                    listzhanhuan.add(entry);
                                }
                            }

                        }
                        // The response's own list is cleared and refilled in place.
                        // vo.getData().getSlave(), whose size setData shows, therefore holds the
                        // reordered and possibly shorter list too.
                        listslave.clear();
                        listslave.addAll(listzhanhuan);
                        listzhanhuan.clear();
                    }
                    slaveAdapter.setData(listslave);
                    slaveDatas = vo;
                    // The server's current time from the response goes to the adapter with the
                    // list.
                    slaveAdapter.setDataTime(vo.getData().getNow());
                    setData(vo);
                }
            }

            @Override
            public void onRequestFailure(SlaveVo failure) {
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);

            }
        });

    }

    //奴隶数据
    public void setData(SlaveVo vo) {
        // Fills the header from vo. Any exception inside is caught and printed, and views already
        // set keep their new values.
        try {
            tvIconCount.setText(vo.getData().getWorth() + "金币");
            // The buy image is hidden when myuid equals the master id or when the page is the
            // signed-in user's own; otherwise it is shown.
            if (!TextUtils.isEmpty(vo.getData().getMasterId()+"") || vo.getData().getMasterId() != 0) {
                if (myuid == vo.getData().getMasterId()) {
                    bottomImage.setVisibility(View.GONE);
                } else {
                    if (uid.equals(myuid+"")) {

                        bottomImage.setVisibility(View.GONE);
                    } else {
                        bottomImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A master id of 0 shows the fixed no-master label; any other id shows the master's
            // nickname and head image.
            if (!TextUtils.isEmpty(vo.getData().getMasterId()+"") && vo.getData().getMasterId() != 0) {
                tvMasterName.setText(vo.getData().getMasterNickname()+"");
                GlideImageLoader.loadHeadImage(civMasterImage, vo.getData().getMasterHead()+"");
            }else {
                tvMasterName.setText("暂无");
            }
            // Slave levels 1 to 5 each pick a card image; any other value leaves the previous
            // image.
            switch (vo.getData().getSlaveLevel()) {
                case 1:
                    ivSlaseLv.setImageResource(R.drawable.slave_card_lv1);
                    break;
                case 2:
                    ivSlaseLv.setImageResource(R.drawable.slave_card_lv2);
                    break;
                case 3:
                    ivSlaseLv.setImageResource(R.drawable.slave_card_lv3);
                    break;
                case 4:
                    ivSlaseLv.setImageResource(R.drawable.slave_card_lv4);
                    break;
                case 5:
                    ivSlaseLv.setImageResource(R.drawable.slave_card_lv5);
                    break;

            }

            // Star level sets the star image and the count as slaves held over capacity. Level 1
            // gives 4, level 2 gives 6, levels 3 and 4 give 8, levels 5 and 6 give 10, levels 7
            // and 8 give 12, level 9 gives 14 and level 10 gives 16. For example, 3 slaves at
            // level 5 read 3/10, and levels outside 1 to 10 change neither view.
            switch (vo.getData().getStarLevel()) {
                case 1:
                    rlStarImage.setImageResource(R.drawable.star_lv1);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/4");

                    break;
                case 2:
                    rlStarImage.setImageResource(R.drawable.star_lv2);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/6");
                    break;
                case 3:
                    rlStarImage.setImageResource(R.drawable.star_lv3);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/8");
                    break;
                case 4:
                    rlStarImage.setImageResource(R.drawable.star_lv4);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/8");
                    break;
                case 5:
                    rlStarImage.setImageResource(R.drawable.star_lv5);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/10");
                    break;
                case 6:
                    rlStarImage.setImageResource(R.drawable.star_lv6);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/10");
                    break;
                case 7:
                    rlStarImage.setImageResource(R.drawable.star_lv7);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/12");
                    break;
                case 8:
                    rlStarImage.setImageResource(R.drawable.star_lv8);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/12");
                    break;
                case 9:
                    rlStarImage.setImageResource(R.drawable.star_lv9);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/14");
                    break;
                case 10:
                    rlStarImage.setImageResource(R.drawable.star_lv10);
                    tvSlaseCount.setText(vo.getData().getSlave().size() + "" + "/16");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * tv_game_slave opens the help page and slase_back closes this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game_slave:
                ActivityNavigator.startActivity(Gameslave2.this, GameSlaveHelpActivity.class);
                break;
            case R.id.slase_back:
                finish();
                break;


        }
    }

    /**
     * Like every field initializer, this runs before onCreate, which then overwrites it from uid.
     */
    private String flag = "1";
    /**
     * Order baseline from the last refresh=true fetch; refresh=false fetches are arranged in this
     * order.
     */
    List<SlaveVo.SlaveInfo.SlaveEntry> firstDatas = new ArrayList<>();

    /**
     * The adapter hands its own list here, and the position-based handlers then index that list.
     */
    @Override
    public void onGetSlavesDatas(List<SlaveVo.SlaveInfo.SlaveEntry> listslave) {
        this.listslave = listslave;
    }

    /**
     * The adapter asks for a refetch; refresh=false keeps the current order.
     */
    @Override
    public void onFinish() {
        requestgetUserSlave(false);
    }

    /**
     * Stops the spinner at once rather than on completion, then requests the next page; list steps
     * page back if that page yields nothing.
     */
    @Override
    public void onLoadMore() {
        swipeRefreshLayout.setLoadingMore(false);
        page = page + 1;
        list("2");

    }

    /**
     * Stops the spinner, resets to page 1 and rebuilds the popup list.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        page = 1;
        list("1");

    }

    /**
     * Type "1" replaces list and listall with page 1 and shows the friend button only when the
     * page is non-empty; any other type appends to listall. Both build a new PopSlaveAdapter on
     * recyclerView, the popup list assigned when the popup was last opened.
     */
    public void list(final String type) {
        ApiRequests.querySlaveFriends(mToken, page).execute(new RequestCallback<SlavePopVo>() {
            @Override
            public void onRequestSuccess(SlavePopVo vo) {
                if (type == "1") {
                    listall.clear();
                    list.clear();
                    list = vo.getData().getFriendList().getFriends();
                    listall.addAll(list);
                    if (list.size() > 0) {
                        popSlaveAdapter = new PopSlaveAdapter(list, Gameslave2.this);
                        recyclerView.setAdapter(popSlaveAdapter);
                        iv_open_friend.setVisibility(View.VISIBLE);
                    } else {
                        iv_open_friend.setVisibility(View.GONE);
                    }

                } else {
                    // An empty page steps page back. Asking for page 3 with nothing there leaves
                    // page 2, so the next load-more asks for 3 again.
                    if (vo.getData().getFriendList().getFriends().size() == 0) {
                        page = page - 1;
                        PromptUtils.showToast("没有更多好友~", Toast.LENGTH_LONG);
                    } else {
                        listall.addAll(vo.getData().getFriendList().getFriends());
                        popSlaveAdapter = new PopSlaveAdapter(listall, Gameslave2.this);
                        recyclerView.setAdapter(popSlaveAdapter);
                    }

                }
            }

            @Override
            public void onRequestFailure(SlavePopVo failure) {
                // A failed load-more steps page back the same way, while a failed page-1 load
                // leaves page at 1.
                if (!"1".equals(type)) {
                    page = page - 1;
                }
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);

            }
        });


    }
}
