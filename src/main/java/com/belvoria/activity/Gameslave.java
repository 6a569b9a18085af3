/*
 * Shows the slave-game page for one user, whose id arrives in the "user_id" intent extra, and lets
 * the viewer act on that user and on the slaves listed in a grid. onResume calls getDataSlave,
 * which starts two loads: the slave center data through requestgetUserSlave, and the profile plus
 * a friend query through requestgetUserInfo. Responses fill slaveDatas and listslave, which the
 * header click handlers and the adapter callbacks read at tap time, indexing listslave by adapter
 * position. Card actions such as collecting coins, renaming, sending tasks, buying and releasing
 * each call the API and then reload the slave list, keeping the current card order unless a full
 * refresh is requested. A popup lists friends page by page through list(), with the shared page
 * counter driven by the popup's refresh and load-more callbacks.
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
 * Serves as click listener for the back and help views, as refresh and load-more listener for the
 * friend popup's swipe layout, and as receiver of the adapter's finish and data callbacks.
 */
public class Gameslave extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        GameSlaveRecycler.OnFinishListener, GameSlaveRecycler.OnGetSlavesDatas {

    /**
     * Two-column vertical grid layout for the slave cards, set up in findViewById1.
     */
    private GridLayoutManager mLinearLayoutManager;
    /**
     * Container for the coin animation; it is emptied and refilled with a new FlakeView and the
     * iconCount label each time coins are collected, then hidden again.
     */
    RelativeLayout donghua;
    StrokeTextView iconCount;
    ImageView bottomImage;
    ImageView civMasterImage;
    ImageView iv_open_friend;
    RecyclerView slaveRecyclerview;
    LinearLayout slaseBack;
    TextView tvSlaveTitle;
    TextView tvGameSlave;
    ImageView civSlaseImage;
    ImageView ivSlaseLv;
    TextView tvIconCount;
    TextView tvSlaseCount;
    TextView tvMasterName;
    ImageView rlStarImage;
    LinearLayout linMaster;

    /**
     * Latest slave center response; it stays null until the first requestgetUserSlave succeeds, so
     * each header click handler checks it before reading.
     */
    private SlaveVo slaveDatas;
    /**
     * Access token read from shared preferences in onCreate and passed to each API call that needs
     * it.
     */
    private String mToken;
    /**
     * Id of the user whose page is shown, taken from the intent; compared as a string with myuid
     * to tell the viewer's own page from a friend's.
     */
    private String uid;
    private String nickname;
    /**
     * Id of the logged-in user, from UserUtils.
     */
    private Long myuid;
    private GameSlaseNicknameDialog gameNicknameDialog;
    private GameQiangrenDialog gameqiangrendialog;
    private GameQiangrenChenggongDialog gameqiangrenchenggongdialog;
    private GameSlaveReleaseDialog gamesalSereleaseDialog;
    private GameSlaveRenwuDialog gamesalserenwuDialog;
    PopSlaveAdapter popSlaveAdapter;
    GameSlaveRecycler slaveAdapter;

    private CongratulationDialog gameslavegongxuDialog;
    private FlakeView flakeView;
    MorePopWindow morePopWindow;
    /**
     * Id put into the "user_id" extra when Gameslave2 is opened for another user.
     */
    private String uidher;
    /**
     * Task names gathered from random-task responses; each response appends to it, and the task
     * dialog is prefilled with a random entry only when it is non-empty.
     */
    List<String> listsuiji = new ArrayList<String>();
    /**
     * Slave entries in the order the grid shows them; callbacks index it with the adapter
     * position, so it is replaced by each reload and by the adapter's onGetSlavesDatas callback.
     */
    List<SlaveVo.SlaveInfo.SlaveEntry> listslave;

