/*
 * Lists the user's past game opponents in a three-column grid and lets the user open an opponent's
 * profile or send a friend request. Each onResume fetches one page of history, and setImageBattle
 * then installs a new adapter with a listener for the two actions. Adding a friend runs as a
 * chain: a network check, then a user-info request that sets the flower count shown in a
 * confirmation dialog. Confirming that dialog sends the add-friend request, whose failure codes
 * choose between a toast and a dialog.
 */
package com.belvoria.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.adapter.FightGameDuizhanAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.GameDuizhanBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.dialog.FlowersAddFriendsDialog;

import java.util.List;

public class FightListFragment  extends Fragment {
    private View rootView;
    List<GameDuizhanBean.GameDuizhanPlayer> game_list;
    FightGameDuizhanAdapter fightadapter;
    /**
     * No code in this class changes page, so as used here each request asks for the first page of
     * 20 entries.
     */
    int page = 1;
    private RecyclerView recyclerView;
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_battle_fight_list, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once here, before onResume issues the first request; null when no token has been
        // saved.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.swipe_target));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so the token and layout manager are ready before
        // this request.
        requestWolfGameList(mToken);
    }
    private void initView() {
    }

    private void requestWolfGameList(String token) {
        ApiRequests.getGameCpUserHistory(token,page,20)
                .execute(new RequestCallback<GameDuizhanBean>() {
                    @Override
                    public void onRequestSuccess(GameDuizhanBean result) {
                        handleSuccessResult(result);
                    }

                    @Override
                    public void onRequestFailure(GameDuizhanBean result) {
                        logFailure(result);
                    }

                    private void logFailure(GameDuizhanBean result) {
                        Log.e("TAG", "setimage: id==000");
                    }

                    private void handleSuccessResult(GameDuizhanBean result) {
                        Log.e("TAG", "setimage: id==");
                        setImageBattle(result);
                    }
                });
    }

    public void setImageBattle(GameDuizhanBean result) {
        game_list = result.getData();
        // A new adapter is built for every successful response rather than updating the old one;
        // game_list holds the data that click positions refer to.
        fightadapter = new FightGameDuizhanAdapter(getActivity(), game_list);
        recyclerView.setAdapter(fightadapter);
        fightadapter.setGameBattlegameListener(new FightGameDuizhanAdapter.GameBattlegame() {

            @Override
            public void Addfriend(int position) {
                // Without a connection no request is made and only a toast is shown.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                    return;
                }
                final long userId = game_list.get(position).getUserId();
                final String name = game_list.get(position).getNickname();
                // The numeric user id is passed on as a string, e.g. 1024 becomes "1024".
                requestFriendInfo("" + userId, name, position);
            }

            @Override
            public void UserInfo(int position) {
                Intent intent = new Intent(getActivity(), UserZoneActivity.class);
                // The profile screen receives the user id as a string under "class_id".
                intent.putExtra("class_id", String.valueOf(game_list.get(position).getUserId()));
                getActivity().startActivity(intent);
            }
        });

    }

    private void requestFriendInfo(final String userId, final String name, final int position) {
        ApiRequests.getUserInfo(userId)
                .execute(new RequestCallback<UserInfoResult>() {
                    // Set in onFriendInfoLoaded only when the response code is 0, then passed to
                    // the dialog.
                    private String flowerNum;

                    @Override
                    public void onRequestSuccess(UserInfoResult result) {
                        onFriendInfoLoaded(result);
                    }

                    @Override
                    public void onRequestFailure(UserInfoResult result) {
                        onFriendInfoFailure(result);
                    }

                    private void onFriendInfoLoaded(UserInfoResult result) {
                        // Any code other than 0 ends the flow with nothing shown; a failed request
                        // shows the server message instead.
                        if (result.getCode() == 0) {
                            // A flower count of 0 is shown as "1", so the dialog never offers
                            // zero; e.g. 0 gives "1" and 5 gives "5".
                            if (game_list.get(position).getFlowerNum() == 0) {
                                flowerNum = "1";
                            } else {
                                flowerNum = String.valueOf(game_list.get(position).getFlowerNum());
                            }
                            final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(getContext(), flowerNum, name);
                            dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissDialog();
                                    // The string id is parsed back to a number for
                                    // requestAddFriend, e.g. "1024" gives 1024; the token used is
                                    // the one read in onActivityCreated.
                                    requestAddFriend(getContext(), mToken, new Long(userId).intValue());
                                }
                            });

                        }
                    }

                    private void onFriendInfoFailure(UserInfoResult result) {
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                    }

                });
    }

    private void requestAddFriend(final Context context, String mToken, int userId) {
        // The same user id string is passed for both id arguments.
        ApiRequests.addFriendWithLocal(mToken, "" + userId, "" + userId)
                .execute(new RequestCallback<BlowFlshResult>() {

                    @Override
                    public void onRequestFailure(BlowFlshResult result) {
                        onAddFriendFailure(result);
                    }

                    @Override
                    public void onRequestSuccess(BlowFlshResult result) {
                        onAddFriendSuccess(result);
                    }

                    private void onAddFriendSuccess(BlowFlshResult result) {
                        // Only code 0 shows the success toast.
                        if (result.getCode() == 0) {
                            PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                            initView();
                        }
                    }

                    private void onAddFriendFailure(BlowFlshResult result) {
                        // The failure code chooses the reaction: 11110, 10015 and 11005 show the
                        // server message, 11111 and 10014 construct dialogs, and any other code
                        // does nothing.
                        if (result.getCode() == 11110) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        } else if (result.getCode() == 11111) {
                            // Under code 11111 the response data is parsed as a long, e.g. a data
                            // value of 30 becomes 30L, and passed with the message to the dialog.
                            String dataText = result.getData().toString();
                            FlowersExchangeCoinsNewsDialogTwo twoDialog = new FlowersExchangeCoinsNewsDialogTwo(context, result.getMessage(), Long.valueOf(dataText));
                        } else if (result.getCode() == 10014) {
                            // The dialog gets the fixed value 100010L, not a value from the
                            // response.
                            FlowersAddFriendsDialog flowersAddFriendsDialog = new FlowersAddFriendsDialog(context, 100010L);
                        } else if (result.getCode() == 10015) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        } else if (result.getCode() == 11005) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }

                });
    }
}
