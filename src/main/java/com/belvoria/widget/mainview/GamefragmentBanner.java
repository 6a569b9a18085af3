/*
 * Pages banner images from a List of GameBanners with a row of dot indicators that tracks the
 * current page, and opens each item's target page when tapped. refresh stores the list, rebuilds
 * one dot per item, then installs a new adapter and, for more than one item, a new page listener;
 * the count in indicotors is shared by the dots, the listener and the auto-scroll handler.
 * Auto-scroll runs only between onResume and onStop, which nothing here calls: each handled
 * message advances one page and schedules the next five seconds later.
 */
package com.belvoria.widget.mainview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.adapter.InfinitePagerAdapter;
import com.belvoria.lib.model.GameBanners;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.widget.zoomview.InsideViewPager;

import java.util.List;

@SuppressWarnings("ALL")
public class GamefragmentBanner extends LinearLayout {
    private InsideViewPager mBannerViewPager;
    private LinearLayout indicotorLayout;
    private Context mContext;
    private View view;
    private List<GameBanners> mList;

    private ImageView[] indicotorsView = null;
    private int indicotors = 0;
    private MyPageChangeListener mPageChangeListener;

    /**
     * A fifth of the screen height after px2dp; it is converted back with dp2px when sizing the
     * pager.
     */
    private static final int BANNER_HEIGHT = ScreenUtils.px2dp(ScreenUtils.getScreenHeight())/5;
    private static final int INDICOTOR_DIATANCE = ScreenUtils.px2dp(15);
    private static final int INDICOTOR_SIZE = ScreenUtils.px2dp(15);

    public GamefragmentBanner(Context context) {
        super(context);
        initView(context);
    }

    public GamefragmentBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.view_layout_banner, this, true);
        mBannerViewPager = (InsideViewPager) view.findViewById(R.id.id_my_pager);
    }

    public void refresh(List<GameBanners> result) {
        mList = result;
        // indicotor must run first, since inflaterAdapter reads the count it sets.
        indicotor();
        inflaterAdapter();
    }

    private void indicotor() {
        if (indicotorLayout == null) {
            indicotorLayout = (LinearLayout) view.findViewById(R.id.id_indicator);
        }
        if (indicotorLayout != null) {
            indicotorLayout.removeAllViews();
        }

        // The list must be non-null because its size is read without a check; an empty list leaves
        // no dots.
        indicotors = mList.size();

        indicotorsView = new ImageView[indicotors];

        for (int i = 0; i < indicotors; i++) {
            indicotorsView[i] = new ImageView(mContext);
            indicotorsView[i].setBackgroundResource(R.drawable.indicator);
            if (i == 0) {
                indicotorsView[i].setBackgroundResource(R.drawable.indicator_select);
            }
            indicotorLayout.addView(indicotorsView[i]);
            // Read only after addView, which gives a view without params the LinearLayout's
            // default LayoutParams; before that this would be null.
            LayoutParams layoutParams = (LayoutParams) indicotorsView[i].getLayoutParams();
            // A left margin alone spaces the dots, so the first one is also offset from the row's
            // start.
            layoutParams.setMargins(ScreenUtils.dp2px(INDICOTOR_DIATANCE), 0, 0, 0);
            layoutParams.height = ScreenUtils.dp2px(INDICOTOR_SIZE);
            layoutParams.width = ScreenUtils.dp2px(INDICOTOR_SIZE);
            indicotorsView[i].setLayoutParams(layoutParams);
        }
    }

    private void inflaterAdapter() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(BANNER_HEIGHT));
        mBannerViewPager.setLayoutParams(lp);

        // Each refresh replaces the listener from the previous refresh, if any.
        if (mPageChangeListener != null) {
            mBannerViewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = null;
        }
        // No listener for 0 or 1 items, which also spares onPageSelected a modulo by zero.
        if (indicotors > 1) {
            mPageChangeListener = new MyPageChangeListener();
            mBannerViewPager.addOnPageChangeListener(mPageChangeListener);
        }

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(mContext);
        mBannerViewPager.setAdapter(new InfinitePagerAdapter(mAdapter));
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private Context mContext;

        ImagePagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null or empty list still reports one page, so the pager shows one blank item.
            if (mList == null || mList.isEmpty())
                return 1;
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.view_gamefragmenbanner_item, container, false);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.bi_imageView);

            // With a null or empty list the item is added with no image and no click action.
            if (mList != null) {
                if (!mList.isEmpty()) {
                    ImageViewHelper.setImageWithBitmapPlaceholder(imageView, mList.get(position).getPic(), 0, 0, null);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is fetched from mList on each tap, so a later refresh
                            // changes what this page opens.
                            NavigationHelper.openPage(mContext,
                                    mList.get(position).getOp(),
                                    mList.get(position).getOpId(),
                                    mList.get(position).getTitle());
                        }
                    });
                }
            }

            container.addView(viewItem, 0);
            return viewItem;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int newPosition) {

            // With 4 items, page 9 maps to dot 9 % 4 = 1; positions below the count are used
            // unchanged.
            if (newPosition >= indicotors)
                newPosition = newPosition % indicotors;

            // Clears the previously selected dot; oldPosition starts at 0 to match the dot
            // selected in indicotor.
            indicotorsView[oldPosition].setBackgroundResource(R.drawable.indicator);
            indicotorsView[newPosition].setBackgroundResource(R.drawable.indicator_select);

            oldPosition = newPosition;
        }
    }

    public void onResume() {
        // Each call queues another delayed message; if onResume runs twice, the first message to
        // fire removes the other, leaving one cycle.
        mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
    }

    public void onStop() {
        // Drops the pending message; because each run schedules the next, this stops auto-scroll
        // until onResume is called again.
        mHandler.removeMessages(1);
    }

    /**
     * Created by a field initializer before initView runs; without a Looper argument it uses the
     * looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // With one item or none the page is left alone, but the message is still rescheduled
            // below.
            if (indicotors > 1) {
                mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
            }
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    };

}
