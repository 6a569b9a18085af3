/*
 * Runs the welcome screen: a three-page image pager with indicator dots that advances every five
 * seconds, plus buttons for registration, password login, the usage protocol and WeChat, QQ and
 * Weibo sign-in. Each third-party button first requires the agreement checkbox, and the clicked
 * view id is stored so onActivityResult can pass the SDK result to the matching handler. A
 * successful server login stores the returned access token in shared preferences under
 * "access_token_key", refreshes user info and opens MainActivity after one second. The activity
 * publishes itself in the static instance field and finishes when a LOGIN_OK event arrives.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belvoria.R;
import com.belvoria.push.PushBinder;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.LoginResponse;
import com.belvoria.lib.ui.adapter.ViewPagerAdapter;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.net.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页：引导图轮播及第三方登录
 */
public class WelcomeActivity extends Activity implements OnPageChangeListener, OnClickListener, OnDataChangeObserver {

	ViewPager viewPager;
	private ViewPagerAdapter<View> pagerAdapter;
	private LinearLayout dotContainer;
	private ImageView[] dots = null;
	/**
	 * Reused for each indicator created in setupPager, so afterwards it holds the last dot.
	 */
	private ImageView dot;
	private TextView protocolLink;
	private CheckBox agreeCheckBox;
	private ImageView weiboButton;
	/**
	 * Null until the Weibo button is clicked; onActivityResult forwards Weibo results through it.
	 */
	public SsoHandler ssoHandler;
	/**
	 * Set only by a successful QQ server login.
	 */
	String accessToken;

