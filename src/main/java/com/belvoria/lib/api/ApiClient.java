/*
 * Builds GET requests to the API host and wraps each in a Call. Each static method fixes the path,
 * the answer class and the query pairs. Every request gets via=1 and ver=3.25 after its own pairs.
 * enqueue, execute and send on a Call all behave the same way.
 */
package com.belvoria.lib.api;

import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.data.HongBaoListResponse;
import com.belvoria.lib.data.ServicePicResponse;
import com.belvoria.lib.h.ArticleListResponse;
import com.belvoria.lib.h.FriendStatusResponse;
import com.belvoria.lib.model.ClassListResponse;
import com.belvoria.lib.model.CollectCountResponse;
import com.belvoria.lib.model.ExpressionListResponse;
import com.belvoria.lib.model.LoginResponse;
import com.belvoria.lib.model.RedPackResponse;
import com.belvoria.lib.model.RedPacketListResponse;
import com.belvoria.lib.model.RedPacketResponse;
import com.belvoria.lib.model.SearchTagResponse;
import com.belvoria.lib.model.ServiceFieldResponse;
import com.belvoria.lib.model.ServiceListResult;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.sdk.request.CachedRequest;
import com.belvoria.sdk.request.GetRequest;
import com.belvoria.sdk.request.RequestCallback;

/**
 * The API calls whose answers go to a sdk.net.ResponseCallback.
 */
public class ApiClient {

    /**
     * Runs its request in the background; the callback gets the parsed answer on the main thread.
     */
    public static class Call<R extends Response> {
        /**
         * The configured request; sending goes through its enqueue.
         */
        private final CachedRequest<R> request;

        Call(CachedRequest<R> request) {
            this.request = request;
        }

        /**
         * Adapts the request library's RequestCallback to the caller's ResponseCallback, passing
         * the success and failure results straight through.
         */
        public void enqueue(final ResponseCallback<R> callback) {
            request.enqueue(new RequestCallback<R>() {
                @Override
                public void onRequestSuccess(R result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onRequestFailure(R result) {
                    callback.onFailure(result);
                }
            });
        }

        /**
         * Behaves the same as enqueue: it neither blocks nor returns a result.
         */
        public void execute(ResponseCallback<R> callback) {
            enqueue(callback);
        }

        public void send(ResponseCallback<R> callback) {
            enqueue(callback);
        }
    }

    /**
     * A GET of AppConfig.getApiHost()/module with the given name, value pairs as query.
     */
    private static <R extends Response> Call<R> get(Class<R> clz, String module, Object... params) {
        // The module string is kept apart from the host, and the request class joins the two, so
        // paths such as "user/" + id work.
        CachedRequest<R> request = new GetRequest<R>(clz, AppConfig.getApiHost(), module);
        // Walks params two at a time as name, value. The i + 1 bound drops a trailing name that
        // has no value: ("cid", 3, "page") adds only cid=3. Each name must be a String, or the
        // cast throws ClassCastException.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addQueryParam((String) params[i], params[i + 1]);
        }
        // Added last, so these pairs follow the caller's own.
        request.addQueryParam("via", "1").addQueryParam("ver", "3.25");
        return new Call<R>(request);
    }

    public static Call<ServiceListResult> getServices(int classId, int page, int size) {
        // Example: getServices(5, 1, 20) queries tool/tools with cid=5, page=1, size=20, via=1 and
        // ver=3.25.
        return get(ServiceListResult.class, "tool/tools", "cid", classId, "page", page, "size", size);
    }

    public static Call<ServiceListResult> getTagServices(String tag, int page, int size) {
        return get(ServiceListResult.class, "tool/tag", "name", tag, "page", page, "size", size);
    }

    public static Call<ServiceFieldResponse> getServiceFields(String id, String token) {
        // The token goes into the query string like any other pair.
        return get(ServiceFieldResponse.class, "tool/ext", "id", id, "token", token);
    }

    public static Call<ServicePicResponse> getServicePic(int id, String json, String token) {
        return get(ServicePicResponse.class, "tool/create", "id", id, "json", json, "token", token);
    }

