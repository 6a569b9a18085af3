/*
 * Groups two one-method click callbacks, one for confirm and one for cancel.
 */
package com.belvoria.lib.widget.dialog;

import android.view.View;

public class CheckBaseDialog {

	public interface CheckOnClicke {
		public void onClick(View view);

	}

	public interface CancleOnClicke {
		public void onClick(View view);

	}
}
