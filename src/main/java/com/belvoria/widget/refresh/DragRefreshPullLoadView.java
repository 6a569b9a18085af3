/*
 * Wraps a scrollable view with a pull-down-to-refresh header and a pull-up-to-load footer, and
 * animates both in a vertical LinearLayout. The header's top margin is the single position value,
 * and changing it shifts header, content and footer together: -headerHeight hides both, 0 shows
 * the whole header, and -(headerHeight + footerHeight) shows the whole footer. A touch listener on
 * the content view turns finger moves into margin changes and header or footer state changes. On
 * release it either starts a refresh or load, or posts Handler messages that step the margin back
 * every REBOUND_EFFECT_INTERVAL ms. The constructor adds the header and onFinishInflate adds the
 * footer, so footer-based methods need inflation to have finished.
 */
package com.belvoria.widget.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvoria.R;

//此布局必须有三个子View，且中间的子View是AdapterView或ScrollView或WebView
public class DragRefreshPullLoadView extends LinearLayout implements DragHeaderView.OnStartRefreshListener {
	/**
	 * One state set shared by header and footer; for the footer, REFRESHING means a load is
	 * running and RELEASE_TO_END means release will not load because all data is reported loaded.
	 */
	public enum State {
		NORMAL, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_END;
	}

	/**
	 * Direction of the current pull, set only by isDragging and read on release and by
	 * changingHeaderViewTopMargin.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	private static final int PULL_NORMAL = -1;

	/**
	 * Raw screen Y of the previous event, seeded on ACTION_DOWN by onInterceptTouchEvent because
	 * the content listener ignores DOWN.
	 */
	private int mLastMotionY = -1;
	private int mPullState = PULL_NORMAL;

	private DragHeaderView mHeaderView;
	private PullFooterView mFooterView;
	/**
	 * Measured once when header and footer are created; every margin threshold in this class is
	 * derived from these two heights.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;

	private boolean mDragRefreshEnabled = true;// 是否开启下拉刷新
	private boolean mPullLoadEnabled = true;// 是否开启上拉加载

	private OnDragRefreshListener mOnDragRefreshListener;
	private OnPullLoadListener mOnPullLoadListener;

	private DataProvider mDataProvider;
	
	private boolean mRequestDataFailed = true;

	private View mContentView;

	/**
	 * Damping for the pull that reveals header or footer: a 40 px finger move shifts the margin by
	 * 20 px.
	 */
	private static final float RATIO = 0.5f;
	private static final int STOP_REFRESH_MSG_ID = 3;

	private static final int REFRESHING_OR_LOADING_TIME_OUT_MSG_ID = 7;

	private static final int STOP_LOADING_MSG_ID = 6;

	/**
	 * Each animation step moves the margin VELOCITY px and reposts after this many ms; for
	 * example, going from margin 140 back to 0 takes 4 steps, about 200 ms.
	 */
	private static final int REBOUND_EFFECT_INTERVAL = 50;

	private static final int DRAG_BACK_TO_REFRESHING_MSG_ID = 1;
	private static final int DRAG_BACK_TO_NORMAL_MSG_ID = 2;
	private static final int PULL_BACK_TO_LOADING_MSG_ID = 4;
	private static final int PULL_BACK_TO_NORMAL_MSG_ID = 5;
	private static final int VELOCITY = 35;

