/*
 * Shows a dialog with a fixed identity image above one of seven preloaded drawables, chosen by a
 * 1-based index. The constructor does all the work: it loads the drawable list, inflates the
 * layout, shows the dialog and fills both image views. It then widens the window and installs the
 * layout as the window's content. After construction the only call is dismiss().
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GameResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BureauDialog {
    private AlertDialog dialog;
    private final LinearLayout rootView;
    private Context context;

    private ImageView identifyView;
    private ImageView bureauView;

    /**
     * Filled once by loadBureauImages in a fixed order; position i holds the image for index i+1.
     */
    List<Drawable> bureauImages = new ArrayList<Drawable>();

    /**
     * 1-based selector into bureauImages; valid values are 1 to 7.
     */
    int bureauIndex;

    public BureauDialog(Context ctx,int index) {
        this.context = ctx;
        this.bureauIndex = index;

        // Must run before bureauImages.get below, which reads the list this call fills.
        loadBureauImages();

        dialog = new AlertDialog.Builder(ctx).create();
        rootView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_bureau_dialog, null);

        // The dialog is shown before its window is configured and its content replaced at the end
        // of the constructor.
        dialog.show();

        identifyView = (ImageView) rootView.findViewById(R.id.my_identify_iv);
        bureauView = (ImageView) rootView.findViewById(R.id.iv_bureau);

        GameResourceUtils.setLrsImage(identifyView,"LRS_myidentify",150);

        // Index 1 maps to position 0, the first drawable added; an index outside 1 to 7 throws
        // IndexOutOfBoundsException.
        bureauView.setImageDrawable(bureauImages.get(index-1));

        Window dialogWindow = dialog.getWindow();
        // The 50-pixel padding on left and right, with the MATCH_PARENT width set below, leaves a
        // margin between the dialog and each screen edge.
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        rootView.setBackgroundColor(Color.TRANSPARENT);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Installing the inflated layout on the window replaces the AlertDialog's default content.
        dialog.getWindow().setContentView(rootView);
    }

    /**
     * Order matters: the constructor's index selects by position, so reordering these lines
     * changes which image each index shows.
     */
    private void loadBureauImages(){
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_langren",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_pingmin",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_yuyanjia",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_nvwu",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_lieren",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_baichi",150));
        bureauImages.add(GameResourceUtils.getLrsDrawable("LRS_bureau_shouwei",150));
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
