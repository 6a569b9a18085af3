/*
 * Shows a help layout with the action bar hidden and closes when the back row is tapped.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.R;

public class GameSlaveHelpActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout slaseBack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested only on API 19 and above, so older devices keep the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_gameslave_help);
        getSupportActionBar().hide();
         slaseBack = (LinearLayout) findViewById(R.id.slase_back_help);
         slaseBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back row is the only view given this listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.slase_back_help:
                this.finish();
                break;
        }
    }
}