	// 正在刷新超过10s就认为超时了
	private static final long REFRESHING_TIME_OUT = 10 * 1000;

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Each case reads the current margin, moves it one step toward its target, clamps so
			// it cannot overshoot, and reposts itself; removing pending copies first keeps at most
			// one message of that id queued.
			int headerTopMargin = getHeaderTopMargin();
			switch (msg.what) {
			// Settles an over-pulled header back to margin 0, where the header is fully shown
			// while refreshing; for example 50 becomes 15, then 0, and then it stops.
			case DRAG_BACK_TO_REFRESHING_MSG_ID:
				if (headerTopMargin > 0) {
					headerTopMargin -= VELOCITY;
					if (headerTopMargin < 0) {
						headerTopMargin = 0;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(DRAG_BACK_TO_REFRESHING_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, DRAG_BACK_TO_REFRESHING_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				}
				break;
			// Slides the header up until it is hidden again at -headerHeight after a pull that did
			// not reach the refresh threshold.
			case DRAG_BACK_TO_NORMAL_MSG_ID:
				if (headerTopMargin > -mHeaderViewHeight) {
					headerTopMargin -= VELOCITY;
					if (headerTopMargin < -mHeaderViewHeight) {
						headerTopMargin = -mHeaderViewHeight;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(DRAG_BACK_TO_NORMAL_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, DRAG_BACK_TO_NORMAL_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				}
				break;
			// Hides the header the same way and only sets it to NORMAL once fully hidden; it then
			// falls through, but because the margin is no longer below -(header + footer) the next
			// case makes no move.
			case STOP_REFRESH_MSG_ID:
				if (headerTopMargin > -mHeaderViewHeight) {
					headerTopMargin -= VELOCITY;
					if (headerTopMargin < -mHeaderViewHeight) {
						headerTopMargin = -mHeaderViewHeight;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(STOP_REFRESH_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, STOP_REFRESH_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				} else {
					setHeaderState(State.NORMAL);
				}
				// 继续执行下面回弹到加载位置的处理
			case PULL_BACK_TO_LOADING_MSG_ID:
				int pullTopMargin = mHeaderViewHeight + mFooterViewHeight;
				if (headerTopMargin < -pullTopMargin) {
					headerTopMargin += VELOCITY;
					if (headerTopMargin > -pullTopMargin) {
						headerTopMargin = -pullTopMargin;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(PULL_BACK_TO_LOADING_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, PULL_BACK_TO_LOADING_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				}
				break;
			// Raises the margin back to -headerHeight, hiding the footer after a pull-up that fell
			// short.
			case PULL_BACK_TO_NORMAL_MSG_ID:
				if (headerTopMargin < -mHeaderViewHeight) {
					headerTopMargin += VELOCITY;
					if (headerTopMargin > -mHeaderViewHeight) {
						headerTopMargin = -mHeaderViewHeight;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(PULL_BACK_TO_NORMAL_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, PULL_BACK_TO_NORMAL_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				}
				break;
			// Same motion as pulling back to normal, but once the footer is hidden the footer
			// state returns to NORMAL, which ends a load.
			case STOP_LOADING_MSG_ID:
				if (headerTopMargin < -mHeaderViewHeight) {
					headerTopMargin += VELOCITY;
					if (headerTopMargin > -mHeaderViewHeight) {
						headerTopMargin = -mHeaderViewHeight;
					}
					setHeaderTopMargin(headerTopMargin);

					mHandler.removeMessages(STOP_LOADING_MSG_ID);
					mHandler.sendMessageDelayed(
							Message.obtain(mHandler, STOP_LOADING_MSG_ID),
							REBOUND_EFFECT_INTERVAL);
				} else {
					setFooterState(State.NORMAL);
				}
				break;
			// Fires REFRESHING_TIME_OUT after onRefreshStarted armed it, and ends whichever of
			// refresh or load is still running.
			case REFRESHING_OR_LOADING_TIME_OUT_MSG_ID:
				mHandler.removeMessages(REFRESHING_OR_LOADING_TIME_OUT_MSG_ID);
				if (getHeaderState() == State.REFRESHING) {
					stopRefresh();
				} else if (mFooterView.getState() == State.REFRESHING) {
					stopLoad();
				}
				break;
			}
		}

	};
	private Context mContext;

	/**
	 * Header is added here, before the XML children are attached, so it becomes child 0 and the
	 * first XML child becomes child 1.
	 */
	public DragRefreshPullLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public boolean isRefreshing() {
		return mHeaderView.getState() == State.REFRESHING;
	}

	public boolean isStop() {
		return mHeaderView.getState() == State.NORMAL
				&& mFooterView.getState() == State.NORMAL;
	}
	
	public void setShotPup() {
		if (mHeaderView != null) mHeaderView.setShotPup();
	}
	
	/**
	 * The footer reuses REFRESHING to mean a load is in progress.
	 */
	public boolean isLoading() {
		return mFooterView.getState() == State.REFRESHING;
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		addHeaderView();
	}

	/**
	 * The header is measured before any layout pass to get its natural height, then placed with a
	 * negative top margin equal to that height so it sits just above the visible area.
	 */
	private void addHeaderView() {
		mHeaderView = new DragHeaderView(mContext, this);
		measureView(mHeaderView);

		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// 设置开始状态处于隐藏的位置
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	/**
	 * The footer is appended after the XML children, so it is always last; it has no margin of its
	 * own and comes into view only when the header margin goes below -headerHeight.
	 */
	private void addFooterView() {
		mFooterView = new PullFooterView(mContext, this);
		measureView(mFooterView);

		mFooterViewHeight = mFooterView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mFooterView.getMeasuredHeight());
		// 底部不设置hiding，只是header设置就好了
		addView(mFooterView, params);

		// 使用此效果的ListView或GridView必须使用DragRefreshPullLoadView包裹
		int childCount = getChildCount();
		// The count already includes the header and the footer that was just added.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and "
							+ "AdapterView or ScrollView must " + "in the second position!");
		}
	}
	
	/**
	 * Label setters forward to the footer, which exists only after onFinishInflate has run.
	 */
	public void setPullToRefreshLabel(int pullToRefreshLabelId) {
		mFooterView.setPullToRefreshLabel(pullToRefreshLabelId);
	}

	public void setReleaseToRefreshLabel(int releaseToRefreshLabelId) {
		mFooterView.setReleaseToRefreshLabel(releaseToRefreshLabelId);
	}
	
	public void setRefreshingLabel(int refreshingLabelId) {
		mFooterView.setRefreshingLabel(refreshingLabelId);
	}

	public void setAllDataLoadedLabel(int allDataLoadedLabelId) {
		mFooterView.setAllDataLoadedLabel(allDataLoadedLabelId);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Content must be checked while child 1 is still the first XML child, before the footer is
		// appended.
		initContentView();
		addFooterView();
	}

	private void initContentView() {

		mContentView = getChildAt(1);
		if (mContentView != null) {
			if (!(mContentView instanceof AdapterView) && !(mContentView instanceof ScrollView) && !(mContentView instanceof WebView)){
				throw new IllegalArgumentException(
						"must contain a AdapterView or ScrollView or WebView in this layout!");
			}
			// For adapter views, an empty-state layout is appended and registered, so the adapter
			// view can swap it in when there is no data; its retry button starts a refresh.
			if ((mContentView instanceof AdapterView)) {
				View emptyView = View.inflate(getContext(), R.layout.drag_pull_empty_view, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				addView(emptyView, params);
				((AdapterView<?>) mContentView).setEmptyView(emptyView);
				findViewById(R.id.request_fail_button).setOnClickListener(
						new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startRefresh();
							}
						});
			}
		} else {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView or WebView in this layout!");
		}

		// Pull handling lives in the content's touch listener because onInterceptTouchEvent never
		// intercepts. Returning true consumes a move so the content does not scroll during a pull,
		// and false lets it scroll normally.
		mContentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw Y is used because the content itself moves with the header margin, so its
				// local coordinates would shift under the finger.
				final int y = (int) event.getRawY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:
					// Positive delta means the finger moves down.
					int deltaY = y - mLastMotionY;

					int headerTopMargin = getHeaderTopMargin() + deltaY;
					// While refreshing, an upward move lets the header scroll away but stops at
					// hidden; with header 100, margin 0 and delta -150, the result is clamped to
					// -100.
					if (deltaY < 0 && getHeaderState() == State.REFRESHING) {
						// 防止上拉过程中，突然回弹
						
						if (headerTopMargin < -mHeaderViewHeight) {
							headerTopMargin = -mHeaderViewHeight;
						}
						setHeaderTopMargin(headerTopMargin);
						
					} else if (deltaY > 0
							&& mFooterView.getState() == State.REFRESHING) {
						// 防止下拉过程中，突然回弹
						if (headerTopMargin > -mHeaderViewHeight) {
							headerTopMargin = -mHeaderViewHeight;
						}
						setHeaderTopMargin(headerTopMargin);
					}

					// Updated before isDragging so the next delta is measured from this event.
					mLastMotionY = y;
					if (isDragging(deltaY)) {
						if (mPullState == PULL_DOWN_STATE) {
							if (mDragRefreshEnabled)
								headerPrepareToRefresh(deltaY);
						} else if (mPullState == PULL_UP_STATE) {
							if (mPullLoadEnabled)
								footerPrepareToRefresh(deltaY);
						}
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				// Cancel settles the view like a release, so an interrupted gesture does not leave
				// it half pulled.
				case MotionEvent.ACTION_CANCEL:
					processOnTouchUpEvent();
					break;
				}

				return false;
			}
		});
	}

	public void setDragRefreshEnabled(boolean enabled) {
		mDragRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
		
		// The footer is removed from layout while loading is disabled.
		mFooterView.setVisibility(mPullLoadEnabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * 重置下拉和上拉加载
	 */
	public void resetDragPullView() {

		// Only the active operation is stopped, and each stops through its own animated path.
		if (getHeaderState() == State.REFRESHING) {
			stopRefresh();
		}

		if (getFooterState() == State.REFRESHING) {
			stopLoad();
		}
	}

	/**
	 * Width is left unconstrained because only the resulting height is used; height is exact for a
	 * fixed positive value, otherwise unconstrained so the child reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Never intercepts; it only records the DOWN position the content listener needs for its first
	 * delta.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return false;
	}

	/**
	 * On release, pull-down at margin 0 or more starts a refresh. Pull-up at or beyond -(header +
	 * footer) loads; with header 100 and footer 60, a margin of -170 loads and -130 springs back.
	 */
	private void processOnTouchUpEvent() {
		int headerTopMargin = getHeaderTopMargin();
		if (mPullState == PULL_DOWN_STATE) {
			if (mDragRefreshEnabled) {
				if (headerTopMargin >= 0) {
					headerRefreshing();
				} else {
					mHandler.sendMessage(Message.obtain(mHandler,
							DRAG_BACK_TO_NORMAL_MSG_ID));
				}
			}
		} else if (mPullState == PULL_UP_STATE) {
			if (mPullLoadEnabled) {
				if (mFooterView.getState() == State.RELEASE_TO_END) {
					// 已加载完所有数据
					stopLoad();
				} else if (Math.abs(headerTopMargin) >= mHeaderViewHeight
						+ mFooterViewHeight) {
					footerRefreshing();
				} else {
					mHandler.sendMessage(Message.obtain(mHandler,
							PULL_BACK_TO_NORMAL_MSG_ID));
				}
			}
		}
	}

	private void setHeaderState(State state) {
		mHeaderView.setState(state);
		// Entering refresh hides the no-data and failure texts.
		if (state == State.REFRESHING) {
			hideEmptyView();
		}
	}

	private void setFooterState(State state) {
		mFooterView.setState(state);
	}

	/**
	 * Decides whether a move belongs to a pull. A header already displaced from hidden keeps the
	 * current direction. Otherwise the content must be at its top edge for a downward move or its
	 * bottom edge for an upward move.
	 */
	private boolean isDragging(int deltaY) {
		if (mContentView != null) {
			if (getHeaderTopMargin() > -mHeaderViewHeight
					&& getHeaderState() != State.REFRESHING) {
				mPullState = PULL_DOWN_STATE;
				return true;
			} else if (getHeaderTopMargin() < -mHeaderViewHeight
					&& getFooterState() != State.REFRESHING) {
				mPullState = PULL_UP_STATE;
				return true;
			}

			if (mContentView instanceof AdapterView) {
				AdapterView<?> adapterView = (AdapterView<?>) mContentView;
				if (deltaY > 0) {
					/**
					 * 第一项显示，发现child.getTop() == mPadding.top因为存在
					 * 这个是实际的top的值，getFirstVisiblePosition得的值不准
					 * ，于是需要用第一项已经显示了(等于父视图的top),那么再做上拉动作，它才能显示一部分
					 */
					final View child = adapterView.getChildAt(0);
					// An adapter view with no children is treated as being at the top.
					if (child == null) {
						mPullState = PULL_DOWN_STATE;
						return true;
					}

					if (adapterView.getFirstVisiblePosition() == 0
							&& child.getTop() >= 0
							&& mDragRefreshEnabled
							&& mFooterView.getState() != State.REFRESHING) {
						mPullState = PULL_DOWN_STATE;
						return true;
					}
				} else if (deltaY < 0) {
					/**
					 * 最后一项显示，发现child.getBottom() == adapterView.getHeight
					 * () - mPadding.bottom，这个就是实际的bottom的值； 难道不是
					 * adapterView.getHeight ()，而是它减去底部填充区域。
					 */
					final View child = adapterView.getChildAt(adapterView
							.getChildCount() - 1);
					if (child == null) {
						mPullState = PULL_UP_STATE;
						return true;
					}

					// 需要考虑数据没有填充满的情况
					if (child.getBottom() <= getHeight()
							&& adapterView.getLastVisiblePosition() == adapterView
									.getCount() - 1 && mPullLoadEnabled 
									&& getHeaderState() != State.REFRESHING) {
						mPullState = PULL_UP_STATE;
						return true;
					}
				}
			} else if (mContentView instanceof ScrollView) {
				ScrollView scrollView = (ScrollView) mContentView;
				final View child = scrollView.getChildAt(0);
				// A ScrollView without a child never starts a pull.
				if (child == null) {
					return false;
				}

				// The ScrollView is at the bottom when its child's height fits within the visible
				// height plus the scroll offset.
				if (deltaY > 0 && scrollView.getScrollY() == 0
						&& mDragRefreshEnabled
						&& mFooterView.getState() != State.REFRESHING) {
					mPullState = PULL_DOWN_STATE;
					return true;
				} else if (deltaY < 0
						&& child.getMeasuredHeight() <= getHeight()
								+ scrollView.getScrollY() && mPullLoadEnabled 
								&& getHeaderState() != State.REFRESHING) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			} else if (mContentView instanceof WebView) {
				WebView webView = (WebView) mContentView;

				// Content height times scale converts page height to view pixels before comparing
				// with the visible height plus scroll.
				if (deltaY > 0 && webView.getScrollY() == 0
						&& mDragRefreshEnabled
						&& mFooterView.getState() != State.REFRESHING) {
					mPullState = PULL_DOWN_STATE;
					return true;
				} else if (deltaY < 0
						&& webView.getContentHeight() * webView.getScale() <= getHeight()
								+ webView.getScrollY() && mPullLoadEnabled 
								&& getHeaderState() != State.REFRESHING) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * A downward move is damped and an upward one is applied in full. With header 100 at -100, a
	 * 60 px drag gives -70 (PULL_TO_REFRESH), and a further 160 px gives 10 (RELEASE_TO_REFRESH).
	 */
	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY > 0 ? (int) (deltaY * RATIO)
				: deltaY);
		// 当header完全滑出且状态为下拉刷新状态时，改变状态为松开刷新
		if (newTopMargin >= 0 && getHeaderState() == State.PULL_TO_REFRESH) {
			setHeaderState(State.RELEASE_TO_REFRESH);
		} else if (newTopMargin < 0
				&& newTopMargin > -mHeaderViewHeight
				&& (getHeaderState() == State.NORMAL || getHeaderState() == State.RELEASE_TO_REFRESH)) {
			setHeaderState(State.PULL_TO_REFRESH);
		}
	}
	
	/**
	 * Without a provider, all data counts as loaded, so a full pull-up ends in RELEASE_TO_END and
	 * snaps back instead of loading.
	 */
	private boolean isAllLoaded() {
		return mDataProvider != null ? mDataProvider.isAllLoaded(this) : true;
	}

	/**
	 * With header 100 and footer 60 from -100, an 80 px upward drag gives -140 (PULL_TO_REFRESH);
	 * a further 60 px gives -170, past 160, so the footer becomes RELEASE_TO_END or
	 * RELEASE_TO_REFRESH.
	 */
	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY < 0 ? (int) (deltaY * RATIO)
				: deltaY);
		// 如果header完全隐藏且footer状态为上拉加载时，改变状态为松开加载
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& (getFooterState() == State.PULL_TO_REFRESH 
					|| getFooterState() == State.RELEASE_TO_END)) {
			if (isAllLoaded()) {
				setFooterState(State.RELEASE_TO_END);
			} else {
				setFooterState(State.RELEASE_TO_REFRESH);
			}
			
		} else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)
				&& (getFooterState() == State.NORMAL || getFooterState() == State.RELEASE_TO_REFRESH)) {
			setFooterState(State.PULL_TO_REFRESH);
		}
	}

