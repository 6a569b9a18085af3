/*
 * Shows a dialog offering three topic categories taken from the first three entries of a
 * QuanziRanch, each row with a label and an icon chosen by the entry's name. A tap on a row is
 * forwarded to the RechargeOnClickListener given through setListener. The dialog does not close
 * itself on a tap, so the listener or caller has to call dismissDialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.model.QuanziRanch;

public class GambitTypeDialog {


    private AlertDialog dialog;
    private LinearLayout baozhaoLayout;
    private LinearLayout youxiLayout;
    private LinearLayout neihanLayout;
    private ImageView photo1;
    private ImageView photo2;
    private ImageView photo3;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private RechargeOnClickListener listener;
    QuanziRanch quanziRanch;

    public GambitTypeDialog(Context context, QuanziRanch quanziRanch) {
        this.quanziRanch = quanziRanch;
        dialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.user_gimbit_dialog,null);

        dialog.setView(v);
        dialog.show();
        Window window = dialog.getWindow();
        // setContentView with a layout id inflates a fresh copy that replaces the view passed to
        // setView, so every lookup below goes through the window and finds views in that copy.
        window.setContentView(R.layout.user_gimbit_dialog);

        // 弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        baozhaoLayout = (LinearLayout) window.findViewById(R.id.baozhaojiaoyou);
        youxiLayout = (LinearLayout) window.findViewById(R.id.youxirensheng);
        neihanLayout = (LinearLayout) window.findViewById(R.id.neihanbagua);
        photo1 = (ImageView) window.findViewById(R.id.image1);
        photo2 = (ImageView) window.findViewById(R.id.image2);
        photo3 = (ImageView) window.findViewById(R.id.image3);
        label1 = (TextView) window.findViewById(R.id.textview1);
        label2 = (TextView) window.findViewById(R.id.textview2);
        label3 = (TextView) window.findViewById(R.id.textview3);

        // Requires getData() to hold at least three entries; rows map to positions 0, 1 and 2
        // whatever names those entries carry.
        setImageForType(photo1, quanziRanch.getData().get(0).getName());
        setImageForType(photo2, quanziRanch.getData().get(1).getName());
        setImageForType(photo3, quanziRanch.getData().get(2).getName());

        label1.setText(quanziRanch.getData().get(0).getName());
        label2.setText(quanziRanch.getData().get(1).getName());
        label3.setText(quanziRanch.getData().get(2).getName());


        baozhaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setListener must be called before any tap, because the handlers call the
                // listener without a null check.
                listener.onClickbaozhao(v);
            }
        });

        youxiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClickyouxi(v);

            }
        });

        neihanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClickneihan(v);
            }
        });

    }

    public void setListener(RechargeOnClickListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Matches the three exact category names; any other label leaves the image view with whatever
     * the layout set.
     */
    private void setImageForType(ImageView imageView, String label) {
        if (label.equals("爆照交友"))
            imageView.setImageResource(R.drawable.dialog_baozhaojiaoyou);
        else if (label.equals("游戏人生"))
            imageView.setImageResource(R.drawable.dialog_youxirensheng);
        else if (label.equals("内涵八卦"))
            imageView.setImageResource(R.drawable.dialog_neihanbagua);
    }

    /**
     * Callbacks follow row position: the first row calls onClickbaozhao, the second onClickyouxi
     * and the third onClickneihan.
     */
    public interface RechargeOnClickListener {

        public void onClickbaozhao(View view);

        public void onClickyouxi(View view);

        public void onClickneihan(View view);

    }
}
