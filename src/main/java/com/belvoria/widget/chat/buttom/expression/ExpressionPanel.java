package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Expression area of the chat input: the expressions as pages of grids.
 */
public class ExpressionPanel extends ExpressionViewPager {

    public ExpressionPanel(Context context) {
        super(context);
    }

    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
