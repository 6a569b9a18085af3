/*
 * Wraps server requests that need no screen of their own: image upload, coin payment, user info,
 * article counters and flower exchange. Most methods build a request through ApiRequests and run
 * it with a callback. Results go either to a ResponseCallback from the caller or to app-wide
 * effects such as the object cache, preferences, EventDispatcher events and dialogs. Errors mostly
 * go to AppUtil.handleErrorCode with the server's code and message. Methods without a token
 * parameter read it from preferences under access_token_key.
 */
package com.belvoria.lib.utils;

import com.belvoria.lib.config.AppConfig;
import android.content.Context;
import android.graphics.Bitmap;

import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialog;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsSuccessDialog;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class RemoteApi {

    /**
     * The URL is the image host followed by key, with timestamp and ptoken as query parameters;
     * the same timestamp must feed both.
     */
    public static void uploadImage(Bitmap imageBitmap, String key, String timestamp, String token) {
        // ptoken is a signature over a fixed salt plus the timestamp
        String url = AppConfig.getImageHost() + key + "?timestamp=" + timestamp + "&ptoken=" + SecurityUtils.MD5.get32MD5String("YOUR_PTOKEN_SALT" + timestamp);
        ApiRequests.uploadBitmap(imageBitmap, url, null);
    }

    /**
     * Builds the same URL as uploadImage and differs only in passing "123" instead of null as the
     * last argument to uploadBitmap.
     */
    public static void uploadImageWithKey(Bitmap imageBitmap, String key, String timestamp, String token) {
        String url = AppConfig.getImageHost() + key + "?timestamp=" + timestamp + "&ptoken=" + SecurityUtils.MD5.get32MD5String("YOUR_PTOKEN_SALT" + timestamp);
        ApiRequests.uploadBitmap(imageBitmap, url, "123");
    }

    /**
     * Hands a successful reply to callback.onSuccess unchanged. Any failed request is reported as
     * code 0 with a fixed message asking to check the network, whatever the server returned.
     */
    public static void coinPay(String token, indianareturedata data, final ResponseCallback callback) {
        ApiRequests.buyProduct(token, data).execute(new RequestCallback<BiBiCoinPayReturn>() {

            @Override
            public void onRequestSuccess(BiBiCoinPayReturn bbcpr) {
                handleSuccess(bbcpr);
            }

            public void handleSuccess(BiBiCoinPayReturn bbcpr) {
                callback.onSuccess(bbcpr);
            }

            @Override
            public void onRequestFailure(BiBiCoinPayReturn bbcpr) {
                handleFailure(bbcpr);
            }

            public void handleFailure(BiBiCoinPayReturn bbcpr) {
                callback.onFailure(0, "请重新检查网络");
            }
        });
    }

    /**
     * Refreshes the signed-in user's data app-wide. On code 0, the result is cached under
     * UserInfo, the user id is written to preferences, and UP_DATE_USER_INFO is dispatched with
     * the result. A reply with another code does nothing; a failed request goes to the error
     * handler.
     */
    public static void refreshUserInfo(final Context context, String token) {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                handleSuccess(userInfoResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                handleFailure(userInfoResult);

            }

            public void handleSuccess(UserInfoResult userInfoResult) {
                if (userInfoResult.getCode() == 0) {
                    CacheUtils.getObjectCache().put("UserInfo", userInfoResult);
                    // commit writes synchronously, so the id is stored before the event below goes
                    // out.
                    SpUtil.getPreferences().edit().putLong("user_id", userInfoResult.getData().getId())
                            .commit();
                    EventDispatcher.getInstance().dispatch(IssueKey.UP_DATE_USER_INFO, userInfoResult);
                }
            }

            public void handleFailure(UserInfoResult userInfoResult) {
                AppUtil.handleErrorCode(context, userInfoResult.getCode(), userInfoResult.getMessage());
            }
        });
    }

    /**
     * Fetches the user's info and hands any answer to onResponse, a failed request to onError;
     * the caller decides what to keep.
     */
    public static void refreshUserInfo(Context context, String token, final ResponseCallback callback) {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                callback.onResponse(userInfoResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                callback.onError(userInfoResult.getCode(), userInfoResult.getMessage());
            }
        });
    }

    /**
     * Sends the same request as the three-argument refreshUserInfo but reports through onSuccess
     * and onFailure instead of onResponse and onError, and caches nothing.
     */
    public static void fetchUserInfo(Context context, String token, final ResponseCallback callback) {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                handleSuccess(userInfoResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                handleFailure(userInfoResult);
            }

            public void handleSuccess(UserInfoResult userInfoResult) {
                callback.onSuccess(userInfoResult);
            }

            // Failures are passed on with the server's code and message.
            public void handleFailure(UserInfoResult userInfoResult) {
                callback.onFailure(userInfoResult.getCode(), userInfoResult.getMessage());
            }
        });
    }

    /**
     * Fire-and-forget: success is ignored and only failures reach the error handler. The hit,
     * share and app-share methods below follow the same pattern.
     */
    public static void praiseArticle(final Context context, String cid) {
        ApiRequests.praiseArticle(cid, SpUtil.getPreferences().getString("access_token_key", null)).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
            }
        });
    }

    public static void hitArticle(final Context context, String cid) {
        ApiRequests.hitArticle(cid, SpUtil.getPreferences().getString("access_token_key", null)).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {

            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
            }
        });
    }

    public static void shareArticle(final Context context, String id, String platform) {
        // Here the token is the first argument, before id and platform.
        ApiRequests.shareArticle(SpUtil.getPreferences().getString("access_token_key", null), id, platform).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {

            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
            }
        });
    }

    public static void reportAppShare(final Context context) {
        ApiRequests.getAppShare(SpUtil.getPreferences().getString("access_token_key", null)).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {

            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
            }
        });

    }

    /**
     * Sends a redeem request for flowerNum. Success dispatches MY_FRAGMENT and creates the success
     * dialog. Failure creates the news dialog with the reply's data as text, or its message when
     * data is null. Neither path checks the reply code.
     */
    public static void exchangeFlowers(final Context context, String token, final int flowerNum) {
        ApiRequests.redeemCoin(token, flowerNum).execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestSuccess(BlowFlshResult blowFlshResult) {
                handleSuccess(blowFlshResult);
            }

            @Override
            public void onRequestFailure(BlowFlshResult blowFlshResult) {
                handleFailure(blowFlshResult);
            }

            public void handleSuccess(BlowFlshResult blowFlshResult) {
                EventDispatcher.getInstance().dispatch(IssueKey.MY_FRAGMENT);
                FlowersExchangeCoinsSuccessDialog dialog = new FlowersExchangeCoinsSuccessDialog(context);
            }

            public void handleFailure(BlowFlshResult blowFlshResult) {
                // Failure data may be missing; the server's message is shown then.
                String s = blowFlshResult.getData() != null ? blowFlshResult.getData().toString() : blowFlshResult.getMessage();
                FlowersExchangeCoinsNewsDialog dialog = new FlowersExchangeCoinsNewsDialog(context, s);
            }
        });
    }
}
