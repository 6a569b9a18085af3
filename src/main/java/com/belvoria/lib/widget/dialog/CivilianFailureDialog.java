/*
 * Builds a game-result dialog from a player list. The player whose uid equals winuid gets the
 * single avatar view, and every other player's avatar goes into a grid laid out in one row. The
 * constructor only builds the views and the AlertDialog. show() must be called to display it and
 * install the layout, and dismiss() hides it. Coin amounts and the two words appear as labels with
 * fixed prefixes.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.adapter.GameStartImageAdapter;
import com.belvoria.lib.R;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CivilianFailureDialog {

    private final GridLayoutManager layoutManager;
    private Dialog dialog;
    private final LinearLayout contentView;

    public CivilianFailureDialog(Context ctx, String cword, String word, List<GameInfoArtors> artors, long winuid, long wincoin, long winnercoin) {
        contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.civilianfailuredialog, null);

        ((TextView) contentView.findViewById(R.id.wincointext)).setText("+" + winnercoin + "金币");
        ((TextView) contentView.findViewById(R.id.failcointext)).setText("-" + wincoin + "金币");

        ImageView winheadView = (ImageView) contentView.findViewById(R.id.winimage);
        String aurl = null;
        List<String> aurls = new ArrayList<String>();

        // If several players share winuid, the last match's avatar is used. If none match, aurl
        // stays null and is passed to the loader as is.
        for (int i = 0; i < artors.size(); i++) {
            if (artors.get(i).getUid() == winuid) {
                aurl = artors.get(i).getAvatar();
            } else {
                aurls.add(artors.get(i).getAvatar());
            }
        }

        GlideImageLoader.loadHeadImage(winheadView, aurl);

        ((TextView) contentView.findViewById(R.id.wintext)).setText("卧底词汇：" + cword);
        ((TextView) contentView.findViewById(R.id.failtext)).setText("平民词汇：" + word);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.failimage);
        GameStartImageAdapter adapter = new GameStartImageAdapter(ctx, aurls);

        // A GridLayoutManager needs at least one span, so an empty list falls back to 1. Otherwise
        // the span count equals the avatar count, putting all avatars in one row; e.g. 4 other
        // players give 4 columns.
        if (aurls == null || aurls.isEmpty()) {
            layoutManager = new GridLayoutManager(ctx, 1);
        } else {
            layoutManager = new GridLayoutManager(ctx, aurls.size());
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        dialog = new AlertDialog.Builder(ctx).create();
    }

    /**
     * Must be called after construction to display anything; the layout built in the constructor
     * is installed only here.
     */
    public void show() {
        dialog.show();
        // Content is set after show(), replacing the AlertDialog's default layout.
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
