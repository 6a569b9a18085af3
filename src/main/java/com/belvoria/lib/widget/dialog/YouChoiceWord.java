/*
 * Shows a modal word-choice dialog with four word slots, a change icon and a cost label. The
 * constructor inflates the layout and shows the dialog with both cancel paths off. It forwards
 * taps on each slot and on the icon to one of five separate listener interfaces. The caller fills
 * the slots and the cost with the setters and registers the listeners. The caller must call
 * dismiss() to close the dialog, since nothing else in the class closes it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class YouChoiceWord {
    private final ImageView changeIcon;
    private final Dialog dialog;
    private TextView firstWordView;
    private TextView towWordView;
    private TextView threeWordView;
    private TextView fourWordView;
    private TextView costView;

    /**
     * Each field serves one view: the four word slots and the change icon.
     */
    private FirstOnclick firstListener;
    private TowOnclic towListener;
    private ThreeOnClick threeListener;
    private FourOnClick fourListener;
    private ButtonOnClick changeListener;

    /**
     * The five interfaces share the same onClick(View) signature, so one object implementing
     * several of them handles those taps with a single method.
     */
    public interface FirstOnclick{
        void onClick(View view);
    }

    public interface TowOnclic{
        void onClick(View view);
    }

    public interface ThreeOnClick{
        void onClick(View view);
    }

    public interface FourOnClick{
        void onClick(View view);
    }

    public interface ButtonOnClick{
        void onClick(View view);
    }


    public YouChoiceWord(Context ctx) {

        LinearLayout wordlayout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.gamedrawyouchoiceword,null);
        costView = (TextView) wordlayout.findViewById(R.id.chuangewords);
        changeIcon = (ImageView) wordlayout.findViewById(R.id.gamedraw_changeword);
        firstWordView = (TextView) wordlayout.findViewById(R.id.firstword);
        towWordView = (TextView) wordlayout.findViewById(R.id.towword);
        threeWordView = (TextView) wordlayout.findViewById(R.id.threeword);
        fourWordView = (TextView) wordlayout.findViewById(R.id.fourword);

        dialog = new AlertDialog.Builder(ctx).create();
        dialog.show();
        dialog.getWindow().setContentView(wordlayout);
        // Both outside taps and back are disabled, so dismiss() is the only way to close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Each handler passes the tapped view straight to its listener field, so every listener
        // must be set before the user can tap. A tap while the matching field is still null throws
        // NullPointerException.
        changeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.onClick(v);
            }
        });

        firstWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstListener.onClick(v);
            }
        });

        towWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                towListener.onClick(v);
            }
        });

        threeWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeListener.onClick(v);
            }
        });

        fourWordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fourListener.onClick(v);
            }
        });
    }

    /**
     * The word setters work any time after construction, since the views are bound in the
     * constructor.
     */
    public void setFirstWord(String value){
        firstWordView.setText(value);
    }

    public void setTowWord(String value){
        towWordView.setText(value);
    }

    public void setThreeWord(String value){
        threeWordView.setText(value);
    }

    public void setFourWord(String value){
        fourWordView.setText(value);
    }

    public void setFirstListener(FirstOnclick firstListener) {
        this.firstListener = firstListener;
    }

    public void setTowListener(TowOnclic towListener) {
        this.towListener = towListener;
    }

    public void setThreeListener(ThreeOnClick threeListener) {
        this.threeListener = threeListener;
    }

    public void setFourListener(FourOnClick fourListener) {
        this.fourListener = fourListener;
    }

    public void setChangeListener(ButtonOnClick changeListener) {
        this.changeListener = changeListener;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Logs the value, then writes it into the cost label; e.g. 10 shows 换一批需消耗10金币.
     */
    public void setChangeCost(int value){
        Log.e("===coin====",value+"====");
        costView.setText("换一批需消耗"+value+"金币");
    }
}
