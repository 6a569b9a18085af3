/*
 * Pages a ViewPager through caller-supplied ImageViews, one page per view. Each view is attached
 * when it is instantiated, returned as its own key, and detached when it is destroyed.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class UserViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageView> photos;
    private List<String> photoStrings;

    public UserViewPagerAdapter(Context _context, List<ImageView> photos) {
        this.mContext=_context;
        this.photos=photos;
    }
    public void setImageStrings(List<String> photoString){
        this.photoStrings=photoString;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return photos==null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = photos.get(position);
        // The ImageView is added as is, so it must not still be attached to another parent.
        container.addView(imageView);
        return imageView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal looks up the view by position, so the list must not be reordered while its pages
        // are alive.
        container.removeView(photos.get(position));
    }
}
