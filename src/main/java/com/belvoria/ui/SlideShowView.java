/*
 * A banner carousel. The adapter reports a practically endless page count and maps each page
 * position onto the banner list by modulo, so swiping wraps around in both directions. A handler
 * runnable moves one page forward every 4000 ms while there is more than one banner. A user drag
 * stops this loop and the idle state after that drag restarts it; losing window focus stops it
 * too. setData replaces the list and rebuilds the indicator dots and listeners, and the dot whose
 * index matches the current banner is enabled.
 */
package com.belvoria.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.model.GameBanners;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {
	//开启轮询广告
	private final int LOOPTIME = 4000; //轮询时间间隔
	/**
	 * Shared by the adapter and the listeners; its size is the modulus for page positions, and
	 * setData replaces its contents in place.
	 */
	private List<GameBanners> m_AdvImgs = new ArrayList<>();
	private boolean isScroll;
	/**
	 * Set when a drag begins, so only an idle state reached after a user drag restarts the loop,
	 * not one after an automatic page change.
	 */
	private boolean isDarged;
	private Handler mHandler = new Handler();
	private MyAdatper adatper;
	private Context context;
	private CustomViewPager mViewPager;
	private int clickPos;
	private LinearLayout llContainer;
	private float oldX;
	private Runnable mRunnable;
	public SlideShowView(Context context){
		this(context, null);
	}
	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initUI(context);
	}
	/**
	 * 设置轮播图数据
	 * @param urlList
	 */
	public void setData(List<GameBanners> urlList)
	{
		// Stopping first keeps setListener's startLoopAdv from chaining a second runnable next to
		// one already posted.
		stopLoopAdv();
		m_AdvImgs.clear();
		m_AdvImgs.addAll(urlList);
		adatper.notifyDataSetChanged();
		setListener();
	}
	public void startLoopAdv() {
		if (m_AdvImgs.size() > 1) {
			// Only the first step is delayed here; the runnable then re-posts itself every
			// LOOPTIME.
			mHandler.postDelayed(mRunnable, LOOPTIME);
		}
	}

	public void stopLoopAdv() {
		// A null token removes every pending callback and message on this handler, which carries
		// only the loop runnable.
		mHandler.removeCallbacksAndMessages(null);
	}
	private void initUI(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.yh_shoppingmgr_shopping_advertisement, this, true);
		mViewPager = (CustomViewPager) findViewById(R.id.vp_pager);
		llContainer = (LinearLayout) findViewById(R.id.ll_container);
		adatper = new MyAdatper();
		mViewPager.setAdapter(adatper);
		mViewPager.setScrollable(true);
		mRunnable = new Runnable() {
			@Override
			public void run() {
				int currentItem = mViewPager.getCurrentItem();
				// The index keeps growing; the adapter and onPageSelected wrap it back into the
				// list with modulo.
				mViewPager.setCurrentItem(currentItem + 1);
				mHandler.postDelayed(this, LOOPTIME);
			}
		};

	}
	/**
	 * 设置监听
	 */
	private void setListener() {
		// With zero or one banner, auto-scrolling, swiping and the dot row are all turned off.
		if (m_AdvImgs.size() <= 1) {
			mHandler.removeCallbacksAndMessages(null);
			mViewPager.setScrollable(false);
			if(llContainer!=null){
				llContainer.setVisibility(View.GONE);
			}
		} else {
			//启动自动轮播
			startLoopAdv();
			mViewPager.setScrollable(true);
			if(llContainer!=null){
				llContainer.setVisibility(View.VISIBLE);
			}
		}
		//页面切换监听：按住viewpager时，自动播放停留；放开后，自动播放开始
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (m_AdvImgs.size() == 0) {
					return;
				}
				// Example: with 3 banners, page 7 gives dot 1; every dot is disabled first so only
				// this one stays enabled.
				int currentPos = position % m_AdvImgs.size();
				clickPos = currentPos;
				for (int j = 0; j < llContainer.getChildCount(); j++) {
					llContainer.getChildAt(j).setEnabled(false);
				}
				//根据数据类型的长度，找到对应的索引值，将被选中的点进行属性设置
				llContainer.getChildAt(currentPos).setEnabled(true);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				isScroll = true;
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
					//手指按到viewpager
					case ViewPager.SCROLL_STATE_DRAGGING:
						// A finger is dragging the pager, so auto-scroll pauses until the page
						// settles.
						isDarged = true;
						stopLoopAdv();
						break;
					case ViewPager.SCROLL_STATE_IDLE:
						// Settled after a user drag: resume auto-scroll with a fresh 4000 ms
						// delay.
						isScroll = false;
						//当因为滑动改变页面时
						if (isDarged) {
							isDarged = false;
							startLoopAdv();
						}
						break;
				}
			}
		});
		//viewpager 触摸监听，不拦截事件
		mViewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						break;
				}
				// Returning false leaves the touch to the ViewPager so swiping still works.
				return false;
			}
		});

		llContainer.removeAllViews();
		//循环创建指示点
		for (int i = 0; i < m_AdvImgs.size(); i++) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			view.setImageResource(R.drawable.select_pot);
			// Dots are 15x15 pixels, 10 pixels apart; only the first starts enabled, matching page
			// 0.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			if (i > 0) {
				params.leftMargin = 10;
				view.setEnabled(false);
			}
			view.setLayoutParams(params);
			llContainer.addView(view);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

        /*
        * 窗口失去焦点时停止自动轮播，获得焦点时重新开始
        * */
		stopLoopAdv();

		// The earlier stop leaves exactly one posted loop after regaining focus.
		if (hasWindowFocus) {
			startLoopAdv();
		} else {
			stopLoopAdv();
		}
	}

	/**
	 * viewpager adatper
	 */
	class MyAdatper extends PagerAdapter {
		@Override
		public int getCount() {
			// Effectively endless pages; instantiateItem maps each position back into the list.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View inflate = LayoutInflater.from(context).inflate(R.layout.view_gamefragmenbanner_item, container,false);
			ImageView imageView = (ImageView) inflate.findViewById(R.id.bi_imageView);
			// With an empty list, the inflated view is returned without being added to the
			// container.
			if( m_AdvImgs.size() > 0 )
			{
				// Example: with 4 banners, page 10 shows banner 2, and a tap opens that banner's
				// target.
				final int realPosition = (position) % m_AdvImgs.size();  //得到广告实际长度的真实值
				ImageViewHelper.setImageWithBitmapPlaceholder(imageView, m_AdvImgs.get(realPosition).getPic(), 0, 0, null);
			    //点击广告
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						NavigationHelper.openPage(context,m_AdvImgs.get(realPosition).getOp(),m_AdvImgs.get(realPosition).getOpId(),m_AdvImgs.get(realPosition).getTitle());
					}
				});
				//ad onTouchlistener
				imageView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								oldX = event.getX();
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								break;
							default:
								break;
						}

						return false;
					}
				});
				// Inserted at index 0 of the pager's children.
				container.addView(inflate , 0);
			}
			return inflate;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged in setData rebuild every visible page with
			// the new list.
			return POSITION_NONE;//在数据发生变化之后能更新
		}
	}
}
