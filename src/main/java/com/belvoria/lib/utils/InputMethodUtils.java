package com.belvoria.lib.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belvoria.lib.BaseApplication;

/**
 * Soft keyboard helpers for the chat bars, which hide or raise it around the emoji panel.
 */
public class InputMethodUtils {

    private static InputMethodManager manager() {
        return (InputMethodManager) BaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * True while a view of the app is taking keyboard input.
     */
    public static boolean isSoftInputActive() {
        return manager().isActive();
    }

    public static boolean isSoftInputHidden() {
        return !isSoftInputActive();
    }

    public static void hideSoftInput(EditText editText) {
        manager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void toggleSoftInput(EditText editText) {
        editText.requestFocus();
        manager().toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }
}
