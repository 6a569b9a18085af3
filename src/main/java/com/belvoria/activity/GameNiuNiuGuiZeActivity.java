/*
 * Shows a full-screen rules screen for this card game. It draws a background on the container and
 * two rule images, looking each one up by resource name through GameResourceUtils. Tapping the
 * back image closes the screen.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class GameNiuNiuGuiZeActivity extends BaseSlideClosableActivityV2 {

    private ImageView poker_guize_back;
    private ImageView guize1;
    private ImageView guize2;
    private LinearLayout poker_guize_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏，隐藏状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag is only added on KitKat and later, so older devices keep the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The views must be looked up after setContentView, or findViewById returns null.
        setContentView(R.layout.activity_game_niuniu_guize);
        getSupportActionBar().hide();
        poker_guize_back = (ImageView) findViewById(R.id.poker_guize_back);
        guize1 = (ImageView) findViewById(R.id.guize1);
        guize2 = (ImageView) findViewById(R.id.guize2);
        poker_guize_lin = (LinearLayout) findViewById(R.id.poker_guize_lin);
        // Images are looked up by resource name at runtime, not by R.drawable ids, so a renamed
        // asset fails here rather than at compile time.
        GameResourceUtils.setLrsImageBackground(poker_guize_lin,"poker_ready_bg",147);
        GameResourceUtils.setLrsImage(guize1,"poker_guize1",147);
        GameResourceUtils.setLrsImage(guize2,"poker_guize2",147);
        poker_guize_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity opened the rules.
                finish();
            }
        });
    }
}
