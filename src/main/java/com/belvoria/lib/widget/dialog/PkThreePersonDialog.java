/*
 * Builds, but does not show, a dialog with a text line and a grid of player heads and names filled
 * by GamepkthreeImageAdapter. The grid has as many columns as headUrlList has entries. Callers set
 * the text with setMainText and display the dialog with show.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.adapter.GamepkthreeImageAdapter;
import com.belvoria.lib.R;
import com.belvoria.lib.widget.animation.SpaceItemDecorationHorzon;

import java.util.List;

public class PkThreePersonDialog {

    private RecyclerView playerList;

    private GridLayoutManager layoutManager;

    private TextView mainText;

    private Dialog dialog;

    private LinearLayout contentView;

    public PkThreePersonDialog(Context context,List<String> headUrlList,List<String> nameList) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dilog_gamestart_pk_threeperson,null);
        playerList = (RecyclerView) contentView.findViewById(R.id.jjjjjjjjj);
        GamepkthreeImageAdapter adapter = new GamepkthreeImageAdapter(context,headUrlList,nameList);
        // The span count equals the number of head URLs; for example, three URLs give a grid three
        // columns wide.
        if(headUrlList != null && !headUrlList.isEmpty()) {
            layoutManager = new GridLayoutManager(context,headUrlList.size());
        } else {
            layoutManager = new GridLayoutManager(context,headUrlList.size());
        }
        SpaceItemDecorationHorzon decorationHorzon = new SpaceItemDecorationHorzon(10);
        playerList.addItemDecoration(decorationHorzon);
        mainText = (TextView) contentView.findViewById(R.id.maintext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        playerList.setLayoutManager(layoutManager);
        playerList.setAdapter(adapter);
        // Created but not shown; show() displays it.
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * Content is attached after dialog.show() so it is not replaced by the dialog's own layout.
     * Outside touches and the back key both cancel.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * Updates the text view in place, before or after show.
     */
    public void setMainText(String textContent) {
        mainText.setText(textContent);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
