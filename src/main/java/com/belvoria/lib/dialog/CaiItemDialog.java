/*
 * Offers bet amounts in a list dialog that the constructor builds and shows, so creating an
 * instance opens it at once. Tapping a preset row calls the callback straight away. The last row
 * opens a second dialog with a number field, and its input must pass a range check before the
 * callback gets it. Bad input only shows a toast and leaves the callback uncalled.
 */
package com.belvoria.lib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks how many coins to bet on a guess item: 1000, 5000, 10000 or an own amount from 1000 to
 * 20000. Shows itself when built and hands the amount to the callback.
 */
public class CaiItemDialog {

    public interface CaiChoseCallBack {
        void choseCoin(int coin);
    }

    private static final int MIN_COIN = 1000;
    private static final int MAX_COIN = 20000;
    /**
     * The list rows are built from this array, so row index i stands for COINS[i] and the custom
     * row sits at index COINS.length.
     */
    private static final int[] COINS = {1000, 5000, 10000};

    private final Activity activity;
    private final CaiChoseCallBack callBack;

    public CaiItemDialog(Activity activity, CaiChoseCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // One slot more than the presets holds the custom row. With three presets the array has
        // four entries: indices 0 to 2 are amounts and index 3 is the custom row.
        String[] items = new String[COINS.length + 1];
        for (int i = 0; i < COINS.length; i++) {
            items[i] = COINS[i] + "金币";
        }
        items[COINS.length] = "自定义";
        new AlertDialog.Builder(activity).setTitle("押注金额")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which reaches COINS.length only for the custom row, which is 3 with the
                        // current presets.
                        if (which < COINS.length) {
                            CaiItemDialog.this.callBack.choseCoin(COINS[which]);
                        } else {
                            showCustomInput();
                        }
                    }
                }).show();
    }

    private void showCustomInput() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(MIN_COIN + "-" + MAX_COIN);
        new AlertDialog.Builder(activity).setTitle("自定义").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Empty text maps to 0, which then fails the range check. Text longer than
                        // nine digits also maps to 0, because ten digits can exceed the int range
                        // and make parseInt throw, as with "9999999999". Nine digits, at most
                        // 999999999, always fit in an int.
                        int coin = text.length() == 0 || text.length() > 9 ? 0 : Integer.parseInt(text);
                        // Both bounds are inclusive: 1000 and 20000 pass, while 999 or 20001 show
                        // the toast.
                        if (coin < MIN_COIN || coin > MAX_COIN) {
                            Toast.makeText(activity, "投注金额 " + MIN_COIN + "-" + MAX_COIN, Toast.LENGTH_SHORT).show();
                        } else {
                            callBack.choseCoin(coin);
                        }
                    }
                }).show();
    }
}
