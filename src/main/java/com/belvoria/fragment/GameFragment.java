/*
 * Drives the game home screen: a list of games with a header (user info, banner, shortcut buttons)
 * and a footer (room buttons and a four-column grid of recommended users). On activity creation it
 * reads the stored token, binds the views, asks for the user's info and then loadData, which
 * checks the network, refreshes the badge counts, fills the user info and game list from the
 * object cache before asking the server, and fetches recommendations from cursor 0. onResume
 * repeats the login check, user info and badge requests and also asks about sign-in and slave
 * coins. Tapping a game row checks the user's level and VIP against that row, then sends the id
 * either to inRoom or to the resource-version check, which may show a download dialog before
 * launching the game. The token, the game row list, the recommendation cursor (index, gameIndex)
 * and one reusable wait dialog are shared by these paths.
 */
package com.belvoria.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.belvoria.R;
import com.belvoria.activity.BigBattleListActivity;
import com.belvoria.activity.FlowerRankListActivity;
import com.belvoria.activity.GameCelebrityActivity;
import com.belvoria.activity.GameCompartmentActivity;
import com.belvoria.activity.GameGuessActivity;
import com.belvoria.activity.GameHeroFightStart;
import com.belvoria.activity.GameNiuniuActivity;
import com.belvoria.activity.GamePokerActivity;
import com.belvoria.activity.GameReady;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameWolfKillActivity;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.activity.GameWorldActivity;
import com.belvoria.activity.Gameslave;
import com.belvoria.activity.MainActivity;
import com.belvoria.activity.RechargeActivity;
import com.belvoria.activity.TaskActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.activity.VoiceRoomActivity;
import com.belvoria.adapter.GamefragmenGameadapter;
import com.belvoria.adapter.RecyclerHome;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.dialog.MyDialog;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.DownLoadResouce;
import com.belvoria.lib.model.GameBanners;
import com.belvoria.lib.model.GameFragmenList;
import com.belvoria.lib.model.GameFragmentGame;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameNooneRequest;
import com.belvoria.lib.model.HomeRecommendResult;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.model.SalveCoinGain;
import com.belvoria.lib.model.SignInSearchResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.LoadingPromptDialog;
import com.belvoria.lib.widget.dialog.DownLoadResouceDialog;
import com.belvoria.lib.widget.dialog.Gamefragment_goroom_dialog;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.SlideShowView;
import com.belvoria.widget.custmview.BlogsListView;
import com.belvoria.widget.helper.dialog.SignInDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles header and footer button clicks, game row clicks and EventDispatcher notifications for
 * the keys registered in findViews.
 */
public class GameFragment extends Fragment implements View.OnClickListener,	AdapterView.OnItemClickListener, OnDataChangeObserver {

	private static final String TAG = "==GameFragment==";
	/**
	 * Adapter for the game rows; findViews creates it, and both the cache path in loadData and
	 * needGamelist hand it mGameFragmenLists.
	 */
	private GamefragmenGameadapter mGamefragmenGameadapter;
	private RecyclerHome  recyclerHomeAdapter;
	private View mView;
	private BaseApplication mBaseApplication;
	private BlogsListView gameRecyclerView;
	private SocketClient client;
	private BaseRecyclerAdapter mAdapter;
	private MyLinearLayoutManager mMyLinearLayoutManager;
	private SlideShowView mGamefragmentBanner;
	private List<GameBanners> bannerses;
	private SwipeRefreshLayout swipeToLoadLayout;
	private View mHeadView;
	private TextView money_count;
	private TextView nick_name;
	private ImageView user_head,headImage,level_myfragment,vip_level_myfragment;
	private ImageView sexImage,addImage,leveImage;
	private TextView nameText,coinText;
	/**
	 * Holds the last result from requestMyInfo whose code was 0.
	 */
	private UserInfoResult dataResults;
	/**
	 * Latest user info, taken from the "UserInfo" cache entry or from checkMyUseinfo; onItemClick
	 * does nothing while it is null.
	 */
	private UserInfoResult mUserInfoResul;
	private LinearLayout mLinearLayout;
	private SocketClient mClient;
	/**
	 * Holds the most recent go-to-room dialog so goGameRoom can close it once a room is found.
	 */
	private Gamefragment_goroom_dialog mGamefragment_goroom_dialog;
	private SignInDialog gameFragmentSignDialog;
	private RecyclerView Recommend_RecyclerView;
	private List<HomeRecommendResult.Data.Listcontent> RecommendList ;
	private FrameLayout fl_sub_gamedata,fl_sub_base_empty;
	private RelativeLayout rl_reload;
	private LinearLayout head_btn_pay, head_btn_self_room,head_btn_caicai,head_btn_room, frg_game_head_bg_btn_paihang, head_btn_task, head_btn_sign ;
	private ImageView head_button_sign_bg,head_button_task_bg;
	private RelativeLayout rl_resh;
    /**
     * Game choice dialog from showRoomChoiceDialog; each game option closes it before creating the
     * room.
     */
    private Dialog  mRoomDialog;
    /**
     * Read once in onActivityCreated and sent with most requests here; it is null when no token is
     * stored.
     */
    private String	mToken;
    /**
     * Created on first use by loadDataWait and reused afterwards; waitDismiss only hides it.
     */
    private LoadingPromptDialog mProgressBar;
	/**
	 * Game rows behind the list; list position p maps to entry p - 1 because of the single header
	 * view.
	 */
	private List<GameFragmenList.GameList> mGameFragmenLists;
	private SignInDialog game_frg_sign_dialog;
	private LinearLayout chongzhi;
	private View mFoodView;
	private int flower_count = 0;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root are not applied;
		// the list view and the empty panels are looked up from this view in findViews.
		mView = inflater.inflate(R.layout.game_fragment, null);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Falls back to null when no token has been saved, and null is passed on to the requests
		// below.
		mToken = SpUtil.getPreferences().getString("access_token_key", null);

		// The token is copied under a second key only when one exists.
		if (mToken != null) {
			SharedPreferencesUtils.put(getActivity(), "access_token_key_ease",
					mToken);
		}

		// Must exist before findViews and loadData, since loadData adds cached games to it and the
		// adapter is handed this same list.
		mGameFragmenLists = new ArrayList<>();
		mBaseApplication = BaseApplication.getApplication();
		client = mBaseApplication.getClient();

