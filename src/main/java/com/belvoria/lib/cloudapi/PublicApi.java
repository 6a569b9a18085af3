/*
 * Builds the HTTP requests the app sends to its API host, and runs one avatar-style image upload.
 * Most static get… methods follow the same pattern. Each creates a GetMethodRequest, or a
 * PostMethodRequestV2 for publishing, praising and commenting, typed with the model class the
 * reply is parsed into. It adds named arguments using the key and path constants declared at the
 * top, usually appends the shared via and ver pairs, and returns the request without sending it,
 * so the caller decides when to run it. getUpLoadPic works differently: it writes a bitmap to a
 * temporary JPEG, posts it on a new thread, and passes the returned image address to the static
 * mHandler, which republishes it through EventDispatcher. That handler is the only state shared
 * between calls.
 */
package com.belvoria.lib.cloudapi;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.AddContactResult;
import com.belvoria.lib.model.AliRedPackListResult;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.BaseListResult;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.CommentListResult;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.model.CreateServicePicResult;
import com.belvoria.lib.model.DouTuInfoResult;
import com.belvoria.lib.model.DouTuMoreListResult;
import com.belvoria.lib.model.GameBannerListResult;
import com.belvoria.lib.model.GameDisplayResult;
import com.belvoria.lib.model.GameIndexResultList;
import com.belvoria.lib.model.GameWebResult;
import com.belvoria.lib.model.GifPackResult;
import com.belvoria.lib.model.ImageInfoResult;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.model.MainResult;
import com.belvoria.lib.model.PublicListStringResult;
import com.belvoria.lib.model.ListMessageCenterResult;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.model.RankingListResult;
import com.belvoria.lib.model.RedPackGetResult;
import com.belvoria.lib.model.RedPackSendResult;
import com.belvoria.lib.model.RedpackListResult;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.model.ToolToolResult;
import com.belvoria.lib.model.ToolsListResult;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.VersionResult;
import com.belvoria.lib.model.WeChatResult;
import com.belvoria.lib.model.ZbToolListResult;
import com.belvoria.lib.model.ZhengJianResult;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.GetMethodRequest;
import com.belvoria.sdk.request.PostMethodRequestV2;
import com.belvoria.sdk.request.Request;
import com.belvoria.sdk.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly. The string constants are either
 * server paths, passed as the third constructor argument next to AppConfig.getApiHost(), or
 * argument keys and fixed values reused across builders.
 */
public class PublicApi {

