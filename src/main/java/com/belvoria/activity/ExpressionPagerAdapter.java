/*
 * Supplies one full-size ImageView per entry of the owning ExpressionActivity's expressionUrls,
 * loading each picture through GlideImageLoader.
 */
package com.belvoria.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvoria.lib.utils.GlideImageLoader;

/**
 * Pages of ExpressionActivity, one expression picture each.
 */
class ExpressionPagerAdapter extends PagerAdapter {

    private final ExpressionActivity activity;

    ExpressionPagerAdapter(ExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list means no pages. The count is read from the activity each time, so a changed
        // list needs notifyDataSetChanged on this adapter.
        return activity.expressionUrls == null ? 0 : activity.expressionUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideImageLoader.loadDefaultImage(image, activity.expressionUrls.get(position));
        // The view fills the pager and is returned as its own key, which isViewFromObject then
        // matches by identity.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
