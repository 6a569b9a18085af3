/*
 * Shows a share dialog whose background image is picked by a numeric type, with a dismiss control
 * and three share targets that each forward their click to their own listener. The constructor
 * shows the dialog immediately and wires all four controls; the caller then registers the callback
 * and the three share listeners. None of the controls closes the dialog itself, though touching
 * outside or pressing back does.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoria.lib.R;

public class GameReadyShareDialog {
    private AlertDialog dialog;
    private final LinearLayout rootView;
    private final RelativeLayout backgroundLayout;
    private final LinearLayout dismissButton;
    private final LinearLayout shareWorldButton;
    private final LinearLayout shareQqButton;
    private final LinearLayout shareWeixinButton;
    private worldCheckButtonOnclick worldListener;
    private qqCheckButtonOnclick qqListener;
    private weixinCheckButtonOnclick weixinListener;
    /**
     * Receives clicks from the dismiss control.
     */
    private CheckButtonOnclick callback;
    private Context context;

    public GameReadyShareDialog(Context context, int type) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_game_ready_share, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The root's own color is cleared to transparent; any visible backdrop comes from
        // backgroundLayout below.
        rootView.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        // Content goes in after show() so it replaces what the AlertDialog creates when first
        // shown; the lookups below then search this same rootView.
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_give_answer_bg);
        dismissButton = (LinearLayout) rootView.findViewById(R.id.dialog_give_answer_dismiss);
        shareWorldButton = (LinearLayout) rootView.findViewById(R.id.dialog_share_to_world);
        shareQqButton = (LinearLayout) rootView.findViewById(R.id.dialog_share_to_qq);
        shareWeixinButton = (LinearLayout) rootView.findViewById(R.id.dialog_share_to_weixin);
        // Only 130, 131 and 132 pick a drawable. For example, type 131 selects yaoqing_draw, and
        // any other value keeps whatever background the layout defines.
        if (type == 130) {
            backgroundLayout.setBackgroundResource(R.drawable.yaoqing_wodi);
        } else if (type == 131) {
            backgroundLayout.setBackgroundResource(R.drawable.yaoqing_draw);
        } else if (type == 132) {
            backgroundLayout.setBackgroundResource(R.drawable.yaoqing_green_cattle);
        }
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss control forwards to callback rather than closing the dialog, so
                // setCallback must be called before it is tapped, and the dialog stays open unless
                // the callback calls dismissDialog.
                callback.onClick(v);
            }
        });
        shareWorldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share listener is read at click time, so the matching setter must be called
                // before that button is tapped.
                worldListener.onClick(v);
            }
        });
        shareQqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqListener.onClick(v);
            }
        });
        shareWeixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinListener.onClick(v);
            }
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setSubtitle(String subtitle) {
    }

    public void setCallback(CheckButtonOnclick callback) {
        this.callback = callback;
    }

    public void setWorldListener(worldCheckButtonOnclick worldListener) {
        this.worldListener = worldListener;
    }

    public void setQqListener(qqCheckButtonOnclick qqListener) {
        this.qqListener = qqListener;
    }

    public void setWeixinListener(weixinCheckButtonOnclick weixinListener) {
        this.weixinListener = weixinListener;
    }

    public interface CheckButtonOnclick {
        void onClick(View v);
    }

    public interface worldCheckButtonOnclick {
        void onClick(View v);
    }

    public interface qqCheckButtonOnclick {
        void onClick(View v);
    }

    public interface weixinCheckButtonOnclick {
        void onClick(View v);
    }


}
