/*
 * Routes a content link, given as a type string plus an id and a display name, to the screen that
 * shows it. openPage compares the type against fixed names and starts an activity, found by its
 * class name, with the id and name as extras; unknown types do nothing. Two types first ask the
 * server. openToolPage and openGameWeb send a request with the stored access token and start the
 * screen from the reply inside the callback, or pass the error code and message to the shared
 * error handler.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.GameWebResult;
import com.belvoria.lib.model.ToolToolResult;
import com.belvoria.sdk.request.RequestCallback;

public class NavigationHelper {

    /**
     * The extras use the keys class_name, class_id and class_url. A null type throws
     * NullPointerException at the first comparison.
     */
    public static void openPage(Context context, String type, String id, String name) {
        if (type.equals("url")) {
            // For url, the id carries the web address and is passed as class_url.
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameWebActivity"));
            intent.putExtra("class_name", name);
            intent.putExtra("class_url", id);
            context.startActivity(intent);
        } else if (type.equals("third_login")) {
            context.startActivity(new Intent(context, AppUtil.loadClass("com.belvoria.activity.indianaWebView")));
        } else if (type.equals("tool")) {
            openToolPage(context, type, id, name);
        } else if (type.equals("eif")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.DouTuMoreActivity"));
            intent.putExtra("class_name", name);
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("game")) {
            openGameWeb(context, id, name);
        } else if (type.equals("toolTag")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ToolsTagListActivity"));
            intent.putExtra("class_name", name);
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("topic")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.TopicArticleActivity"));
            intent.putExtra("class_name", name);
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("slave")) {
            // slave opens the given user's page, falling back to the signed-in user's id as a
            // string when id is null.
            long userId = UserUtils.getUserId();
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.Gameslave"));
            if (id != null) {
                intent.putExtra("user_id", id);
            } else {
                intent.putExtra("user_id", String.valueOf(userId));
            }
            context.startActivity(intent);
        } else if (type.equals("article")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ArticlesActivity"));
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("channal")) {
            // channal expects a numeric id. 4 and 5 open fixed screens; any other number opens the
            // main screen and dispatches OP_CHANNEL with the id. A non-numeric or null id throws
            // NumberFormatException.
            switch (Integer.valueOf(id)) {
                case 4:
                    context.startActivity(new Intent(context, AppUtil.loadClass("com.belvoria.activity.MessageCenterActivity")));
                    break;
                case 5:
                    context.startActivity(new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameActivity")));
                    break;
                default:
                    context.startActivity(new Intent(context, AppUtil.loadClass("com.belvoria.activity.MainActivity")));
                    EventDispatcher.getInstance().dispatch(IssueKey.OP_CHANNEL, id);
                    break;
            }
        } else if (type.equals("userSpace")) {

            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.UserZoneActivity"));
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("message")) {

            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ChatMessageActivity"));
            intent.putExtra("class_id", id);
            context.startActivity(intent);
        } else if (type.equals("rank")) {
            // Only the charm ranking has a screen; other rank ids are ignored, and a null id
            // throws NullPointerException.
            if (id.equals("charm")) {

                Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.FlowerRankListActivity"));
                intent.putExtra("class_id", id);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Asks the server about the tool id and opens it asynchronously. A reply with code 0 and
     * server 1 starts the activity whose simple name is the tool's mark. Server 2 starts the tool
     * service screen with the tool's id, name, background picture and mark. Other server values or
     * a non-zero code start nothing.
     */
    public static void openToolPage(final Context context, String type, String id, String name) {
        SharedPreferences sp = SpUtil.getPreferences();
        // The token is null when none is stored, and the request is still sent with it.
        String token = sp.getString("access_token_key", null);


        ApiRequests.getTool(id, token).execute(new RequestCallback<ToolToolResult>() {
            @Override
            public void onRequestSuccess(ToolToolResult bean) {
                handleSuccess(bean);
            }

            @Override
            public void onRequestFailure(ToolToolResult bean) {
                handleFailure(bean);
            }

            public void handleSuccess(ToolToolResult bean) {
                if (bean.getCode() == 0) {
                    if (bean.getData().getServer() == 1) {
                        Class<?> activityClass = AppUtil.loadClass("com.belvoria.activity." + bean.getData().getMark());
                        Intent intent = new Intent(context, activityClass);
                        intent.putExtra("class_name", bean.getData().getName());
                        context.startActivity(intent);
                    } else if (bean.getData().getServer() == 2) {
                        Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ToolsServiceActivity"));
                        intent.putExtra("class_name", bean.getData().getName());
                        intent.putExtra("class_id", bean.getData().getId());
                        intent.putExtra("back_pic", bean.getData().getBackPic());
                        intent.putExtra("mark", bean.getData().getMark());
                        context.startActivity(intent);
                    }

                }
            }

            public void handleFailure(ToolToolResult bean) {
                AppUtil.handleErrorCode(context, bean.getCode(), bean.getMessage());
            }
        });
    }

    /**
     * Exchanges the game id and stored token for a game URL and opens it in the web screen. The
     * screen is titled with the gameName passed in, not with a name from the reply. Only code 0
     * opens anything; a failed request goes to the shared error handler.
     */
    public static void openGameWeb(final Context context, String id, final String gameName) {
        ApiRequests.loginGame(id, SpUtil.getPreferences().getString("access_token_key", null)).execute(new RequestCallback<GameWebResult>() {
            @Override
            public void onRequestSuccess(GameWebResult gameWebResult) {
                handleSuccess(gameWebResult);
            }

            @Override
            public void onRequestFailure(GameWebResult gameWebResult) {
                handleFailure(gameWebResult);
            }

            public void handleSuccess(GameWebResult gameWebResult) {
                if (gameWebResult.getCode() == 0) {
                    Intent it;
                    String url = gameWebResult.getData().getUrl();
                    it = new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameWebActivity"));
                    it.putExtra("class_url", url);
                    it.putExtra("class_name", gameName);
                    context.startActivity(it);
                }
            }

            public void handleFailure(GameWebResult gameWebResult) {
                AppUtil.handleErrorCode(context, gameWebResult.getCode(), gameWebResult.getMessage());
            }
        });
    }
}