	/**
	 * Argument key sent only by getCheck, always with the fixed value 10.
	 */
	public static final String TYPEINT = "channelType";
	/**
	 * Each path constant here is relative. The request classes receive it together with the host
	 * returned by AppConfig.getApiHost().
	 */
	public static final String AUTH_CODE_SMS = "api/sendSms";
	/**
	 * Key for the user name in getCheckUserName and getLogin. getRegister sends its first
	 * parameter under "phone" instead.
	 */
	public static final String USER_NAME = "username";
	/**
	 * Password key used by getRegister and getLogin. getModificationPassWord uses its own newPwd
	 * and oldPwd keys.
	 */
	public static final String PASS_WORD = "pwd";
	public static final String CHENK_NAME = "api/checkUsername";
	public static final String REGISTER = "api/registerPhone";
	public static final String LOGIN = "api/login";
	public static final String LOGIN_THIRD = "api/thirdLogin";
	/**
	 * Ends with a slash because getUserZone attaches the user id through addUrlArgument rather
	 * than as a named argument.
	 */
	public static final String GET_USER_INFO = "user/";
	/**
	 * Path for getUpDateUser, which sends nickname, sex and avatar together in one request.
	 */
	public static final String UP_DATE_USER = "user/updateUser";
	/**
	 * Path for getRankList, which sends only SIZE plus the shared pairs.
	 */
	public static final String RANKING_LIST = "user/top";
	public static final String MODIFICATION_PASS_WORD = "user/updatePwd";
	public static final String TOOLS_COUNT = "tool/use";
	public static final String FEED_BACK = "sys/feedback";
	public static final String CHECK_VERSION = "sys/version";
	// 签到
	public static final String USER_SIGN = "user/sign";
	/**
	 * Path for getAddUpZbSize, which reports a tool id without any token.
	 */
	public static final String ZBTOOL_USED_COUNT = "tool/usedCount";
	// 分类文档
	public static final String ZB_TOOL_LIST = "tool/cates/1";
	// 分类列表
	public static final String TOOLS_LIST = "tool/tools";
	/**
	 * Page-size key shared by every paged list builder, normally paired with PAGE.
	 */
	public static final String SIZE = "size";
	// 发红包
	public static final String REDPACK_SEND = "tool/redPack/put";
	/**
	 * Amount key used by all six red-packet builders (WeChat, Ali and QQ, each with a send and a
	 * get variant).
	 */
	public static final String AMOUNT = "amount";
	// 抢红包
	public static final String REDPACK_GET = "tool/redPack/get";
	// 发红包
	public static final String SEND_RED_PACK_ALI = "tool/redPack/putAli";
	/**
	 * Page-number key. getToolTag writes the same string as a literal instead of using this
	 * constant.
	 */
	public static final String PAGE = "page";
	// 抢红包
	public static final String GET_RED_PACK_ALI = "tool/redPack/getAli";
	/**
	 * Path used by getUserInfo, which identifies the user by token. Lookups by id go through
	 * GET_USER_INFO instead.
	 */
	public static final String MY_INFO = "user/myinfo";
	public static final String CHECK_NICK_NAME = "user/checkNickname";
	// 生成图片
	public static final String TOOL_CREATE = "tool/create";
	// 联系人
	public static final String CONTACT_LIST = "res/contactsHeads";
	// 获取标签
	public static final String CONTACT_LABELS = "res/contactsLabels";
	// 添加联系人
	public static final String ADD_CONTACT = "res/contactsHead";
	// 删除联系人
	public static final String DELETE_CONTACT = "res/delContactsHead";
	// 获得身份证上的所有按钮
	public static final String TOOL_EXT = "tool/ext";
	/**
	 * Path for getMyFriends, which sends only the token and the shared pairs.
	 */
	public static final String MY_FRIENDS = "user/relationship/my";
	/**
	 * Unlike most paths here, this one begins with a slash. It is used only by getCheck.
	 */
	public static final String CheckLocation = "/api/pushBind";
	public static final String QQ_REDPACK_SEND = "tool/redPack/putQq";
	public static final String QQ_REDPACK_GET = "tool/redPack/getQq";
	/**
	 * Path for getMainInfo, which sends no user data, only via and ver.
	 */
	public static final String CHANNER_INDEX = "channel/index";
	// 游戏
	public static final String GAME_DISPALY = "game/display";
	public static final String GAME_INDEX = "game/index";
	// 登录好菜坞
	public static final String GAME_LOGIN = "game/loginGame";
	// 游戏Banner
	public static final String GAME_BANNERS = "game/banners";
	// 游戏个人中心
	public static final String GAME_USER_CENTER = "game/userCenter";
	// 下载APP分享
	public static final String SYS_APP_SHARE = "sys/app/share";
	/**
	 * Read by getAppShareCount, parsed as PublicResult, while SYS_APP_SHARE above is parsed as
	 * BaseResult.
	 */
	public static final String SYS_APP_SHARE_COUNT = "sys/app/shareCount";
	// qq群
	public static final String SYS_QQ_QUN = "sys/qQun";
	// 设置用户关系
	public static final String USER_RELATION = "user/relationship/cur";
	// 添加好友
	public static final String ADD_FRIEND = "user/relationship/add";
	// 同意或拒绝 添加好友申请
	public static final String IS_AGREE_ADD_FRIEND = "user/relationship/addReply";
	// 发现逗图
	public static final String CHANNEL_DOUTU = "channel/doutu";
	// 发现逗图更多专辑
	public static final String DOUTU_MORE = "channel/doutu/packs";
	// 全部装逼神器逗图
	public static final String RES_PACK = "res/pack/";
	// 普通
	public static final String TOOL_TOOL = "tool/tool";
	/**
	 * Path for getToolTag, which pages a tool list by tag name into the same ToolsListResult model
	 * as TOOLS_LIST.
	 */
	public static final String TOOL_TAG = "tool/tag";
	/**
	 * Used by getToolSearchRecommend. It differs from RES_SEARCH_RECOMMEND only in the server
	 * path.
	 */
	public static final String TOOL_SEARCH_RECOMMEND = "tool/searchRecommend";
	/**
	 * Used by getResSearchRecommend, which adds nothing beyond via and ver.
	 */
	public static final String RES_SEARCH_RECOMMEND = "res/searchRecommend";
	/**
	 * Used by getResSearch, whose results share the GifPackResult model with getGifPackRes.
	 */
	public static final String RES_SEARCH = "res/search";
	public static final String TOOL_SEARCH = "tool/search";
	/**
	 * Sent as a POST by getGroupArticlePublish, which carries the post content, media and topic
	 * fields.
	 */
	public static final String GROUP_ARTICLE_PUBLISH = "group/article/publish";
	/**
	 * Default article feed path for getQuanZiArticles. getTopicArticle takes its path from the
	 * caller instead.
	 */
	public static final String GROUP_ARTICLES = "group/articles";
	/**
	 * POST path for getArticlePraise, keyed by article id and token.
	 */
	public static final String ARTICLE_PRAISE = "group/article/praise";
	// 热门
	public static final String TOPICS_TOP = "group/topics/top";
	// 全部圈子话题
	public static final String GROUP_TOPICS = "group/topics";
	// 详情页面
	public static final String COMMENT_TOP = "group/comment/top";
	/**
	 * Paged comment list path for getCommentNew. COMMENT_TOP above is fetched without paging.
	 */
	public static final String COMMENT_NEW = "group/comment/new";
	/**
	 * POST path for getCommentReply, which needs both the article id and the comment id.
	 */
	public static final String COMMENT_REPLY = "group/comment/reply";
	/**
	 * POST path for getCommentPraise, which identifies the comment by an int cid.
	 */
	public static final String COMMENT_PRAISE = "group/comment/praise";
	// 圈子文章详情页
	public static final String GROUP_ARTICLE = "group/article";
	/**
	 * POST path for getArticleComment, which adds a top-level comment to the article given by id.
	 */
	public static final String ARTICLE_COMMENT = "group/article/comment";
	/**
	 * POST path for getArticleHit, which sends the same id and token pair as the praise request.
	 */
	public static final String ARTICLE_HIT = "group/article/hit";
	/**
	 * POST path for getArticleShare, which also sends the platform name given by the caller.
	 */
	public static final String ARTICLE_SHARE = "group/article/share";
	/**
	 * Path for getMyArticles, scoped by token. USER_ARTICLES below is scoped by group and user ids
	 * instead.
	 */
	public static final String MY_ARTICLES = "group/myArticles";
	public static final String USER_ARTICLES = "group/userArticles";
	public static final String PAY_WX = "/pay/products?payType=wx";
	public static final String PAY_ALi = "/pay/products?payType=ali";
	// 交互币商购买返回
	public static final String Conin_Retrue = "third/buyProduct";
	/**
	 * Path for getSocketAddressList, the one builder on the API host that adds no arguments at
	 * all.
	 */
	public static final String SYS_SOCKET_SERVER = "sys/socket/server";
	/**
	 * Paged message list path, filtered by the status the caller passes to getMessageList.
	 */
	public static final String MESSAGE_LIST = "sys/message/list";
	/**
	 * Path for getReadMessage, which marks a single message id.
	 */
	public static final String MESSAGE_READ = "sys/message/read";
	/**
	 * Path for getDeleteMessage, which takes all ids in one string argument.
	 */
	public static final String MESSAGE_DELETE = "sys/message/del";
	/**
	 * Channel key. getRegister, getLogin, getWeChatAccessToken and getLoginQiTa send CHNEL under
	 * it, while getCheckVersion sends a value supplied by its caller.
	 */
	public static final String CCH = "cch";
	/**
	 * Key "ver", paired with VERSION_CODE on most requests. Changing VERSION_CODE changes the
	 * version every such request reports.
	 */
	public static final String VERSION = "ver";
	public static final String VERSION_CODE = "2.24";
	/**
	 * The via pair is added to almost every request. getCheck sends it without the ver pair.
	 */
	public static final String VIA = "via";
	public static final String VIA_VALUE = "1";
	/**
	 * Key for the session token that user-specific requests carry.
	 */
	public static final String TOKEN = "token";
	/**
	 * Fixed channel value sent under CCH by the registration and login builders listed at CCH.
	 */
	public static final String CHNEL = "10001";


	/**
	 * Returns a plain String URL, not a Request, and adds neither via nor ver. The token is
	 * concatenated as is, with no URL encoding, so it must already be safe inside a query string.
	 * For example, the token "abc" yields getApiHost() followed by the login path and "token=abc".
	 */
	public static String getWebViewUrl(String toke) {
		String url = AppConfig.getApiHost()
				+ "/third/appLogin?id=YOUR_APP_ID&token="
				+ toke;
		return url;
	}

