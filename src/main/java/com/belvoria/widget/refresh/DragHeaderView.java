/*
 * Builds a pull-to-refresh header from an inflated layout and switches its arrow, progress spinner
 * and label as the owner moves it through DragRefreshPullLoadView.State values. setState compares
 * against the previous state in mCurrentState to decide whether to play the arrow's reverse
 * rotation, and it notifies the listener given at construction whenever REFRESHING is entered.
 * getState reports the last state set, and the remaining methods change the secondary text or hide
 * the indicators.
 */
package com.belvoria.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.animation.AnimationFactory;

/**
 * Header view shown above the list while it is being pulled to refresh.
 */
public class DragHeaderView extends LinearLayout {
    /**
     * Starts at NORMAL, so the first PULL_TO_REFRESH shows the arrow without playing a rotation.
     */
    private DragRefreshPullLoadView.State mCurrentState = DragRefreshPullLoadView.State.NORMAL;

    /**
     * Each arrow flip lasts 100 ms and turns half a circle; the 0.5 pivot fractions centre the
     * rotation on the image itself.
     */
    private static final long ANIMATION_DURATION = 100;
    private static final int ROTATION_ANGLE = -180;
    private static final float RELATIVE_TO_SELF_DEGREE = 0.5f;


    private OnStartRefreshListener mOnRefreshTimeoutListener;

    public interface OnStartRefreshListener {
        public void onRefreshStarted();
    }


    private ProgressBar mProgressBar;
    private ImageView mImageView;
    private TextView mTextView;
    private TextView mLastRefreshTextView;

    /**
     * A null listener throws IllegalArgumentException before any view is inflated.
     */
    public DragHeaderView(Context context, OnStartRefreshListener onRefreshTimeoutListener) {
        super(context);
        if(onRefreshTimeoutListener == null)
            throw new IllegalArgumentException("OnRefreshTimeoutListener must not be null!");
        mOnRefreshTimeoutListener = onRefreshTimeoutListener;

        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);


        // Inflating without a parent drops the layout root's own layout params, so explicit
        // MATCH_PARENT width and WRAP_CONTENT height are set in their place.
        LinearLayout mainView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_refresh_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.setLayoutParams(lp);

        addView(mainView);

        // These lookups expect the layout to contain all four ids; setState and the setters use
        // the fields unchecked.
        mProgressBar = (ProgressBar) mainView.findViewById(R.id.pull_to_refresh_progress);
        mImageView = (ImageView) mainView.findViewById(R.id.pull_to_refresh_image);
        mTextView = (TextView) mainView.findViewById(R.id.pull_to_refresh_text);
        mLastRefreshTextView = (TextView) mainView.findViewById(R.id.pull_to_refresh_updated_at);
    }

    /**
     * Each branch updates only the views it needs, and the new state is stored after the switch so
     * branches can compare against the previous one.
     */
    public void setState(DragRefreshPullLoadView.State state) {
        switch (state) {
            case NORMAL:
                mImageView.setVisibility(View.GONE);
                // The arrow drawable is restored here because REFRESHING clears it; without this,
                // the next pull would show an empty image.
                mImageView.setImageResource(R.drawable.img_refresh_down_arrow);
                mTextView.setText(R.string.pull_to_refresh_pull_label);
                mProgressBar.setVisibility(View.GONE);
                break;

            case PULL_TO_REFRESH:
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.pull_to_refresh_pull_label);
                // It's currently releasing, so show a animation which rotates
                // the arrow
                if (mCurrentState == DragRefreshPullLoadView.State.RELEASE_TO_REFRESH) {
                    mImageView.clearAnimation();
                    // Example: going from RELEASE_TO_REFRESH back to PULL_TO_REFRESH turns the
                    // arrow from -180 to 0 degrees over 100 ms, pointing it down again.
                    mImageView.startAnimation(AnimationFactory.buildRotateAnimation(ROTATION_ANGLE, 0, Animation.RELATIVE_TO_SELF,
                            RELATIVE_TO_SELF_DEGREE, Animation.RELATIVE_TO_SELF, RELATIVE_TO_SELF_DEGREE, ANIMATION_DURATION, true, new LinearInterpolator()));
                }
                break;

            case RELEASE_TO_REFRESH:
                // Arrow and progress visibility are left as the previous state set them.
                mTextView.setText(R.string.pull_to_refresh_release_label);
                // Clearing first stops an unfinished flip, so the new one starts cleanly at 0
                // degrees.
                mImageView.clearAnimation();
                mImageView.startAnimation(AnimationFactory.buildRotateAnimation(0, ROTATION_ANGLE, Animation.RELATIVE_TO_SELF,
                        RELATIVE_TO_SELF_DEGREE, Animation.RELATIVE_TO_SELF, RELATIVE_TO_SELF_DEGREE, ANIMATION_DURATION, true, new LinearInterpolator()));
                break;

            case REFRESHING:
                // Fires on every call with REFRESHING, including repeated ones, before the views
                // switch over.
                if(mOnRefreshTimeoutListener !=null){
                   mOnRefreshTimeoutListener.onRefreshStarted();
                }
                mImageView.setVisibility(View.GONE);
                // Dropping the animation here means a later pull starts without a leftover
                // rotation.
                mImageView.clearAnimation();
                mImageView.setImageDrawable(null);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            default:
                break;
        }

        // States without their own branch change no views but are still recorded.
        mCurrentState = state;
    }

    public DragRefreshPullLoadView.State getState() {
        return mCurrentState;
    }

    public void setLastRefreshText(String lastText) {
        mLastRefreshTextView.setText(lastText);
    }

    /**
     * Hides the progress bar, arrow and last-refresh text and shows a fixed label; setState never
     * makes the last-refresh text visible again.
     */
    public void setShotPup(){
        mProgressBar.setVisibility(GONE);
        mImageView.setVisibility(GONE);
        mLastRefreshTextView.setVisibility(GONE);
        mTextView.setText("\u7ed9\u5c0f\u4f19\u4f34\u70ab\u8000\u4e00\u4e0b");
    }
}
