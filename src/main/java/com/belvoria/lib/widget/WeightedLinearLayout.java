/*
 * Caps this LinearLayout's size to a fraction of the screen when its width spec is AT_MOST. It
 * measures normally first; if the result is wider or taller than the fraction allowed for the
 * current orientation, it measures again with exact sizes at the cap. The two fractions swap with
 * orientation, so the screen's longer side gets 0.85 and its shorter side 0.9.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Weighted linear layout
 */
public class WeightedLinearLayout extends LinearLayout {

    private static final float WEIGHT_MAJOR = 0.85f;
    private static final float WEIGHT_MINOR = 0.9f;

    public WeightedLinearLayout(Context context) {
        super(context);
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A square screen counts as landscape, because equal sides fail the < test.
        boolean isPortrait = (screenWidth < screenHeight);
        // The mode comes from the caller's spec, and only AT_MOST triggers capping; EXACTLY and
        // UNSPECIFIED keep the first measurement.
        int widthModeSpecified = MeasureSpec.getMode(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        boolean adjustMeasured = false;

        // Both dimensions start as exact specs of the first measurement, so when only one side is
        // capped the other keeps its measured size in the second pass.
        int widthSizeSpecified = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int heightSizeSpecified = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        final float currentWeightMajor = isPortrait ? WEIGHT_MINOR : WEIGHT_MAJOR;
        final float currentWeightMinor = isPortrait ? WEIGHT_MAJOR : WEIGHT_MINOR;
        // On a 1080x1920 portrait screen the width cap is 1080*0.9 = 972 and the height cap is
        // 1920*0.85 = 1632, so a layout first measured at 1080x500 is measured again at exactly
        // 972x500.
        if (widthModeSpecified == MeasureSpec.AT_MOST) {
            if (currentWeightMajor > 0.0f) {
                int widthSizeAtMost = (int) (screenWidth * currentWeightMajor);
                if (measuredWidth > widthSizeAtMost) {
                    widthSizeSpecified = MeasureSpec.makeMeasureSpec(
                            widthSizeAtMost, MeasureSpec.EXACTLY);
                    adjustMeasured = true;
                }
            }

            if (currentWeightMinor > 0.0f) {
                int heightSizeAtMost = (int) (screenHeight * currentWeightMinor);
                if (measuredHeight > heightSizeAtMost) {
                    heightSizeSpecified = MeasureSpec.makeMeasureSpec(
                            heightSizeAtMost, MeasureSpec.EXACTLY);
                    adjustMeasured = true;
                }
            }
        }

        // The second pass runs only when a cap was hit and replaces the first measured size.
        if (adjustMeasured) {
            super.onMeasure(widthSizeSpecified, heightSizeSpecified);
        }
    }
}
