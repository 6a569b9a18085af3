/*
 * Pages banner images from a GameBannerListResult, with a row of dot indicators that follows the
 * current page. refresh rebuilds the dots from the item count, then installs a new adapter and,
 * for more than one item, a fresh page listener; the count in indicotors ties the dots, the
 * listener and auto-scroll together. Auto-scroll is driven by EventDispatcher: a SCROLL_TASK event
 * starts a handler message that advances one page every five seconds and reschedules itself, and
 * SHUT_DOWN cancels it. Tapping an image opens the page named by that item's op, op id and title.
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
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.GameBannerListResult;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.widget.zoomview.InsideViewPager;

@SuppressWarnings("ALL")
public class GameBanner extends LinearLayout implements OnDataChangeObserver {
    private InsideViewPager mBannerViewPager;
    private LinearLayout indicotorLayout;
    private Context mContext;
    private View view;
    private GameBannerListResult mResult;

    private ImageView[] indicotorsView = null;
    /**
     * Only refresh updates this; it is 0 before any refresh, and a refresh with a null result
     * keeps the count from the previous one.
     */
    private int indicotors = 0;
    private MyPageChangeListener mPageChangeListener;

    /**
     * A fifth of the screen height run through px2dp; every use turns it back with dp2px to size
     * the pager and each image.
     */
    private static final int BANNER_HEIGHT = ScreenUtils.px2dp(ScreenUtils.getScreenHeight())/5;
    private static final int INDICOTOR_DIATANCE = ScreenUtils.px2dp(15);
    private static final int INDICOTOR_SIZE = ScreenUtils.px2dp(15);

    public GameBanner(Context context) {
        super(context);
        initView(context);
    }

    public GameBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Observers are registered in the constructor, so a SCROLL_TASK event can arrive before
        // any refresh; the handler then only reschedules, because the count is still 0.
        dataChange();
        view = LayoutInflater.from(mContext).inflate(R.layout.view_layout_banner, this, true);
        mBannerViewPager = (InsideViewPager) view.findViewById(R.id.id_my_pager);
    }

    public void refresh(GameBannerListResult result) {
        mResult = result;
        // The dots must be rebuilt first, since inflaterAdapter reads the new count to decide
        // whether to add a page listener.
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

        // getDataList is used without a null check, so a non-null result must carry a list.
        if (mResult != null)
            indicotors = mResult.getDataList().size();

        indicotorsView = new ImageView[indicotors];

        for (int i = 0; i < indicotors; i++) {
            indicotorsView[i] = new ImageView(mContext);
            indicotorsView[i].setBackgroundResource(R.drawable.indicator);
            if (i == 0) {
                indicotorsView[i].setBackgroundResource(R.drawable.indicator_select);
            }
            // The dot is added before its params are read, since a view added without params
            // receives the LinearLayout's default ones; before that getLayoutParams would return
            // null.
            indicotorLayout.addView(indicotorsView[i]);
            LayoutParams layoutParams = (LayoutParams) indicotorsView[i].getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dp2px(INDICOTOR_DIATANCE), 0, 0, 0);
            layoutParams.height = ScreenUtils.dp2px(INDICOTOR_SIZE);
            layoutParams.width = ScreenUtils.dp2px(INDICOTOR_SIZE);
            indicotorsView[i].setLayoutParams(layoutParams);
        }
    }

    private void inflaterAdapter() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(BANNER_HEIGHT));
        mBannerViewPager.setLayoutParams(lp);

        // Each refresh replaces the listener added by the previous one.
        if (mPageChangeListener != null) {
            mBannerViewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = null;
        }
        // With 0 or 1 items no listener is added, which also keeps onPageSelected from taking a
        // modulo by zero.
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
            // A null or empty list still yields one page, so the pager shows a single item rather
            // than nothing.
            if (mResult == null || mResult.getDataList().isEmpty())
                return 1;
            return mResult.getDataList().size();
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
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.view_banner_item, container, false);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.bi_imageView);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(BANNER_HEIGHT));
            imageView.setLayoutParams(params2);

            // With a null result the page gets the default background; with an empty list the
            // image view is left with no image and no click action.
            if (mResult != null) {
                if (!mResult.getDataList().isEmpty()) {
                    ImageViewHelper.setImageWithResPlaceholder(imageView, mResult.getDataList().get(position).getPic(),
                            0, 0, R.drawable.default_21);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is looked up through mResult when tapped, so after a later
                            // refresh this position opens the new result's item.
                            NavigationHelper.openPage(mContext,
                                    mResult.getDataList().get(position).getOp(),
                                    mResult.getDataList().get(position).getOpId(),
                                    mResult.getDataList().get(position).getTitle());
                        }
                    });
                }
            } else {
                imageView.setBackgroundResource(R.drawable.default_21);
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

            // Folds positions past the item count back into the dot range: with 3 items, page 7
            // becomes 7 % 3 = 1.
            if (newPosition >= indicotors)
                newPosition = newPosition % indicotors;

            indicotorsView[oldPosition].setBackgroundResource(R.drawable.indicator);
            indicotorsView[newPosition].setBackgroundResource(R.drawable.indicator_select);

            oldPosition = newPosition;
        }
    }

    private void dataChange() {
        EventDispatcher.getInstance().registerObserver(IssueKey.SCROLL_TASK, this);
        EventDispatcher.getInstance().registerObserver(IssueKey.SHUT_DOWN, this);
    }

    @Override
    public void onDataChanged(IssueKey issueKey, Object data) {
        if (IssueKey.SCROLL_TASK.equals(issueKey)) {
            // Each event queues one more delayed message; when the first fires, handleMessage
            // removes the rest before rescheduling, so repeated events settle into a single
            // five-second cycle.
            mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        } else if (IssueKey.SHUT_DOWN.equals(issueKey)) {
            // Removing the pending message ends the cycle, since each run only schedules the next.
            mHandler.removeMessages(1);
        }
    }

    /**
     * Field initializers run after super() and before initView, so the handler exists by the time
     * dataChange registers observers; with no Looper argument it binds to the creating thread's
     * looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (indicotors > 1) {
                // Advances exactly one page; once the position passes the item count, the modulo
                // in onPageSelected maps it back to a dot.
                mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
            }
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    };

}
