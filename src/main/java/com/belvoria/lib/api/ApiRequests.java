/*
 * Builds the HTTP requests this client sends to its API host, plus a separate image upload path.
 * Most static factories create a GetRequest or FormPostRequest tied to a response model class, the
 * API host from AppConfig and a relative path, chain query parameters onto it and return it as a
 * CachedRequest for the caller to run. Most also attach the shared via and ver values, and some
 * add cch, appCode or ch. uploadBitmap works differently: it writes the bitmap to a temporary
 * JPEG, posts it as a multipart form on a new thread, and passes the returned URL to the static
 * messageHandler. That handler republishes the URL through EventDispatcher on its own thread. The
 * factories share no state; only the upload path uses the class-level handler.
 */
package com.belvoria.lib.api;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.AddContactResult;
import com.belvoria.lib.model.AddPhoneFriendsResult;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.BaseListResult;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.CaiCaiAll;
import com.belvoria.lib.model.CaiDetail;
import com.belvoria.lib.model.CelebrityHistoryBean;
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.model.CheckBindResult;
import com.belvoria.lib.model.ComParmentBean;
import com.belvoria.lib.model.CommentListResult;
import com.belvoria.lib.model.CompartmentRoomBean;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.model.ContactsVo;
import com.belvoria.lib.model.DataBean;
import com.belvoria.lib.model.DataBeanZhanHuan;
import com.belvoria.lib.model.DataLongBean;
import com.belvoria.lib.model.DayAndNewTask;
import com.belvoria.lib.model.DownLoadResouce;
import com.belvoria.lib.model.FirstGiftBag;
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.model.FriendArticlesResult;
import com.belvoria.lib.model.GamComment;
import com.belvoria.lib.model.GamPush;
import com.belvoria.lib.model.GameBannerListResult;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameDuizhanBean;
import com.belvoria.lib.model.GameFragmentGame;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameHeroMvpRecordRequest;
import com.belvoria.lib.model.GameIndexResultList;
import com.belvoria.lib.model.GameNoonePicUrlRequest;
import com.belvoria.lib.model.GameNooneRequest;
import com.belvoria.lib.model.GameWebResult;
import com.belvoria.lib.model.HomeRecommendResult;
import com.belvoria.lib.model.HuakuiBean;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.model.LittleGameBean;
import com.belvoria.lib.model.MessageSettingVo;
import com.belvoria.lib.model.NearPeopleRecyclerResult;
import com.belvoria.lib.model.OneMoreGmaeBean;
import com.belvoria.lib.model.PublicListStringResult;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.model.QuanziList;
import com.belvoria.lib.model.QuanziRanch;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.model.ReNameCoin;
import com.belvoria.lib.model.RechargeModel;
import com.belvoria.lib.model.RecommendFriendsResult;
import com.belvoria.lib.model.ReplyDetailBean;
import com.belvoria.lib.model.RoomInfoPrivate;
import com.belvoria.lib.model.RoomStateBean;
import com.belvoria.lib.model.SalveCoinGain;
import com.belvoria.lib.model.ShareBean;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.model.SignInSearchResult;
import com.belvoria.lib.model.SlavePopVo;
import com.belvoria.lib.model.SlaveVo;
import com.belvoria.lib.model.StartBean;
import com.belvoria.lib.model.TaskGetSkipResult;
import com.belvoria.lib.model.TaskUserNewResult;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.model.ToolToolResult;
import com.belvoria.lib.model.TopHuakui;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.model.UserCenterPhoto;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.UserSpaceInterest;
import com.belvoria.lib.model.UserzoneTagBean;
import com.belvoria.lib.model.VersionResult;
import com.belvoria.lib.model.WeChatResult;
import com.belvoria.lib.model.WinRateBeanVo;
import com.belvoria.lib.model.Wolf_Game_Lists;
import com.belvoria.lib.model.WorkBean;
import com.belvoria.lib.model.WorldChatHistroyResult;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.CachedRequest;
import com.belvoria.sdk.request.FormPostRequest;
import com.belvoria.sdk.request.GetRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method and the single field are static, so callers never need an instance, and the one
 * handler is shared by every upload in the process.
 */
public class ApiRequests {

    /**
     * Returns a plain URL string, not a request object, made by joining the API host, a fixed path
     * with a fixed id query and the token. The token is appended exactly as given, with no
     * encoding, so the caller must pass it in a form that is already valid inside a query string.
     */
    public static String getThirdLoginUrl(String token) {
        return AppConfig.getApiHost() + "/third/appLogin?id=YOUR_APP_ID&token=" + token;
    }

    /**
     * The quotes keep IMG as literal text, so the name is IMG_, eight date digits, an underscore,
     * six time digits and .jpg, which is 23 characters in all. The resolution is one second. A new
     * SimpleDateFormat is built on each call, so calls from different threads share no formatter
     * state.
     */
    private static String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Saves the bitmap as a JPEG on external storage and uploads it; the returned image URL
     * is posted to the handler (type "123" for a background, null for a photo).
     *
     * @param uploadMedia bitmap to upload
     */
    public static void uploadBitmap(final Bitmap uploadMedia, final String url, final String type) {
        // The bitmap is staged as a file because FileBody uploads from a file. This encoding and
        // writing run on the caller's thread; only the network post below moves to a worker
        // thread. The external storage root must be writable, or the open fails and is handled
        // below.
        File file = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // compress reports failure by returning false rather than by throwing. Turning false
            // into an IOException sends it through the same cleanup as a write error. The quality
            // value 80 is on Bitmap's 0 to 100 scale.
            if (!uploadMedia.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                throw new IOException("JPEG compression failed");
            }
            // The stream is flushed and closed before the upload reads the file, so the file holds
            // the complete JPEG. Setting bos to null afterwards marks it as closed.
            bos.flush();
            bos.close();
            bos = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
            return;
        }

