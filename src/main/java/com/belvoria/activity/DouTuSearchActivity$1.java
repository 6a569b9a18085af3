package com.belvoria.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DouTuSearchActivity$1 implements View.OnKeyListener {
    final DouTuSearchActivity activity;

    DouTuSearchActivity$1(DouTuSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Hides the keyboard first, then searches the typed text as page 1 of 50. Empty input only
        // hides the keyboard.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(this.activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (!this.activity.searchInput.getText().toString().equals("")){
                this.activity.searchExpressions(this.activity.searchInput.getText().toString(),1,50);
            }

        }
        // Returning false leaves the key event unconsumed, so the EditText still receives it.
        return false;
    }
}
