/*
 * Holds only two single-method click callbacks, each receiving the tapped view.
 */
package com.belvoria.lib.widget.dialog;

import android.view.View;

public class GameSalseRenwuDialog {

    public interface PairenwuOnclick {
        void onClick(View v);
    }

    public interface SuijiPairenwuOnclick {
        void onClick(View v);
    }
}
