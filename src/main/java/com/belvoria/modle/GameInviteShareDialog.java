package com.belvoria.modle;

import android.content.Context;

import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.widget.dialog.InviteShareDialog;

/**
 * Invites players to a running werewolf room: asks to post the room invite to the world channel.
 * Shown from the constructor.
 */
public class GameInviteShareDialog {

    public GameInviteShareDialog(Context context, int gameType, String roomId, UserInfoResult myInfo) {
        new InviteShareDialog(context, Long.parseLong(roomId));
    }
}
