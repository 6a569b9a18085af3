/*
 * Pages through a fixed list of prebuilt ImageViews in a ViewPager. Each page is the list's view
 * itself, added to the container when instantiated and removed when destroyed. The page count
 * follows the list size and is zero when the list is null.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class GuideKillPagerAdapter extends PagerAdapter {
    private List<ImageView> photos;
    private Context mContext;
    private LinearLayout layout;
    private ImageView photoStrings;

    public GuideKillPagerAdapter(Context context, List<ImageView> list) {
        mContext = context;
        photos = list;
    }

    public void setImageStrings(ImageView photoStrings) {
        this.photoStrings = photoStrings;
    }

    public void setLinearlayout(LinearLayout linearlayout) {
        this.layout = linearlayout;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison matches
        // each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView instance is reused each time its page is instantiated, so it must
        // have no parent; destroyItem removes it from the container for that reason.
        ImageView photo = photos.get(position);
        container.addView(photo);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the list rather than using object, which is the same
        // instance.
        container.removeView(photos.get(position));
    }
}