    /**
     * Per master id, the latest end-of-work time seen when collecting coins; persisted under the
     * "slave_pop" object-cache key.
     */
    Map<Long, Long> mappop = new HashMap<Long, Long>();
    /**
     * Friends from the latest first-page query; listall gathers every loaded page and backs the
     * popup adapter.
     */
    List<SlavePopVo.PopData.PopFriendList.PopFriend> list = new ArrayList<SlavePopVo.PopData.PopFriendList.PopFriend>();
    List<SlavePopVo.PopData.PopFriendList.PopFriend> listall = new ArrayList<SlavePopVo.PopData.PopFriendList.PopFriend>();
    /**
     * Friend-list page number, starting at 1; load-more advances it before the request and rolls
     * it back when that page is empty or fails.
     */
    private int page = 1;
    private int[] lv = {1000, 5000, 10000, 20000, 30000, 40000, 50000, 60000, 80000};
    private List<String> listronbom = new ArrayList<>();
    /**
     * "1" when viewing one's own slaves, "2" for another user's; renaming and task dispatch only
     * run for "1", and the value is handed to the adapter.
     */
    private String flag = "1";
    private String rname;
    /**
     * Cleared once the friend query in requestgetUserInfo succeeds.
     */
    private boolean first = true;
    ListView recyclerView;
    SwipeToLoadLayout swipeRefreshLayout;
    /**
     * Order baseline for the slave grid; replaced on each refreshing load, and non-refreshing
     * loads reorder fresh data to match it.
     */
    List<SlaveVo.SlaveInfo.SlaveEntry> firstDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen from KitKat on; the action bar is hidden after the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_gameslave);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        uid = getIntent().getStringExtra("user_id");
        myuid = UserUtils.getUserId();
        // The "user_id" extra must be present; comparing it with the viewer's id chooses flag
        // before findViewById1 passes flag to the adapter.
        if (uid.equals(String.valueOf(myuid))) {
            flag = "1";//我的奴隶
        } else {
            flag = "2";//好友的奴隶
        }
        // findViewById1 must run first, because initOnclick registers listeners on slaveAdapter,
        // which findViewById1 creates.
        findViewById1();
        initOnclick();
    }

    /**
     * Wires the header buttons and the adapter callbacks; none of them captures data at setup,
     * each reads slaveDatas or listslave when tapped, so they act on the latest reload.
     */
    private void initOnclick() {
        final String fenyePage = "1";
        //打开弹窗
        iv_open_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!first) {
                } else {
                }
                // Opening the popup restarts at page 1 and queries the first page; a new popup is
                // built each time and its list view and swipe layout are kept in fields so list()
                // and the refresh callbacks can reach them.
                page = 1;
                list(fenyePage);
                morePopWindow = new MorePopWindow(Gameslave.this);
                recyclerView = morePopWindow.getListView();
                swipeRefreshLayout = morePopWindow.getswipe();
                morePopWindow.showPopupWindow(tvGameSlave);
                recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is reduced by one before indexing listall, so
                        // position 1 opens the first loaded friend.
                        uidher = listall.get(position - 1).getUid() + "";
                        Bundle bd = new Bundle();
                        bd.putString("user_id", uidher);
                        ActivityNavigator.startActivity(Gameslave.this, Gameslave2.class, bd);
                        morePopWindow.dismiss();
                    }
                });
                // Pull-to-refresh and load-more in the popup come back to onRefresh and
                // onLoadMore, which reset or advance page and call list().
                swipeRefreshLayout.setOnRefreshListener(Gameslave.this);
                swipeRefreshLayout.setOnLoadMoreListener(Gameslave.this);
            }
        });
        //跳转主人主页
        civMasterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A master id of 0 is treated as having no master: a toast is shown instead of
                // opening a page.
                if (slaveDatas != null) {
                    if (TextUtils.isEmpty(slaveDatas.getData().getMasterId() + "") || slaveDatas.getData().getMasterId() == 0) {
                        PromptUtils.showToast("还没有主人~", Toast.LENGTH_LONG);
                    } else {
                        uidher = slaveDatas.getData().getMasterId() + "";
                        Bundle bd = new Bundle();
                        bd.putString("user_id", uidher);
                        ActivityNavigator.startActivity(Gameslave.this, Gameslave2.class, bd);
                    }
                }
            }
        });
        //TA的奴隶按购买
        bottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys the user shown on this page: the dialog shows the worth from slaveDatas as
                // cost, and confirming calls buySlave with uid.
                if (slaveDatas != null) {
                    gameqiangrendialog = new GameQiangrenDialog(Gameslave.this);
                    gameqiangrendialog.setCostMessage(slaveDatas.getData().getWorth() + "");
                    gameqiangrendialog.setConfirmListener(new GameQiangrenDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View v) {
                            ApiRequests.buySlave(mToken, uid).execute(new RequestCallback<DataLongBean>() {
                                @Override
                                public void onRequestSuccess(DataLongBean result) {
                                    handleSuccess(result);
                                }

                                @Override
                                public void onRequestFailure(DataLongBean result) {
                                    handleFailure(result);
                                }

                                public void handleSuccess(DataLongBean result) {
                                    gameqiangrendialog.dismissDialog();
                                    gameqiangrenchenggongdialog = new GameQiangrenChenggongDialog(Gameslave.this);
                                    // getDataSlave reloads the slave list with a full refresh and
                                    // reloads the profile, since the viewed user's owner has
                                    // changed.
                                    getDataSlave();
                                }

                                public void handleFailure(DataLongBean result) {
                                    gameqiangrendialog.dismissDialog();
                                    String time = "交易保护中~";
                                    // Code 51019 comes with a duration in getData that the toast
                                    // reports as remaining protection time; 51018 gets a fixed
                                    // message; any other code shows the server message.
                                    if (result.getCode() == 51019) {
                                        if (result.getData() != null && !TextUtils.isEmpty(result.getData() + "")) {
                                            SimpleDateFormat df;
                                            // Durations under one hour (3,600,000 ms) omit the
                                            // hour field. Formatting the millisecond count as a
                                            // date in GMT turns it into a clock reading: 90,000
                                            // gives "01分30秒" and 5,400,000 gives "01时30分00秒";
                                            // without GMT the local offset would be added to the
                                            // hours.
                                            if (Float.parseFloat(String.valueOf(result.getData())) < (1 * 60 * 60 * 1000)) {
                                                df = new SimpleDateFormat("mm分ss秒");
                                            } else {
                                                df = new SimpleDateFormat("HH时mm分ss秒");
                                            }
                                            df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                            time = df.format(result.getData());
                                        }
                                        PromptUtils.showToast("交易保护时间剩余" + time, Toast.LENGTH_LONG);
                                    } else if (result.getCode() == 51018) {
                                        PromptUtils.showToast("TA已经是你的奴隶了", Toast.LENGTH_LONG);
                                    } else {
                                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        //升级按钮
        rlStarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slaveDatas != null) {
                    Bundle bd = new Bundle();
                    // The upgrade page gets the star level, the balance cast to int, the nickname
                    // from the profile request (null if that reply has not arrived) and uid.
                    bd.putInt("star_level", slaveDatas.getData().getStarLevel());
                    bd.putInt("star_availableBalance", (int) slaveDatas.getData().getAvailableBalance());
                    bd.putString("star_name", nickname);
                    bd.putString("uid", uid);
                    ActivityNavigator.startActivity(Gameslave.this, GameSlaveTow.class, bd);
                }
            }
        });
        // Collects coins from the slave at the tapped position; listslave must be the same list
        // the adapter shows, or the id sent belongs to a different card.
        slaveAdapter.setGameSalseQiangjinbiListener(new GameSlaveRecycler.GameSalseQiangjinbi() {
            @Override
            public void Qiangjinbi(final int position) {
                ApiRequests.gainSlaveCoin(mToken, listslave.get(position).getId() + "").execute(new RequestCallback<DataBean>() {
                    @Override
                    public void onRequestSuccess(DataBean result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onRequestFailure(DataBean result) {
                        handleFailure(result);
                    }

                    public void handleSuccess(final DataBean result) {
                        // The map is reloaded from the cache before each update so entries from
                        // earlier sessions are kept; a missing entry starts an empty map.
                        mappop = CacheUtils.getObjectCache().getObject("slave_pop", null);
                        if (mappop == null) {
                            mappop = new HashMap<Long, Long>();
                        }
                        if (mappop != null) {
                            // Stores only the larger end-work time per master: cached 100 and new
                            // 150 stores 150, while cached 200 and new 150 keeps 200 and skips the
                            // cache write.
                            if (mappop.containsKey(listslave.get(position).getMasterId())) {//containsKey() 判断有没有存过这个id
                                if (mappop.get(listslave.get(position).getMasterId()) < listslave.get(position).getEndWorkTime()) {
                                    mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                                    CacheUtils.getObjectCache().putObject("slave_pop", mappop);
                                }
                            } else {
                                mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                                CacheUtils.getObjectCache().putObject("slave_pop", mappop);
                            }
                        } else {
                            mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                            CacheUtils.getObjectCache().putObject("slave_pop", mappop);
                        }

                        // Animation: 50 flakes and a "+gold" label drawn in the container, which
                        // is hidden again one second later.
                        donghua.setVisibility(View.VISIBLE);
                        donghua.removeAllViews();
                        flakeView = new FlakeView(Gameslave.this, "icon");
                        donghua.addView(flakeView);
                        donghua.addView(iconCount);
                        iconCount.setText("+" + result.getData().getGold());
                        flakeView.addFlakes(50);
                        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
                        // A background thread sleeps one second, then hides the animation on the
                        // UI thread; the congratulation dialog is built only when status is 1 and
                        // isUpgrade is true.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            donghua.setVisibility(View.GONE);
                                            if (result.getData().getStatus() == 1 && result.getData().isUpgrade()) {
                                                gameslavegongxuDialog = new CongratulationDialog(Gameslave.this);
                                            }
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        // Reload without refresh so the cards keep their order while values
                        // update; it runs at once and does not wait for the animation.
                        requestgetUserSlave(false);
                    }

                    public void handleFailure(DataBean result) {
                        // On failure the map is not reloaded from the cache, and the end-work time
                        // is written whatever value was stored before, then cached.
                        mappop.put(listslave.get(position).getMasterId(), listslave.get(position).getEndWorkTime());
                        CacheUtils.getObjectCache().putObject("slave_pop", mappop); //缓存
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                    }

                });
            }
        });
        // Release is offered only on the viewer's own page; on any other page the adapter gets no
        // delete listener.
        if (uid.equals(UserUtils.getUserId() + ""))
            slaveAdapter.setDeleteUserListener(new GameSlaveRecycler.GameSalseLong() {
                //释放奴隶
                @Override
                public void deleteUser(final int position) {
                    gamesalSereleaseDialog = new GameSlaveReleaseDialog(Gameslave.this);
                    gamesalSereleaseDialog.setConfirmListener(new GameSlaveReleaseDialog.ButtonOnclick() {
                        @Override
                        public void onClick(View v) {
                            ApiRequests.releaseSlave(mToken, listslave.get(position).getId()).execute(new RequestCallback<BaseResult>() {
                                @Override
                                public void onRequestSuccess(BaseResult result) {
                                    // Code 0 closes the dialog and reloads with a full refresh,
                                    // since a slave is gone; code -1 shows a connection toast and
                                    // closes it; other codes leave the dialog open.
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
                                public void onRequestFailure(BaseResult result) {
                                    PromptUtils.showToast("连接服务器失败", Toast.LENGTH_LONG);
                                    gamesalSereleaseDialog.dismissDialog();
                                }
                            });
                        }
                    });
                }
            });
        slaveAdapter.setGameSalsePairenwuListener(new GameSlaveRecycler.GameSalsePairenwu() {
            @Override
            public void Pairenwu(final int position) {
                // Task dispatch runs only on the viewer's own page; on other pages the tap does
                // nothing.
                if (flag == "1") {
                    gamesalserenwuDialog = new GameSlaveRenwuDialog(Gameslave.this);
                    if (listsuiji.size() > 0) {
                        int max = listsuiji.size();
                        int min = 0;
                        Random random = new Random();
                        // Picks a random prefill: nextInt(max) already lies in 0..max-1 and the
                        // modulus by max+1 leaves it unchanged, so with 3 names the index is 0, 1
                        // or 2.
                        int randomIndex = random.nextInt(max) % (max - min + 1) + min;
                        gamesalserenwuDialog.setInputText(listsuiji.get(randomIndex));
                    }
                    gamesalserenwuDialog.setPairenwuOnclick(new GameSlaveRenwuDialog.PairenwuOnclick() {//派任务
                        @Override
                        public void onClick(View v) {
                            // Empty names are rejected before any request; otherwise the task goes
                            // to the slave at the tapped position, and on success the list reloads
                            // keeping its order.
                            String str = gamesalserenwuDialog.getInputText();
                            long id = listslave.get(position).getId();
                            if (TextUtils.isEmpty(str)) {
                                PromptUtils.showToast("任务名称不可为空~", Toast.LENGTH_LONG);
                            } else {
                                ApiRequests.sendSlave(mToken, id + "", str).execute(new RequestCallback<BaseResult>() {
                                    @Override
                                    public void onRequestSuccess(BaseResult result) {
                                        PromptUtils.showToast("派任务成功", Toast.LENGTH_LONG);
                                        requestgetUserSlave(false);
                                        gamesalserenwuDialog.dismiss();
                                    }

                                    @Override
                                    public void onRequestFailure(BaseResult result) {
                                        gamesalserenwuDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    gamesalserenwuDialog.setSuijiPairenwuOnclick(new GameSlaveRenwuDialog.SuijiPairenwuOnclick() {
                        @Override
                        public void onClick(View v) {
                            ApiRequests.getSlaveWork(mToken).execute(new RequestCallback<WorkBean>() {
                                @Override
                                public void onRequestSuccess(WorkBean result) {
                                    handleSuccess(result);
                                }

                                @Override
                                public void onRequestFailure(WorkBean result) {
                                    handleFailure(result);
                                }

                                // Each returned name is appended to listsuiji, so repeated taps
                                // keep growing it; the first returned name goes into the input
                                // field.
                                public void handleSuccess(WorkBean result) {
                                    if (result.getData().size() > 0) {
                                        for (int i = 0; i < result.getData().size(); i++) {
                                            listsuiji.add(result.getData().get(i).getName());//任务名称
                                        }
                                        gamesalserenwuDialog.setInputText(result.getData().get(0).getName());
                                    } else {
                                        PromptUtils.showToast("请求随机任务失败", Toast.LENGTH_LONG);
                                    }
                                }

                                public void handleFailure(WorkBean result) {
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views, registers this activity for the back and help clicks, and builds the grid
     * and its adapter.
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
        rlStarImage = (ImageView) findViewById(R.id.rl_star_image);
        linMaster = (LinearLayout) findViewById(R.id.lin_master);

        tvGameSlave.setOnClickListener(this);
        slaseBack.setOnClickListener(this);
        slaveRecyclerview.setHasFixedSize(true);
        mLinearLayoutManager = new GridLayoutManager(this, 2);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        slaveRecyclerview.setLayoutManager(mLinearLayoutManager);
        // slaveDatas is still null here; the adapter gets its entries later through setData and
        // setDataTime in requestgetUserSlave.
        slaveAdapter = new GameSlaveRecycler(getApplicationContext(), slaveDatas, mToken, uid, flag);
        slaveAdapter.setOnGetSlavesDatas(this);
        slaveAdapter.setOnFinishListener(this);
        slaveRecyclerview.setAdapter(slaveAdapter);
        // Rename, head, buy and summon taps on a card are routed to SlaveClickHandler.
        slaveAdapter.RenameLintener(new SlaveClickHandler());
        civSlaseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the user zone of the viewed user, passed as "class_id".
                Intent intent = new Intent(Gameslave.this, UserZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads on every resume, so returning from the upgrade page or another user's page shows
     * current values.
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
     * Starts two separate requests; nothing orders their replies, so header text and grid may
     * update in either order.
     */
    public void getDataSlave() {
        requestgetUserSlave(true);
        requestgetUserInfo();
    }

    private void requestgetUserInfo() {
        // Queries friends with the current page; on success it replaces list and clears first, but
        // leaves listall and the popup adapter unchanged.
        ApiRequests.querySlaveFriends(mToken, page).execute(new RequestCallback<SlavePopVo>() {
            @Override
            public void onRequestSuccess(SlavePopVo result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(SlavePopVo result) {
                handleFailure(result);
            }

            public void handleSuccess(SlavePopVo result) {
                list = result.getData().getFriendList().getFriends();
                first = false;
            }

            public void handleFailure(SlavePopVo result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
        ApiRequests.getUserInfo(uid).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                handleFailure(result);
            }

            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    nickname = result.getData().getNickName();
                    String headImg = result.getData().getHeadImg();
                    // The title reads "我" on the viewer's own page and the nickname otherwise.
                    if (uid.equals(String.valueOf(myuid) + "")) {
                        tvSlaveTitle.setText("我");
                    } else {
                        tvSlaveTitle.setText(nickname);
                    }
                    setUserIcon(headImg);
                }
            }

            public void handleFailure(UserInfoResult result) {
            }
        });
    }

    private void setUserIcon(String headImg) {
        GlideImageLoader.loadHeadImage(civSlaseImage, headImg);
    }

    /**
     * With refresh true the server order is shown and becomes the new baseline in firstDatas; with
     * false the new data is put into the baseline order.
     */
    public void requestgetUserSlave(final boolean refresh) {
        ApiRequests.getSlaveUserCenter(mToken, uid).execute(new RequestCallback<SlaveVo>() {
            @Override
            public void onRequestSuccess(SlaveVo result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(SlaveVo result) {
                handleFailure(result);
            }

            public void handleSuccess(SlaveVo result) {
                if (result != null) {
                    listslave = result.getData().getSlave();
                    if (refresh) {
                        firstDatas = result.getData().getSlave();
                    } else {
                        // Rebuilds the reply in baseline order: baseline ids [7, 3] and reply [3,
                        // 7, 9] give [7, 3]; id 9, missing from the baseline, is not shown until
                        // the next refreshing load.
                        List<SlaveVo.SlaveInfo.SlaveEntry> slaveList = new ArrayList<>();
                        for (int i = 0; i < firstDatas.size(); i++) {
                            long id = firstDatas.get(i).getId();
                            for (SlaveVo.SlaveInfo.SlaveEntry slave : listslave) {
                                if (slave.getId() == id) {
                                    slaveList.add(slave);
                                }
                            }
                        }
                        // listslave is the reply's own list, cleared and refilled in place so it
                        // holds the reordered entries.
                        listslave.clear();
                        listslave.addAll(slaveList);
                        slaveList.clear();
                    }
                    // The adapter gets the ordered list and the reply's now value before the
                    // header is filled from the same reply.
                    slaveAdapter.setData(listslave);
                    slaveDatas = result;
                    slaveAdapter.setDataTime(result.getData().getNow());
                    setData(result);
                }
            }

            public void handleFailure(SlaveVo result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Fills the header from a slave center reply; the try/catch means a missing field only logs
     * and leaves the later views as they were.
     */
    public void setData(SlaveVo slaveData) {
        try {
            tvIconCount.setText(slaveData.getData().getWorth() + "金币");
            if (!TextUtils.isEmpty(slaveData.getData().getMasterId() + "") || slaveData.getData().getMasterId() != 0) {
                // The buy button is hidden when the viewer already is this user's master or when
                // the page is the viewer's own, and shown otherwise.
                if (myuid == slaveData.getData().getMasterId()) {
                    bottomImage.setVisibility(View.GONE);
                } else {
                    bottomImage.setVisibility(uid.equals(myuid + "") ? View.GONE : View.VISIBLE);
                }
            }
            // Master id 0 shows "暂无" and loads no master image, so civMasterImage keeps what it
            // had.
            if (TextUtils.isEmpty(slaveData.getData().getMasterId() + "") || slaveData.getData().getMasterId() == 0) {
                //没主人
                tvMasterName.setText("暂无");
            } else {
                tvMasterName.setText(slaveData.getData().getMasterNickname() + "");
                GlideImageLoader.loadHeadImage(civMasterImage, slaveData.getData().getMasterHead() + "");
            }

            // Slave levels 1 to 5 pick a card badge; any other value leaves the previous badge.
            switch (slaveData.getData().getSlaveLevel()) {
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
            // Star level picks the star image and the slave count against capacity: 1→4, 2→6,
            // 3–4→8, 5–6→10, 7–8→12, 9→14, 10→16. Three slaves at level 2 show "3/6"; levels
            // outside 1–10 change neither view.
            switch (slaveData.getData().getStarLevel()) {
                case 1:
                    rlStarImage.setImageResource(R.drawable.star_lv1);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/4");
                    break;
                case 2:
                    rlStarImage.setImageResource(R.drawable.star_lv2);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/6");
                    break;
                case 3:
                    rlStarImage.setImageResource(R.drawable.star_lv3);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/8");
                    break;
                case 4:
                    rlStarImage.setImageResource(R.drawable.star_lv4);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/8");
                    break;
                case 5:
                    rlStarImage.setImageResource(R.drawable.star_lv5);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/10");
                    break;
                case 6:
                    rlStarImage.setImageResource(R.drawable.star_lv6);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/10");
                    break;
                case 7:
                    rlStarImage.setImageResource(R.drawable.star_lv7);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/12");
                    break;
                case 8:
                    rlStarImage.setImageResource(R.drawable.star_lv8);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/12");
                    break;
                case 9:
                    rlStarImage.setImageResource(R.drawable.star_lv9);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/14");
                    break;
                case 10:
                    rlStarImage.setImageResource(R.drawable.star_lv10);
                    tvSlaseCount.setText(slaveData.getData().getSlave().size() + "/16");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes this page; the title text opens the help page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slase_back:
                finish();
                break;
            case R.id.tv_game_slave:
                ActivityNavigator.startActivity(this, GameSlaveHelpActivity.class);
                break;
        }
    }

    /**
     * The adapter hands over its current list so later callback positions index the same entries
     * it displays.
     */
    @Override
    public void onGetSlavesDatas(List<SlaveVo.SlaveInfo.SlaveEntry> slavesDatas) {
        listslave = slavesDatas;
    }

    /**
     * Called by the adapter; reloads without refresh so the card order stays.
     */
    @Override
    public void onFinish() {
        requestgetUserSlave(false);
    }

    /**
     * Handles per-card taps reported by the adapter; each method indexes listslave with the given
     * position.
     */
    class SlaveClickHandler implements GameSlaveRecycler.RenameClick {
        @Override
        public void onDataChange(final int position) {
            // Renaming runs only on the viewer's own page; code 0 closes the dialog and reloads
            // keeping order, while other codes and failures leave the dialog open without a
            // message.
            if (flag == "1") {
                gameNicknameDialog = new GameSlaseNicknameDialog(Gameslave.this);
                gameNicknameDialog.setConfirmListener(new GameSlaseNicknameDialog.ButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        rname = gameNicknameDialog.getNickname();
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
                                public void onRequestFailure(BaseResult result) {
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onDataHead(final int position) {
            // Position 0 is ignored; other cards open Gameslave2 with the entry's id as "user_id".
            if (position != 0) {
                uidher = listslave.get(position).getId() + "";
                Bundle bd = new Bundle();
                bd.putString("user_id", uidher);
                ActivityNavigator.startActivity(Gameslave.this, Gameslave2.class, bd);
            }
        }

        @Override
        public void onGetpenple(final int position) {
            // Same buy flow as the header button, but for the tapped slave's id and worth, and
            // success reloads only the slave list with a full refresh.
            gameqiangrendialog = new GameQiangrenDialog(Gameslave.this);
            gameqiangrendialog.setCostMessage(listslave.get(position).getWorth() + "");
            gameqiangrendialog.setConfirmListener(new GameQiangrenDialog.ButtonOnclick() {
                @Override
                public void onClick(View v) {
                    ApiRequests.buySlave(mToken, listslave.get(position).getId() + "").execute(new RequestCallback<DataLongBean>() {
                        @Override
                        public void onRequestSuccess(DataLongBean result) {
                            handleSuccess(result);
                        }

                        @Override
                        public void onRequestFailure(DataLongBean result) {
                            handleFailure(result);
                        }

                        public void handleSuccess(DataLongBean result) {
                            gameqiangrendialog.dismissDialog();
                            gameqiangrenchenggongdialog = new GameQiangrenChenggongDialog(Gameslave.this);
                            requestgetUserSlave(true);
                        }

                        public void handleFailure(DataLongBean result) {
                            gameqiangrendialog.dismissDialog();
                            String time = "交易保护中~";
                            if (result.getCode() == 51019) {
                                if (result.getData() != null && !TextUtils.isEmpty(result.getData() + "")) {
                                    SimpleDateFormat df;
                                    if (Float.parseFloat(String.valueOf(result.getData())) < (1 * 60 * 60 * 1000)) {
                                        df = new SimpleDateFormat("mm分ss秒");
                                    } else {
                                        df = new SimpleDateFormat("HH时mm分ss秒");
                                    }
                                    df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                    time = df.format(result.getData());
                                }
                                PromptUtils.showToast("交易保护时间剩余" + time, Toast.LENGTH_LONG);
                            } else if (result.getCode() == 51018) {
                                PromptUtils.showToast("TA已经是你的奴隶了", Toast.LENGTH_LONG);
                            } else {
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onZhaohui(final int position) {
            // Summoning shows a toast on either outcome and does not reload the list.
            ApiRequests.callBackSlave(mToken, listslave.get(position).getId() + "").execute(new RequestCallback<DataBeanZhanHuan>() {
                @Override
                public void onRequestSuccess(DataBeanZhanHuan result) {
                    handleSuccess(result);
                }

                @Override
                public void onRequestFailure(DataBeanZhanHuan result) {
                    handleFailure(result);
                }

                public void handleSuccess(DataBeanZhanHuan result) {
                    PromptUtils.showToast("召唤成功~", Toast.LENGTH_LONG);
                }

                public void handleFailure(DataBeanZhanHuan result) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Stops the spinner at once, advances page and asks for that page with "2", so the results are
     * appended.
     */
    @Override
    public void onLoadMore() {
        swipeRefreshLayout.setLoadingMore(false);
        page++;
        String fenyePage = "2";
        list(fenyePage);
    }

    /**
     * Stops the spinner, resets page to 1 and asks with "1", so the list is replaced.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        page = 1;
        final String fenyePage = "1";
        list(fenyePage);
    }

    /**
     * With fenyePage "1" listall is replaced by the first page; any other value appends. The reply
     * handler sets a new adapter on recyclerView, so the popup must have been opened first.
     */
    public void list(final String fenyePage) {
        ApiRequests.querySlaveFriends(mToken, page).execute(new RequestCallback<SlavePopVo>() {
            @Override
            public void onRequestSuccess(SlavePopVo result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(SlavePopVo result) {
                handleFailure(result);
            }

            public void handleSuccess(SlavePopVo result) {
                if (fenyePage == "1") {
                    listall.clear();
                    list.clear();
                    list = result.getData().getFriendList().getFriends();
                    listall.addAll(list);
                    if (list.size() > 0) {
                        // The open-friend button stays visible only while the first page has
                        // friends, and is hidden when it comes back empty.
                        popSlaveAdapter = new PopSlaveAdapter(listall, Gameslave.this);
                        recyclerView.setAdapter(popSlaveAdapter);
                        iv_open_friend.setVisibility(View.VISIBLE);
                    } else {
                        iv_open_friend.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page rolls page back: if page 3 is empty, page returns to 2,
                    // and the next load-more asks for 3 again.
                    if (result.getData().getFriendList().getFriends().size() == 0) {
                        page--;
                        PromptUtils.showToast("没有更多好友~", Toast.LENGTH_LONG);
                    } else {
                        listall.addAll(result.getData().getFriendList().getFriends());
                        popSlaveAdapter = new PopSlaveAdapter(listall, Gameslave.this);
                        recyclerView.setAdapter(popSlaveAdapter);
                    }
                }
            }

            public void handleFailure(SlavePopVo result) {
                // Failure rolls page back only for later pages, since the first-page path always
                // works on page 1.
                if (!"1".equals(fenyePage)) {
                    page--;
                }
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

}
