/*
 * Builds a non-cancellable result dialog that shows two lists of image URLs in a grid, with one
 * check button. The constructor inflates the layout, fills the RecyclerView through
 * GamepkthreeImageAdapter and wires the button, but nothing appears until show() is called. The
 * check button only passes the click to the callback from setCheckButtonOnclick, and the caller
 * closes the dialog with dismiss. getImageView hands out the texxx image so the caller can change
 * it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.adapter.GamepkthreeImageAdapter;
import com.belvoria.lib.R;
import com.belvoria.lib.widget.animation.SpaceItemDecorationHorzon;

import java.util.List;

public class GameStartOverMorePk {
    private GridLayoutManager gridLayoutManager;
    private LinearLayout contentView;
    private Button checkButton;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private CheckButtonOnclick checkButtonOnclick;

    private Dialog dialog;

    public GameStartOverMorePk(Context context, final List<String> blueimage, final List<String> redimage) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dilog_gamestart_more_overpk, null);

        //添加显示列表
        recyclerView = (RecyclerView) contentView.findViewById(R.id.jjjjjjjjj);
        GamepkthreeImageAdapter pkthreeimageadapter = new GamepkthreeImageAdapter(context, blueimage, redimage);

        // The column count equals the number of blue images, so three blue URLs give a
        // three-column grid. A null or empty list falls back to one column, because
        // GridLayoutManager rejects a span count below one.
        if (blueimage != null && !blueimage.isEmpty()) {
            gridLayoutManager = new GridLayoutManager(context, blueimage.size());
        } else {
            gridLayoutManager = new GridLayoutManager(context, 1);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds a spacing of 10 between items through SpaceItemDecorationHorzon.
        recyclerView.addItemDecoration(new SpaceItemDecorationHorzon(10));
        recyclerView.setAdapter(pkthreeimageadapter);

        imageView = (ImageView) contentView.findViewById(R.id.texxx);
        checkButton = (Button) contentView.findViewById(R.id.gamestartcheck);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCheckButtonOnclick must be called before the first tap.
                checkButtonOnclick.onClick(v);
            }
        });
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog; only dismiss does.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
        // The content is set after show so it replaces the layout AlertDialog installs when shown.
        dialog.getWindow().setContentView(contentView);
    }

    public void setCheckButtonOnclick(CheckButtonOnclick checkButtonOnclick) {
        this.checkButtonOnclick = checkButtonOnclick;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public interface CheckButtonOnclick {
        void onClick(View view);
    }
}
