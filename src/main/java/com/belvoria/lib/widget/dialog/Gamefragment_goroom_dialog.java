/*
 * Shows a full-width dialog with an edit field, a check text and an exit icon as soon as it is
 * constructed. Both buttons only pass the click to the callbacks set with setCancleOnClicke and
 * setCheckOnClicke. Neither button closes the dialog, so the callbacks call dismiss when they are
 * done. getEditText returns the field itself, so callers read or change its text directly.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class Gamefragment_goroom_dialog {
    private Context context;
    private AlertDialog dialog;
    private ImageView exitImage;
    private TextView checkedText;
    private EditText editText;
    private CancleOnClicke cancleOnClicke;
    private CheckOnClicke checkOnClicke;

    public Gamefragment_goroom_dialog(Context context){
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        LinearLayout layout = ((LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.gamefragment_goroom_dialog, null));
        exitImage = (ImageView)layout.findViewById(R.id.exitimage);
        checkedText = (TextView)layout.findViewById(R.id.gamefragmentchecked);
        editText = (EditText)layout.findViewById(R.id.gamefragmentedittext);
        // The dialog is shown first so its window exists before the attributes and content are
        // replaced below.
        dialog.show();
        Window window = dialog.getWindow();
        // Adds 50 px on the left and right of the decor view, so the match-parent width leaves a
        // margin on each side.
        window.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width spans the screen and the height follows the content.
        window.setAttributes(lp);
        dialog.getWindow().setContentView(layout);
        // An outside touch closes the dialog without calling either callback. Back also still
        // cancels it, because setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(true);
        // Lets the soft keyboard open for the edit field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCancleOnClicke must be called before the icon is tapped.
                cancleOnClicke.onClick(view);
            }
        });

        checkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCheckOnClicke must be called before the text is tapped.
                checkOnClicke.onClick(view);
            }
        });
    }

    public void setCancleOnClicke(CancleOnClicke cancleOnClicke){
        this.cancleOnClicke = cancleOnClicke;
    }

    public void setCheckOnClicke(CheckOnClicke checkOnClicke){
        this.checkOnClicke = checkOnClicke;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public EditText getEditText(){
        return editText;
    }

    public  interface CheckOnClicke{
        void onClick(View view);
    }
    public interface CancleOnClicke {
        void onClick(View view);
    }
}
