/*
 * Shows a bottom-anchored dialog with five flower-gift options and sends the chosen one through
 * FriendRequestHelper.sendFlower. The constructor inflates the layout and registers this object as
 * click listener on every option row and on the dismiss row. It then shows the dialog, applies the
 * window sizing and recolours the label matching the count passed in. onClick routes by view id:
 * the dismiss row just closes the dialog. Each option first checks connectivity; offline it shows
 * a toast and keeps the dialog open, online it sends its fixed value and closes.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.widget.helper.FriendRequestHelper;

/**
 * 鲜花打赏选择Dialog
 */

public class FlowerGiftDialog implements View.OnClickListener {

    /**
     * Clickable rows for the dismiss action and the five gift options; all share this instance as
     * listener, so onClick tells them apart only by view id.
     */
    private final LinearLayout dismissButton;
    private final LinearLayout option1Layout;
    private final LinearLayout option5Layout;
    private final LinearLayout option20Layout;
    private final LinearLayout option50Layout;
    private final LinearLayout option100Layout;
    private Context context;
    private int selectedCount;
    private LinearLayout rootView;
    private AlertDialog dialog;

    /**
     * Text labels for the five options; highlightCount recolours at most one of them.
     */
    private final TextView label1;
    private final TextView label5;
    private final TextView label20;
    private final TextView label50;
    private final TextView label100;

    public FlowerGiftDialog(Context context, final int selectedCount) {
        this.context = context;
        this.selectedCount = selectedCount;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_my_body_picsflower, null);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views placed in this window bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Outside taps do not close the dialog, but the back key still cancels it because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dismissButton = (LinearLayout) rootView.findViewById(R.id.my_body_dismiss);
        option1Layout=(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum1);
        option5Layout=(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum5);
        option20Layout=(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum20);
        option50Layout=(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum50);
        option100Layout=(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum100);
        dismissButton.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option5Layout.setOnClickListener(this);
        option20Layout.setOnClickListener(this);
        option50Layout.setOnClickListener(this);
        option100Layout.setOnClickListener(this);
        label1=(TextView) rootView.findViewById(R.id.fragment_my_body_flowers_text1);
        label5=(TextView) rootView.findViewById(R.id.fragment_my_body_flowers_text5);
        label20=(TextView) rootView.findViewById(R.id.fragment_my_body_flowers_text20);
        label50=(TextView) rootView.findViewById(R.id.fragment_my_body_flowers_text50);
        label100=(TextView) rootView.findViewById(R.id.fragment_my_body_flowers_text100);

        // Keeps the inflated root from painting its own background over the dialog window.
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // show() must run before setContentView on the window, because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        // Sizing and gravity are applied after show() so they act on the attached window.
        setWindowLayout(context);
        highlightCount(selectedCount);
    }

    /**
     * Recolours the label whose value equals selectedCount with R.color.f7; for example 20
     * recolours label20, while any value other than 1, 5, 20, 50 or 100 leaves every label
     * unchanged.
     */
    private void highlightCount(int selectedCount) {
        switch (selectedCount) {
            case 1:
                label1.setTextColor(context.getResources().getColor(R.color.f7));
                break;
            case 5:
                label5.setTextColor(context.getResources().getColor(R.color.f7));
                break;
            case 20:
                label20.setTextColor(context.getResources().getColor(R.color.f7));
                break;
            case 50:
                label50.setTextColor(context.getResources().getColor(R.color.f7));
                break;
            case 100:
                label100.setTextColor(context.getResources().getColor(R.color.f7));
                break;
            default:
                break;
        }
    }




    /**
     * Stretches the dialog window to full width, lets its height follow the content and pins it to
     * the bottom of the screen.
     */
    private void setWindowLayout(Context context ) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the six registered rows reach this switch; an id not listed would do nothing.
        switch (v.getId()){
            case R.id.my_body_dismiss:
                dialog.dismiss();
                break;
            case R.id.fragment_my_body_flowers_mum1:
                // Offline: only the toast is shown, nothing is sent and the dialog stays open so
                // the user can tap again.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else{
                    // The gift is sent and the dialog closed only after the connectivity check
                    // passes.
                    FriendRequestHelper.sendFlower(context,1);
                    dialog.dismiss();
                }
                break;
            case R.id.fragment_my_body_flowers_mum5:
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else{
                    // Same offline check as the first option; this row passes its own fixed value
                    // to sendFlower.
                    FriendRequestHelper.sendFlower(context,20);
                    dialog.dismiss();
                }
                break;
            case R.id.fragment_my_body_flowers_mum20:
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else{
                    FriendRequestHelper.sendFlower(context,100);
                    dialog.dismiss();
                }
                break;
            case R.id.fragment_my_body_flowers_mum50:
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else{
                    FriendRequestHelper.sendFlower(context,500);
                    dialog.dismiss();
                }
                break;
            case R.id.fragment_my_body_flowers_mum100:
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else{
                    FriendRequestHelper.sendFlower(context,1000);
                    dialog.dismiss();
                }
                break;
        }
    }
}