	/**
	 * Applies the delta and returns the resulting margin. A move that would cross the hidden
	 * position against the current pull direction leaves the margin unchanged; during a pull-down,
	 * -90 with delta -20 stays -90.
	 */
	private int changingHeaderViewTopMargin(int deltaY) {

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView
				.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY;
		// 这里对上拉做一下限制，因为当前上拉后然后不释放手指直接下拉，会把下拉刷新给触发了
		// 表示如果是在上拉后一段距离,然后直接下拉
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE
				&& newTopMargin < -mHeaderViewHeight) {
			newTopMargin = params.topMargin;
		}
		// 这里对下拉做一下限制,因为当前下拉后然后不释放手指直接上拉,会把上拉刷新给触发了
		// 表示如果是在下拉后一段距离,然后直接上拉加载更多
		else if (deltaY > 0 && mPullState == PULL_UP_STATE
				&& newTopMargin > -mHeaderViewHeight) {
			newTopMargin = params.topMargin;
		}else {
			params.topMargin = (int) newTopMargin;
			mHeaderView.setLayoutParams(params);
			invalidate();
		}
		

		return params.topMargin;
	}

	/**
	 * The snap to 0 is posted on every release past the threshold, but the listener fires only on
	 * the transition into REFRESHING.
	 */
	private void headerRefreshing() {
		mHandler.sendMessage(Message.obtain(mHandler,
				DRAG_BACK_TO_REFRESHING_MSG_ID));

		if (getHeaderState() != State.REFRESHING) {
			setHeaderState(State.REFRESHING);
			if (mOnDragRefreshListener != null) {
				mOnDragRefreshListener.onRefreshStarted(this);
			}
		}
	}

	private void footerRefreshing() {
		mHandler.sendMessage(Message.obtain(mHandler,
				PULL_BACK_TO_LOADING_MSG_ID));

		if (getFooterState() != State.REFRESHING) {
			setFooterState(State.REFRESHING);
			if (mOnPullLoadListener != null) {
				mOnPullLoadListener.onLoadMoreStarted(this);
			}
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView
				.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * Jumps to the refresh position without animation and calls the listener even if a refresh is
	 * already running.
	 */
	public void startRefresh() {
		if (mDragRefreshEnabled) {
			setHeaderTopMargin(0);
			setHeaderState(State.REFRESHING);
			if (mOnDragRefreshListener != null) {
				mOnDragRefreshListener.onRefreshStarted(this);
			}
		}
	}

	public void startLoad() {
		if (mPullLoadEnabled) {
			// This margin shows the footer fully, the same resting point the load animation
			// targets.
			setHeaderTopMargin(-mHeaderViewHeight - mFooterViewHeight);
			setFooterState(State.REFRESHING);
			if (mOnPullLoadListener != null) {
				mOnPullLoadListener.onLoadMoreStarted(this);
			}
		}
	}

	/**
	 * Cancels the timeout and starts the hide animation; %tR renders the current time as 24-hour
	 * hours:minutes after the label.
	 */
	public void stopRefresh() {
		mHandler.removeMessages(REFRESHING_OR_LOADING_TIME_OUT_MSG_ID);
		mHandler.sendMessage(Message.obtain(mHandler, STOP_REFRESH_MSG_ID));

		mHeaderView
				.setLastRefreshText(getContext().getString(
						R.string.last_refresh_time)
						+ String.format("%tR", System.currentTimeMillis()));
		setHeaderState(State.NORMAL);
		showEmptyView();
	}

	/**
	 * The footer stays in its current state until the animation reaches the hidden position and
	 * the handler sets it to NORMAL.
	 */
	public void stopLoad() {
		mHandler.removeMessages(REFRESHING_OR_LOADING_TIME_OUT_MSG_ID);
		mHandler.sendMessage(Message.obtain(mHandler, STOP_LOADING_MSG_ID));
	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * A null listener is rejected, so a listener can be replaced but not cleared.
	 */
	public void setOnDragRefreshListener(OnDragRefreshListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(
					"OnDragRefreshListener can not be null");
		}
		mOnDragRefreshListener = listener;
	}

	public void setOnPullLoadListener(OnPullLoadListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(
					"OnPullLoadListener can not be null");
		}
		mOnPullLoadListener = listener;
	}

	public void setDataProvider(DataProvider listener) {
		mDataProvider = listener;
	}

	public State getHeaderState() {
		return mHeaderView.getState();
	}

	public State getFooterState() {
		return mFooterView.getState();
	}

	/**
	 * Asked each time a pull-up crosses the load threshold, to choose between loading and the
	 * all-loaded state.
	 */
	public interface DataProvider {
		/**
		 * @param view header and footer所在的总的view
		 * @return 是否加载完了所以数据
		 */
		boolean isAllLoaded(View view);
	}

	public interface OnDragRefreshListener {
		/**
		 * 下拉刷新
		 * 
		 * @param view
		 */
		void onRefreshStarted(View view);
	}

	public interface OnPullLoadListener {
		/**
		 * 底部加载
		 * 
		 * @param view
		 */
		void onLoadMoreStarted(View view);
	}

	/**
	 * Header callback that arms the refresh or load timeout; stopRefresh and stopLoad cancel it.
	 */
	@Override
	public void onRefreshStarted() {
		mHandler.sendMessageDelayed(
				Message.obtain(mHandler, REFRESHING_OR_LOADING_TIME_OUT_MSG_ID),
				REFRESHING_TIME_OUT);
	}

	private void hideEmptyView() {
		// Only adapter views get the empty-state layout, and views not found are skipped.
		if ((mContentView instanceof AdapterView)) {
			View noDataLayout = findViewById(R.id.no_data_text);
			View failLayout = findViewById(R.id.request_fail_text);
			if (noDataLayout != null)
				noDataLayout.setVisibility(View.GONE);
			if (failLayout != null)
				failLayout.setVisibility(View.GONE);
		}
	}

	private void showEmptyView() {
		if ((mContentView instanceof AdapterView)) {
			findViewById(R.id.no_data_text);
			findViewById(R.id.request_fail_text);
		}
	}
	
	public void setRequestDataFailed(boolean requestDataFailed) {
		mRequestDataFailed = requestDataFailed;
	}
	
	public void setNoDataHint(int resId) {
		setNoDataHint(getContext().getString(resId));
	}
	
	public void setRequestDataFailedHint(int resId) {
		setRequestDataFailedHint(getContext().getString(resId));
	}
	
	/**
	 * Searches this layout's subtree, so nothing changes unless an adapter-view empty layout
	 * supplied this text view.
	 */
	public void setNoDataHint(String noDataHint) {
		TextView textView = (TextView) findViewById(R.id.no_data_text);
		if (textView != null)
			textView.setText(noDataHint);
	}
	
	public void setRequestDataFailedHint(String requestDataFailedHint) {
		TextView button = (TextView) findViewById(R.id.request_fail_text);
		if (button != null)
			button.setText(requestDataFailedHint);
	}
}
