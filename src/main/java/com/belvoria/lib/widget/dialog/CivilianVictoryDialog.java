/*
 * Builds a game-result dialog from a player list. The player whose uid equals winuid gets the
 * single avatar view, here bound to the failimage id. The other players' avatars go into a one-row
 * grid bound to the winimage id. The constructor only prepares the views and the AlertDialog.
 * show() must be called to display it and install the layout, and dismiss() hides it.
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

public class CivilianVictoryDialog {

    private final GridLayoutManager layoutManager;
    private Dialog dialog;
    private final LinearLayout contentView;

    public CivilianVictoryDialog(Context ctx, String cword, String word, List<GameInfoArtors> artors, long winuid, long wincoin, long winnercoin) {
        contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.civilianvicorylog, null);

        ((TextView) contentView.findViewById(R.id.wincointext)).setText("+" + wincoin + "金币");
        ((TextView) contentView.findViewById(R.id.failcointext)).setText("-" + winnercoin + "金币");

        ImageView winheadView = (ImageView) contentView.findViewById(R.id.failimage);

        String aurl = null;
        List<String> aurls = new ArrayList<String>();

        // If several players match winuid, the last one's avatar is used. If none match, aurl
        // stays null and is handed to the loader unchanged.
        for (int i = 0; i < artors.size(); i++) {
            if (artors.get(i).getUid() == winuid) {
                aurl = artors.get(i).getAvatar();
            } else {
                aurls.add(artors.get(i).getAvatar());
            }
        }

        GlideImageLoader.loadHeadImage(winheadView, aurl);

        ((TextView) contentView.findViewById(R.id.failtext)).setText("卧底词汇：" + cword);
        ((TextView) contentView.findViewById(R.id.wintext)).setText("平民词汇：" + word);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.winimage);
        GameStartImageAdapter adapter = new GameStartImageAdapter(ctx, aurls);

        // The span count must be at least 1, so an empty list uses 1. Otherwise it equals the
        // avatar count, giving one row; e.g. 3 other players give 3 columns.
        if (aurls == null || aurls.isEmpty()) {
            layoutManager = new GridLayoutManager(ctx, 1);
        } else {
            layoutManager = new GridLayoutManager(ctx, aurls.size());
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        dialog = new AlertDialog.Builder(ctx).create();
    }

    /**
     * Displays the dialog and only then installs the prepared layout, replacing the AlertDialog's
     * default content.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
