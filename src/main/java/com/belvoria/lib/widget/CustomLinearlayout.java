/*
 * Fills in a card's nickname and avatar and keeps it laid out even without a parent, because
 * relayout measures the card at its natural size and places it at the origin. setHeadAndName sets
 * the name and lays out, then asks Glide for the avatar as a bitmap. Success and failure both end
 * in loaded, which lays out again and then notifies the listener.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Share card drawn off screen: setHeadAndName fills in the player's avatar (end_share_head) and
 * nickname (end_share_name), lays the card out again and reports through OnImageLoadListener once
 * the avatar has arrived (or failed), when the card is ready to be captured.
 */
public class CustomLinearlayout extends LinearLayout {

    private OnImageLoadListener mListener;

    public CustomLinearlayout(Context context) {
        super(context);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        mListener = listener;
    }

    public void setHeadAndName(String avatar, String nickname) {
        ((TextView) findViewById(R.id.end_share_name)).setText(nickname);
        // Lays out now so the new name is measured before the avatar arrives.
        relayout();
        final ImageView head = (ImageView) findViewById(R.id.end_share_head);
        Glide.with(getContext()).load(avatar + "").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                head.setImageBitmap(resource);
                loaded();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure still counts as finished, so the listener fires either way and the head
                // keeps whatever image it had.
                loaded();
            }
        });
    }

    private void loaded() {
        // Measured again because the new bitmap can change the head's size.
        relayout();
        // The listener is optional; with none set, loading only lays the card out.
        if (mListener != null) {
            mListener.onImageLoad();
        }
    }

    private void relayout() {
        // UNSPECIFIED in both directions lets the card take its content's full size, not limited
        // by any parent.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public interface OnImageLoadListener {
        void onImageLoad();
    }
}
