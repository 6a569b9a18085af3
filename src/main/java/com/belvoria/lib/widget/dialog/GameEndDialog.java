/*
 * Shows a dialog listing the entries of data in a vertical RecyclerView backed by GameEndAdapter.
 * The constructor builds and shows it in one step. Outside touches do not close it, but the back
 * key and dismissDialog do.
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
import com.belvoria.lib.ui.adapter.GameEndAdapter;

import java.util.ArrayList;

public class GameEndDialog {

    private final RecyclerView userList;

    private final Dialog dialog;

    public GameEndDialog(Context context,ArrayList<String[]> data) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamedrawend_dialog,null);
        userList = (RecyclerView) contentView.findViewById(R.id.gameend_userlist);
        // Vertical and not reversed, so rows run top to bottom starting with the adapter's first
        // item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        userList.setLayoutManager(linearLayoutManager);
        GameEndAdapter adapter = new GameEndAdapter(context,data);
        userList.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Outside touches are ignored, but the back key still cancels, because setCancelable does
        // not change the outside-touch setting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }


    public void dismissDialog() {
        dialog.dismiss();
    }
}