		// Must run before requestMyInfo, initEvent and loadData because all three touch views
		// bound here.
		findViews();

		// When online, loadData calls getUserTaskCount, which calls requestMyInfo again, so at
		// startup the user info is requested twice.
		requestMyInfo(mToken);
		initEvent();
		loadData();
	}

	/**
	 * Fetches the user's own info. A success whose code is 0 is stored and shown in the header; a
	 * success with another code is ignored, and a failure goes to AppUtil.handleErrorCode.
	 */
	private void requestMyInfo(String token) {
		ApiRequests.getMyInfo(token)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onUserInfoFailure((UserInfoResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleUserInfo((UserInfoResult) baseResult);
					}

					public void handleUserInfo(UserInfoResult userInfoResult) {
						if (userInfoResult.getCode() == 0) {
							dataResults = userInfoResult;

							// setMyUserInfo calls getResources and getActivity, which need the
							// fragment to be attached, so the header is skipped when the response
							// arrives after detach.
							if (isAdded()) {
								setMyUserInfo(userInfoResult);
							}
						}
					}

					public void onUserInfoFailure(UserInfoResult errorInfo) {
						AppUtil.handleErrorCode(getActivity(), errorInfo.getCode(), errorInfo.getMessage());
					}
				});
	}

	/**
	 * Fills the header from a user info result: coin count, nickname, avatar, VIP badge and level
	 * image. It also sets the click handlers for the avatar and the recharge button, replacing any
	 * handlers from an earlier call.
	 */
	private void setMyUserInfo(final UserInfoResult userInfoResult) {
		Resources r = getResources();
		String string_count = AppUtil.formatCount(userInfoResult.getData().getmCoin());
		money_count.setText(string_count);
		nick_name.setText(userInfoResult.getData().getNickName());
		GlideImageLoader.loadHeadImage(user_head, userInfoResult.getData().getHeadImg());
		user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), UserZoneActivity.class);
				// The profile screen gets the user id with a "my" prefix, for example id 42 gives
				// "my42", and "yulan" set to true.
				intent.putExtra("class_id", "my" + userInfoResult.getData().getId());
				intent.putExtra("yulan", true);
				startActivity(intent);
			}
		});
		// A VIP level of 0 hides the badge; a level n shows vipIcons[n - 1], so level 3 uses
		// vipIcons[2].
		int myVipLevel = VipMap.getLevel(userInfoResult.getData().getVip());
		if (myVipLevel == 0){
			vip_level_myfragment.setVisibility(View.GONE);
		}else {
			vip_level_myfragment.setVisibility(View.VISIBLE);
			vip_level_myfragment.setImageResource(VipLevelConfig.vipIcons[myVipLevel-1]);
		}

		int myLevel = userInfoResult.getData().getPoint();
		// The level image is found by resource name, "level_" followed by the value
		// VipLevelConfig.getVipIcon gives for the user's points; if it gives 5, the drawable
		// "level_5" is decoded.
		Bitmap level_Bitmap = BitmapFactory.decodeResource(r, r.getIdentifier("level_" + VipLevelConfig.getVipIcon(myLevel), "drawable", getActivity().getPackageName()));
		level_myfragment.setImageBitmap(level_Bitmap);  //设置等级
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), RechargeActivity.class));
			}
		});
	}

	/**
	 * Inflates the header and footer views and binds the widgets held in fields. Some shortcut
	 * buttons live in the header and others in the footer, so each lookup must use the view that
	 * owns that id. It also sets up the list, the swipe refresh and the event registrations.
	 */
	private void findViews() {	// 绑定控件

		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragmen_game_headview, null);

		user_head = (ImageView) mHeadView.findViewById(R.id.user_head);
		level_myfragment = (ImageView) mHeadView.findViewById(R.id.level_myfragment);
		vip_level_myfragment = (ImageView) mHeadView.findViewById(R.id.vip_level_myfragment);
		money_count = (TextView) mHeadView.findViewById(R.id.money_count);
		chongzhi = (LinearLayout) mHeadView.findViewById(R.id.chongzhi);
		nick_name = (TextView) mHeadView.findViewById(R.id.nick_name);
		mLinearLayout = (LinearLayout) mHeadView.findViewById(R.id.linniorgone);
		mGamefragmentBanner = (SlideShowView) mHeadView.findViewById(R.id.banner_view);

		fl_sub_gamedata = (FrameLayout) mView.findViewById(R.id.fl_sub_gamedata);
		fl_sub_base_empty = (FrameLayout) mView.findViewById(R.id.fl_sub_base_empty);
		rl_reload = (RelativeLayout) mView.findViewById(R.id.rl_reload);

		mFoodView = LayoutInflater.from(getActivity()).inflate(R.layout.horizontiol_reciview, null);
		head_btn_pay     = (LinearLayout) mFoodView.findViewById(R.id.frg_game_head_bg_btn_pay);
		head_btn_self_room     = (LinearLayout) mFoodView.findViewById(R.id.frg_game_head_bg_btn_self_room);
		// The guess button is in the header layout, unlike the pay, self-room and room buttons
		// looked up from the footer.
		head_btn_caicai     = (LinearLayout) mHeadView.findViewById(R.id.frg_game_head_bg_btn_caicai);
		head_btn_room     = (LinearLayout) mFoodView.findViewById(R.id.frg_game_head_bg_btn_room);
		Recommend_RecyclerView = (RecyclerView) mFoodView.findViewById(R.id.Recommend_RecyclerView);
		rl_resh = (RelativeLayout) mFoodView.findViewById(R.id.rl_resh);
		// The recommended users are laid out four per row.
		LinearLayoutManager layoutManager = new GridLayoutManager(Recommend_RecyclerView.getContext(), 4);
		Recommend_RecyclerView.setLayoutManager(layoutManager);
		frg_game_head_bg_btn_paihang = (LinearLayout) mHeadView.findViewById(R.id.frg_game_head_bg_btn_paihang);
		head_btn_task    = (LinearLayout) mHeadView.findViewById(R.id.frg_game_head_bg_btn_task);
		head_btn_sign    = (LinearLayout) mHeadView.findViewById(R.id.frg_game_head_bg_btn_sign);
		head_button_task_bg = (ImageView) mHeadView.findViewById(R.id.frg_game_head_button_task_bg);
		head_button_sign_bg = (ImageView) mHeadView.findViewById(R.id.frg_game_head_button_sign_bg);
		gameRecyclerView = (BlogsListView)mView.findViewById(R.id.swipe_target);
		// One header is added here, and onItemClick relies on that count when it maps a position
		// to a game row.
		gameRecyclerView.addHeaderView(mHeadView);
		gameRecyclerView.addFooterView(mFoodView);
		rl_resh.setOnClickListener(new RefreshClickListener());
		rl_reload.setOnClickListener(new ReloadClickListener());

		mGamefragmenGameadapter = new GamefragmenGameadapter(getContext());
		gameRecyclerView.setAdapter(mGamefragmenGameadapter);
		gameRecyclerView.setOnItemClickListener(this);
		// Replaces the value set in onActivityCreated with the application taken from the host
		// activity.
		mBaseApplication = (BaseApplication) getActivity().getApplication();
		mClient = mBaseApplication.getClient();
		bannerses  = new ArrayList<>();
		swipeToLoadLayout = (SwipeRefreshLayout) mView.findViewById(R.id.gmaerecyclerviewswipeToLoadLayout);
		swipeToLoadLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// With no network the pull only switches to the empty panel. Otherwise it reloads user
		// info, games and badges and restarts recommendations from cursor 0; the badge and list
		// callbacks stop the spinner.
		swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
				if (!isNetConnected) {
					fl_sub_gamedata.setVisibility(View.GONE);
					fl_sub_base_empty.setVisibility(View.VISIBLE);
				} else {
					requestMyInfo(mToken);
					needGamelist();
					checkMyUseinfo();
					getUserTaskCount();
					getUserSignCount();
					index = 0;
					gameIndex = 0;
					getHomeRecommendList(index, gameIndex);
				}
			}
		});

		// Four keys are registered but onDataChanged acts on only two; onDestroy unregisters the
		// fragment.
		EventDispatcher.getInstance().register(IssueKey.UP_DATE_USER_INFO,
				this);
		EventDispatcher.getInstance().register(IssueKey.USENAME_Change, this);
		EventDispatcher.getInstance().register(IssueKey.UP_DATE_USER_GAME_INFO,
				this);
		EventDispatcher.getInstance().register(IssueKey.MY_FRAGMENT, this);
		RecommendList = new ArrayList<>();
	}

	/**
	 * 绑定事件
	 */
	private void initEvent() {
		// All these buttons are routed to onClick, which tells them apart by view id, so they must
		// be bound in findViews first.
		head_btn_pay.setOnClickListener(this);
        head_btn_self_room.setOnClickListener(this);
		head_btn_caicai.setOnClickListener(this);
		head_btn_room.setOnClickListener(this);
		head_btn_task.setOnClickListener(this);
		frg_game_head_bg_btn_paihang.setOnClickListener(this);
		head_btn_sign.setOnClickListener(this);
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		// Dispatches header and footer button taps by view id; ids not listed here are ignored.
		switch (v.getId()) {
			case R.id.frg_game_head_bg_btn_task: // 每日任务
				Intent taskintent = new Intent(getActivity(), TaskActivity.class);
				startActivity(taskintent);
				break;
			case R.id.frg_game_head_bg_btn_paihang: // 魅力榜
				Intent intent = new Intent(getActivity(), FlowerRankListActivity.class);
				startActivity(intent);
				break;
			case R.id.frg_game_head_bg_btn_caicai:	//猜猜
				canInCaiCai();
				break;
			case R.id.frg_game_head_bg_btn_sign:
				// The sign button opens Gameslave with the current user id as a string, and only
				// when the network is up.
				boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
				if (!isNetConnected) {
					Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("user_id",String.valueOf(UserUtils.getUserId()) );
					ActivityNavigator.startActivity(getActivity(), Gameslave.class, bundle);
				}
				break;
			case R.id.frg_game_head_bg_btn_self_room:  //游戏大厅
				inGameRoom();
				break;
			case R.id.frg_game_head_bg_btn_pay:	 //建个房间
				showRoomChoiceDialog();
				break;
			case R.id.frg_game_head_bg_btn_room:		//进入房间
				// A new dialog is built on every tap and kept in the field so goGameRoom can close
				// it later.
				mGamefragment_goroom_dialog = new Gamefragment_goroom_dialog(getActivity());
				mGamefragment_goroom_dialog.setCancleOnClicke(new Gamefragment_goroom_dialog.CancleOnClicke() {
					@Override
					public void onClick(View view) {
						mGamefragment_goroom_dialog.dismiss();
					}
				});
				mGamefragment_goroom_dialog.setCheckOnClicke(new Gamefragment_goroom_dialog.CheckOnClicke() {
					@Override
					public void onClick(View view) {
						String editText = mGamefragment_goroom_dialog.getEditText().getText().toString();
						// Entries shorter than three characters are rejected with a toast; longer
						// text goes to goGameRoom, which parses it as a long room id.
						if (editText.length() < 3){
							PromptUtils.showToast("最少不能小于3位数", Toast.LENGTH_SHORT);
						}else {
							goGameRoom(editText);
						}
					}
				});
				break;
		}
	}

	/**
	 * Asks the server whether the user may enter the guess game. Code 0 opens GameGuessActivity;
	 * any other code, or a failure, shows the server's message.
	 */
	private void canInCaiCai() {
		ApiRequests.getInGuess(mToken).execute(new RequestCallback<BaseResult>() {
			@Override
			public void onRequestSuccess(BaseResult baseResult) {
				if (baseResult.getCode() == 0){
					ActivityNavigator.startActivity(getContext(), GameGuessActivity.class);
				}else {
					PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onRequestFailure(BaseResult baseResult) {
				PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * 创建房间选择游戏
	 */
	private void showRoomChoiceDialog() {
		// The choice dialog's layout has three options, each of which creates a room with its own
		// fixed game type (131, 130 or 132) through the same steps: show the wait dialog, check
		// the network, close the choice dialog and call createSelfRoom.
		LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_roomchoice, null);
		// MyDialog gets this layout, two zero values and the dialog style; the layout is set again
		// as the window content right after show.
		mRoomDialog = new MyDialog(getActivity(), 0, 0, mLayout, R.style.mydialog);
		mRoomDialog.show();
		mRoomDialog.getWindow().setContentView(mLayout);
		mLayout.findViewById(R.id.nihuawocai_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadDataWait();
				// The wait dialog is shown before the network check and closed again when there
				// is no network.
				if (!NetWorkUtils.isNetworkConnected(getContext())){
					waitDismiss();
					Toast.makeText(getContext(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
				}else {
					mRoomDialog.dismiss();
					createSelfRoom(mToken, 131);
				}
			}
		});
		mLayout.findViewById(R.id.shuishiwodi_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadDataWait();
				if (!NetWorkUtils.isNetworkConnected(getContext())){
					waitDismiss();
					Toast.makeText(getContext(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
				}else {
					mRoomDialog.dismiss();
					createSelfRoom(mToken, 130);
				}

			}
		});
		mLayout.findViewById(R.id.chuiniu_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadDataWait();
				if (!NetWorkUtils.isNetworkConnected(getContext())){
					waitDismiss();
					Toast.makeText(getContext(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
				}else {
					mRoomDialog.dismiss();
					createSelfRoom(mToken, 132);
				}
			}
		});
	}
	/**
	 *自己建房
	 */
	public void createSelfRoom(String mToken, final int gameType) {
		// Creates a room owned by the user for gameType. Both callbacks close the wait dialog
		// opened by the option handler. On code 0 the private ready screen opens with the new room
		// id as a string and gameType is stored under "game_typeid", the key onItemClick later
		// reads; any other code shows a toast.
		Log.e(TAG, "createSelfRoom:gametype== "+gameType );
		ApiRequests.createRoomByUser(mToken, gameType).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult baseResult) {
				onRoomFailure((GameFragmentGoRoom) baseResult);
			}

			@Override
			public void onRequestSuccess(BaseResult baseResult) {
				handleRoomResult((GameFragmentGoRoom) baseResult);
			}

			public void handleRoomResult(GameFragmentGoRoom result) {
				waitDismiss();
				if (result.getCode() == 0){
					Intent intent = new Intent(getContext(), GameReadyPrivate.class);
					intent.putExtra("roomId", String.valueOf(result.getGameInRoomData().getRoomId()));
					startActivity(intent);
					SpUtil.getPreferences().edit().putInt("game_typeid",gameType).commit();
				}else {
					PromptUtils.showToast("进入游戏失败", Toast.LENGTH_SHORT);
				}
			}

			public void onRoomFailure(GameFragmentGoRoom errorInfo) {
				waitDismiss();
				AppUtil.handleErrorCode(getActivity(), errorInfo.getCode(), errorInfo.getMessage());
			}
		});
	}
	/**
	 *判断用户是否签到
	 */
	private void getUserSignInSearchFirst() {
		// Runs on every resume and asks the server for the week's sign-in state. A SignInDialog is
		// built only when the result's todaySign value is above 0, using day = ReSignCnt -
		// retroactive (5 and 2 give 3). Failures are ignored.
		ApiRequests.isSignWeek(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onSignInSearchFailure((SignInSearchResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleSignInSearch((SignInSearchResult) baseResult);
					}

					public void handleSignInSearch(SignInSearchResult result) {

						Log.e("====onResume","====done5");
						long ReSignCnt = result.getData().getReSignCnt();
						long retroactive = result.getData().getRetroactive();
						long day = ReSignCnt - retroactive;
						long sign = result.getData().getTodaySign();
						if (sign > 0){
							gameFragmentSignDialog = new SignInDialog(getActivity(), result.getData().getDays(), day, result);

						}
					}
					public void onSignInSearchFailure(SignInSearchResult errorInfo) {

					}
				});
	}
	/**
	 *判断用户是否签到
	 */
	private void getUserSignInSearch() {
		// Asks for the same sign-in state as getUserSignInSearchFirst but builds the dialog on
		// every success. On failure it builds it only when the message equals the fixed text
		// compared below, using the data in the failure result.
		ApiRequests.isSignWeek(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onSignInSearchFailure((SignInSearchResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleSignInSearch((SignInSearchResult) baseResult);
					}

					public void handleSignInSearch(SignInSearchResult result) {

						long ReSignCnt = result.getData().getReSignCnt();
						long retroactive = result.getData().getRetroactive();
						long day = ReSignCnt - retroactive;
						gameFragmentSignDialog = new SignInDialog(getActivity(), result.getData().getDays(), day, result);
					}
					public void onSignInSearchFailure(SignInSearchResult errorInfo) {
					if (errorInfo.getMessage().equals("已经签到")){
						long ReSignCnt = errorInfo.getData().getReSignCnt();
						long retroactive = errorInfo.getData().getRetroactive();
						long day = ReSignCnt - retroactive;
						gameFragmentSignDialog = new SignInDialog(getActivity(), errorInfo.getData().getDays(), day, errorInfo);

					}
					}
				});
	}

	//进入房间
	private void goGameRoom(final String roomId) {
		// Looks up a typed room id and, when the result's code is 0, opens the screen that fits
		// the room's game type. Type 132 needs status 1; groups 136 to 138 and 147 to 149 and type
		// 144 each have their own screen; every other type goes to the public or private ready
		// screen. Each launch closes the input dialog and stores the type under "game_typeid". A
		// success with a non-zero code does nothing, and a failure shows a room-not-found toast.
		ApiRequests.searchRoom(mToken,
				Long.valueOf(roomId))
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onRoomFailure((GameFragmentGoRoom) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleRoomResult((GameFragmentGoRoom) baseResult);
					}

					public void handleRoomResult(GameFragmentGoRoom result) {

						if (result.getCode() == 0){
							// For type 132 the room is entered only when status is 1; any other
							// status shows a toast and keeps the input dialog open.
							if (result.getGameInRoomData().getGameType()==  132){
								if (result.getGameInRoomData().getStatus() == 1){
									if (mGamefragment_goroom_dialog != null){
										mGamefragment_goroom_dialog.dismiss();
									}
									Intent intent = null;
									// A private room id of 0 opens the public ready screen; any
									// other value opens the private one.
									if (result.getGameInRoomData().getPrivateRoomId() == 0){
										intent = new Intent(getContext(), GameReady.class);			//进入公共房
									}else {
										intent = new Intent(getContext(), GameReadyPrivate.class);	//进入私人房
									}
								intent.putExtra("roomId", roomId);
								Log.e("房间号", roomId+ "   游戏类型"+result.getGameInRoomData().getGameType());
								Log.e("房间放假房间房间",result.toString());
								startActivity(intent);
								SpUtil.getPreferences().edit().putInt("game_typeid",result.getGameInRoomData().getGameType()).commit();
							}else {
								PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
							}

						}else if(result.getGameInRoomData().getGameType()== 137 || result.getGameInRoomData().getGameType()== 136 || result.getGameInRoomData().getGameType()== 138){
								if (mGamefragment_goroom_dialog != null){
									mGamefragment_goroom_dialog.dismiss();
								}
								Intent intent = new Intent(getContext(), GameWolfKillStart.class);
								intent.putExtra("roomId", roomId);
								Log.e("房间号", roomId+ "   游戏类型"+result.getGameInRoomData().getGameType());
								Log.e("房间放假房间房间",result.toString());
								startActivity(intent);
								SpUtil.getPreferences().edit().putInt("game_typeid",result.getGameInRoomData().getGameType()).commit();
							}else if(result.getGameInRoomData().getGameType()== 147 || result.getGameInRoomData().getGameType()== 148 || result.getGameInRoomData().getGameType()== 149){
								if (mGamefragment_goroom_dialog != null){
									mGamefragment_goroom_dialog.dismiss();
								}
								Intent intent = new Intent(getContext(), GameNiuniuActivity.class);
								intent.putExtra("roomId", roomId);
								// The card game screen also gets the game type, as a string, in
								// the "gameType" extra.
								intent.putExtra("gameType", String.valueOf(result.getGameInRoomData().getGameType()));
								startActivity(intent);
								SpUtil.getPreferences().edit().putInt("game_typeid",result.getGameInRoomData().getGameType()).commit();
							}else if (result.getGameInRoomData().getGameType() == 144){
							if (mGamefragment_goroom_dialog != null){
								mGamefragment_goroom_dialog.dismiss();
							}
							Intent intent = new Intent(getContext(),VoiceRoomActivity.class);
							intent.putExtra("roomId", roomId);
							Log.e("房间号", roomId+ "   游戏类型"+result.getGameInRoomData().getGameType());
							Log.e("房间放假房间房间",result.toString());
							startActivity(intent);
							SpUtil.getPreferences().edit().putInt("game_typeid",result.getGameInRoomData().getGameType()).commit();

						} else {
							if (mGamefragment_goroom_dialog != null){
								mGamefragment_goroom_dialog.dismiss();
							}
							Intent intent = null;
							if (result.getGameInRoomData().getPrivateRoomId() == 0){
								intent = new Intent(getContext(), GameReady.class);			//进入公共房
							}else {
								intent = new Intent(getContext(), GameReadyPrivate.class);	//进入私人房
							}
							intent.putExtra("roomId", roomId);
							Log.e("房间号", roomId+ "   游戏类型"+result.getGameInRoomData().getGameType());
							Log.e("房间放假房间房间",result.toString());
							startActivity(intent);
							SpUtil.getPreferences().edit().putInt("game_typeid",result.getGameInRoomData().getGameType()).commit();
						}
						}
					}

					public void onRoomFailure(GameFragmentGoRoom errorInfo) {
						PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
					}
				});
	}
	// 进入房间
	private void inRoom(final int gameId) {
		loadDataWait();
		if (gameId == 133){
			inGame(gameId);
		}else if (gameId == 143){		//判断是否需要下载新的资源
			waitDismiss();
			isNeedDownLoadNewResouce(143);
		}else if (gameId ==134){
			waitDismiss();
			MainActivity.setWorldBoolean();
			startActivity(new Intent(getContext(), GameWorldActivity.class));

		} else {
			ApiRequests.getActivity(
					mToken,
					gameId)
					.execute(new RequestCallback() {

						@Override
						public void onRequestFailure(BaseResult baseResult) {
							onInfoFailure((InfoData) baseResult);
						}

						@Override
						public void onRequestSuccess(BaseResult baseResult) {
							handleInfo((InfoData) baseResult);
						}

						public void handleInfo(InfoData result) {
							waitDismiss();
							if (result.getCode() == 0){
								Intent intent = new Intent(getContext(),GameReady.class);
								intent.putExtra("roomId", String.valueOf(result.getData()));
								Log.e("用户进入游戏房间", ""+result.getData());
								startActivity(intent);
								SpUtil.getPreferences().edit().putInt("game_typeid",gameId).commit();
							}else {
								PromptUtils.showToast("进入游戏失败", Toast.LENGTH_SHORT);
							}
						}

						public void onInfoFailure(InfoData errorInfo) {
							waitDismiss();
							AppUtil.handleErrorCode(getActivity(), errorInfo.getCode(), errorInfo.getMessage());
						}
					});
		}
	}

	//判断状态
	private  void  inGame(final int  gameId){
		ApiRequests.getActivityStatus(
				mToken
				,gameId).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult baseResult) {
				onGameRoomFailure((GameNooneRequest) baseResult);
			}

			@Override
			public void onRequestSuccess(BaseResult baseResult) {
				handleGameRoom((GameNooneRequest) baseResult);
			}

			public void handleGameRoom(GameNooneRequest result) {
				waitDismiss();
				if (result.getCode() == 0) {
					Log.e("========房间号" + result.getData(), "游戏类型" + gameId);
					Intent intent = new Intent(getContext(), GameHeroFightStart.class);
					intent.putExtra("roomId", String.valueOf(result.getData()));
					Log.e("房间放假房间房间", result.toString());
					startActivity(intent);
					SpUtil.getPreferences().edit().putInt("game_typeid", gameId).commit();
					Log.e("out==GameFragement", "" + gameId);
				}else {
					PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
				}
			}
			public void onGameRoomFailure(GameNooneRequest errorInfo) {
				waitDismiss();
				PromptUtils.showToast("请求网络失败！！！", Toast.LENGTH_SHORT);
			}
		});


	}
	//名人游戏判断状态

	private  void  inGameCeebrity(final int  gameId){
		ApiRequests.getActivityStatus(
				mToken
				,gameId).execute(new RequestCallback() {

			@Override
			public void onRequestFailure(BaseResult baseResult) {
				onGameRoomFailure((GameNooneRequest) baseResult);
			}

			@Override
			public void onRequestSuccess(BaseResult baseResult) {
				handleGameRoom((GameNooneRequest) baseResult);
			}

			public void handleGameRoom(GameNooneRequest result) {
				waitDismiss();
				if (result.getCode() == 0) {
					Intent intent = new Intent(getContext(), GameCelebrityActivity.class);
					intent.putExtra("roomId", String.valueOf(result.getData()));
					startActivity(intent);
					SpUtil.getPreferences().edit().putInt("game_typeid", gameId).commit();
				}else {
					PromptUtils.showToast("房间号不存在请重新输入", Toast.LENGTH_SHORT);
				}
			}
			public void onGameRoomFailure(GameNooneRequest errorInfo) {
				waitDismiss();
				PromptUtils.showToast("请求网络失败！！！", Toast.LENGTH_SHORT);
			}
		});


	}
	/**
	 数据加载
	 */
	private void loadData() {
		boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
		if (!isNetConnected) {
			Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
			fl_sub_gamedata.setVisibility(View.GONE);
			fl_sub_base_empty.setVisibility(View.VISIBLE);
		} else {
			getUserTaskCount();
			getUserSignCount();
			// Taking the cached user info first lets onItemClick work before checkMyUseinfo
			// returns; both branches then refresh from the server.
			if (CacheUtils.getObjectCache().contains("UserInfo")) {
				mUserInfoResul = CacheUtils
						.getObjectCache().get("UserInfo",null );
				checkMyUseinfo();
			} else {
				checkMyUseinfo();
			}
			if (CacheUtils.getObjectCache().contains("game_info")) {
				GameFragmentGame gameInfo = CacheUtils
						.getObjectCache().get("game_info",null);
				// Cached rows are appended to whatever the list already holds; handleGameList
				// clears the list before adding the server's rows, so the network result replaces
				// them.
				mGameFragmenLists.addAll(gameInfo.getData().getGameLists());
				mGamefragmenGameadapter.setList(mGameFragmenLists);
				needGamelist();
			} else {
				needGamelist();
			}
			index = 0;
			gameIndex = 0;
			getHomeRecommendList(index, gameIndex);
		}
	}

	//每日任务红点
	private void getUserTaskCount() {
		requestMyInfo(mToken);

		ApiRequests.getTaskRedPoint(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onTaskCountFailure((BlowFlshResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleTaskCount((BlowFlshResult) baseResult);
					}

					public void handleTaskCount(BlowFlshResult result) {
						Log.e("====onResume","====done3");
						int taskCount = Integer.valueOf(result.getData());
						if (taskCount > 0){
							head_button_task_bg.setBackgroundResource(R.drawable.frg_game_top_bg_btn_sign_num);
						}else {
							head_button_task_bg.setBackgroundResource(R.drawable.frg_game_top_bg_btn_task);
						}
						swipeToLoadLayout.setRefreshing(false);
					}
					public void onTaskCountFailure(BlowFlshResult errorInfo) {
						swipeToLoadLayout.setRefreshing(false);
					}
				});
	}

	//签到红点
	private void getUserSignCount() {

		ApiRequests.getSignRedPoint(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onSignCountFailure((BlowFlshResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleSignCount((BlowFlshResult) baseResult);
					}

					public void handleSignCount(BlowFlshResult result) {
						Log.e("====onResume","====done4");
						int signCount = Integer.valueOf(result.getData());
						if (signCount > 0){
							head_button_task_bg.setBackgroundResource(R.drawable.frg_game_top_bg_btn_sign_num);
						}
						swipeToLoadLayout.setRefreshing(false);
					}
					public void onSignCountFailure(BlowFlshResult errorInfo) {
						swipeToLoadLayout.setRefreshing(false);
					}
				});
	}
	/**
	 * 获取游戏列表
	 */
	private void needGamelist() {

		ApiRequests.getNewChannelIndex(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onGameListFailure((GameFragmentGame) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleGameList((GameFragmentGame) baseResult);
					}

					public void handleGameList(GameFragmentGame result) {

						fl_sub_gamedata.setVisibility(View.VISIBLE);
						fl_sub_base_empty.setVisibility(View.GONE);
						Log.e("ssss", result.toString());
						CacheUtils.getObjectCache().put("game_info", result);
						mGameFragmenLists.clear(); 	//清空游戏列表
						mGameFragmenLists.addAll(result.getData().getGameLists());
						mGamefragmenGameadapter.setList(mGameFragmenLists);
						Log.e("狂傲",""+gameRecyclerView.getHeight());
						if (result.getData().getGameBanner() != null && !result.getData().getGameBanner().isEmpty()){
							Log.e("ssss1", "ssssssssssssssss1");
							bannerses = result.getData().getGameBanner();
							mGamefragmentBanner.setData(result.getData().getGameBanner());
							mLinearLayout.setVisibility(View.VISIBLE);
						}else{
							Log.e("ssss2", "ssssssssssssssss2");
							mLinearLayout.setVisibility(View.GONE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}

					public void onGameListFailure(GameFragmentGame errorInfo) {
					AppUtil.handleErrorCode(getActivity(), errorInfo.getCode(), errorInfo.getMessage());
					swipeToLoadLayout.setRefreshing(false);
					fl_sub_gamedata.setVisibility(View.GONE);
					fl_sub_base_empty.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 监听
	 *
	 * @param key
	 * @param data
	 */
	@Override
	public void onDataChanged(IssueKey key, Object data) {
		if (key.equals(IssueKey.USENAME_Change)) {
			checkMyUseinfo();
			getUserSignCount();
			getUserTaskCount();
		}
		if (key.equals(IssueKey.UP_DATE_USER_GAME_INFO)) {

			getUserSignCount();
			getUserTaskCount();
		}
	}
	/**
	 * 结束滚动
	 */
	@Override
	public void onDestroy() {
		EventDispatcher.getInstance().unregister(this);
		super.onDestroy();
		mGamefragmentBanner.stopLoopAdv();
	}

	/**
	 * Refreshes the user info through RemoteApi. On code 0 it caches the result under "UserInfo",
	 * posts UP_DATE_USER_INFO with it and stops the spinner. A non-zero code leaves the spinner to
	 * the other callbacks, and an error only stops the spinner.
	 */
	public void checkMyUseinfo() {
		RemoteApi.refreshUserInfo(getContext(), mToken,
				new ResponseCallback() {

					@Override
					public void onError(int code, Object responseEntity) {
						swipeToLoadLayout.setRefreshing(false);
					}

					@Override
					public void onResponse(Object responseEntity) {
						mUserInfoResul = (UserInfoResult) responseEntity;
						if (mUserInfoResul.getCode() == 0) {
							Log.e("====onResume","====done2");
							CacheUtils.getObjectCache().put("UserInfo", mUserInfoResul);
							EventDispatcher.getInstance().post(IssueKey.UP_DATE_USER_INFO, mUserInfoResul);
							swipeToLoadLayout.setRefreshing(false);
						}
					}
				});
	}

	//页面resume
	@Override
	public void onResume() {
		super.onResume();
		boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
		if (!isNetConnected) {
			Log.e("====onResume","====done7");
			Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
		}else {
			Log.e("====onResume","====done8");
			login();
			checkMyUseinfo();
			getUserTaskCount();
			getUserSignCount();
			getUserSignInSearchFirst();
			getSlaveCoin();
		}
	}
	/**
	 *检查奴仆
	 */
	private void getSlaveCoin() {
		ApiRequests.checkSlaveGain(mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onSlaveCoinFailure((SalveCoinGain) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleSlaveCoin((SalveCoinGain) baseResult);
					}

					public void handleSlaveCoin(SalveCoinGain result) {
						Log.e("====onResume","====done6");
						if (result.getCode() == 0){
							if (result.getData() > 0){
								head_button_sign_bg.setBackgroundResource(R.drawable.frg_game_top_bg_btn_sign_red);
							}else if (result.getData() == 0) {
								head_button_sign_bg.setBackgroundResource(R.drawable.frg_game_top_bg_btn_sign);
							}
						}
					}
					public void onSlaveCoinFailure(SalveCoinGain errorInfo) {

					}
				});
	}

	private void login() {
		// Reads the token from preferences again, with an empty default instead of null, and sends
		// it with the push client id; both outcomes are only logged or ignored.
		ApiRequests.checkLogin(SpUtil.getPreferences().getString("access_token_key",""),""
				,PushManager.getInstance().getClientid(getContext()))
        .execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
				Log.e("====onResume","====done1");
            }
            @Override
            public void onRequestFailure(BaseResult baseResult) {
            }
        });
	}

    /**
     * Recommendation paging cursor. Full reloads reset both values to 0, each code-0 response
     * stores the server's next values, and the footer refresh button sends the stored values to
     * fetch the next batch.
     */
    private int index = 0, gameIndex = 0;

	/**
	 * 获取推荐列表HomeRecommendResult
	 */
	private void getHomeRecommendList(int index, int gameIndex) {
		ApiRequests.getRecommendUsers(index, gameIndex, mToken)
				.execute(new RequestCallback() {

					@Override
					public void onRequestFailure(BaseResult baseResult) {
						onRecommendListFailure((HomeRecommendResult) baseResult);
					}

					@Override
					public void onRequestSuccess(BaseResult baseResult) {
						handleRecommendList((HomeRecommendResult) baseResult);
					}

					public void handleRecommendList(HomeRecommendResult result) {

						if (result.getCode() == 0) {
							fl_sub_gamedata.setVisibility(View.VISIBLE);
							fl_sub_base_empty.setVisibility(View.GONE);
							GameFragment.this.index = result.getData().getIndex();
							GameFragment.this.gameIndex = result.getData().getGameIndex();
							RecommendList  = result.getData().getList();
							if (RecommendList == null || RecommendList.size() == 0){
								rl_resh.setVisibility(View.GONE);
							}else {
                                recyclerHomeAdapter = new RecyclerHome(getActivity(),RecommendList);
                                Recommend_RecyclerView.setAdapter(recyclerHomeAdapter);
								rl_resh.setVisibility(View.VISIBLE);
							}
						} else {
							fl_sub_gamedata.setVisibility(View.GONE);
							fl_sub_base_empty.setVisibility(View.VISIBLE);
						}
					}
                    public void onRecommendListFailure(HomeRecommendResult errorInfo) {
                        swipeToLoadLayout.setRefreshing(false);
                        rl_resh.setVisibility(View.GONE);
						fl_sub_gamedata.setVisibility(View.GONE);
						fl_sub_base_empty.setVisibility(View.VISIBLE);
                    }
                });
	}

	/**
	 * Fetches the next batch of recommended users with the current cursor rather than starting
	 * again from 0.
	 */
	class RefreshClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
			if (!isNetConnected) {
				fl_sub_gamedata.setVisibility(View.GONE);
				fl_sub_base_empty.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
			} else {
				getHomeRecommendList(index, gameIndex);
			}
		}
	}

	/**
	 * Reloads the whole screen from the empty panel's reload button, then requests recommendations
	 * again from cursor 0; whichever response arrives last sets the cursor and the grid.
	 */
	class ReloadClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
			if (!isNetConnected) {
				Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
				fl_sub_gamedata.setVisibility(View.GONE);
				fl_sub_base_empty.setVisibility(View.VISIBLE);
			} else {
				loadData();
				index = 0;
				gameIndex = 0;
				getHomeRecommendList(index, gameIndex);
			}

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * adapter的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseApplication application = (BaseApplication) getActivity().getApplication();
		if (SpUtil.getPreferences().getLong("game_rooid", 0) != 0 && application.getClient() != null){
			JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(SpUtil.getPreferences().getLong("game_rooid", 0), SpUtil.getPreferences().getInt("game_typeid",0));
			PacketSender.send(application.getClient(), Enums.MessageType.ROOM.getMessageType(), getContext(), jsonObject);
		}

		// The list view carries one header view, so adapter position 1 maps to game index 0;
		// positions past the game list (the footer) are ignored here. Position 0 is the header and
		// is ignored as well.
		if (position - 1 < 0 || position - 1 >= mGameFragmenLists.size()) {
			return;
		} else {
			boolean isNetConnected = NetWorkUtils.isNetworkConnected(getActivity());
			if (!isNetConnected) {
				Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
			} else {
				if (mUserInfoResul != null){
					int point = mUserInfoResul.getData().getPoint();
					int vip = mUserInfoResul.getData().getVip();
					// Both limits must hold. For example, a row needing level 3 and VIP 1 passes
					// only when getVipIcon(point) is at least 3 and vip is at least 1.
					if (VipLevelConfig.getVipIcon(point) >= mGameFragmenLists.get(position - 1).getPoint() && vip>=mGameFragmenLists.get(position - 1).getVip()) {
						final int handleType = mGameFragmenLists.get(position - 1).getHandleType();
						final int gameId = mGameFragmenLists.get(position - 1).getId();
						Log.e(TAG, "onItemClick: handleType== "+handleType+"...id1"+gameId );
						// handleType 3 goes to inRoom; handleType 1 goes to the resource check
						// only for ids 150, 147 and 151; any other pair does nothing.
						if (handleType == 3){	//正常进入游戏
							inRoom(gameId);

						}else if (handleType ==1 && gameId == 150){ //判断资源更新
							isNeedDownLoadNewResouce(gameId);


						}else if (handleType ==1 && gameId == 147){ //判断资源更新
							isNeedDownLoadNewResouce(gameId);
						}else if (handleType ==1 && gameId == 151){ //判断资源更新
							isNeedDownLoadNewResouce(gameId);

						}
					}else {

						// Each unmet requirement gets its own toast, so a user short on both level
						// and VIP sees two.
						if (vip < mGameFragmenLists.get(position - 1).getVip()){
							PromptUtils.showToast("vip等级不足"+mGameFragmenLists.get(position - 1).getVip()+"级,无法进入游戏", Toast.LENGTH_SHORT);
						}
						if (VipLevelConfig.getVipIcon(point) < mGameFragmenLists.get(position - 1).getPoint()) {
							PromptUtils.showToast("等级不足"+mGameFragmenLists.get(position - 1).getPoint()+"级,无法进入游戏", Toast.LENGTH_SHORT);
						}
					}
				}
			}
		}
	}

	//判断服务器是否有资源包可以下载
	public void isNeedDownLoadNewResouce(final int gameId){
		ApiRequests.getGameZip(gameId, mToken).execute(new RequestCallback() {
			@Override
			public void onRequestSuccess(BaseResult baseResult) {
				handleResouce((DownLoadResouce) baseResult);
			}

			@Override
			public void onRequestFailure(BaseResult baseResult) {
				onResouceFailure((DownLoadResouce) baseResult);
			}
			public void handleResouce(DownLoadResouce result){
				Log.e(TAG, "onRequestSuccess: verNet=="+"success");
				double verNet = result.getData().getVersion();
				float verLocal =0;
				if (gameId == 150){
					verLocal = SpUtil.getPreferences().getFloat("resouce_ver",0);		//获取本地存储版本号
				}else if (gameId == 143){
					verLocal = SpUtil.getPreferences().getFloat("cele_resouce_ver",0);
				}else if (gameId == 151){
					verLocal = SpUtil.getPreferences().getFloat("little_game_ver",0);
				}else if (gameId == 147){
					verLocal = SpUtil.getPreferences().getFloat("niuniu_game_ver",0);
				}
				Log.e(TAG, "onRequestSuccess: verNet=="+verNet+"....verLocal=="+verLocal);
				// For example, a server version of 3 against a stored 2 shows the download dialog.
				// With equal versions the dialog still appears when
				// GameResourceUtils.checkResourceUpdate reports that an update is needed for this
				// game.
				if (verNet > verLocal){										//返回的版本号与存储的做比较
					downLoad_Resouce_Dialog(gameId,result.getData().getUrl(),verNet);
				} else
				if (GameResourceUtils.checkResourceUpdate(getActivity(),gameId)){
					downLoad_Resouce_Dialog(gameId,result.getData().getUrl(),verNet);

				}else  {
					// No update needed: 150 and 147 start their screens with the game id in "_id",
					// 151 opens its list screen, and 143 first asks for the room status through
					// inGameCeebrity.
					if (gameId == 150){//没有更新直接进入游戏
						Intent intent1 = new Intent(getContext(), GameWolfKillActivity.class);
						intent1.putExtra("_id",gameId);
						startActivity(intent1);
					}else if(gameId == 143){
						inGameCeebrity(gameId);
					}else if(gameId == 151){
						Intent intent1 = new Intent(getContext(), BigBattleListActivity.class);

						startActivity(intent1);
					}else if(gameId == 147){
						Intent intent1 = new Intent(getContext(), GamePokerActivity.class);

						intent1.putExtra("_id",gameId);
						startActivity(intent1);
					}
				}
			}
			// Logs the failure details and passes the code and message to AppUtil.handleErrorCode.
			public void onResouceFailure(DownLoadResouce result){
				Log.e(TAG, "onRequestSuccess: verNet=="+"error");
				Log.e(TAG, "onRequestSuccess: msg=="+result.getMessage());
				Log.e(TAG, "onRequestFailure: code=="+result.getCode());
				Log.e(TAG, "onRequestFailure: ===" +result.getData());
				AppUtil.handleErrorCode(getActivity(), result.getCode(), result.getMessage());
			}
		});
	}
	/**
	 * 进入游戏大厅
	 */
	private void  inGameRoom(){
		startActivity(new Intent(getContext(), GameCompartmentActivity.class));
	}
	/**
	 * 弹窗下载资源包的方法
	 */
	private void downLoad_Resouce_Dialog(final int gameId, final String url, final double version) {
		new DownLoadResouceDialog(getActivity(), url,gameId ).setCallBack(new DownLoadResouceDialog.DownLoadFinishCallBack() {
			@Override
			public void onFinish() {
				if (gameId == 143){
					SpUtil.getPreferences().edit().putFloat("cele_resouce_ver",(float) version).commit();
					inGameCeebrity(gameId);
				}else if (gameId == 150){
					SpUtil.getPreferences().edit().putFloat("resouce_ver",(float) version).commit();
					Intent intent1 = new Intent(getContext(), GameWolfKillActivity.class);
					intent1.putExtra("_id",gameId);
					startActivity(intent1);

				}else if(gameId == 151){
					Intent intent1 = new Intent(getContext(), BigBattleListActivity.class);

					startActivity(intent1);
					SpUtil.getPreferences().edit().putFloat("little_game_ver",(float) version).commit();
				}else if(gameId == 147){
					Intent intent1 = new Intent(getContext(), GamePokerActivity.class);

					startActivity(intent1);
					SpUtil.getPreferences().edit().putFloat("niuniu_game_ver",(float) version).commit();
				}
			}
		});
	}

	/**
	 * 加载框
	 */
	protected void loadDataWait() {
		if (mProgressBar == null) {
			mProgressBar = new LoadingPromptDialog(getActivity());
		}
		mProgressBar.show();
	}

	/**
	 * 关闭加载框
	 */
	protected void waitDismiss() {
		if (mProgressBar != null) {
			mProgressBar.dismiss();
		}
	}
}
