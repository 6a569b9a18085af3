/*
 * Builds a screen with one button per game, and each button opens a GiveAnswerDialog labelled for
 * that game. On confirm, the two trimmed inputs and the stored access token go to one of two word
 * endpoints, chosen by the undercover flag, and the server's reply is shown in a toast. The token
 * is read once in onCreate and used by every later submission from this screen.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.GiveAnswerDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.CachedRequest;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Contribute words to the games: a civilian/undercover word pair for "谁是卧底", or a word and its
 * hint for "你画我猜".
 */
public class GiveAnswerActivity extends BaseSlideClosableActivityV2 {

    /**
     * Read from shared preferences once at creation; it is null when no token is stored and is
     * then sent to the request as null.
     */
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("贡献词语");
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // true sends submissions to the undercover-word endpoint; the next button's false sends
        // them to the drawing-word one.
        layout.addView(optionButton("谁是卧底", "平民词语", "卧底词语", true));
        layout.addView(optionButton("你画我猜", "词语", "提示", false));
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
    }

    private Button optionButton(final String game, final String first, final String second, final boolean undercover) {
        Button button = new Button(this);
        button.setText(game);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(game, first, second, undercover);
            }
        });
        return button;
    }

    /**
     * first goes to setAllBodyText and second to setOnlyOneText, while the request sends
     * getAllBodyInput before getOnlyOneInput, so swapping the labels here would not swap the
     * arguments.
     */
    private void showDialog(String game, String first, String second, final boolean undercover) {
        final GiveAnswerDialog dialog = new GiveAnswerDialog(this);
        dialog.setDialogName(game);
        dialog.setAllBodyText(first);
        dialog.setOnlyOneText(second);
        dialog.setDismissListener(new GiveAnswerDialog.CheckButtonOnclick() {
            @Override
            public void onClick(View view) {
                dialog.dismissAndShowKeyboard();
            }
        });
        dialog.setConfirmListener(new GiveAnswerDialog.CheckButtonOnclick() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty: "  " becomes "", so the
                // check below shows a prompt and returns with the dialog still open.
                String allBodyInput = dialog.getAllBodyInput().trim();
                String onlyOneInput = dialog.getOnlyOneInput().trim();
                if (allBodyInput.length() == 0 || onlyOneInput.length() == 0) {
                    PromptUtils.showToast("请填写完整", Toast.LENGTH_SHORT);
                    return;
                }
                CachedRequest<BaseResult> request = undercover
                        ? ApiRequests.addUndercoverWord(mToken, allBodyInput, onlyOneInput) : ApiRequests.addDrawWord(mToken, allBodyInput, onlyOneInput);
                request.execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        // Code 0 means accepted; any other code shows the server's own message.
                        PromptUtils.showToast(result.getCode() == 0 ? "提交成功" : result.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
                // Closes as soon as the request starts, without waiting for it, so the result
                // toast appears after the dialog is gone.
                dialog.dismissAndShowKeyboard();
            }
        });
    }
}
