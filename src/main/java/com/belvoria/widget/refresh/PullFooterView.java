/*
 * Footer for pull-to-load lists. It inflates a layout holding an arrow image, a progress bar and a
 * text label, and setState switches these among five refresh states. Each setState call compares
 * the new state with the stored previous one, so the arrow flips back only when leaving
 * RELEASE_TO_REFRESH, and then records the new state. Entering REFRESHING notifies the listener
 * given to the constructor, which is why that listener is required. Label fields hold string
 * resource ids; init sets the defaults and the setters can replace them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.animation.AnimationFactory;

/**
 * Pull the bottom view
 */
public class PullFooterView extends LinearLayout {

    /**
     * Required: the constructor rejects null, and REFRESHING calls onRefreshStarted on it.
     */
    private DragHeaderView.OnStartRefreshListener mOnStartRefreshListener;

    // Footer refresh state, the default NORMAL
    private DragRefreshPullLoadView.State mCurrentState = DragRefreshPullLoadView.State.NORMAL;

    private TextView mTextView;
    private ImageView mImageView;
    private ProgressBar mProgressBar;

    // Prompt text
    private int mPullToRefreshLabel;
    private int mReleaseToRefreshLabel;
    private int mRefreshingLabel;
    private int mAllDataLoadedLabel;

    /**
     * The arrow turns a half turn counterclockwise on release-to-refresh and back on pull. 0.5 is
     * passed with Animation.RELATIVE_TO_SELF as the pivot fraction on both axes.
     */
    private static final int ROTATION_ANGLE = -180;
    private static final long ANIMATION_DURATION = 200;
    private static final float RELATIVE_TO_SELF_DEGREE = 0.5F;

    /**
     * Takes a string resource id. The new text shows at the next setState call that uses it, not
     * immediately.
     */
    public void setPullToRefreshLabel(int pullToRefreshLabel) {
        mPullToRefreshLabel = pullToRefreshLabel;
    }

    public void setReleaseToRefreshLabel(int releaseToRefreshLabel) {
        mReleaseToRefreshLabel = releaseToRefreshLabel;
    }

    public void setRefreshingLabel(int refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setAllDataLoadedLabel(int allDataLoadedLabel) {
        mAllDataLoadedLabel = allDataLoadedLabel;
    }

    /**
     * Throws IllegalArgumentException when the listener is null. The view is built fully in code,
     * with no AttributeSet.
     */
    public PullFooterView(Context context,DragHeaderView.OnStartRefreshListener onStartRefreshListener) {
        super(context);
        if (onStartRefreshListener == null) {
            throw new IllegalArgumentException("OnRefreshTimeoutListener must not be null!");
        }
        this.mOnStartRefreshListener = onStartRefreshListener;

        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The layout root must be a RelativeLayout, or this cast fails.
        RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_refresh_footer, null);
        // Inflating with a null root drops the root's XML layout params, so full width and content
        // height are set here by hand.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.setLayoutParams(lp);
        addView(mainView);
        mProgressBar = (ProgressBar) mainView.findViewById(R.id.pull_to_load_progress);
        mImageView = (ImageView) mainView.findViewById(R.id.pull_to_load_image);
        mTextView = (TextView) mainView.findViewById(R.id.pull_to_load_text);

        // Default Text labels
        mPullToRefreshLabel = R.string.pull_to_refresh_footer_pull_label;
        mReleaseToRefreshLabel = R.string.pull_to_refresh_footer_release_label;
        mRefreshingLabel = R.string.pull_to_refresh_footer_refreshing_label;
        mAllDataLoadedLabel = R.string.pull_to_end_release_label;
    }

    /**
     * Each case changes only the pieces it owns. RELEASE_TO_END changes the text alone, and any
     * other state only updates mCurrentState.
     */
    public void setState(DragRefreshPullLoadView.State state) {
        switch (state) {
            case PULL_TO_REFRESH:
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                // Only a drag back from RELEASE_TO_REFRESH reverses the flip (-180 to 0). Entering
                // PULL_TO_REFRESH from NORMAL leaves the arrow as it is.
                if (mCurrentState == DragRefreshPullLoadView.State.RELEASE_TO_REFRESH) {
                    mImageView.clearAnimation();
                    mImageView.startAnimation(AnimationFactory.buildRotateAnimation(ROTATION_ANGLE, 0f,
                            Animation.RELATIVE_TO_SELF, RELATIVE_TO_SELF_DEGREE, Animation.RELATIVE_TO_SELF,
                            RELATIVE_TO_SELF_DEGREE,
                            ANIMATION_DURATION, true, new LinearInterpolator()));
                }
                mTextView.setText(mPullToRefreshLabel);
                break;

            case RELEASE_TO_REFRESH:
                mTextView.setText(mReleaseToRefreshLabel);
                // Clearing first stops a running flip, so the new one starts from 0.
                mImageView.clearAnimation();
                mImageView.startAnimation(
                        AnimationFactory.buildRotateAnimation(0, ROTATION_ANGLE, Animation.RELATIVE_TO_SELF, RELATIVE_TO_SELF_DEGREE, Animation.RELATIVE_TO_SELF, RELATIVE_TO_SELF_DEGREE, ANIMATION_DURATION, true, new LinearInterpolator()));
                break;

            case REFRESHING:
                // The listener fires before any of the footer's views change.
                if (this.mOnStartRefreshListener != null) {
                    this.mOnStartRefreshListener.onRefreshStarted();
                }
                mImageView.setVisibility(View.GONE);
                mImageView.clearAnimation();
                // The drawable is removed here, so NORMAL must set the arrow resource again before
                // the arrow can show.
                mImageView.setImageDrawable(null);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(mRefreshingLabel);
                break;

            case NORMAL:
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageResource(R.drawable.img_refresh_up_arrow);
                mTextView.setText(mPullToRefreshLabel);
                mProgressBar.setVisibility(View.GONE);
                break;

            case RELEASE_TO_END:
                mTextView.setText(mAllDataLoadedLabel);
                break;

            default:
                break;
        }

        // Stored after the switch so the PULL_TO_REFRESH branch can read the previous state.
        mCurrentState = state;
    }

    public DragRefreshPullLoadView.State getState() {
        return mCurrentState;
    }
}