    public static Call<TopicListResult> fetchTopics(int page, int size) {
        return get(TopicListResult.class, "group/topics", "page", page, "size", size);
    }

    public static Call<ClassListResponse> getClassList(String id) {
        // The id stays a String here, while getServices sends its class id as an int under the
        // same name cid.
        return get(ClassListResponse.class, "channel/doutu/packs", "cid", id);
    }

    public static Call<ExpressionListResponse> getExpressions(String packId) {
        // The pack id is part of the path rather than a query pair, so it enters the URL exactly
        // as given.
        return get(ExpressionListResponse.class, "res/pack/" + packId);
    }

    public static Call<SearchTagResponse> getHotTags() {
        // Takes no pairs of its own, so the query holds only via and ver.
        return get(SearchTagResponse.class, "res/searchRecommend");
    }

    public static Call<ExpressionListResponse> search(String text, int page, int size) {
        // The search text is passed as qtxt alongside the paging pairs.
        return get(ExpressionListResponse.class, "res/search", "qtxt", text, "page", page, "size", size);
    }

    public static Call<CollectCountResponse> getShareCount(String token) {
        return get(CollectCountResponse.class, "sys/app/shareCount", "token", token);
    }

    public static Call<HongBaoListResponse> getSentHongBao(String amount, long num, int year) {
        // amount, num and year are passed as given; num is a long here, but the two RedPack calls
        // below take it as a String.
        return get(HongBaoListResponse.class, "tool/redPack/putAli", "amount", amount, "num", num, "year", year);
    }

    public static Call<HongBaoListResponse> getReceivedHongBao(String amount, long num, int year) {
        return get(HongBaoListResponse.class, "tool/redPack/getAli", "amount", amount, "num", num, "year", year);
    }

    public static Call<RedPacketListResponse> requestRedPacketList(String amount, long num, int year) {
        return get(RedPacketListResponse.class, "tool/redPack/put", "amount", amount, "num", num, "year", year);
    }

    public static Call<RedPacketResponse> getRedPacketRecords(String amount, long num, int year) {
        return get(RedPacketResponse.class, "tool/redPack/get", "amount", amount, "num", num, "year", year);
    }

    public static Call<RedPackResponse> requestSentRedPack(String amount, String num, String year) {
        // All three values are Strings and are sent unchanged.
        return get(RedPackResponse.class, "tool/redPack/putQq", "amount", amount, "num", num, "year", year);
    }

    public static Call<RedPackResponse> requestReceivedRedPack(String amount, String num, String year) {
        return get(RedPackResponse.class, "tool/redPack/getQq", "amount", amount, "num", num, "year", year);
    }

    public static Call<UserInfoResult> getUserInfo(String userId) {
        // The user id becomes a path segment, not a query pair.
        return get(UserInfoResult.class, "user/" + userId);
    }

    public static Call<FriendStatusResponse> getFriendStatus(String token, String rid) {
        return get(FriendStatusResponse.class, "user/relationship/cur", "token", token, "rid", rid);
    }

    public static Call<ArticleListResponse> getUserArticles(String userId, int page, int size) {
        // Paged like getServices: page and size follow userId.
        return get(ArticleListResponse.class, "group/userArticles", "userId", userId, "page", page, "size", size);
    }

    public static Call<Response> addFriend(String token, String rid) {
        // The answer is parsed into the base Response class.
        return get(Response.class, "user/relationship/add", "token", token, "rid", rid);
    }

    public static Call<Response> deleteFriend(String token, String rid) {
        return get(Response.class, "user/relationship/del", "token", token, "rid", rid);
    }

    public static Call<Response> respondFriendRequest(String token, String rid, int status) {
        // status carries the answer to the request and is passed as given.
        return get(Response.class, "user/relationship/addReply", "token", token, "rid", rid, "status", status);
    }

    public static Call<LoginResponse> thirdPartyLogin(String accessToken, String openId, int loginType) {
        // appCode and cch are fixed pairs, sent before via and ver.
        return get(LoginResponse.class, "api/thirdLogin", "accessToken", accessToken, "openId", openId,
                "loginType", loginType, "appCode", "bibi", "cch", "10001");
    }
}