	/**
	 * Converted from 15 dp to pixels once, when the class loads.
	 */
	private static final int padding = ScreenUtils.dp2px(15);
	/**
	 * Filled by helloEventBus from code-2 events and read by enterMainActivity for push binding.
	 */
	private String userId;
	public static Tencent tencent;
	/**
	 * Id of the last clicked view; 0 before any click, which sends onActivityResult to its default
	 * branch.
	 */
	private int clickedId = 0;
	public static WelcomeActivity instance;
	/**
	 * Indicator views in page order; onPageSelected indexes it by page position.
	 */
	private ArrayList<ImageView> dotList = new ArrayList<ImageView>();
	/**
	 * The length sets the number of pages and dots, and the point where auto-scroll wraps to page
	 * 0.
	 */
	int[] pageBackgrounds = {
			R.drawable.first_banner,
			R.drawable.second_banner,
			R.drawable.third_banner
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// Cleared in onDestroy only if it still points to this activity.
		instance = this;
		// Registering here lets helloEventBus receive the user id; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager_first);
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth();
		// Integer division runs before the multiply: a height of 1925 gives 192 * 7 = 1344 pixels,
		// 70% rounded down.
		params.height = ScreenUtils.getScreenHeight()/10*7;
		viewPager.setLayoutParams(params);
		findViewById(R.id.weixin_login).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		protocolLink = (TextView) findViewById(R.id.protocol_link);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_icon);
		weiboButton = (ImageView) findViewById(R.id.weibo_login);
		weiboButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);

		// Runs after the findViewById calls because it adds dots to dotContainer and sets the
		// adapter on viewPager.
		setupPager();

		// Lets onDataChanged close this screen once a login succeeds elsewhere.
		EventDispatcher.getInstance().addObserver(IssueKey.LOGIN_OK, this);
	}

	private void setupPager() {
		List<View> pages = new ArrayList<View>();
		dots = new ImageView[pageBackgrounds.length];
		for (int i = 0; i < pageBackgrounds.length; i++) {
			ImageView p = new ImageView(this);
			p.setBackgroundResource(pageBackgrounds[i]);
			pages.add(p);
			dot = new ImageView(this);
			// The first dot starts highlighted to match the pager's initial page 0.
			if ( i == 0) {
				dot.setBackgroundResource(R.drawable.dot_now);
			}
			else {
				dot.setBackgroundResource(R.drawable.dot);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Margins and size are raw pixels, not dp, so the dots look smaller on denser screens.
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.width = 15;
			params.height = 15;
			dotContainer.addView(dot,params);
			dotList.add(dot);

		}
		pagerAdapter = new ViewPagerAdapter<View>(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Exactly one dot is highlighted: selecting page 2 of 3 gives dots 0 and 1 the plain
		// drawable and dot 2 dot_now.
		for (int i = 0; i < dotList.size(); i++) {
			if (arg0 == i) {

				dotList.get(i).setBackgroundResource(R.drawable.dot_now);
			} else {
				dotList.get(i).setBackgroundResource(R.drawable.dot);
			}

		}
	}

	@Override
	public void onClick(View view) {
		// Saved before the switch so onActivityResult can tell which SDK started the result; every
		// click overwrites it, including register and login.
		clickedId = view.getId();
		switch (view.getId()) {
		case R.id.weixin_login:
			if(agreeCheckBox.isChecked()){
				IWXAPI api = WXAPIFactory.createWXAPI(WelcomeActivity.this, UserUtils.wechatAppId,
						true);

				api.registerApp(UserUtils.wechatAppId);
				if (api.isWXAppInstalled()) {
					// The installed WeChat must support at least the SDK's minimum API level, or
					// the user gets a toast instead.
					if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
						api.registerApp(UserUtils.wechatAppId);
						final SendAuth.Req req = new SendAuth.Req();
						// The auth request asks for the user-info scope and sends a fixed state
						// value.
						req.scope = "snsapi_userinfo";
						req.state = "wx_login_state";
						api.sendReq(req);
					}
					else{
						PromptUtils.showToast("微信状态异常，请检查微信是够可以正常启动或更新版本",Toast.LENGTH_LONG);	
					}
				}
				else{
					PromptUtils.showToast("检测到您未安装微信，请安装微信后重试",Toast.LENGTH_LONG);
				}
			}else{
				PromptUtils.showToast("请同意软件使用协议",Toast.LENGTH_LONG);
			}
				break;

		case R.id.qq_login:
			if(agreeCheckBox.isChecked()){
				// Replaces the static Tencent instance on each click; qqListener gets the result
				// through onActivityResult.
				tencent = Tencent.createInstance(UserUtils.qqAppId, this);
				tencent.login(this, "all", qqListener);
			}else{
				PromptUtils.showToast("请同意软件使用协议",Toast.LENGTH_LONG);
			}
			break;

		case R.id.register:
			Intent intent = new Intent(WelcomeActivity.this,RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			Intent intentLogin = new Intent(WelcomeActivity.this,LoginActivity.class);
			startActivity(intentLogin);
			// Only this branch finishes the welcome screen; returning from registration comes back
			// here.
			finish();
			break;
		case R.id.weibo_login:
			if(agreeCheckBox.isChecked()){
				AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://login.example",
						"email,direct_messages_read,direct_messages_write,"
								+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
								+ "follow_app_official_microblog," + "invitation_write");

				ssoHandler = new SsoHandler(this, authInfo);
				if (ssoHandler != null) {
					ssoHandler.authorize(weiboListener);
				}
			}else{
				PromptUtils.showToast("请同意软件使用协议",Toast.LENGTH_LONG);
			}
			break;
		case R.id.protocol_link:
			Intent intent2 = new Intent(WelcomeActivity.this,ProtocolActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Sends the platform credentials to the server. With response code 0 it stores the token,
	 * refreshes user info and calls enterMainActivity after 1000 ms. A non-zero code or a failure
	 * does nothing, with no message.
	 */
	final void loginWithPlatform(final String appId, final String platformUid, int authType) {
		ApiClient.thirdPartyLogin(appId, platformUid, authType).enqueue(new ResponseCallback<LoginResponse>() {
			@Override
			public void onSuccess(LoginResponse loginResult) {
				if (loginResult.getCode() == 0) {
					final String access_token = loginResult.getData().getAccessToken();
					RemoteApi.refreshUserInfo(WelcomeActivity.this, access_token);
					SpUtil.getPreferences().edit().putString("access_token_key", access_token).commit();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							enterMainActivity();
						}
					}, 1000);
				}
			}

			@Override
			public void onFailure(LoginResponse errorInfo) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, after a QQ tap the result goes to Tencent only when requestCode is
		// REQUEST_LOGIN, while after a Weibo tap every result goes to the SSO handler.
		switch (clickedId) {
		case R.id.weibo_login:
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			break;
		case R.id.qq_login:
			if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
				Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Gets the outcome of ssoHandler.authorize for the Weibo button.
	 */
	private WeiboLoginListener weiboListener = new WeiboLoginListener(this);

	IUiListener qqListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {

			// The response is cast to JSONObject; a missing key makes getString throw, the catch
			// drops it, and no server login is tried.
			JSONObject jsonResponse = (JSONObject) response;
			try {
				String access_token = jsonResponse.getString("access_token");
				String expires_in = jsonResponse.getString("expires_in");
				String openid = jsonResponse.getString("openid");
				loginWithQq(access_token, openid);
			} catch (Exception e) {
			}
		}

		@Override
		public void onError(UiError e) {
		}
	};

	/**
	 * Logs in with auth type 2 using the QQ token and openid. Unlike enterMainActivity, it shows a
	 * loading prompt and starts MainActivity after one second, but does not bind push or finish
	 * this activity.
	 */
	final void loginWithQq(final String token, final String openId) {
		ApiClient.thirdPartyLogin(token, openId, 2).enqueue(new ResponseCallback<LoginResponse>() {
			@Override
			public void onSuccess(LoginResponse loginResult) {
				if (loginResult.getCode() == 0) {
					accessToken = loginResult.getData().getAccessToken();
					RemoteApi.refreshUserInfo(WelcomeActivity.this, accessToken);
					SpUtil.getPreferences().edit().putString("access_token_key", accessToken).commit();
					PromptUtils.showLoading(WelcomeActivity.this, "登录中···");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
							PromptUtils.hideLoading();
						}
					}, 1000);
				}
			}

			@Override
			public void onFailure(LoginResponse errorInfo) {
				
			}
		});
	}
	
	/**
	 * Binds the push client id to userId and ignores the result. Then it opens MainActivity, hides
	 * any loading prompt and finishes this screen.
	 */
	final void enterMainActivity() {
		// userId is whatever the last type-2 EventBusData carried, or null if none arrived.
		PushBinder.bindPushClient(userId, PushManager.getInstance().getClientid(getApplicationContext()), new com.belvoria.callback.ResponseCallback() {
			@Override
			public void onSuccess(Object arg0) {
			}
			@Override
			public void onFailure(int arg0, Object arg1) {
				
			}
		});
		startActivity(new Intent(this, MainActivity.class));
		PromptUtils.hideLoading();
		finish();
	}

	// 每 5 秒自动切换到下一张引导图，末页后回到第一页
	Handler autoScrollHandler = new Handler() {
		// On the last page, for example index 2 of 3, 2 + 1 equals the length and the pager wraps
		// to 0; otherwise it moves forward one page.
		public void handleMessage(android.os.Message msg) {
					if (viewPager != null) {
						if (viewPager.getCurrentItem() + 1 == pageBackgrounds.length) {
							viewPager.setCurrentItem(0);
						} else {
							viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
						}
					}
			// Removing pending what=1 messages before queueing the next keeps one tick chain, even
			// when onResume has queued another.
			autoScrollHandler.removeMessages(1);
			autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the five-second tick each time the activity resumes.
		autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
	};

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		EventDispatcher.getInstance().unregister(this);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
		// Removing pending ticks stops the loop from touching the pager after the activity is
		// gone.
		autoScrollHandler.removeMessages(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the method returns false for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
             finish();
        }
        return false;
	}

	@Subscribe
	public void helloEventBus(EventBusData message) {
		// Only code-2 events carry the user id; a later one overwrites the earlier value.
		if (message.getCode() == 2) {
			userId = message.getData();
		}
	}

	@Override
	public void onDataChanged(IssueKey eventType, Object obj) {
		if (IssueKey.LOGIN_OK.equals(eventType)) {
			finish();
		}
	}

}
