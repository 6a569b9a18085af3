package com.belvoria.animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

/**
 * Builds the animations the pull-to-refresh views use.
 */
public class AnimationFactory {

    /**
     * A rotation from fromDegrees to toDegrees about the given pivot; fillAfter keeps the end
     * angle once it has run.
     */
    public static Animation buildRotateAnimation(float fromDegrees, float toDegrees, int pivotXType,
                                                 float pivotXValue, int pivotYType, float pivotYValue,
                                                 long duration, boolean fillAfter, Interpolator interpolator) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue,
                pivotYType, pivotYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