	/**
	 * The quotes in the pattern make IMG literal text, so the result has the form
	 * IMG_yyyyMMdd_HHmmss.jpg. It uses the current clock in the default time zone. Its resolution
	 * is one second, so two calls within the same second produce the same name.
	 */
	private static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * path is the full upload URL and is passed to HttpRequest.postEntity unchanged, without
	 * AppConfig.getApiHost(). The method returns before the upload finishes. Compression and
	 * writing the file run on the calling thread; only the post and the reply parsing run on the
	 * new thread. Success arrives later as an IssueKey.POST_HEAD_OK event carrying the image URL,
	 * and every failure path dispatches nothing.
	 */
	public static void getUpLoadPic(Bitmap bitmap, final String path) {
		// The temporary file sits at the root of external storage and is deleted once the upload
		// attempt ends.
		final File myCaptureFile = new File(Environment.getExternalStorageDirectory(),
				getPhotoFileName());
		BufferedOutputStream bos = null;
		try {
			// If the file cannot be created or opened, FileOutputStream throws
			// FileNotFoundException, and the first catch returns before any upload.
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			// JPEG at quality 80 on the 0 to 100 scale. The boolean result of compress is not
			// checked.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			// Flushing and closing before the upload makes the file complete on disk when FileBody
			// reads it on the worker thread.
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			// No stream was opened, so there is nothing to close. The method returns without
			// dispatching an event.
			e.printStackTrace();
			return;
		} catch (IOException e) {
			// bos is always set here, because only the FileOutputStream constructor could fail
			// earlier, and its FileNotFoundException is handled above. The partly written file is
			// closed, deleted, and not uploaded.
			e.printStackTrace();
			try {
				bos.close();
			} catch (IOException ignored) {
			}
			myCaptureFile.delete();
			return;
		}

		// Both values are final so the Runnable below can capture them. The server receives the
		// JPEG in a multipart part named "file".
		final MultipartEntity entity = new MultipartEntity();
		FileBody fileBody = new FileBody(myCaptureFile);
		entity.addPart("file", fileBody);
		// A new thread is started for each call, so the network request never blocks the caller.
		new Thread(new Runnable() {
			public void run() {
				// A null holder means no response was obtained. In that case the method only
				// deletes the file and stops.
				HttpRequest.ResponseHolder result = HttpRequest.postEntity(path, null, entity);
				// The temporary file is deleted as soon as the post returns, before the result is
				// checked, so it is removed on both success and failure.
				myCaptureFile.delete();
				if (result != null) {
					String mResult = StringUtils.stringFromInputStream(result.getStream());
					try {
						JSONObject obj = new JSONObject(mResult);
						// optInt returns 0 when "code" is missing or not numeric, so a reply
						// without a code field is handled like a success.
						if (obj.optInt("code") == 0) {
							if (obj.optString("data") != null) {
								String headPath = obj.optString("data");
								// Relative paths get the image host prepended with no separator
								// added. For example, "head/1.jpg" becomes
								// AppConfig.getImageHost() + "head/1.jpg". Any value starting with
								// "http", including "https", is kept as is.
								if (!headPath.startsWith("http")) {
									headPath = AppConfig.getImageHost() + headPath;
								}
								// A new Message leaves what at 0, which is the only case mHandler
								// handles. obj carries the finished URL.
								Message msg = new Message();
								msg.obj = headPath;
								// Sending through the handler moves delivery from the worker
								// thread to the handler's Looper thread, where EventDispatcher
								// listeners are then notified.
								mHandler.sendMessage(msg);
							}
						}
					} catch (JSONException e) {
						// A body that is not valid JSON is only logged. Listeners receive no
						// event.
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that initializes
	 * PublicApi. That thread must have a Looper, normally the main thread, otherwise the
	 * constructor throws and class initialization fails. One instance serves all uploads.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with any what other than 0 fall through and are ignored.
			switch (msg.what) {
				case 0:
					// getUpLoadPic, the sender shown here, always stores a String URL in obj, so
					// the cast holds for its messages.
					String data = (String) msg.obj;
					EventDispatcher.getInstance().notifyDataChanged(
							IssueKey.POST_HEAD_OK, data);
					break;
			}
		}
	};

	/**
	 * 获取验证码
	 *
	 * @param phoneNum
	 * @return
	 */
	public static Request<BaseResult> getSmsAuthCode(String phoneNum) {
		// Builds the request only; sending and parsing into BaseResult happen wherever the caller
		// executes it. The phone number goes under the key "phone".
		GetMethodRequest<BaseResult> authCodeSMS = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), AUTH_CODE_SMS);
		// addArgument calls chain, so one statement attaches every pair. The same phone, via and
		// ver chain recurs across most builders below.
		authCodeSMS.addArgument("phone", phoneNum).addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE);
		return authCodeSMS;
	}

	/**
	 * 检查用户名
	 *
	 * @param userName
	 * @return
	 */
	public static Request<BaseResult> getCheckUserName(String userName) {
		// Sends the name under USER_NAME without a token, so it can run before the user is logged
		// in.
		GetMethodRequest<BaseResult> checkUserName = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), CHENK_NAME);
		checkUserName.addArgument(USER_NAME, userName).addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE);
		return checkUserName;
	}

	/**
	 * 注册
	 *
	 * @param userName
	 * @param passWord
	 * @param authKey
	 * @return
	 */
	public static Request<TokenResult> getRegister(String userName,
								String passWord, String authKey) {
		// The userName parameter is sent under "phone" and authKey under "code". CCH with CHNEL is
		// added so the account is registered with the fixed channel value. The reply is parsed as
		// TokenResult, the same model login returns.
		GetMethodRequest<TokenResult> register = new GetMethodRequest<TokenResult>(
				TokenResult.class, AppConfig.getApiHost(), REGISTER);
		register.addArgument("phone", userName).addArgument(PASS_WORD, passWord)
				.addArgument("code", authKey).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE).addArgument(CCH, CHNEL);
		return register;
	}

	/**
	 * 登录
	 *
	 * @param userName
	 * @param passWord
	 * @param authCode
	 * @param authKey
	 * @return
	 */
	public static Request<TokenResult> getLogin(String userName,
			String passWord, String authCode, String authKey) {
		// Sends all four credentials as named arguments along with the channel pair. Both authCode
		// and authKey are passed through as given, even when the caller has no code.
		GetMethodRequest<TokenResult> login = new GetMethodRequest<TokenResult>(
				TokenResult.class, AppConfig.getApiHost(), LOGIN);
		login.addArgument(USER_NAME, userName).addArgument(PASS_WORD, passWord)
				.addArgument("authCode", authCode)
				.addArgument("authKey", authKey).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE).addArgument(CCH, CHNEL);
		return login;
	}

	/**
	 * 获得微信AccessToken
	 * @param appid
	 * @param secret
	 * @param code
	 * @return
     */
	public static Request<WeChatResult> getWeChatAccessToken(String appid,
												  String secret, String code) {
		// The only builder aimed at AppConfig.getWeChatHost() instead of the API host. grant_type
		// is fixed to authorization_code, the OAuth 2.0 grant that exchanges a one-time code for
		// an access token. The via, ver and cch pairs are still appended.
		GetMethodRequest<WeChatResult> weChat = new GetMethodRequest<WeChatResult>(
				WeChatResult.class, AppConfig.getWeChatHost(), "sns/oauth2/access_token");
		weChat.addArgument("appid", appid).addArgument("secret", secret)
				.addArgument("code", code).addArgument("grant_type", "authorization_code")
				.addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE)
				.addArgument(CCH, CHNEL);
		return weChat;
	}

	/**
	 * 登录其他平台
	 *
	 * @param token
	 * @param openId
	 * @param loginType
	 * @return
	 */
	public static Request<TokenResult> getLoginQiTa(String token,
			String openId, int loginType) {
		// The third-party access token goes under "accessToken" and the int loginType is passed
		// through unchecked. The result is a TokenResult like the password login.
		GetMethodRequest<TokenResult> loginQt = new GetMethodRequest<TokenResult>(
				TokenResult.class, AppConfig.getApiHost(), LOGIN_THIRD);
		loginQt.addArgument("accessToken", token).addArgument("openId", openId)
				.addArgument("loginType", loginType)
				.addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE)
				.addArgument(CCH, CHNEL);
		return loginQt;
	}

	/**
	 * 获取用户信息
	 *
	 * @param accessToken
	 * @return
	 */
	public static Request<UserInfoResult> getUserInfo(String accessToken) {
		// Looks up the current user by token through MY_INFO, while getUserZone looks up another
		// user by id.
		GetMethodRequest<UserInfoResult> getUserInfo = new GetMethodRequest<UserInfoResult>(
				UserInfoResult.class, AppConfig.getApiHost(), MY_INFO);
		getUserInfo.addArgument(TOKEN, accessToken).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getUserInfo;
	}

	/**
	 * 更新用户信息
	 *
	 * @param token
	 * @param nickName
	 * @param sex
	 * @param avatar
	 * @return
	 */
	public static Request<BaseResult> getUpDateUser(String token,
			String nickName, int sex, String avatar) {
		// Sends nickname, sex and avatar in one request, so the caller must pass current values
		// for fields it does not mean to change.
		GetMethodRequest<BaseResult> updateUserInfo = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), UP_DATE_USER);
		updateUserInfo.addArgument(TOKEN, token).addArgument("nickname", nickName)
				.addArgument("sex", sex).addArgument("avatar", avatar)
				.addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE);
		return updateUserInfo;
	}
	
	
	public static Request<BiBiCoinPayReturn> getCoinRetrue(String token,
			indianareturedata indianareturedata) {
		// Logs at error level on every call, whatever the outcome.
		Log.e("getCoinRetrue", "执行了");
		// Unlike most builders, this one adds neither via nor ver.
		GetMethodRequest<BiBiCoinPayReturn> conpayreturned = new GetMethodRequest<BiBiCoinPayReturn>( BiBiCoinPayReturn.class, AppConfig.getApiHost(), Conin_Retrue);
		// Inside this method the name indianareturedata refers to the parameter, not the type, so
		// each getter reads the passed object, and a null argument throws at the first call.
		// getTitle is sent as "detail" and getBody as "product".
		conpayreturned.addArgument(TOKEN, token)
				.addArgument("openId", indianareturedata.getOpenId())
				.addArgument("appKey", indianareturedata.getAppKey())
				.addArgument("coin", indianareturedata.getCoin())
				.addArgument("outOrderNo", indianareturedata.getOutOrderNo())
				.addArgument("detail", indianareturedata.getTitle())
				.addArgument("product", indianareturedata.getBody());
		return conpayreturned;
	}

	/**
	 * 排行榜
	 *
	 * @param size
	 * @return
	 */
	public static Request<RankingListResult> getRankList(int size) {
		// Needs no token; only the list size is sent.
		GetMethodRequest<RankingListResult> getRankList = new GetMethodRequest<RankingListResult>(
				RankingListResult.class, AppConfig.getApiHost(), RANKING_LIST);
		getRankList.addArgument(SIZE, size).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRankList;
	}

	/**
	 * 修改密码
	 *
	 * @param token
	 * @param newPassWord
	 * @param oldPassWord
	 * @return
	 */
	public static Request<BaseResult> getModificationPassWord(String token,
			String newPassWord, String oldPassWord) {
		// The new password is added before the old one; each is sent under its own key.
		GetMethodRequest<BaseResult> getMPW = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), MODIFICATION_PASS_WORD);
		getMPW.addArgument(TOKEN, token).addArgument("newPwd", newPassWord)
				.addArgument("oldPwd", oldPassWord).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getMPW;
	}

	/**
	 * 每当用户进入一个装逼神器文档，使用次数加一
	 *
	 * @param toolID
	 * @return
	 */
	public static Request<PublicResult> getAddUpZbSize(int toolID) {
		// Sends only the tool id, with no token, so the count is not tied to a user.
		GetMethodRequest<PublicResult> getUpZbSize = new GetMethodRequest<PublicResult>(
				PublicResult.class, AppConfig.getApiHost(), ZBTOOL_USED_COUNT);
		getUpZbSize.addArgument("toolId", toolID).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getUpZbSize;
	}

	/**
	 * 提交问题反馈
	 *
	 * @param token
	 * @param problem
	 * @param connection
	 * @param version
	 * @return
	 */
	public static Request<BaseResult> getProblemFeedBack(String token,
			String problem, String connection, String version) {
		// Unlike getFeedBack, it sends the version under "version" and always sends "pics" and
		// "devInfo" as empty strings.
		GetMethodRequest<BaseResult> getProblemFeedBack = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), FEED_BACK);
		getProblemFeedBack.addArgument(TOKEN, token)
				.addArgument("content", problem).addArgument("contact", connection)
				.addArgument("pics", "").addArgument("version", version)
				.addArgument(VIA,"").addArgument("devInfo", "")
				.addArgument(VIA, VIA_VALUE).addArgument(VERSION, VERSION_CODE);
		return getProblemFeedBack;
	}

	/**
	 * 装逼神器分类
	 *
	 * @param pid
	 * @param page
	 * @param size
	 * @return
	 */
	public static Request<ZbToolListResult> getZbToolSonList(int pid, int page,
			int size) {
		// The category number 1 is fixed inside the ZB_TOOL_LIST path. pid, page and size travel
		// as named arguments.
		GetMethodRequest<ZbToolListResult> getZbToolListResult = new GetMethodRequest<ZbToolListResult>(
				ZbToolListResult.class, AppConfig.getApiHost(), ZB_TOOL_LIST);
		getZbToolListResult.addArgument("pid", pid).addArgument(PAGE, page)
				.addArgument(SIZE, size).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getZbToolListResult;
	}

	/**
	 * 装逼商列表
	 *
	 * @param cid
	 * @param page
	 * @param size
	 * @return
	 */
	public static Request<ToolsListResult> getZbClassifyToolList(int cid,
			int page, int size) {
		// Pages the tools of category cid into ToolsListResult, the same model getToolTag uses.
		GetMethodRequest<ToolsListResult> getZbToolListResult = new GetMethodRequest<ToolsListResult>(
				ToolsListResult.class, AppConfig.getApiHost(), TOOLS_LIST);
		getZbToolListResult.addArgument("cid", cid).addArgument(PAGE, page)
				.addArgument(SIZE, size).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getZbToolListResult;
	}

	/**
	 * 发送微信红包
	 *
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<RedPackSendResult> getRedPackSend(String amount,
			long num, int year) {
		// amount is a String, num a long and year an int. The get variant below differs only in
		// path and result type.
		GetMethodRequest<RedPackSendResult> getRedPackSend = new GetMethodRequest<RedPackSendResult>(
				RedPackSendResult.class, AppConfig.getApiHost(), REDPACK_SEND);
		getRedPackSend.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRedPackSend;
	}

	/**
	 * 抢微信红包
	 *
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<RedPackGetResult> getRedPackGet(String amount,
			long num, int year) {
		// Same arguments as getRedPackSend, sent to REDPACK_GET and parsed as RedPackGetResult.
		GetMethodRequest<RedPackGetResult> getRedPackGet = new GetMethodRequest<RedPackGetResult>(
				RedPackGetResult.class, AppConfig.getApiHost(), REDPACK_GET);
		getRedPackGet.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRedPackGet;
	}

	/**
	 * 生成支付宝红包
	 *
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<AliRedPackListResult> getRedPackSendAli(
			String amount, long num, int year) {
		// Both Ali builders parse into AliRedPackListResult and take the same argument types as
		// the WeChat pair.
		GetMethodRequest<AliRedPackListResult> getRedPackAli = new GetMethodRequest<AliRedPackListResult>(
				AliRedPackListResult.class, AppConfig.getApiHost(),
				SEND_RED_PACK_ALI);
		getRedPackAli.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRedPackAli;
	}

	/**
	 * 抢支付红包
	 *
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<AliRedPackListResult> getRedPackGetAli(String amount,
			long num, int year) {
		// Same arguments as getRedPackSendAli; only the path differs.
		GetMethodRequest<AliRedPackListResult> getRedPackGetAli = new GetMethodRequest<AliRedPackListResult>(
				AliRedPackListResult.class, AppConfig.getApiHost(),
				GET_RED_PACK_ALI);
		getRedPackGetAli.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRedPackGetAli;
	}

	/**
	 * 商量昵称是否可用
	 * 
	 * @param nickName
	 * @return
	 */
	public static Request<BaseResult> getCheckedNickName(String nickName) {
		// Runs without a token, so a nickname can be checked before login.
		GetMethodRequest<BaseResult> checkNickName = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), CHECK_NICK_NAME);
		checkNickName.addArgument("nickname", nickName)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return checkNickName;
	}

	/**
	 * 添加装逼的
	 * 
	 * @param token
	 * @param tid
	 * @param mark
	 * @param model
	 * @return
	 */
	public static Request<BaseResult> getToolsCount(String token, int tid,
			String mark, int model) {
		// tid and model are ints and mark a string. All three are passed through unchecked,
		// together with the token.
		GetMethodRequest<BaseResult> getToolsCount = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), TOOLS_COUNT);
		getToolsCount.addArgument(TOKEN, token)
				.addArgument("tid", tid)
				.addArgument("mark", mark)
				.addArgument("model", model)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getToolsCount;
	}

	/**
	 * 意见反馈
	 * 
	 * @param token
	 * @param problem
	 * @param connection
	 * @param version
	 * @return
	 */
	public static Request<BaseResult> getFeedBack(String token, String problem,
			String connection, String version, String devinfo) {
		// Sends the caller's version under "ver" and device details under "devinfo", while
		// getProblemFeedBack uses "version" and fills devInfo with an empty string.
		GetMethodRequest<BaseResult> getProblemFeedBack = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), FEED_BACK);
		getProblemFeedBack.addArgument(TOKEN, token)
				.addArgument("content", problem)
				.addArgument("contact", connection)
				.addArgument("ver", version)
				.addArgument("devinfo", devinfo)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getProblemFeedBack;
	}

	/**
	 * 检查版本更新
	 * 
	 * @param version
	 * @param ch
	 * @param cch
	 * @return
	 */
	public static Request<VersionResult> getCheckVersion(String version,
			String ch, String cch) {
		// Takes both ch and cch from the caller, unlike the login builders, which always send
		// CHNEL under CCH.
		GetMethodRequest<VersionResult> getCheckVersion = new GetMethodRequest<VersionResult>(
				VersionResult.class, AppConfig.getApiHost(), CHECK_VERSION);
		getCheckVersion.addArgument(VERSION, version)
				.addArgument("ch", ch)
				.addArgument(CCH, cch)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getCheckVersion;
	}

	/**
	 * 签到
	 * 
	 * @param token
	 * @return
	 */
	public static Request<BaseResult> getUserSign(String token) {
		// Only the token and the shared pairs are sent.
		GetMethodRequest<BaseResult> getUserSign = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), USER_SIGN);
		getUserSign.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getUserSign;
	}

	/**
	 * 绑定推送通道
	 * 
	 * @param token
	 * @param cid
	 * @return
	 */
	public static Request<BaseResult> getCheck(String token, String cid) {

		// Logs the channel id at error level on every call.
		Log.e("执行了没", ">>>>>>>cin" + cid);
		// Adds via but not ver, and sends the channel id with TYPEINT fixed at 10.
		GetMethodRequest<BaseResult> getcheck = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), CheckLocation);
		getcheck.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument("channelId", cid)
				.addArgument(TYPEINT, 10);
		return getcheck;
	}

	/**
	 * 获得身份证上的所有按钮
	 * 
	 * @param mark
	 * @param token
	 * @return
	 */
	public static Request<ZhengJianResult> getZhengJianBtnList(String mark,
			String token) {
		// The mark parameter is sent under the key "id", not "mark".
		GetMethodRequest<ZhengJianResult> getZhengJian = new GetMethodRequest<ZhengJianResult>(
				ZhengJianResult.class, AppConfig.getApiHost(), TOOL_EXT);
		getZhengJian.addArgument("id", mark)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getZhengJian;
	}

	/**
	 * 生成装逼神器图片
	 * 
	 * @param id
	 * @param json
	 * @param token
	 * @return
	 */
	public static Request<CreateServicePicResult> getCreatToolPic(int id,
			String json, String token) {
		// json must already be a serialized string; it is sent as one named argument.
		// getCreatZhengJian sends the same arguments to the same path but parses the reply as
		// PublicResult.
		GetMethodRequest<CreateServicePicResult> createServeciePic = new GetMethodRequest<CreateServicePicResult>(
				CreateServicePicResult.class, AppConfig.getApiHost(), TOOL_CREATE);
		createServeciePic.addArgument("id", id)
				.addArgument("json", json)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return createServeciePic;
	}

	/**
	 * 获取联系人
	 * 
	 * @param token
	 * @param label
	 * @return
	 */
	public static Request<ContactResultList> getContactList(String token,
			String label) {
		// Filters contacts by the label string, and requires a token.
		GetMethodRequest<ContactResultList> getContatList = new GetMethodRequest<ContactResultList>(
				ContactResultList.class, AppConfig.getApiHost(), CONTACT_LIST);
		getContatList.addArgument(TOKEN, token)
				.addArgument("label", label)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getContatList;
	}

	/**
	 * 获得联系人中所有标签
	 * 
	 * @return
	 */
	public static Request<ContactLabelsResult> getContactLabels(String token) {
		// Needs only the token; the labels returned here are what getContactList filters by.
		GetMethodRequest<ContactLabelsResult> getConatactLabels = new GetMethodRequest<ContactLabelsResult>(
				ContactLabelsResult.class, AppConfig.getApiHost(), CONTACT_LABELS);
		getConatactLabels.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getConatactLabels;
	}

	/**
	 * 添加联系人
	 * 
	 * @param token
	 * @param name
	 * @param headPic
	 * @return
	 */
	public static Request<AddContactResult> getAddContact(String token,
			String name, String headPic) {

		// Built as a POST, unlike the list and delete contact requests, and the reply is parsed
		// into AddContactResult.
		PostMethodRequestV2<AddContactResult> addContact = new PostMethodRequestV2<AddContactResult>(AddContactResult.class, AppConfig
				.getApiHost(), ADD_CONTACT);
		
		addContact.addArgument(TOKEN, token)
				.addArgument("name", name)
				.addArgument("headPic", headPic)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return addContact;
	}

	/**
	 * 删除联系人
	 * 
	 * @param token
	 * @param contactId
	 * @return
	 */
	public static Request<BaseResult> getDeleteContact(String token,
			int contactId) {
		// The int contact id is sent under "id".
		GetMethodRequest<BaseResult> deleteContact = new GetMethodRequest<BaseResult>(
				BaseResult.class, AppConfig.getApiHost(), DELETE_CONTACT);
		deleteContact.addArgument(TOKEN, token)
				.addArgument("id", contactId)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return deleteContact;
	}

	/**
	 * 抢QQ红包
	 * 
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<RedpackListResult> getQQRedpacGet(String amount,
			String num, String year) {

		// The QQ pair takes amount, num and year all as Strings, unlike the WeChat and Ali
		// builders, and both parse into RedpackListResult.
		GetMethodRequest<RedpackListResult> qqReGet = new GetMethodRequest<RedpackListResult>(
				RedpackListResult.class, AppConfig.getApiHost(), QQ_REDPACK_GET);

		qqReGet.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return qqReGet;
	}

	/**
	 * 发送QQ红包
	 * 
	 * @param amount
	 * @param num
	 * @param year
	 * @return
	 */
	public static Request<RedpackListResult> getQQRedpackSend(String amount,
			String num, String year) {
		// Same arguments as getQQRedpacGet, sent to QQ_REDPACK_SEND.
		GetMethodRequest<RedpackListResult> qqRedpackSend = new GetMethodRequest<RedpackListResult>(
				RedpackListResult.class, AppConfig.getApiHost(), QQ_REDPACK_SEND);
		qqRedpackSend.addArgument(AMOUNT, amount).addArgument("num", num)
				.addArgument("year", year).addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return qqRedpackSend;
	}

	/**
	 * 首页菜单
	 * 
	 * @return
	 */
	public static Request<MainResult> getMainInfo() {
		// Needs no user data; only via and ver are sent.
		GetMethodRequest<MainResult> getMainInfo = new GetMethodRequest<MainResult>(
				MainResult.class, AppConfig.getApiHost(), CHANNER_INDEX);
		getMainInfo.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getMainInfo;
	}

	/**
	 * 判断是否显示游戏
	 * 
	 * @return
	 */
	public static Request<GameDisplayResult> getGameDisplay() {
		// Sends only via and ver; the reply model is GameDisplayResult.
		GetMethodRequest<GameDisplayResult> getGameDisplay = new GetMethodRequest<GameDisplayResult>(
				GameDisplayResult.class, AppConfig.getApiHost(), GAME_DISPALY);
		getGameDisplay.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getGameDisplay;
	}

	/**
	 * 游戏列表
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static Request<GameIndexResultList> getGameIndex(int page, int size) {
		// Pages the game list by page and size, without a token.
		GetMethodRequest<GameIndexResultList> getGameIndex = new GetMethodRequest<GameIndexResultList>(
				GameIndexResultList.class, AppConfig.getApiHost(), GAME_INDEX);
		getGameIndex.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getGameIndex;
	}

	/**
	 * 登录好菜坞
	 * 
	 * @param id
	 * @param token
	 * @return
	 */
	public static Request<GameWebResult> getGameLogin(String id, String token) {
		// The game id is a String sent under "id", together with the token.
		GetMethodRequest<GameWebResult> getGameLogin = new GetMethodRequest<GameWebResult>(
				GameWebResult.class, AppConfig.getApiHost(), GAME_LOGIN);
		getGameLogin.addArgument("id", id)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getGameLogin;
	}

	/**
	 * 游戏Banner
	 * 
	 * @return
	 */
	public static Request<GameBannerListResult> getGameBanners() {
		// Needs no token; only the shared pairs are sent.
		GetMethodRequest<GameBannerListResult> getGameBanners = new GetMethodRequest<GameBannerListResult>(
				GameBannerListResult.class, AppConfig.getApiHost(), GAME_BANNERS);
		getGameBanners.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getGameBanners;
	}

	/**
	 * 游戏个人中心
	 * 
	 * @return
	 */
	public static Request<GameWebResult> getGameUserCenter(String token) {
		// Returns the same GameWebResult model as getGameLogin, keyed only by the token.
		GetMethodRequest<GameWebResult> GameUserCenter = new GetMethodRequest<GameWebResult>(
				GameWebResult.class, AppConfig.getApiHost(), GAME_USER_CENTER);
		GameUserCenter.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE)
				.addArgument(TOKEN, token);
		return GameUserCenter;
	}
	
	
	/**
	 * 发现逗图
	 * @return
	 */
	public static Request<DouTuInfoResult> getDouTuInfo() {
		// Needs no token; only the shared pairs are sent.
		GetMethodRequest<DouTuInfoResult> douTuInfoResult = new GetMethodRequest<DouTuInfoResult>(
				DouTuInfoResult.class, AppConfig.getApiHost(), CHANNEL_DOUTU);
		douTuInfoResult.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return douTuInfoResult;
	}
	
	/**
	 * 装逼神器逗图
	 * @param packId
	 * @return
	 */
	public static Request<GifPackResult> getGifPackRes(String packId) {
		// Adds no named arguments, not even via or ver. The pack id is passed through
		// addUrlArgument, and RES_PACK ends in a slash.
		GetMethodRequest<GifPackResult> gifPackResult = new GetMethodRequest<GifPackResult>(
				GifPackResult.class, AppConfig.getApiHost(), RES_PACK);
		gifPackResult.addUrlArgument(packId);
		return gifPackResult;
	}

	/**
	 * 发现逗图更多专辑
	 * @param expressionId
	 * @return
	 */
	public static Request<DouTuMoreListResult> getExpressionMore(String expressionId) {
		// The expression id is sent under "cid".
		GetMethodRequest<DouTuMoreListResult> expressionMore = new GetMethodRequest<DouTuMoreListResult>(
				DouTuMoreListResult.class, AppConfig.getApiHost(), DOUTU_MORE);
		expressionMore.addArgument("cid", expressionId)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return expressionMore;
	}

	/**
	 * Fetches one tool by its string id, with the token attached.
	 */
	public static Request<ToolToolResult> getToolTool(String id,String token) {
		GetMethodRequest<ToolToolResult> toolTool = new GetMethodRequest<ToolToolResult>(ToolToolResult.class,
				AppConfig.getApiHost(), TOOL_TOOL);
		toolTool.addArgument("id", id)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return toolTool;
	}
	/**
	 * Pages tools by tag name. The page key is written as a literal equal to PAGE.
	 */
	public static Request<ToolsListResult> getToolTag(String name,int page,int size) {
		GetMethodRequest<ToolsListResult> toolTag = new GetMethodRequest<ToolsListResult>(ToolsListResult.class,
				AppConfig.getApiHost(), TOOL_TAG);
		toolTag.addArgument("name", name)
				.addArgument("page", page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return toolTag;
	}
	// 搜索推荐
	public static Request<PublicListStringResult> getToolSearchRecommend() {
		// This builder and the one below differ only in path; both parse into
		// PublicListStringResult.
		GetMethodRequest<PublicListStringResult> searchRecommend = new GetMethodRequest<PublicListStringResult>(PublicListStringResult.class,
				AppConfig.getApiHost(), TOOL_SEARCH_RECOMMEND);
		searchRecommend.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return searchRecommend;
	}
	// 搜索推荐
	public static Request<PublicListStringResult> getResSearchRecommend() {
		// Needs no token; only the shared pairs are sent.
		GetMethodRequest<PublicListStringResult> searchRecommend = new GetMethodRequest<PublicListStringResult>(PublicListStringResult.class,
				AppConfig.getApiHost(), RES_SEARCH_RECOMMEND);
		searchRecommend.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return searchRecommend;
	}
	// 搜索
	public static Request<GifPackResult> getResSearch(String qtxt,int page,int size) {
		// qtxt carries the search text, and results come back as GifPackResult, the model
		// getGifPackRes uses.
		GetMethodRequest<GifPackResult> search = new GetMethodRequest<GifPackResult>(GifPackResult.class,
				AppConfig.getApiHost(), RES_SEARCH);
		search.addArgument("qtxt", qtxt)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return search;
	}

	public static Request<BaseResult> getGroupArticlePublish(
			String pics, String video, String groupId, String content,
			int anonymous, String token, String topic, String topicId) {
		// Sent as a POST with eight content fields plus via and ver. pics, video, topic and
		// topicId are passed through as the caller gives them, and anonymous is an int flag.
		PostMethodRequestV2<BaseResult> getGroupArticlePublish = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), GROUP_ARTICLE_PUBLISH);
		getGroupArticlePublish.addArgument("pics", pics)
				.addArgument("video", video)
				.addArgument("groupId", groupId)
				.addArgument("content", content)
				.addArgument("anonymous", anonymous)
				.addArgument(TOKEN, token)
				.addArgument("topic", topic)
				.addArgument("topicId", topicId)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getGroupArticlePublish;
	}

	public static Request<QuanZiArticlesResult> getQuanZiArticles(int page,int size) {
		// Pages the general article feed without a token.
		GetMethodRequest<QuanZiArticlesResult> quanZiArticles = new GetMethodRequest<QuanZiArticlesResult>(QuanZiArticlesResult.class,
				AppConfig.getApiHost(), GROUP_ARTICLES);
		quanZiArticles.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return quanZiArticles;
	}

	public static Request<BaseResult> getArticlePraise(String id,String token) {
		// POST with the article id and token.
		PostMethodRequestV2<BaseResult> getArticlePraise = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig.getApiHost(), ARTICLE_PRAISE);
		getArticlePraise.addArgument("id", id)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getArticlePraise;
	}

	public static Request<BaseResult> getArticleHit(String id,String token) {
		// Same shape as getArticlePraise, only the path differs.
		PostMethodRequestV2<BaseResult> getArticleHit = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig.getApiHost(), ARTICLE_HIT);
		getArticleHit.addArgument("id", id)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getArticleHit;
	}
	public static Request<BaseResult> getArticleShare(String token,String id,String platform) {
		// Also sends the platform name the article was shared to.
		PostMethodRequestV2<BaseResult> articleShare = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig.getApiHost(), ARTICLE_SHARE);
		articleShare.addArgument(TOKEN, token)
				.addArgument("id", id)
				.addArgument("platform",platform)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return articleShare;
	}

	public static Request<BaseResult> getCommentPraise(String token,int cid) {
		// The comment id is an int here, while getCommentReply takes it as a String.
		PostMethodRequestV2<BaseResult> getCommentPraise = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig.getApiHost(), COMMENT_PRAISE);
		getCommentPraise.addArgument(TOKEN, token)
				.addArgument("cid", cid)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getCommentPraise;
	}

	public static Request<ArticlesResult> getRedArticle(String token,String id) {
		// Fetches a single article by id into ArticlesResult, with the token attached.
		GetMethodRequest<ArticlesResult> getRedArticle = new GetMethodRequest<ArticlesResult>(ArticlesResult.class, AppConfig
				.getApiHost(), GROUP_ARTICLE);
		getRedArticle.addArgument("id", id)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getRedArticle;

	}

	public static Request<CommentListResult> getCommentTop(String token, String aid) {
		// Returns the top comments for article aid in one response, with no paging arguments.
		GetMethodRequest<CommentListResult> getCommentTop = new GetMethodRequest<CommentListResult>(CommentListResult.class, AppConfig
				.getApiHost(), COMMENT_TOP);
		getCommentTop.addArgument("aid", aid)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getCommentTop;
	}
	public static Request<CommentListResult> getCommentNew(String token,String aid,int page,int size) {
		// Paged version of the comment list, using the same CommentListResult model as
		// getCommentTop.
		GetMethodRequest<CommentListResult> commentNew = new GetMethodRequest<CommentListResult>(CommentListResult.class, AppConfig
				.getApiHost(), COMMENT_NEW);
		commentNew.addArgument("aid", aid)
				.addArgument(TOKEN, token)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return commentNew;
	}
	public static Request<BaseResult> getArticleComment(String token,String id,String content) {
		// POST carrying the article id and the comment text.
		PostMethodRequestV2<BaseResult> getArticleComment = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), ARTICLE_COMMENT);
		getArticleComment.addArgument(TOKEN, token)
				.addArgument("id", id)
				.addArgument("content", content)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getArticleComment;
	}
	public static Request<QuanZiArticlesResult> getTopicArticle(String topic,String token,int page,int size) {
		// topic becomes the request path itself, so the caller supplies a relative path such as
		// MY_ARTICLES rather than a topic name.
		GetMethodRequest<QuanZiArticlesResult> getTopicArticle = new GetMethodRequest<QuanZiArticlesResult>(QuanZiArticlesResult.class, AppConfig
				.getApiHost(), topic);
		getTopicArticle.addArgument(TOKEN, token)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getTopicArticle;
	}
	public static Request<TopicListResult> getHotTopic(int size) {
		// Takes only the number of hot topics to return.
		GetMethodRequest<TopicListResult> getHotTopic = new GetMethodRequest<TopicListResult>(TopicListResult.class, AppConfig
				.getApiHost(), TOPICS_TOP);
		getHotTopic.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getHotTopic;
	}

	public static Request<TopicListResult> getTopicsList(int page, int size) {
		// Pages all topics without a token.
		GetMethodRequest<TopicListResult> getTopicList = new GetMethodRequest<TopicListResult>(TopicListResult.class, AppConfig
				.getApiHost(),GROUP_TOPICS );
		getTopicList.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getTopicList;
	}
	public static Request<BaseResult> getCommentReply(String token,String aid,String cid,String content) {
		// POST that sends both the article id and the comment id, so the reply is attached to a
		// comment within that article.
		PostMethodRequestV2<BaseResult> getCommentReply = new PostMethodRequestV2<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), COMMENT_REPLY);
		getCommentReply.addArgument(TOKEN, token)
				.addArgument("aid", aid)
				.addArgument("cid", cid)
				.addArgument("content", content)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getCommentReply;
	}
	public static Request<ImageInfoResult> getImageInfo(String url) {
		// The two-argument constructor takes a complete URL instead of host and path, and "@info"
		// is appended directly. For example, "a.jpg" becomes "a.jpg@info". No via or ver pair is
		// added.
		GetMethodRequest<ImageInfoResult> getImageInfo = new GetMethodRequest<ImageInfoResult>(ImageInfoResult.class, url + "@info");
		return getImageInfo;
	}

	public static Request<QuanZiArticlesResult> getMyArticles(String token,int page,int size) {
		// Pages the current user's articles by token.
		GetMethodRequest<QuanZiArticlesResult> getMyArticles = new GetMethodRequest<QuanZiArticlesResult>(QuanZiArticlesResult.class, AppConfig
				.getApiHost(), MY_ARTICLES);
		getMyArticles.addArgument(TOKEN, token)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getMyArticles;
	}
	public static Request<QuanZiArticlesResult> getUserArticles(String groupId,String userId,int page,int size) {
		// Needs no token; the group and user ids select the articles.
		GetMethodRequest<QuanZiArticlesResult> getUserArticles = new GetMethodRequest<QuanZiArticlesResult>(QuanZiArticlesResult.class, AppConfig
				.getApiHost(), USER_ARTICLES);
		getUserArticles.addArgument("groupId", groupId)
				.addArgument("userId", userId)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return getUserArticles;
	}
	public static Request<UserInfoResult> getUserZone(String id) {
		// The user id is attached through addUrlArgument after the named pairs, which pairs with
		// the trailing slash in GET_USER_INFO.
		GetMethodRequest<UserInfoResult> getUserZone = new GetMethodRequest<UserInfoResult>(UserInfoResult.class, AppConfig
				.getApiHost(), GET_USER_INFO);
		getUserZone.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE)
				.addUrlArgument(id);
		return getUserZone;
	}
	/**
	 * 我好友列表
	 */
	public static Request<ListFriendsResult> getMyFriends(String token) {
		// Only the token and the shared pairs are sent.
		GetMethodRequest<ListFriendsResult> myFriends = new GetMethodRequest<ListFriendsResult>(ListFriendsResult.class, AppConfig
				.getApiHost(), MY_FRIENDS);
		myFriends.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return myFriends;
	}
	/**
	 * 设置用户关系
	 */
	public static Request<PublicResult> getUserRelation(String token,String rid) {
		// The related user's id goes under "rid", and the reply is parsed as PublicResult.
		GetMethodRequest<PublicResult> userRelation = new GetMethodRequest<PublicResult>(PublicResult.class, AppConfig
				.getApiHost(), USER_RELATION);
		userRelation.addArgument(TOKEN, token)
				.addArgument("rid", rid)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return userRelation;
	}
	/**
	 * 添加好友
	 */
	public static Request<BaseResult> getAddFriend(String token,String rid) {
		// Same arguments as getUserRelation, sent to ADD_FRIEND and parsed as BaseResult.
		GetMethodRequest<BaseResult> addFriend = new GetMethodRequest<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), ADD_FRIEND);
		addFriend.addArgument(TOKEN, token)
				.addArgument("rid", rid)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return addFriend;
	}
	/**
	 * 同意或拒绝 添加好友申请
	 */
	public static Request<BaseResult> getIsAgreeAddFriend(String token,String rid,int status) {
		// status carries the accept or reject choice as an int, and no value is checked here.
		GetMethodRequest<BaseResult> agree = new GetMethodRequest<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), IS_AGREE_ADD_FRIEND);
		agree.addArgument(TOKEN, token)
				.addArgument("rid", rid)
				.addArgument("status",status)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return agree;
	}
	/**
	 * 下载APP分享
	 */
	public static Request<BaseResult> getAppShare(String token) {
		// Only the token and the shared pairs are sent.
		GetMethodRequest<BaseResult> appShare = new GetMethodRequest<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), SYS_APP_SHARE);
		appShare.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return appShare;
	}
	/**
	 * 下载APP分享记录
	 */
	public static Request<PublicResult> getAppShareCount(String token) {
		// Same arguments as getAppShare, parsed as PublicResult.
		GetMethodRequest<PublicResult> appShareCount = new GetMethodRequest<PublicResult>(PublicResult.class, AppConfig
				.getApiHost(), SYS_APP_SHARE_COUNT);
		appShareCount.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return appShareCount;
	}
	/**
	 * qq群
	 */
	public static Request<BaseListResult> getQQGroupInfo(String token) {
		// The reply is parsed as BaseListResult; only the token and the shared pairs are sent.
		GetMethodRequest<BaseListResult> qqGroupInfo = new GetMethodRequest<BaseListResult>(BaseListResult.class, AppConfig
				.getApiHost(), SYS_QQ_QUN);
		qqGroupInfo.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return qqGroupInfo;
	}
	/**
	 * 短链接
	 */
	public static Request<BaseResult> getSafari(String safari) {
		// safari is used as the complete URL and no arguments are added.
		GetMethodRequest<BaseResult> shortLink = new GetMethodRequest<BaseResult>(BaseResult.class, safari);
		return shortLink;
	}
	public static Request<PublicListStringResult> getSocketAddressList() {
		// Adds no arguments at all, not even via or ver.
		GetMethodRequest<PublicListStringResult> socketServers = new GetMethodRequest<PublicListStringResult>(PublicListStringResult.class, AppConfig
				.getApiHost(), SYS_SOCKET_SERVER);
		return socketServers;
	}
	/**
	 * 生成证件
	 */
	public static Request<PublicResult> getCreatZhengJian(int id, String json, String token) {
		// Same path and arguments as getCreatToolPic; only the result type differs.
		GetMethodRequest<PublicResult> creatZhengJian = new GetMethodRequest<PublicResult>(PublicResult.class, AppConfig
				.getApiHost(), TOOL_CREATE);
		creatZhengJian.addArgument("id", id)
				.addArgument("json", json)
				.addArgument(TOKEN, token)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return creatZhengJian;
	}
	/**
	 * 消息中心列表
	 */
	public static Request<ListMessageCenterResult> getMessageList(String token, int status, int page, int size) {
		// status filters the messages and is passed through as an int, together with page and
		// size.
		GetMethodRequest<ListMessageCenterResult> messageList = new GetMethodRequest<ListMessageCenterResult>(ListMessageCenterResult.class, AppConfig
				.getApiHost(), MESSAGE_LIST);
		messageList.addArgument(TOKEN, token)
				.addArgument("status", status)
				.addArgument(PAGE, page)
				.addArgument(SIZE, size)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return messageList;
	}
	/**
	 * 消息标记为已读
	 */
	public static Request<ListMessageCenterResult> getReadMessage(String token, String id) {
		// Marks one message as read by id, and parses the reply with the same model as the message
		// list.
		GetMethodRequest<ListMessageCenterResult> readMessage = new GetMethodRequest<ListMessageCenterResult>(ListMessageCenterResult.class, AppConfig
				.getApiHost(), MESSAGE_READ);
		readMessage.addArgument(TOKEN, token)
				.addArgument("id", id)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return readMessage;
	}
	/**
	 * 删除消息
	 */
	public static Request<BaseResult> getDeleteMessage(String token, String ids) {
		// Takes all message ids as one string, so the caller must join them before calling.
		GetMethodRequest<BaseResult> deleteMessage = new GetMethodRequest<BaseResult>(BaseResult.class, AppConfig
				.getApiHost(), MESSAGE_DELETE);
		deleteMessage.addArgument(TOKEN, token)
				.addArgument("ids", ids)
				.addArgument(VIA, VIA_VALUE)
				.addArgument(VERSION, VERSION_CODE);
		return deleteMessage;
	}

}
