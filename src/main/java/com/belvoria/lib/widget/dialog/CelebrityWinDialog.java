/*
 * Shows a win dialog at once and fills it asynchronously. The constructor inflates and displays
 * the layout, then loadWinnerInfo requests the winner's profile by id. On success the callback
 * sets the avatar and nickname, a congratulation line built from the player number and nickname,
 * and the caller's bottom text. Until that callback runs, the views keep their layout defaults.
 * The callback reads the fields set in the constructor, so they must be assigned before
 * loadWinnerInfo is called.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class CelebrityWinDialog {

    private final AlertDialog dialog;
    private final LinearLayout rootView;
    private ImageView headView;
    private TextView nameView;
    private TextView messageView;
    private TextView downView;

    int seatNumber;
    String message;
    long winnerId;
    String downText;
    String playerNumber;
    /**
     * Selects the longer of the two congratulation message variants built in showWinner.
     */
    boolean showBossHint;

    public CelebrityWinDialog(String downtext, boolean ifHint, String number, Context ctx, int seatNumber, long winnerId) {
        this.seatNumber = seatNumber;
        this.winnerId = winnerId;
        this.showBossHint = ifHint;
        this.playerNumber = number;
        this.downText = downtext;

        dialog = new AlertDialog.Builder(ctx).create();

        rootView = (LinearLayout) LayoutInflater.from(ctx).inflate(
                R.layout.celebrity_layout_win, null);

        headView = (ImageView) rootView.findViewById(R.id.xuanshoutouxiang);
        nameView = (TextView) rootView.findViewById(R.id.xuanshouname);
        messageView = (TextView) rootView.findViewById(R.id.upname);
        downView = (TextView) rootView.findViewById(R.id.downname);

        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0);

        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(rootView);
        // Runs last, so every field and view the callback touches is already set.
        loadWinnerInfo();
    }

    private void loadWinnerInfo() {
        // The winner id is sent as its decimal string, e.g. 1024 becomes "1024".
        ApiRequests.getSimpleUserInfo(String.valueOf(winnerId)).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                // Both callbacks cast the result to UserInfoResult; any other BaseResult subtype
                // would throw ClassCastException. handleFailure has an empty body, so on failure
                // the dialog keeps its layout defaults.
                handleFailure((UserInfoResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                showWinner((UserInfoResult) baseResult);
            }

            public void handleFailure(UserInfoResult result) {

            }

            public void showWinner(UserInfoResult result) {
                GlideImageLoader.loadHeadImage(headView, result.getData().getHeadImg());
                nameView.setText(result.getData().getNickName());

                if (showBossHint) {
                    // Example: playerNumber "3" and nickname "Ann" produce 恭喜3号[Ann]获得胜利 followed
                    // by the bracketed extra text; the else branch omits that text.
                    message = "恭喜" + playerNumber + "号[" + result.getData().getNickName() + "]获得胜利(杀死boss触发大宝藏奖励)";
                } else {
                    message = "恭喜" + playerNumber + "号[" + result.getData().getNickName() + "]获得胜利";
                }

                messageView.setText(message);
                downView.setText(downText);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
