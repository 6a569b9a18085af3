/*
 * Decides whether a touch event lies above the bottom edge of a text field or button. Two static
 * overloads differ only in the chat bar type they take and run the same check. Each logs at error
 * level on entry, and any exception is printed and turns into false.
 */
package com.belvoria.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvoria.widget.chat.buttom.expression.GameCattleOverChatButtom;
import com.belvoria.widget.chat.buttom.expression.GameOverChatButtom;

public class TouchHitHelper {

    /**
     * Returns true only when the view is an EditText or a Button and the event's Y is above that
     * view's bottom edge. Any other view type, a null view or a thrown exception gives false.
     */
    public static boolean isTouchAboveInput(MotionEvent ev, View view, GameOverChatButtom chatButtom) {
        try {
            Log.e("这行了", "进入了");
            // instanceof is false for null, so this condition holds exactly when view is an
            // EditText or a Button.
            if (view != null && (view instanceof EditText)||view instanceof Button) {
                Log.e("这行了", "进入了2");
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                // The +5 on top and the -5 on bottom cancel out, so bottom is the window Y of the
                // view's lower edge. Example: a view at window Y 600 that is 100 px tall gives top
                // 605 and bottom 700, so a touch at Y 650 returns true and one at 720 returns
                // false.
                int left = location[0], top = location[1] + 5, right = left + view
                        .getWidth() , bottom = top + view.getHeight() - 5;
                //触摸点在控件底边以上时返回true
                return ev.getY() < bottom;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Same check as the overload above, taking a GameCattleOverChatButtom instead.
     */
    public static boolean isTouchAboveInput(MotionEvent ev, View view, GameCattleOverChatButtom chatButtom) {
        try {
            Log.e("这行了", "进入了");
            if (view != null && (view instanceof EditText)||view instanceof Button) {
                Log.e("这行了", "进入了2");
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], top = location[1] + 5, right = left + view
                        .getWidth() , bottom = top + view.getHeight() - 5;
                //触摸点在控件底边以上时返回true
                return ev.getY() < bottom;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
