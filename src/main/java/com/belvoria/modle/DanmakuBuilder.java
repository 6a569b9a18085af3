package com.belvoria.modle;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;

/**
 * Turns danmaku entities into comment rows on a room's danmaku view.
 */
public class DanmakuBuilder {

    private final Context context;
    private DanMuView parent;

    public DanmakuBuilder(Context context) {
        this.context = context;
    }

    public void addParent(DanMuView parent) {
        this.parent = parent;
    }

    /**
     * Shows "nickname: content"; the user's own comments are drawn in yellow.
     */
    public void loadAndAddDanmaku(DanmakuEntity entity, boolean isMine) {
        if (parent == null || entity == null) {
            return;
        }
        TextView view = new TextView(context);
        String name = entity.getNickname() == null ? "" : entity.getNickname() + ": ";
        view.setText(name + (entity.getContent() == null ? "" : entity.getContent()));
        view.setTextColor(isMine ? Color.YELLOW : Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.setSingleLine(true);
        parent.add(view);
    }
}
