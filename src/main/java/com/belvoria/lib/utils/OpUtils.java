/*
 * Dispatches an operation name op and a value val to a screen. Most ops build an Intent for an
 * activity loaded by name through AppUtil.loadClass, put val and className into extras, and start
 * it at once. "tool" and "game" instead call the server through PublicApi with the stored access
 * token. They open a screen only from the success callback when the response code is 0, and they
 * pass failures to AppUtil.handleErrorCode. An op matching none of the branches starts nothing.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.Intent;

import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.GameWebResult;
import com.belvoria.lib.model.ToolToolResult;
import com.belvoria.sdk.request.RequestCallback;

public class OpUtils {

    /**
     * op is compared with equals on op itself, so a null op throws NullPointerException.
     */
    public static void opActivity(Context context, String op, String val, String className) {
        if (op.equals("url")) {
            // For "url", val is the page address and goes into "class_url".
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameWebActivity"));
            intent.putExtra("class_name", className);
            intent.putExtra("class_url", val);
            context.startActivity(intent);
        }  else if (op.equals("third_login")) {
            // "third_login" uses neither val nor className.
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.indianaWebView"));
            context.startActivity(intent);
        } else if (op.equals("tool")) {
            // Returns at once; any screen opens later from the request callback.
            requestToolsList(context, op, val, className);
        } else if (op.equals("eif")) {
            // "eif", "toolTag" and "topic" all pass className as "class_name" and val as
            // "class_id", differing only in the target activity.
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.DouTuMoreActivity"));
            intent.putExtra("class_name", className);
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        } else if (op.equals("game")) {
            requestLoginGame(context, val, className);
        }else if (op.equals("toolTag")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ToolsTagListActivity"));
            intent.putExtra("class_name", className);
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        }else if (op.equals("topic")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.TopicArticleActivity"));
            intent.putExtra("class_name", className);
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        } else if (op.equals("article")) {
            // "article", "userSpace" and "message" pass only val as "class_id".
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ArticlesActivity"));
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        } else if (op.equals("channal")) {
            // val must be numeric, or Integer.valueOf throws NumberFormatException. "4" opens the
            // message center, "5" opens the game screen, and any other number opens the main
            // activity.
            int page = Integer.valueOf(val);
            switch (page){
                case 4:
                    Intent intentInMessage = new Intent(context, AppUtil.loadClass("com.belvoria.activity.MessageCenterActivity"));
                    context.startActivity(intentInMessage);
                    break;
                case 5:
                    Intent intentInGame = new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameActivity"));
                    context.startActivity(intentInGame);
                    break;
                default:
                    Intent intentD = new Intent(context, AppUtil.loadClass("com.belvoria.activity.MainActivity"));
                    context.startActivity(intentD);
                    // The event carries the original string val after the main activity is
                    // started, so listeners learn which channel was requested.
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.OP_CHANNEL, val);
                    break;
            }
        } else if (op.equals("userSpace")) {
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.UserZoneActivity"));
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        }else if(op.equals("message")){
            Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ChatMessageActivity"));
            intent.putExtra("class_id", val);
            context.startActivity(intent);
        }
    }

    /**
     * 请求工具列表
     */
    public static void requestToolsList(final Context context, String op, String val, final String className) {
        // The token comes from the key that LoginUtils.logout removes; it is null when absent and
        // is passed on as is.
        String access_token = StorageUtils.getSharedPreferences().getString("access_token_key", null);
        PublicApi.getToolTool(val,access_token).execute(new RequestCallback<ToolToolResult>() {
            @Override
            public void onRequestSuccess(ToolToolResult dataResult) {
                // A non-zero code in the success callback opens nothing and reports nothing.
                int errorCode = dataResult.getCode();
                if (errorCode == 0) {
                    // When server is 1, the activity class name is built from mark under
                    // com.belvoria.activity. When it is 2, the generic ToolsServiceActivity
                    // receives mark as an extra. Any other value opens nothing.
                    if (dataResult.getData().getServer() == 1){
                        Class<?> clazz = AppUtil.loadClass("com.belvoria.activity." + dataResult.getData().getMark());
                        Intent intent = new Intent(context, clazz);
                        // The title extra comes from the server's name, not from the className
                        // argument.
                        intent.putExtra("class_name", dataResult.getData().getName());
                        context.startActivity(intent);
                    } else  if (dataResult.getData().getServer() == 2){
                        Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.ToolsServiceActivity"));
                        intent.putExtra("class_name", dataResult.getData().getName());
                        intent.putExtra("class_id", dataResult.getData().getId());
                        intent.putExtra("back_pic", dataResult.getData().getBackPic());
                        intent.putExtra("mark", dataResult.getData().getMark());
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onRequestFailure(ToolToolResult dataResult) {
                // The server code and message go to AppUtil.handleErrorCode; nothing is opened.
                AppUtil.handleErrorCode(context, dataResult.getCode(), dataResult.getMessage());
            }
        });
    }

    /**
     *  请求游戏登录
     */
    public static void requestLoginGame(final Context context, String gameId,final String className) {
        // Same token lookup as requestToolsList; gameId is sent with it.
        String access_token = StorageUtils.getSharedPreferences().getString("access_token_key", null);
        PublicApi.getGameLogin(gameId,access_token).execute(new RequestCallback<GameWebResult>() {
            @Override
            public void onRequestSuccess(GameWebResult dataResult) {
                int errorCode = dataResult.getCode();
                if (errorCode == 0) {
                    // The URL comes from the server response, while the title is the caller's
                    // className.
                    Intent intent = new Intent(context, AppUtil.loadClass("com.belvoria.activity.GameWebActivity"));
                    intent.putExtra("class_url", dataResult.getData().getUrl());
                    intent.putExtra("class_name", className);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onRequestFailure(GameWebResult dataResult) {
                AppUtil.handleErrorCode(context, dataResult.getCode(), dataResult.getMessage());
            }
        });
    }

}
