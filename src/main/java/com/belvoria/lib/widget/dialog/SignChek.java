/*
 * Holds only a nested callback interface whose single onClick receives the tapped view.
 */
package com.belvoria.lib.widget.dialog;

import android.view.View;

public class SignChek {



    public interface CheckFinshButtonOnclick {
        void onClick(View view);

    }

}
