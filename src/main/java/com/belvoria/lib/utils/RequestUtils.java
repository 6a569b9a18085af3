/*
 * Static helpers that each send one PublicApi request and route the reply, either to a caller's
 * BaseCallBack, to EventDispatcher notifications, to toasts, or to AppUtil.handleErrorCode.
 * Several helpers read the token from StorageUtils preferences under "access_token_key", so
 * StorageUtils.initSharePreferences must run before they are called. Profile changes and sign-in
 * chain into requestMyInfo, which is the one path here that writes the "UserInfo" cache entry and
 * the stored "user_id".
 */
package com.belvoria.lib.utils;

import com.belvoria.lib.config.AppConfig;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.sdk.util.SecurityUtils;

public class RequestUtils {

    /**
     * The timestamp is used twice, once in the query string and once as input to the hash. ptoken
     * is the 32-character MD5 of a fixed prefix joined to that timestamp. The final URL is image
     * host + api + "?timestamp=…&ptoken=…", and PublicApi.getUpLoadPic sends the bitmap there.
     */
    public static void requestUpLoadImg(Bitmap bitmap,String api,String timesTamp,String token){
        String ptoken = SecurityUtils.MD5.get32MD5String("PTOKEN_SALT_PLACEHOLDER" + timesTamp);
        String url = AppConfig.getImageHost() + api +"?timestamp=" + timesTamp + "&ptoken=" + ptoken;
        PublicApi.getUpLoadPic(bitmap,url);
    }

    /**
     * A success passes the parsed result through unchanged. Any failure reports code 0 with a
     * fixed network message, so the server's own code and message are never passed on.
     */
    public static void requestCoinReture(String token, indianareturedata idd, final BaseCallBack callBack){
        PublicApi.getCoinRetrue(token,idd).execute(new RequestCallback<BiBiCoinPayReturn>() {
            @Override
            public void onRequestSuccess(BiBiCoinPayReturn dataResult) {
                callBack.success(dataResult);
            }

            @Override
            public void onRequestFailure(BiBiCoinPayReturn dataResult) {
                callBack.failed(0,"请重新检查网络");
            }
        });
    }

    /**
     * Only a success with code 0 changes state; a success with any other code does nothing.
     */
    public static void requestMyInfo(final Context context,String token){
        PublicApi.getUserInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult dataResult) {
                if (dataResult.getCode() == 0){
                    // The cache is filled before the notification goes out. Listeners that read
                    // UserInfoUtils.getUserInfo() then see the new record.
                    CacheUtils.getObjectCache().add("UserInfo",dataResult);
                    // commit() writes synchronously. getData() is assumed non-null whenever the
                    // code is 0.
                    StorageUtils.getSharedPreferences().edit().putInt("user_id",dataResult.getData().getId()).commit();
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.UP_DATE_USER_INFO,dataResult);
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult dataResult) {
                // Failures are handed to AppUtil.handleErrorCode with the server's code and
                // message.
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * Runs the same request as requestMyInfo but caches and notifies nothing; the caller gets the
     * raw result or the server's code and message.
     */
    public static void requestMyInfoto(final Context context,String token, final BaseCallBack callBack){
        PublicApi.getUserInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult dataResult) {
                callBack.success(dataResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult dataResult) {
                callBack.failed(dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * On code 0 the profile is fetched again through requestMyInfo. The cache and listeners then
     * hold the server's stored record rather than the values just submitted. Any other code shows
     * the server's message as a long toast.
     */
    public static void requestUpDateUser(final Context context, final String token, final String nickName, int sex, String avatar){
        PublicApi.getUpDateUser(token,nickName,sex,avatar).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {
                if(dataResult.getCode() == 0){
                    requestMyInfo(context,token);
                }else{
                    PromptUtils.showToast(dataResult.getMessage(),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * Only an accepted name (code 0) raises NICK_NAME_LEGAL, with the checked name as payload. A
     * rejected name with a non-zero success code produces no event and no toast.
     */
    public static void requestCheckNickName(final Context context, final String nickName){
        PublicApi.getCheckedNickName(nickName).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {
                if (dataResult.getCode() == 0){
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.NICK_NAME_LEGAL,nickName);
                }
            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * Fire-and-forget: a success reply is ignored, and only failures reach the error handler.
     */
    public static void requestToolsCount(final Context context, final String token, int id, String title, int status){
        PublicApi.getToolsCount(token,id,title,status).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * On code 0 a long confirmation toast is shown, then the profile is re-fetched. The refreshed
     * data then arrives through requestMyInfo's cache and UP_DATE_USER_INFO event.
     */
    public static void requestUserSign(final Context context,final String token){
        PublicApi.getUserSign(token).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {
                if(dataResult.getCode() == 0){
                    PromptUtils.showToast("成功签到",Toast.LENGTH_LONG);
                    requestMyInfo(context,token);
                }else{
                    PromptUtils.showToast(dataResult.getMessage(),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    public static void requestArticlePraise(final Context context, String id){
        // getString falls back to null when no token is stored, and that null is passed to the API
        // as is.
        String token = StorageUtils.getSharedPreferences().getString("access_token_key",null);
        PublicApi.getArticlePraise(id,token).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * Same pattern as requestArticlePraise: the stored token or null, success ignored, failures
     * reported.
     */
    public static void requestArticleHit(final Context context, String id){
        String token = StorageUtils.getSharedPreferences().getString("access_token_key",null);
        PublicApi.getArticleHit(id,token).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * The token comes first here, unlike praise and hit, which take the id first.
     */
    public static void requestArticleShare(final Context context, String id, String platfrom){
        String token = StorageUtils.getSharedPreferences().getString("access_token_key",null);
        PublicApi.getArticleShare(token,id,platfrom).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }


    /**
     * The comment is identified by an int id rather than a String article id.
     */
    public static void requestArticleCommentPraise(final Context context, int cid){
        String token = StorageUtils.getSharedPreferences().getString("access_token_key",null);
        PublicApi.getCommentPraise(token,cid).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * Sends only the stored token, with no content id.
     */
    public static void requestAppShare(final Context context){
        String token = StorageUtils.getSharedPreferences().getString("access_token_key",null);
        PublicApi.getAppShare(token).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {

            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }
        });
    }

    /**
     * The success reply's code and message go to AppUtil.handleErrorCode. A failure reply is
     * dropped.
     */
    public static void requestSafari(final Context context, String url){
        PublicApi.getSafari(url).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult dataResult) {
                AppUtil.handleErrorCode(context,dataResult.getCode(),dataResult.getMessage());
            }

            @Override
            public void onRequestFailure(BaseResult dataResult) {

            }
        });
    }
}
