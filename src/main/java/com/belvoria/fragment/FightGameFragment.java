/*
 * Shows a three-column grid of game entries fetched from the server and opens a detail screen for
 * the one tapped. onActivityCreated reads the saved access token and prepares the grid. Each
 * onResume then requests the list, and on success setImageBattle replaces the adapter with one
 * built from the new data. A tap passes the tapped item's id and name to
 * LittleGameUserInfoActivity.
 */
package com.belvoria.fragment;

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

import com.belvoria.R;
import com.belvoria.activity.LittleGameUserInfoActivity;
import com.belvoria.adapter.FightGameAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.Wolf_Game_Lists;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.List;

public class FightGameFragment  extends Fragment {
    private View rootView;
    List<Wolf_Game_Lists.GameItem> databattle;
    FightGameAdapter fightGameAdapter;
    private String mToken;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; rootView is kept because onActivityCreated looks up the grid in
        // it.
        rootView = inflater.inflate(R.layout.layout_battle_fight_game, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null when no token has been saved; the value is passed to the request as is.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.swipe_target));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void requestWolfGameList(String token) {
        // The list is requested with the fixed argument 151 and is fetched again on every resume,
        // so returning to the fragment rebuilds the grid. Failures are only logged and leave the
        // current adapter in place.
        ApiRequests.getActivityChildrenList(token, 151)
                .execute(new RequestCallback<Wolf_Game_Lists>() {
                    @Override
                    public void onRequestSuccess(Wolf_Game_Lists result) {
                        handleSuccessResult(result);
                    }

                    @Override
                    public void onRequestFailure(Wolf_Game_Lists result) {
                        logFailure(result);
                    }

                    private void logFailure(Wolf_Game_Lists result) {
                        Log.e("TAG", "setimage: id==000");
                    }

                    private void handleSuccessResult(Wolf_Game_Lists result) {
                        Log.e("TAG", "setimage: id==");
                        setImageBattle(result);
                    }
                });
    }

    public void setImageBattle(Wolf_Game_Lists result) {
        // databattle keeps the list the adapter was built from, so click positions can be looked
        // up in it.
        databattle = result.getData();
        fightGameAdapter = new FightGameAdapter(getActivity(), databattle);
        recyclerView.setAdapter(fightGameAdapter);
        fightGameAdapter.setGameBattlegameListener(new FightGameAdapter.IntentGamegame() {
            @Override
            public void IntentGameType(int position) {
                // The id is sent as a string extra, e.g. id 7 becomes "7" under "gameid".
                String gameid  = String.valueOf(databattle.get(position).getId());
                String gamename = databattle.get(position).getName();
              Intent  intent = new Intent();
                intent.putExtra("gameid",gameid);
                intent.putExtra("gamename",gamename);
                intent.setClass(getActivity(),LittleGameUserInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        requestWolfGameList(mToken);
    }
}