        // The multipart body carries one part named "file" that points at the staged JPEG.
        // reqEntity and file are captured by the worker below, so they must stay effectively
        // final.
        MultipartEntity reqEntity = new MultipartEntity();
        ContentBody contentBody = new FileBody(file);// 把文件加入到表单中
        reqEntity.addPart("file", contentBody);
        // Each upload gets its own new Thread, so this method returns before the upload finishes.
        // The result comes back only later, as a message on messageHandler. The method neither
        // returns nor exposes a way to wait for or cancel the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The staged file is deleted as soon as postEntity returns, whatever the outcome,
                // so no JPEG is left behind once the request is over.
                HttpRequest.ResponseHolder responseHolder = HttpRequest.postEntity(url, null, reqEntity);
                file.delete();
                // A null response holder ends the worker with no message and no event.
                if (responseHolder != null) {
                    InputStream is = responseHolder.getStream();
                    // The whole body is read into one string. The parsing below expects a JSON
                    // object with an integer code and a string data field that holds the image URL
                    // or path.
                    String content = StringUtils.stringFromInputStream(is);
                    try {
                        JSONObject jsonO = new JSONObject(content);
                        int code = jsonO.optInt("code");
                        // Only code 0 goes on to build a message. Any other code ends the worker
                        // silently, so listeners get no event for a failure the server reports.
                        if (code == 0) {
                            if (jsonO.optString("data") != null) {
                                String urlPic = jsonO.optString("data");
                                // A value that does not start with http gets the image host
                                // prefixed, and no slash is inserted. For example, the value
                                // pic/a.jpg becomes the image host string followed directly by
                                // pic/a.jpg. A value starting with https also starts with http, so
                                // it passes through unchanged.
                                if (!urlPic.startsWith("http")) {
                                    urlPic = AppConfig.getImageHost() + urlPic;
                                }
                                // msg.what selects the handler branch: type "123" gives 1, the
                                // background event, and a null type gives 0, the photo event. Any
                                // other non-null type leaves what at its default of 0, so it is
                                // delivered as a photo as well.
                                Message msg = new Message();
                                msg.obj = urlPic;
                                if(type != null && type.equals("123")){
                                    msg.what = 1;
                                }else if(type == null){
                                    msg.what = 0;
                                }
                                // sendMessage queues the URL onto the handler's Looper thread, so
                                // EventDispatcher listeners run there and not on this worker
                                // thread.
                                messageHandler.sendMessage(msg);
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and no event is dispatched.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that runs this static
     * initializer, which is whichever thread first loads ApiRequests. That thread must have a
     * Looper, as the main thread does, or construction throws and the class fails to initialize.
     */
    private static Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 dispatches ADD_PHOTOS_PHOTO and what 1 dispatches POST_BG_OK, each with the
            // URL string as its payload; other values are ignored. Case 1 has no break, but it
            // falls only into default, which just breaks, so only one event is dispatched.
            switch (msg.what) {
                case 0:
                    String photo = (String) msg.obj;
                    EventDispatcher.getInstance().dispatch(IssueKey.ADD_PHOTOS_PHOTO,photo);

                    break;
                case 1:
                    String postBg = (String) msg.obj;
                    EventDispatcher.getInstance().dispatch(IssueKey.POST_BG_OK,postBg);
                default:
                    break;
            }
        }
    };

    /**
     * Builds the SMS request from the phone string alone, with no session token, so it can be
     * built before login. The fixed via and ver values follow it, as in most factories below.
     */
    public static CachedRequest<BaseResult> sendSms(String phone) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/sendSms").addQueryParam("phone", phone)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }




    /**
     * The api/activity endpoint is also built by getActivityStatus, getActivityByType and
     * getActivityWithHistoryRooms, each parsing into a different model. This variant parses into
     * InfoData and sends token and type.
     */
    public static CachedRequest<InfoData> getActivity(String token, int type) {
        return new GetRequest<>(InfoData.class, AppConfig.getApiHost(), "api/activity").addQueryParam("token", token)
                .addQueryParam("type", type)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Creates a room of the given type for the token's user and parses the reply as
     * GameFragmentGoRoom. createRoomByUserVer builds the same path and parameters, only in a
     * different order.
     */
    public static CachedRequest<GameFragmentGoRoom> createRoomByUser(String token, int type) {
        return new GetRequest<>(GameFragmentGoRoom.class, AppConfig.getApiHost(), "api/creatRoomByUser").addQueryParam("token", token)
                .addQueryParam("type", type)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }


    /**
     * Sends kickUid and roomId together with the session token. kickUserFromRoom targets the same
     * endpoint with the same parameters and result type.
     */
    public static CachedRequest<BaseResult> kickUser(String token, long kickUid,long roomId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/kickUser").addQueryParam("token", token)
                .addQueryParam("kickUid", kickUid)
                .addQueryParam("roomId", roomId)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends only the candidate username and the shared values, with no token, so it can run during
     * registration.
     */
    public static CachedRequest<BaseResult> checkUsername(String username) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/checkUsername").addQueryParam("username", username)

                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * The phone, password and verification code travel as query parameters of a GET. cch is added
     * next to via and ver, and the reply is parsed as TokenResult, which carries the new session.
     */
    public static CachedRequest<TokenResult> registerPhone(String phone, String pwd, String code) {
        return new GetRequest<>(TokenResult.class, AppConfig.getApiHost(), "api/registerPhone").addQueryParam("phone", phone)
                .addQueryParam("pwd", pwd)
                .addQueryParam("code", code)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Reuses the api/forgotPhone endpoint with the same parameters as resetPasswordByPhoneAlt.
     * This variant parses the reply as TokenResult, while the other only reads a BaseResult.
     */
    public static CachedRequest<TokenResult> resetPasswordByPhone(String phone, String pwd, String code) {
        return new GetRequest<>(TokenResult.class, AppConfig.getApiHost(), "api/forgotPhone").addQueryParam("phone", phone)
                .addQueryParam("pwd", pwd)
                .addQueryParam("code", code)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Besides the username and password, it forwards authCode and authKey unchanged, so any extra
     * check they belong to is filled in by the caller.
     */
    public static CachedRequest<TokenResult> loginByUsername(String username, String pwd, String authCode, String authKey) {
        return new GetRequest<>(TokenResult.class, AppConfig.getApiHost(), "api/login").addQueryParam("username", username)
                .addQueryParam("pwd", pwd)
                .addQueryParam("authCode", authCode)
                .addQueryParam("authKey", authKey)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * The one factory that targets getWeChatHost instead of the API host. grant_type is fixed to
     * authorization_code, the standard OAuth 2.0 code exchange, and appid, secret and code come
     * from the caller. The shared via, ver and cch values are appended here too.
     */
    public static CachedRequest<WeChatResult> getWeChatAccessToken(String appid, String secret, String code) {
        return new GetRequest<>(WeChatResult.class, AppConfig.getWeChatHost(), "sns/oauth2/access_token").addQueryParam("appid", appid)
                .addQueryParam("secret", secret)
                .addQueryParam("code", code)
                .addQueryParam("grant_type", "authorization_code")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Exchanges a third-party accessToken and openId for a TokenResult session. loginType tells
     * the server which provider issued them, and appCode is fixed.
     */
    public static CachedRequest<TokenResult> loginThird(final String accessToken, final String openId, final int loginType) {
        return new GetRequest<>(TokenResult.class, AppConfig.getApiHost(), "api/thirdLogin").addQueryParam("accessToken", accessToken)
                .addQueryParam("openId", openId)
                .addQueryParam("loginType", loginType)
                .addQueryParam("appCode", "bibi")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Sends the same third-party fields as loginThird, plus the current session token, to link an
     * account to the logged-in user. The reply is read only as a BaseResult.
     */
    public static CachedRequest<BaseResult> bindThird(String token, String accessToken, String openId, int loginType) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/bindThird").addQueryParam("token", token)
                .addQueryParam("accessToken", accessToken)
                .addQueryParam("openId", openId)
                .addQueryParam("loginType", loginType)
                .addQueryParam("appCode", "bibi")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Fetches the profile of the token's owner. getUserInfo and getSimpleUserInfo fetch another
     * user by id instead.
     */
    public static CachedRequest<UserInfoResult> getMyInfo(String token) {
        return new GetRequest<>(UserInfoResult.class, AppConfig.getApiHost(), "user/myinfo").addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Validates a stored token and sends location (lbs) and a push channelId at the same time.
     * channelType is fixed to 10, and ver is placed before via here.
     */
    public static CachedRequest<BaseResult> checkLogin(String token, String lbs, String channelId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/islogin").addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("lbs", lbs)
                .addQueryParam("channelId", channelId)
                .addQueryParam("channelType", 10)
                .addQueryParam("appCode", "bibi")
                .addQueryParam("via", "1");
    }

    /**
     * Reads the ReNameCoin model for the current user, which a caller can check before calling
     * updateName.
     */
    public static CachedRequest<ReNameCoin> getReNameCoin(String token) {
        return new GetRequest<>(ReNameCoin.class, AppConfig.getApiHost(), "user/queryReNameCoin").addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends the new nickname for the session's user, and the reply is read only as a BaseResult.
     */
    public static CachedRequest<BaseResult> updateName(String token, String nickname) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/updateName").addQueryParam("token", token)
                .addQueryParam("nickname", nickname)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends the whole editable profile in one call. This overload passes photos as a String array;
     * the other overload sends a single pics string under the same photos key. The two overloads
     * differ only in that parameter's type.
     */
    public static CachedRequest<BaseResult> updateUserInfo(String token, String nickname, int sex, String interests, String personLabel, String avatar, String cover, String[] photos) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/updateUserNew").addQueryParam("token", token)
                .addQueryParam("nickname", nickname)
                .addQueryParam("sex", sex)
                .addQueryParam("interests", interests)
                .addQueryParam("personLabel", personLabel)
                .addQueryParam("avatar", avatar)
                .addQueryParam("cover", cover)
                .addQueryParam("photos", photos)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Same endpoint and keys as the array overload; pics is sent as one string under photos,
     * already joined by the caller.
     */
    public static CachedRequest<BaseResult> updateUserInfo(String token, String nickname, int sex, String interests, String personLabel, String avatar, String cover, String pics) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/updateUserNew").addQueryParam("token", token)
                .addQueryParam("nickname", nickname)
                .addQueryParam("sex", sex)
                .addQueryParam("interests", interests)
                .addQueryParam("personLabel", personLabel)
                .addQueryParam("avatar", avatar)
                .addQueryParam("cover", cover)
                .addQueryParam("photos", pics)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * The one factory with a type parameter written out explicitly, and one of the few with
     * neither via nor ver. Each value is read from data at once, so a null data throws
     * NullPointerException here. Note the key mapping: getTitle goes to detail and getBody goes to
     * product.
     */
    public static CachedRequest<BiBiCoinPayReturn> buyProduct(String token, indianareturedata data) {
        return new GetRequest<BiBiCoinPayReturn>(BiBiCoinPayReturn.class,AppConfig.getApiHost(),"third/buyProduct")
                .addQueryParam("token", token)
                .addQueryParam("openId",data.getOpenId())
                .addQueryParam("appKey",data.getAppKey())
                .addQueryParam("coin",data.getCoin())
                .addQueryParam("outOrderNo",data.getOutOrderNo())
                .addQueryParam("detail",data.getTitle())
                .addQueryParam("product",data.getBody());
    }

    /**
     * Same path and parameters as resetPasswordByPhone, but the reply is parsed into a plain
     * BaseResult for callers that need only success or failure.
     */
    public static CachedRequest<BaseResult> resetPasswordByPhoneAlt(String phone, String pwd, String code) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/forgotPhone").addQueryParam("phone", phone)
                .addQueryParam("pwd", pwd)
                .addQueryParam("code", code)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Feedback text, contact, device info, base environment and picture list are all passed as
     * strings. A ver value from the caller is sent next to the fixed parameters.
     */
    public static CachedRequest<BaseResult> submitFeedback(String token, String content, String contact, String ver, String devinfo, String baseEnv, String pics) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "sys/feedback").addQueryParam("token", token)
                .addQueryParam("content", content)
                .addQueryParam("contact", contact)
                .addQueryParam("ver", ver)
                .addQueryParam("devinfo", devinfo)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("baseEnv", baseEnv)
                .addQueryParam("pics", pics);
    }

    /**
     * ch and cch are supplied by the caller here rather than fixed, and appCode is fixed, so a
     * caller can ask about a specific channel.
     */
    public static CachedRequest<VersionResult> getVersion(String ver, String ch, String cch) {
        return new GetRequest<>(VersionResult.class, AppConfig.getApiHost(), "sys/version").addQueryParam("ver", ver)
                .addQueryParam("ch", ch)
                .addQueryParam("cch", cch)
                .addQueryParam("appCode", "bibi")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Lists contact heads filtered by label. getContactLabels returns the label values a caller
     * can pass in.
     */
    public static CachedRequest<ContactResultList> getContactsHeads(String token, String label) {
        return new GetRequest<>(ContactResultList.class, AppConfig.getApiHost(), "res/contactsHeads").addQueryParam("token", token)
                .addQueryParam("label", label)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Returns the available labels for the token's user, parsed as ContactLabelsResult.
     */
    public static CachedRequest<ContactLabelsResult> getContactLabels(String token) {
        return new GetRequest<>(ContactLabelsResult.class, AppConfig.getApiHost(), "res/contactsLabels").addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Built as a FormPostRequest rather than a GetRequest. The new entry's id comes back in
     * AddContactResult, and deleteContactHead takes that id later.
     */
    public static CachedRequest<AddContactResult> addContactHead(String token, String name, String headPic) {
        return new FormPostRequest<>(AddContactResult.class, AppConfig.getApiHost(), "res/contactsHead").addQueryParam("token", token)
                .addQueryParam("name", name)
                .addQueryParam("headPic", headPic)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Removes one contact head by its integer id.
     */
    public static CachedRequest<BaseResult> deleteContactHead(String token, int id) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "res/delContactsHead").addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages the game index without a token, using the page and size from the caller.
     */
    public static CachedRequest<GameIndexResultList> getGameIndex(int page, int size) {
        return new GetRequest<>(GameIndexResultList.class, AppConfig.getApiHost(), "game/index").addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends the game id and session token and parses GameWebResult, the same model
     * getGameUserCenter uses.
     */
    public static CachedRequest<GameWebResult> loginGame(String id, String token) {
        return new GetRequest<>(GameWebResult.class, AppConfig.getApiHost(), "game/loginGame").addQueryParam("id", id)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Takes no parameters beyond the shared ones, so the banner list does not depend on the user.
     */
    public static CachedRequest<GameBannerListResult> getGameBanners() {
        return new GetRequest<>(GameBannerListResult.class, AppConfig.getApiHost(), "game/banners").addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends the token last, after the shared values. The reply model matches loginGame.
     */
    public static CachedRequest<GameWebResult> getGameUserCenter(String token) {
        return new GetRequest<>(GameWebResult.class, AppConfig.getApiHost(), "game/userCenter").addQueryParam("via", "1")
                .addQueryParam("ver", "3.25").addQueryParam("token",token);
    }

    /**
     * Passes a tool id with the token and parses ToolToolResult.
     */
    public static CachedRequest<ToolToolResult> getTool(String id, String token) {
        return new GetRequest<>(ToolToolResult.class, AppConfig.getApiHost(), "tool/tool").addQueryParam("id", id)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Publishes a post as a FormPostRequest. pics and video are strings built by the caller,
     * anonymous is an int flag, and topic and topicId are sent as given. pri is the first
     * parameter added.
     */
    public static CachedRequest<GamPush> publishArticle(String pics, String video, String groupId, String content, int anonymous , String token, String topic, String topicId, String pri) {
        return new FormPostRequest<>(GamPush.class, AppConfig.getApiHost(), "group/article/publish").addQueryParam("pri", pri)
                .addQueryParam("pics", pics)
                .addQueryParam("video", video)
                .addQueryParam("groupId", groupId)
                .addQueryParam("content", content)
                .addQueryParam("anonymous", anonymous)
                .addQueryParam("token", token)
                .addQueryParam("topic", topic)
                .addQueryParam("topicId", topicId)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages the curated article feed. cache is an int sent next to page and size, and the token is
     * added last.
     */
    public static CachedRequest<QuanZiArticlesResult> getArticleSift(int page, int size, String token, int cache) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), "group/articleSift").addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("cache", cache)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("token", token);
    }

    /**
     * Pages articles of one group, with groupId as a long, filtered by the integer type.
     */
    public static CachedRequest<QuanZiArticlesResult> getArticlesNew(int page, int size, String token, int type, long groupId) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), "group/articlesNew").addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("type", type)
                .addQueryParam("groupId", groupId)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("token", token);
    }

    /**
     * Sends only the article id and token as a form post. hitArticle has the same shape and the
     * same BaseResult reply.
     */
    public static CachedRequest<BaseResult> praiseArticle(String id, String token) {
        return new FormPostRequest<>(BaseResult.class, AppConfig.getApiHost(), "group/article/praise").addQueryParam("id", id)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Same parameters as praiseArticle but a different path, used to record an article view.
     */
    public static CachedRequest<BaseResult> hitArticle(String id, String token) {
        return new FormPostRequest<>(BaseResult.class, AppConfig.getApiHost(), "group/article/hit").addQueryParam("id", id)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Adds the platform string that the caller names for the share, next to the article id.
     */
    public static CachedRequest<BaseResult> shareArticle(String token, String id, String platform) {
        return new FormPostRequest<>(BaseResult.class, AppConfig.getApiHost(), "group/article/share").addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("platform", platform)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Targets a comment by its integer cid rather than an article id.
     */
    public static CachedRequest<BaseResult> praiseComment(String token, int cid) {
        return new FormPostRequest<>(BaseResult.class, AppConfig.getApiHost(), "group/comment/praise")
                .addQueryParam("token", token)
                .addQueryParam("cid", cid)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Fetches one article by id. The comment lists come from getTopComments and getNewComments.
     */
    public static CachedRequest<ArticlesResult> getArticle(String token, String id) {
        return new GetRequest<>(ArticlesResult.class, AppConfig.getApiHost(), "group/article")
                .addQueryParam("id", id)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Returns the top comments of article aid without paging. getNewComments pages through the
     * rest.
     */
    public static CachedRequest<CommentListResult> getTopComments(String token, String aid) {
        return new GetRequest<>(CommentListResult.class, AppConfig.getApiHost(), "group/comment/top")
               .addQueryParam("aid", aid)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Same aid and result model as getTopComments, plus page and size for the chronological list.
     */
    public static CachedRequest<CommentListResult> getNewComments(String token, String aid, int page, int size) {
        return new GetRequest<>(CommentListResult.class, AppConfig.getApiHost(), "group/comment/new")
                .addQueryParam("aid", aid)
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Posts a comment as a form with atUsers and pics as caller-built strings. The reply is parsed
     * as GamComment.
     */
    public static CachedRequest<GamComment> commentArticle(String token, String id, String content, String atUsers, String pics) {
        return new FormPostRequest<>(GamComment.class, AppConfig.getApiHost(), "group/article/comment")
                .addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("content", content)
                .addQueryParam("atUsers", atUsers)
                .addQueryParam("pics", pics)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * The path comes from the caller and is resolved against the API host, so any feed that
     * accepts token, page and size and replies in the QuanZiArticlesResult shape can reuse this
     * builder.
     */
    public static CachedRequest<QuanZiArticlesResult> getArticlesFromUrl(String url, String token, int page, int size) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), url)
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Returns the first size topics across all groups. getTopics pages topics of one group.
     */
    public static CachedRequest<TopicListResult> getTopTopics(int size) {
        return new GetRequest<>(TopicListResult.class, AppConfig.getApiHost(), "group/topics/top")
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages topics of groupId, which is passed as a String here although getArticlesNew takes a
     * long group id.
     */
    public static CachedRequest<TopicListResult> getTopics(int page, int size, String groupId) {
        return new GetRequest<>(TopicListResult.class, AppConfig.getApiHost(), "group/topics")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("groupId", groupId)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Replies to comment cid under article aid as a form post, so both ids must be given.
     */
    public static CachedRequest<BaseResult> replyComment(String token, String aid, String cid, String content) {
        return new FormPostRequest<>(BaseResult.class, AppConfig.getApiHost(), "group/comment/reply")
                .addQueryParam("token", token)
                .addQueryParam("aid", aid)
                .addQueryParam("cid", cid)
                .addQueryParam("content", content)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages the articles of the token's owner. getUserArticles does the same for another userId.
     */
    public static CachedRequest<QuanZiArticlesResult> getMyArticles(String token, int page, int size) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), "group/myArticles")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages comments written by userId, with the token as the viewer. The reply reuses the article
     * list model.
     */
    public static CachedRequest<QuanZiArticlesResult> getUserComments(String token, String userId, int page, int size) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), "group/userComments")
                .addQueryParam("token", token)
                .addQueryParam("userId", userId)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages the articles of userId, with the same shape as getUserComments but a different path.
     */
    public static CachedRequest<QuanZiArticlesResult> getUserArticles(String token, String userId, int page, int size) {
        return new GetRequest<>(QuanZiArticlesResult.class, AppConfig.getApiHost(), "group/userArticles")
                .addQueryParam("token", token)
                .addQueryParam("userId", userId)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * The user id is appended as a path segment after user/ instead of being sent as a query
     * value. No token is sent.
     */
    public static CachedRequest<UserInfoResult> getUserInfo(String id) {
        return new GetRequest<>(UserInfoResult.class, AppConfig.getApiHost(), "user/")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addPathSegment(id);
    }

    /**
     * Same construction as getUserInfo on user/simple/, which returns the short profile form in
     * the same model.
     */
    public static CachedRequest<UserInfoResult> getSimpleUserInfo(String id) {
        return new GetRequest<>(UserInfoResult.class, AppConfig.getApiHost(), "user/simple/")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addPathSegment(id);
    }

    /**
     * Reads interest data for the token's user space, with the token added last.
     */
    public static CachedRequest<UserSpaceInterest> getUserSpaceInterest(String token) {
        return new GetRequest<>(UserSpaceInterest.class, AppConfig.getApiHost(), "user/userSpace/interest")
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("token",token);
    }

    /**
     * Lists the token owner's friends, parsed as ListFriendsResult.
     */
    public static CachedRequest<ListFriendsResult> getMyFriends(String token) {
        return new GetRequest<>(ListFriendsResult.class, AppConfig.getApiHost(), "user/relationship/my")
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * ids is a caller-built string listing the users to resolve. The reply model is ContactsVo.
     */
    public static CachedRequest<ContactsVo> getRecentContacts(String token, String ids) {
        return new GetRequest<>(ContactsVo.class, AppConfig.getApiHost(), "user/relationship/recently")
                .addQueryParam("ids", ids)
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Returns the relationship between the token's user and rid as a PublicResult.
     */
    public static CachedRequest<PublicResult> getRelationship(String token, String rid) {
        return new GetRequest<>(PublicResult.class, AppConfig.getApiHost(), "user/relationship/cur")
                .addQueryParam("token", token)
                .addQueryParam("rid", rid)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends a friend request to rid. addFriendWithLocal hits the same path with extra context
     * fields.
     */
    public static CachedRequest<BaseResult> addFriend(String token, String rid) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/relationship/add")
                .addQueryParam("token", token)
                .addQueryParam("rid", rid)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Same path as addFriend, but it adds localId and a fixed local value of 2 and parses the
     * richer BlowFlshResult.
     */
    public static CachedRequest<BlowFlshResult> addFriendWithLocal(String token, String rid, String localId) {
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "user/relationship/add")
                .addQueryParam("token", token)
                .addQueryParam("rid", rid)
                .addQueryParam("localId", localId)
                .addQueryParam("local", 2)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sets the user's worth value as an int.
     */
    public static CachedRequest<BaseResult> setWorth(String token, int worth) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/set/worth")
                .addQueryParam("token", token)
                .addQueryParam("worth", worth)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Removes rid from the token owner's friends, mirroring addFriend.
     */
    public static CachedRequest<BaseResult> deleteFriend(String token, String rid) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/relationship/del")
                .addQueryParam("token", token)
                .addQueryParam("rid", rid)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Uses count of prop id inside roomId. usePropOnUser hits the same path with a target toUid
     * and a fixed count of 1.
     */
    public static CachedRequest<BaseResult> usePropItem(int id, String token, int count, long roomId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/prop/use")
                .addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("count", count)
                .addQueryParam("roomId", roomId)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Answers rid's friend request, with the integer status carrying the decision.
     */
    public static CachedRequest<BaseResult> addFriendReply(String token, String rid, int status) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/relationship/addReply")
                .addQueryParam("token", token)
                .addQueryParam("rid", rid)
                .addQueryParam("status", status)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Only sends the token, and the reply is read as a plain BaseResult.
     */
    public static CachedRequest<BaseResult> getAppShare(String token) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "sys/app/share")
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Returns a list model rather than a single result.
     */
    public static CachedRequest<BaseListResult> getQQGroup(String token) {
        return new GetRequest<>(BaseListResult.class, AppConfig.getApiHost(), "sys/qQun")
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends the token only, with no via or ver, and parses TokenResult for the messaging login.
     */
    public static CachedRequest<TokenResult> getEasemobToken(String token) {
        return new GetRequest<>(TokenResult.class, AppConfig.getApiHost(), "api/getEasemob")
                .addQueryParam("token", token);
    }

    /**
     * Takes no parameters at all, so this request does not depend on the session.
     */
    public static CachedRequest<PublicListStringResult> getSocketServer() {
        return new GetRequest<>(PublicListStringResult.class, AppConfig.getApiHost(), "sys/socket/server");
    }

    /**
     * Fetches the channel home index for the token's user.
     */
    public static CachedRequest<GameFragmentGame> getNewChannelIndex(String token) {
        return new GetRequest<>(GameFragmentGame.class, AppConfig.getApiHost(), "channel/newIndex")
                .addQueryParam("token",token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Banner type comes from the caller. The reply is parsed as QuanziList.
     */
    public static CachedRequest<QuanziList> getBanners(String token, int type) {
        return new GetRequest<>(QuanziList.class, AppConfig.getApiHost(), "sys/banners")
                .addQueryParam("token",token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("type",type);
    }

    /**
     * Fixes type to 3 rather than taking it as an argument.
     */
    public static CachedRequest<QuanziRanch> getGroups(String token) {
        return new GetRequest<>(QuanziRanch.class, AppConfig.getApiHost(), "group/groups")
                .addQueryParam("token",token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("type",3);
    }

    /**
     * Sends type, actId and roomId with the token but neither via nor ver.
     */
    public static CachedRequest<GameCanInRoom> canInRoom(String token, int type, int actId, long roomId) {
        return new GetRequest<>(GameCanInRoom.class, AppConfig.getApiHost(), "api/canInRoom")
                .addQueryParam("token", token)
                .addQueryParam("type", type)
                .addQueryParam("actId", actId)
                .addQueryParam("roomId", roomId);
    }

    /**
     * Looks up a room by number. searchRoomPrivate builds the same request but parses it as
     * RoomInfoPrivate.
     */
    public static CachedRequest<GameFragmentGoRoom> searchRoom(String token, long room) {
        return new GetRequest<>(GameFragmentGoRoom.class, AppConfig.getApiHost(), "api/room/search")
                .addQueryParam("token", token)
                .addQueryParam("room", room)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Identical query to searchRoom. Only the response class differs, so the same reply is read
     * through a different model.
     */
    public static CachedRequest<RoomInfoPrivate> searchRoomPrivate(String token, long room) {
        return new GetRequest<>(RoomInfoPrivate.class, AppConfig.getApiHost(), "api/room/search")
                .addQueryParam("token", token)
                .addQueryParam("room", room)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Same endpoint as getActivity. It sends ver without via and parses GameNooneRequest.
     */
    public static CachedRequest<GameNooneRequest> getActivityStatus(String token, int type) {
        return new GetRequest<>(GameNooneRequest.class, AppConfig.getApiHost(), "api/activity")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("type", type);
    }

    /**
     * Reads slot hero data for the token's user, with cch added.
     */
    public static CachedRequest<GameNoonePicUrlRequest> getSlotHero(String token) {
        return new GetRequest<>(GameNoonePicUrlRequest.class, AppConfig.getApiHost(), "api/slotMachines/getSlotHero")
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25")
                .addQueryParam("cch", "10001");
    }

    /**
     * Returns the slot game history as GameHeroMvpRecordRequest.
     */
    public static CachedRequest<GameHeroMvpRecordRequest> getSlotGameHistory(String token) {
        return new GetRequest<>(GameHeroMvpRecordRequest.class, AppConfig.getApiHost(), "api/slotMachines/getGameHistoy")
                .addQueryParam("token", token)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Submits a word pair for the undercover game. w2 is added before w1, and both are passed
     * unchanged.
     */
    public static CachedRequest<BaseResult> addUndercoverWord(String token, String w1, String w2) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/undercover/addWrod")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "")
                .addQueryParam("w2", w2)
                .addQueryParam("w1", w1);
    }

    /**
     * Links phone to the session's account using the SMS code. checkBind reports the result later.
     */
    public static CachedRequest<BaseResult> bindPhone(String token, String phone, String code) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/bindPhone")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "")
                .addQueryParam("phone", phone)
                .addQueryParam("code", code);
    }

    /**
     * Sends only the token and the shared values, and the bind state comes back in
     * CheckBindResult.
     */
    public static CachedRequest<CheckBindResult> checkBind(String token) {
        return new GetRequest<>(CheckBindResult.class, AppConfig.getApiHost(), "api/checkBind")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "");
    }

    /**
     * uid, local, page and size are all longs. local is passed in from the caller here, unlike
     * addFriendWithLocal, which fixes it.
     */
    public static CachedRequest<FlowerListRecyclerResult> getGiftList(String token, long uid, long local, long page, long size) {
        return new GetRequest<>(FlowerListRecyclerResult.class, AppConfig.getApiHost(), "api/gift/list")
                .addQueryParam("token", token)
                .addQueryParam("uid", uid)
                .addQueryParam("local", local)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "");
    }

    /**
     * Pages gifts attached to item id, with the same result model as getGiftList.
     */
    public static CachedRequest<FlowerListRecyclerResult> getGiftArticle(String token, long id, long page, long size) {
        return new GetRequest<>(FlowerListRecyclerResult.class, AppConfig.getApiHost(), "api/gift/article")
                .addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "");
    }

    /**
     * The day window comes from the caller, while type is fixed to 0.
     */
    public static CachedRequest<FlowerListRecyclerResult> getRankList(String token, int day) {
        return new GetRequest<>(FlowerListRecyclerResult.class, AppConfig.getApiHost(), "api/rankList")
                .addQueryParam("token", token)
                .addQueryParam("day", day)
                .addQueryParam("type", 0)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001");
    }

    /**
     * The parameter order (token, count, localId, toUid, local, id) differs from the order the
     * query is built in. Callers must match arguments by position in the signature, not by query
     * order.
     */
    public static CachedRequest<BaseResult> sendGift(String token,int count,String localId, String toUid,int local,String id){
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/gift/send")
                .addQueryParam("token", token)
                .addQueryParam("id", id)
                .addQueryParam("local", local)
                .addQueryParam("count", count)
                .addQueryParam("localId", localId)
                .addQueryParam("toUid", toUid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001");
    }
    /**
     * The four index and book strings are forwarded unchanged; their meaning lies in how the
     * caller and the server use them.
     */
    public static CachedRequest<RecommendFriendsResult> getRecommendFriends(String token, String maleIndex, String femaleIndex, String maleBook, String femaleBook) {
        return new GetRequest<>(RecommendFriendsResult.class, AppConfig.getApiHost(), "api/recommend/recommendFriends")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("maleIndex", maleIndex)
                .addQueryParam("femaleIndex", femaleIndex)
                .addQueryParam("maleBook", maleBook)
                .addQueryParam("femaleBook", femaleBook)
                .addQueryParam("ch", "");
    }

    /**
     * Every value, including latitude, longitude and size, is a String, so the caller formats the
     * numbers itself. sursor1 and sursor2 are sent under exactly those names.
     */
    public static CachedRequest<NearPeopleRecyclerResult> getNearbyPeople(String token, String latitude, String longitude, String sursor1, String size, String sursor2,String searchSex) {
        return new GetRequest<>(NearPeopleRecyclerResult.class, AppConfig.getApiHost(), "api/recommend/nearBy")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("latitude", latitude)
                .addQueryParam("longitude", longitude)
                .addQueryParam("size", size)
                .addQueryParam("sursor2", sursor2)
                .addQueryParam("searchSex",searchSex)
                .addQueryParam("sursor1", sursor1)
                .addQueryParam("ch", "");
    }

    /**
     * Adds a word and a tip for the drawing game.
     */
    public static CachedRequest<BaseResult> addDrawWord(String token, String word,String tip) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/drawSomething/addWrod")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("cch", "10001")
                .addQueryParam("ch", "")
                .addQueryParam("tip", tip)
                .addQueryParam("word", word);
    }

    /**
     * Sends the whole list of contacts as one query parameter on a GET, unlike the form posts
     * above.
     */
    public static CachedRequest<BaseResult> uploadMobileContacts(String token, ArrayList<String> datas) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/relationship/uploadMobile")
                .addQueryParam("token", token)
                .addQueryParam("list", datas)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Pages the phone-contact matches for the token's user.
     */
    public static CachedRequest<AddPhoneFriendsResult> getPushMobileFriends(String token, int page, int size) {
        return new GetRequest<>(AddPhoneFriendsResult.class, AppConfig.getApiHost(), "user/relationship/pushMobile")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("via", "1")
                .addQueryParam("ver", "3.25");
    }

    /**
     * Sends reqKey, data and timestamp without any token, so it can run before a session exists.
     */
    public static CachedRequest<BlowFlshResult> getDynamicKey(long reqKey, String data, long timestamp) {
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "api/dynamicKey")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("reqKey", reqKey)
                .addQueryParam("data", data)
                .addQueryParam("timestamp",timestamp);
    }

    /**
     * phone is a long here, unlike the String in sendSms. tokenCode and timestamp go along with
     * it.
     */
    public static CachedRequest<BaseResult> sendSmsVerify(long phone, String tokenCode, long timestamp) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/sendSmsV")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("phone", phone)
                .addQueryParam("tokenCode", tokenCode)
                .addQueryParam("timestamp",timestamp);
    }

    /**
     * The task type is a long and selects which task list comes back as TaskUserNewResult.
     */
    public static CachedRequest<TaskUserNewResult> getTask(long type, String token) {
        return new GetRequest<>(TaskUserNewResult.class, AppConfig.getApiHost(), "task/getTask")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("type", type)
                .addQueryParam("token", token);
    }

    /**
     * Claims a reward for one task, identified by taskType and tmId together.
     */
    public static CachedRequest<DayAndNewTask> receiveTaskReward(String token, long taskType, long tmId) {
        return new GetRequest<>(DayAndNewTask.class, AppConfig.getApiHost(), "task/receiveReward")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token)
                .addQueryParam("taskType", taskType)
                .addQueryParam("tmId", tmId);
    }

    /**
     * Reads the red-point flag for tasks. getSignRedPoint does the same for sign-in.
     */
    public static CachedRequest<BlowFlshResult> getTaskRedPoint(String token) {
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "task/getRedPoint")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * index and gameIndex are the two cursors the caller keeps between calls to page
     * recommendations.
     */
    public static CachedRequest<HomeRecommendResult> getRecommendUsers(int index, int gameIndex,String token) {
        return new GetRequest<>(HomeRecommendResult.class, AppConfig.getApiHost(), "api/recommend/recommendUsers")
                .addQueryParam("index", index)
                .addQueryParam("gameIndex", gameIndex)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same shape as getTaskRedPoint, on the sign-in path.
     */
    public static CachedRequest<BlowFlshResult> getSignRedPoint(String token) {
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "user/sign/getRedPoint")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Queries the weekly sign-in state. getSignWeek and getReSignWeek share its result model.
     */
    public static CachedRequest<SignInSearchResult> isSignWeek(String token) {
        return new GetRequest<>(SignInSearchResult.class, AppConfig.getApiHost(), "user/isSignWeek")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Returns skip targets for tasks as TaskGetSkipResult.
     */
    public static CachedRequest<TaskGetSkipResult> getTaskSkip(String token) {
        return new GetRequest<>(TaskGetSkipResult.class, AppConfig.getApiHost(), "task/getSkip")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Signs in for today and returns the updated week as SignInSearchResult.
     */
    public static CachedRequest<SignInSearchResult> getSignWeek(String token) {
        return new GetRequest<>(SignInSearchResult.class, AppConfig.getApiHost(), "user/signWeek")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Signs in again for the week through its own path and returns the same model.
     */
    public static CachedRequest<SignInSearchResult> getReSignWeek(String token) {
        return new GetRequest<>(SignInSearchResult.class, AppConfig.getApiHost(), "user/reSignWeek")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Loads the starTrek user center for uid, with the token as the viewer.
     */
    public static CachedRequest<SlaveVo> getSlaveUserCenter(String token, String uid) {
        return new GetRequest<>(SlaveVo.class, AppConfig.getApiHost(), "starTrek/userCenter")
                .addQueryParam("uid", uid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Names the entry sid, where sid is a String here.
     */
    public static CachedRequest<BaseResult> giveSlaveNickname(String token, String sid,String name) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "starTrek/giveNickname")
                .addQueryParam("sid", sid)
                .addQueryParam("name", name)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Takes sid as a long, although the other starTrek calls pass it as a String.
     */
    public static CachedRequest<BaseResult> releaseSlave(String token, long sid) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "starTrek/releaseSlave")
                .addQueryParam("sid", sid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Returns the work options that sendSlave takes as its work argument.
     */
    public static CachedRequest<WorkBean> getSlaveWork(String token) {
        return new GetRequest<>(WorkBean.class, AppConfig.getApiHost(), "starTrek/getWork")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Assigns entry sid to the chosen work, where work is a value taken from getSlaveWork.
     */
    public static CachedRequest<BaseResult> sendSlave(String token, String sid, String work) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "starTrek/sendSlave")
                .addQueryParam("sid", sid)
                .addQueryParam("work", work)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Collects the coin for sid and parses DataBean.
     */
    public static CachedRequest<DataBean> gainSlaveCoin(String token, String sid) {
        return new GetRequest<>(DataBean.class, AppConfig.getApiHost(), "starTrek/gain")
                .addQueryParam("sid", sid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Buys sid and parses the reply as DataLongBean.
     */
    public static CachedRequest<DataLongBean> buySlave(String token, String sid) {
        return new GetRequest<>(DataLongBean.class, AppConfig.getApiHost(), "starTrek/buySlave")
                .addQueryParam("sid", sid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Pages friends for the starTrek pop-up by page only, without a size.
     */
    public static CachedRequest<SlavePopVo> querySlaveFriends(String token, int page) {
        return new GetRequest<>(SlavePopVo.class, AppConfig.getApiHost(), "starTrek/queryFriends")
                .addQueryParam("page", page)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Calls sid back and reads the reply as DataBeanZhanHuan.
     */
    public static CachedRequest<DataBeanZhanHuan> callBackSlave(String token, String sid) {
        return new GetRequest<>(DataBeanZhanHuan.class, AppConfig.getApiHost(), "starTrek/callBack")
                .addQueryParam("sid", sid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Sends only the token to upgrade the star.
     */
    public static CachedRequest<BaseResult> upgradeStar(String token) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "starTrek/upGradeStar")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Checks pending gains for the token's user and returns SalveCoinGain.
     */
    public static CachedRequest<SalveCoinGain> checkSlaveGain(String token) {
        return new GetRequest<>(SalveCoinGain.class,AppConfig.getApiHost(),"starTrek/checkGain")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Sends the location string lbs alone, without the other fields checkLogin sends.
     */
    public static CachedRequest<BaseResult> updateLbs(String token,String lbs){
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/updateLbs")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("lbs", lbs)
                .addQueryParam("token", token);
    }

    /**
     * The integer type selects which world chat history is pulled.
     */
    public static CachedRequest<WorldChatHistroyResult> pullWorldChatHistory(String token,int type){
        return new GetRequest<>(WorldChatHistroyResult.class, AppConfig.getApiHost(), "api/worldChat/pullHistory")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("type", type)
                .addQueryParam("token", token);
    }

    /**
     * Reads whether a new world chat message exists.
     */
    public static CachedRequest<BlowFlshResult> checkLastWorldChat(String token){
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "api/worldChat/checkLastChat")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Invites world chat to roomId.
     */
    public static CachedRequest<BlowFlshResult> inviteWorldChat(String token,long roomId){
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "api/inviteWorldChat")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("roomId", roomId)
                .addQueryParam("token", token);
    }

    /**
     * Exchanges count units for coin.
     */
    public static CachedRequest<BlowFlshResult> redeemCoin(String token,int count){
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "user/redeemCoin")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token)
                .addQueryParam("count", count);
    }

    /**
     * Sends only the data string and no token.
     */
    public static CachedRequest<BlowFlshResult> getFlowerActivity(String data){
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(),"activity/flower")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("data", data);
    }

    /**
     * Reads the settings that setNotificationSetting writes.
     */
    public static CachedRequest<MessageSettingVo> getNotificationSetting(String token) {
        return new GetRequest<>(MessageSettingVo.class, AppConfig.getApiHost(), "user/getNotifi")
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * message and disturb are boxed Booleans, and st and et are int start and end values of the
     * do-not-disturb window.
     */
    public static CachedRequest<BaseResult> setNotificationSetting(String token, Boolean message, Boolean disturb, int st, int et) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/setNotifi")
                .addQueryParam("message", message)
                .addQueryParam("disturb", disturb)
                .addQueryParam("st", st)
                .addQueryParam("et", et)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * id and userCount are both strings, and the reply is read as WinRateBeanVo.
     */
    public static CachedRequest<WinRateBeanVo> queryWinRate(String token,String id,String userCount) {
        return new GetRequest<>(WinRateBeanVo.class, AppConfig.getApiHost(), "werewolf/queryWinRate")
                .addQueryParam("id", id)
                .addQueryParam("userCount", userCount)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Reports rid in roomId during activity actId. rType and playerCount describe the report, and
     * playerCount is added first.
     */
    public static CachedRequest<BaseResult> reportSomebody(String token, long rid, long roomId, long actId, int rType, int playerCount) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "/api/reportSomebody")
                .addQueryParam("playerCount", playerCount)
                .addQueryParam("rid", rid)
                .addQueryParam("roomId", roomId)
                .addQueryParam("actId", actId)
                .addQueryParam("rType", rType)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Same endpoint and parameters as kickUser, with the token added last.
     */
    public static CachedRequest<BaseResult> kickUserFromRoom(String token, long kickUid, long roomId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/kickUser")
                .addQueryParam("kickUid", kickUid)
                .addQueryParam("roomId", roomId)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Same path as usePropItem, but the count is fixed to 1 and the prop targets toUid.
     */
    public static CachedRequest<BaseResult> usePropOnUser(String token, long id, long toUid, long roomId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/prop/use")
                .addQueryParam("id", id)
                .addQueryParam("toUid", toUid)
                .addQueryParam("roomId", roomId)
                .addQueryParam("count", 1)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Returns the share link data as ShareBean.
     */
    public static CachedRequest<ShareBean> getShareLink(String token) {
        return new GetRequest<>(ShareBean.class, AppConfig.getApiHost(), "sys/shareLink")
                .addQueryParam("ver", "3.25")
                .addQueryParam("token", token)
                .addQueryParam("via", "1");
    }

    /**
     * Sends via without ver. pid is the praised user in roomId during actId.
     */
    public static CachedRequest<BaseResult> praiseSomebody(String token, long pid, long roomId,long actId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/praiseSomebody")
                .addQueryParam("roomId",roomId)
                .addQueryParam("pid",pid)
                .addQueryParam("actId",actId)
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Returns the overall win rate for id without a userCount, in the same model as queryWinRate.
     */
    public static CachedRequest<WinRateBeanVo> queryWholeWinRate(String token, String id) {
        return new GetRequest<>(WinRateBeanVo.class, AppConfig.getApiHost(), "werewolf/queryWholeWinRate")
                .addQueryParam("id", id)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Reads the cow game log for uid into WinRateBeanVo.
     */
    public static CachedRequest<WinRateBeanVo> getUserCowLog(String token, String uid) {
        return new GetRequest<>(WinRateBeanVo.class, AppConfig.getApiHost(), "api/cow/getUserCowLog")
                .addQueryParam("uid", uid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Same path and parameters as createRoomByUser, only in a different order.
     */
    public static CachedRequest<GameFragmentGoRoom> createRoomByUserVer(String token, int type) {
        return new GetRequest<>(GameFragmentGoRoom.class, AppConfig.getApiHost(), "api/creatRoomByUser")
                .addQueryParam("ver", "3.25")
                .addQueryParam("type", type)
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }
    /**
     * Lists the child activities of parentId.
     */
    public static CachedRequest<Wolf_Game_Lists> getActivityChildrenList(String token,int parentId){
        return new GetRequest<>(Wolf_Game_Lists.class, AppConfig.getApiHost(), "api/findActivityChildrenList")
                .addQueryParam("ver", "3.25")
                .addQueryParam("parentId", parentId)
                .addQueryParam("via", "1")
                .addQueryParam("token", token);
    }

    /**
     * Pages with one index cursor, unlike getRecommendUsers, which keeps two.
     */
    public static CachedRequest<HomeRecommendResult> getRecommendWolfUsers(int index,String token){
        return new GetRequest<>(HomeRecommendResult.class, AppConfig.getApiHost(), "api/recommend/recommendWolfUsers")
                .addQueryParam("index", index)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }
    /**
     * Same shape as getRecommendWolfUsers on the cow recommendation path.
     */
    public static CachedRequest<HomeRecommendResult> getRecommendCowUsers(int index,String token){
        return new GetRequest<>(HomeRecommendResult.class, AppConfig.getApiHost(), "api/recommend/recommendCowUsers")
                .addQueryParam("index", index)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * payType is fixed to the string "android", so the product list for this platform comes back.
     */
    public static CachedRequest<RechargeModel> getRechargeProducts(String token){
        return new GetRequest<>(RechargeModel.class,AppConfig.getApiHost(),"pay/products")
                .addQueryParam("payType","android")
                .addQueryParam("token", token)
                .addQueryParam("ver","3.25")
                .addQueryParam("via","1");
    }

    /**
     * type is sent as the string literal "140" rather than an int argument.
     */
    public static CachedRequest<BaseResult> getUnMatchingActivity(String token){
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/activity/unMatchingActivity")
                .addQueryParam("type", "140")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same endpoint as getActivity, but the reply is read only as a BaseResult.
     */
    public static CachedRequest<BaseResult> getActivityByType(String token, int type) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/activity")
                .addQueryParam("type", type)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }


    /**
     * Pages the user's CP game history.
     */
    public static CachedRequest<GameDuizhanBean> getGameCpUserHistory(String token, int page, int size) {
        return new GetRequest<>(GameDuizhanBean.class, AppConfig.getApiHost(), "api/cp/gameCpUserHistory")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * gameType and timeType select the ranking slice for the user.
     */
    public static CachedRequest<LittleGameBean> getCpUserRank(String token, int gameType, int timeType) {
        return new GetRequest<>(LittleGameBean.class, AppConfig.getApiHost(), "api/cp/userRank")
                .addQueryParam("gameType", gameType)
                .addQueryParam("timeType", timeType)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }
    /**
     * Invites uid to a CP game of the given type and returns OneMoreGmaeBean.
     */
    public static CachedRequest<OneMoreGmaeBean> inviteCp(String token,int type,long uid) {
        return new GetRequest<>(OneMoreGmaeBean.class, AppConfig.getApiHost(), "api/activity/inviteCP")
                .addQueryParam("uid", uid)
                .addQueryParam("type", type)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same parameters and model as inviteCp, on the play-again path.
     */
    public static CachedRequest<OneMoreGmaeBean> playAgainCp(String token, int type, long uid) {
        return new GetRequest<>(OneMoreGmaeBean.class, AppConfig.getApiHost(), "api/activity/playAgainCP")
                .addQueryParam("uid", uid)
                .addQueryParam("type", type)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Cancels by activityId alone. refuseCp and agreeCp have the same shape.
     */
    public static CachedRequest<BaseResult> cancelCp(String token, long activityId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "/api/activity/cancelCP")
                .addQueryParam("activityId", activityId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Declines CP activity activityId.
     */
    public static CachedRequest<BaseResult> refuseCp(String token, long activityId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/activity/refuseCP")
                .addQueryParam("activityId", activityId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Accepts CP activity activityId.
     */
    public static CachedRequest<BaseResult> agreeCp(String token, long activityId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/activity/agreeCP")
                .addQueryParam("activityId", activityId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same selectors as getCpUserRank, but it returns the full list as RanKingBean.
     */
    public static CachedRequest<RanKingBean> getCpRankByType(String token, int gameType, int timeType) {
        return new GetRequest<>(RanKingBean.class, AppConfig.getApiHost(), "api/cp/rankListByType")
                .addQueryParam("gameType", gameType)
                .addQueryParam("timeType", timeType)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * appCode is fixed, and the reply describes the resource zip for gameType.
     */
    public static CachedRequest<DownLoadResouce> getGameZip(int gameType, String token) {
        return new GetRequest<>(DownLoadResouce.class, AppConfig.getApiHost(), "api/getGameZip")
                .addQueryParam("gameType", gameType)
                .addQueryParam("appCode", "bibi")
                .addQueryParam("token", token)
                .addQueryParam("ver","3.25")
                .addQueryParam("via","1");
    }

    /**
     * Sends only the token and reads a BaseResult.
     */
    public static CachedRequest<BaseResult> getInGuess(String token) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess/inGuess")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the guess log. getGuessList and getMyGuess use the same CaiCaiAll model.
     */
    public static CachedRequest<CaiCaiAll> getMyGuessLog(String token, int page, int size) {
        return new GetRequest<>(CaiCaiAll.class, AppConfig.getApiHost(), "guess/myGuessLog")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages all open guesses.
     */
    public static CachedRequest<CaiCaiAll> getGuessList(String token, int page,int size) {
        return new GetRequest<>(CaiCaiAll.class, AppConfig.getApiHost(), "guess/guessList")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the guesses of the token's user.
     */
    public static CachedRequest<CaiCaiAll> getMyGuess(String token, int page,int size) {
        return new GetRequest<>(CaiCaiAll.class, AppConfig.getApiHost(), "guess/myGuess")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Creates a guess from endDrawTime, title and a caller-built items string.
     */
    public static CachedRequest<BaseResult> sponsorGuess(String endDrawTime, String title,String items, String token) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess/sponsorGuess")
                .addQueryParam("endDrawTime", endDrawTime)
                .addQueryParam("title", title)
                .addQueryParam("items", items)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * guessId is a boxed Long, and the reply is CaiDetail.
     */
    public static CachedRequest<CaiDetail> getGuessDetail(String token, Long guessId) {
        return new GetRequest<>(CaiDetail.class, AppConfig.getApiHost(), "guess/guessDetail")
                .addQueryParam("guessId", guessId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Bets amount on guessItemId of guessId.
     */
    public static CachedRequest<BaseResult> pourGuess(String token, Long guessId,String guessItemId, int amount) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess/buttonPour")
                .addQueryParam("guessId", guessId)
                .addQueryParam("guessItemId", guessItemId)
                .addQueryParam("amount", amount)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Settles guessId with guessItemId as the winning item.
     */
    public static CachedRequest<BaseResult> drawGuess(String token, Long guessId,String guessItemId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess/drawGuess")
                .addQueryParam("guessId", guessId)
                .addQueryParam("guessItemId", guessItemId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Dismisses guessId.
     */
    public static CachedRequest<BaseResult> dismissGuess(String token, Long guessId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess/dissMissGuess")
                .addQueryParam("guessId", guessId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Reports guessId through its own path and reads a BaseResult.
     */
    public static CachedRequest<BaseResult> reportGuess(String token, Long guessId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "guess//reportGuess")
                .addQueryParam("guessId", guessId)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Removes the tag at position idx. changeUserTag and updateUserTag use the same idx strings.
     */
    public static CachedRequest<BaseResult> deleteUserTag(String token, String idx) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/tag/del")
                .addQueryParam("idx", idx)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the friends' activity feed as FriendArticlesResult.
     */
    public static CachedRequest<FriendArticlesResult> getFriendsDynamic(String token, int page, int size) {
        return new GetRequest<>(FriendArticlesResult.class, AppConfig.getApiHost(), "user/friends/dynamic")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages shouts as ShoutBean.
     */
    public static CachedRequest<ShoutBean> getShouts(String token,int page,int size) {
        return new GetRequest<>(ShoutBean.class, AppConfig.getApiHost(), "shout/queryShout")
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Returns the top gift receiver as HuakuiBean.
     */
    public static CachedRequest<HuakuiBean> getTopGiftReceiver(String token) {
        return new GetRequest<>(HuakuiBean.class, AppConfig.getApiHost(), "api/gift/recvTop1")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * all and reply are int flags next to the content.
     */
    public static CachedRequest<BaseResult> postShout(String token, String content,int all,int reply) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "shout/shout")
                .addQueryParam("content", content)
                .addQueryParam("all", all)
                .addQueryParam("reply", reply)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the comments of shout sid. sid is a String here but an int in commentShout.
     */
    public static CachedRequest<ReplyDetailBean> getShoutComments(String token,String sid,int page,int size) {
        return new GetRequest<>(ReplyDetailBean.class, AppConfig.getApiHost(), "shout/commentShouts")
                .addQueryParam("sid", sid)
                .addQueryParam("page", page)
                .addQueryParam("size", size)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Comments on shout sid. The overload below also sends baseId.
     */
    public static CachedRequest<BaseResult> commentShout(String token, int sid, String content) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "shout/commentShout")
                .addQueryParam("sid", sid)
                .addQueryParam("content", content)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same as the shorter overload, plus baseId as a long.
     */
    public static CachedRequest<BaseResult> commentShout(String token, int sid,String content, long baseId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "shout/commentShout")
                .addQueryParam("baseId", baseId)
                .addQueryParam("sid", sid)
                .addQueryParam("content", content)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Adds a tag as a key and value pair.
     */
    public static CachedRequest<BaseResult> addUserTag(String token, String key, String value) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/tag/add")
                .addQueryParam("key", key)
                .addQueryParam("value", value)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Rewrites the tag at idx with a new key and value.
     */
    public static CachedRequest<BaseResult> updateUserTag(String token, String idx, String key, String value) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/tag/update")
                .addQueryParam("idx", idx)
                .addQueryParam("key", key)
                .addQueryParam("value", value)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Returns the startup cover as StartBean.
     */
    public static CachedRequest<StartBean> getAppCover(String token) {
        return new GetRequest<>(StartBean.class, AppConfig.getApiHost(), "api/appCover")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Moves the tag at srcIdx to descIdx.
     */
    public static CachedRequest<BaseResult> changeUserTag(String token, String srcIdx, String descIdx) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/tag/change")
                .addQueryParam("srcIdx", srcIdx)
                .addQueryParam("descIdx", descIdx)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Lists the photos from userId's articles.
     */
    public static CachedRequest<UserCenterPhoto> getUserCenterPhotos(String token, long userId) {
        return new GetRequest<>(UserCenterPhoto.class, AppConfig.getApiHost(), "group/user/article/pics")
                .addQueryParam("userId", userId)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the gift receivers' ranking.
     */
    public static CachedRequest<TopHuakui> getGiftRecvTop(String token, int page, int size) {
        return new GetRequest<>(TopHuakui.class, AppConfig.getApiHost(), "api/gift/giftRecvTop")
                .addQueryParam("page", page)
                .addQueryParam("size",size)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * ttype selects the title model.
     */
    public static CachedRequest<UserzoneTagBean> getUserTitleModel(String token, int ttype) {
        return new GetRequest<>(UserzoneTagBean.class, AppConfig.getApiHost(), "user/titleModel")
                .addQueryParam("ttype", ttype)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Gives up roomId.
     */
    public static CachedRequest<BaseResult> waiveRoom(String token, long roomId) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/room/waiveRoom")
                .addQueryParam("roomId", roomId)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the celebrity game history by page only.
     */
    public static CachedRequest<CelebrityHistoryBean> getCelebrityHistory(int page,String token) {
        return new GetRequest<>(CelebrityHistoryBean.class, AppConfig.getApiHost(), "api/sakuran/getGameHistoy")
                .addQueryParam("page",page)
                .addQueryParam("token",token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * type selects the win log. getCowWinLog uses the same model.
     */
    public static CachedRequest<CelebrityRankInfo> getCelebrityWinLog(String token,int type) {
        return new GetRequest<>(CelebrityRankInfo.class, AppConfig.getApiHost(), "api/sakuran/queryWinLog")
                .addQueryParam("token",token)
                .addQueryParam("type",type)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same shape as getCelebrityWinLog, on the cow path.
     */
    public static CachedRequest<CelebrityRankInfo> getCowWinLog(String token,int type) {
        return new GetRequest<>(CelebrityRankInfo.class, AppConfig.getApiHost(), "api//cow/queryWinLog")
                .addQueryParam("token",token)
                .addQueryParam("type",type)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Buys roomId with the given type.
     */
    public static CachedRequest<BaseResult> buyRoom(String token, long roomId,int type) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/room/buyRoom")
                .addQueryParam("token", token)
                .addQueryParam("roomId", roomId)
                .addQueryParam("type", type)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the user's own rooms. The three lists below share the ComParmentBean model.
     */
    public static CachedRequest<ComParmentBean> getMyRooms(String token,int page,int size) {
        return new GetRequest<>(ComParmentBean.class, AppConfig.getApiHost(), "api/room/myRoom")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size",size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the rooms the user follows.
     */
    public static CachedRequest<ComParmentBean> getAttendedRooms(String token,int page,int size) {
        return new GetRequest<>(ComParmentBean.class, AppConfig.getApiHost(), "api/room/attenRooms")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size",size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the friends' rooms.
     */
    public static CachedRequest<ComParmentBean> getFriendsRooms(String token,int page,int size) {
        return new GetRequest<>(ComParmentBean.class, AppConfig.getApiHost(), "api/room/friendsRooms")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size",size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Pages the hot rooms.
     */
    public static CachedRequest<ComParmentBean> getHotRooms(String token,int page,int size) {
        return new GetRequest<>(ComParmentBean.class, AppConfig.getApiHost(), "api/room/hotRooms")
                .addQueryParam("token", token)
                .addQueryParam("page", page)
                .addQueryParam("size",size)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * lastRoomId is a boxed Long sent as the previous draw's room.
     */
    public static CachedRequest<CompartmentRoomBean> getLotteryRoom(String token, Long lastRoomId) {
        return new GetRequest<>(CompartmentRoomBean.class, AppConfig.getApiHost(), "api/room/lotteryRoom")
                .addQueryParam("token",token)
                .addQueryParam("lastRoomId",lastRoomId)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Removes the guard for uid.
     */
    public static CachedRequest<BaseResult> removeGuard(String token, Long uid) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "user/removeGuard")
                .addQueryParam("token", token)
                .addQueryParam("uid", uid)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Returns the unpaid room as CompartmentRoomBean.
     */
    public static CachedRequest<CompartmentRoomBean> getNoPayRoom(String token) {
        return new GetRequest<>(CompartmentRoomBean.class, AppConfig.getApiHost(), "api/room/queryNoPayRoom")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * roomId is a String here, while buyRoom takes a long.
     */
    public static CachedRequest<RoomStateBean> isAttendedRoom(String token, String roomId) {
        return new GetRequest<>(RoomStateBean.class, AppConfig.getApiHost(), "api/room/isAttenRoom")
                .addQueryParam("token", token)
                .addQueryParam("roomId",roomId)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * The attend flag is sent under the key attenRoom.
     */
    public static CachedRequest<BaseResult> attendRoom(String token, String roomId,boolean attend) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/room/attenRoom")
                .addQueryParam("token", token)
                .addQueryParam("roomId",roomId)
                .addQueryParam("attenRoom",attend)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Returns the novice gift bag as FirstGiftBag.
     */
    public static CachedRequest<FirstGiftBag> getNoviceGiftBag(String token) {
        return new GetRequest<>(FirstGiftBag.class, AppConfig.getApiHost(), "pay/noviceGiftBag")
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Reads uid's space room as BlowFlshResult.
     */
    public static CachedRequest<BlowFlshResult> getUserSpaceRoom(String token, long uid) {
        return new GetRequest<>(BlowFlshResult.class, AppConfig.getApiHost(), "user/userSpaceRoom")
                .addQueryParam("uid", uid)
                .addQueryParam("token", token)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * pub and type are boxed, and pwd and roomName are strings; all are sent in one update.
     */
    public static CachedRequest<BaseResult> updateRoomInfo(String token, long roomId, Boolean pub, String pwd, String roomName,Integer type) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/room/upSetRoomInfo")
                .addQueryParam("token", token)
                .addQueryParam("roomId", roomId)
                .addQueryParam("pub", pub)
                .addQueryParam("type", type)
                .addQueryParam("pwd", pwd)
                .addQueryParam("roomName",roomName)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Checks pwd for roomId.
     */
    public static CachedRequest<BaseResult> checkRoomPassword(String token, long roomId, String pwd) {
        return new GetRequest<>(BaseResult.class, AppConfig.getApiHost(), "api/room/checkPwd")
                .addQueryParam("token", token)
                .addQueryParam("roomId", roomId)
                .addQueryParam("pwd", pwd)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }

    /**
     * Same endpoint as getActivity, plus historyRoomIds built by the caller.
     */
    public static CachedRequest<InfoData> getActivityWithHistoryRooms(String token, int type, String historyRoomIds) {
        return new GetRequest<>(InfoData.class, AppConfig.getApiHost(), "/api/activity")
                .addQueryParam("token", token)
                .addQueryParam("type", type)
                .addQueryParam("historyRoomIds", historyRoomIds)
                .addQueryParam("ver", "3.25")
                .addQueryParam("via", "1");
    }
}
