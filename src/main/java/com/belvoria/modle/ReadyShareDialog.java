package com.belvoria.modle;

import android.app.Activity;
import android.content.Intent;

import com.belvoria.R;

/**
 * Invites friends to the game from the lobby through the system share sheet. Shown from the
 * constructor.
 */
public class ReadyShareDialog {

    public ReadyShareDialog(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.app_name)));
    }
}
