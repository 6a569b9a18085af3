/*
 * Shows a dialog listing the entries of data in a vertical RecyclerView backed by
 * GameCattleEndAdapter. The constructor does all the work and shows the dialog at once. After
 * that, the only ways to close it are dismissDialog from code or the back key.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvoria.lib.R;
import com.belvoria.lib.ui.adapter.GameCattleEndAdapter;

import java.util.ArrayList;

public class GameDrawFailDialog {

    private final RecyclerView userList;

    private final Dialog dialog;

    public GameDrawFailDialog(Context context,ArrayList<String[]> data) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamedrawfailurenew,null);
        userList = (RecyclerView) contentView.findViewById(R.id.gameend_userlist);
        // Vertical and not reversed, so the adapter's first item sits at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        userList.setLayoutManager(linearLayoutManager);
        GameCattleEndAdapter adapter = new GameCattleEndAdapter(context,data);
        userList.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // The two flags are set separately: touches outside the window are ignored, while
        // setCancelable(true) still lets the back key cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }


    public void dismissDialog() {
        dialog.dismiss();
    }
}
