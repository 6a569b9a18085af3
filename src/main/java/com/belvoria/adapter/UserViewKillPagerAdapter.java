/*
 * Pages a ViewPager through LinearLayout pages that the caller builds and supplies. A page is
 * attached to the container when it comes into use and detached when it is dropped. Each page view
 * also serves as its own key object, so isViewFromObject is a plain identity check.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class UserViewKillPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<LinearLayout> photos;
    private List<String> photoStrings;
    private LinearLayout layout;

    public UserViewKillPagerAdapter(Context _context, List<LinearLayout> photos) {
        this.mContext=_context;
        this.photos=photos;
    }
    public void setImageStrings(List<String> photoString){
        this.photoStrings=photoString;
    }
    public void setLinearlayout(LinearLayout layout){
        this.layout=layout;
    }

    @Override
    public int getCount() {
        return photos==null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The same LinearLayout instance is added every time, so it must have no parent at that
        // point; destroyItem detaching it is what allows it to be added again.
        LinearLayout page = photos.get(position);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed by looking up the list position rather than using the passed object.
        // The two match only while the list keeps its order.
        container.removeView(photos.get(position));
    }
}
