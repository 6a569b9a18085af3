/*
 * Lists nearby users in a two-column grid, loaded page by page from the server with
 * swipe-to-refresh and load-more. Every request goes through getNearPeopleFromServer. Its mode
 * decides whether the shared list is cleared ("select") or appended to. Cursors returned by each
 * successful response are stored and sent back by onLoadMore to get the next page. A lazily built
 * popup offers a sex filter, which is remembered in a field and reused by later refresh and
 * load-more calls.
 */
package com.belvoria.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.NearPeopleRecyclerAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.NearPeopleRecyclerResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class NearPeopleActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private SwipeToLoadLayout swipeToLoadLayoutNearBy;
    private RecyclerView recyclerView;
    private NearPeopleRecyclerAdapter adapter;
    private BaseRecyclerAdapter recyclerAdapter;
    private String mLocations;
    /**
     * One list, owned by the activity, accumulates every page and is handed back to the adapter
     * after each change.
     */
    private List<NearPeopleRecyclerResult.Data.users> listAllInfo;
    private Context context;
    private String mLatitude;
    private String mLongitude;
    /**
     * Paging cursors from the last response; they stay null until the first successful load.
     */
    private String mSursor1;
    private String mSursor2;
    private String mToken;
    private List<ImageView> mClcikImgList;
    private SexFilterClickListener mPopWindowOnClick;
    private PopupWindow popupWindow;
    private String sex;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = NearPeopleActivity.this;
        // The title text and the filter button belong to the base class's action bar.
        mActionTitle.setText("附近的人");
        action_setting_image_near.setVisibility(View.VISIBLE);
        setContentView(R.layout.activity_near_people);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        swipeToLoadLayoutNearBy = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayoutNearBy);
        swipeToLoadLayoutNearBy.setOnRefreshListener(this);
        swipeToLoadLayoutNearBy.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));

        adapter = new NearPeopleRecyclerAdapter(this);
        recyclerAdapter = new BaseRecyclerAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        // Created before the first request is sent, so the callback always has a list to append
        // to.
        listAllInfo = new ArrayList<>();

        mLatitude=null;
        mLongitude=null;
        // The first load passes null cursors and sex, and an empty mode, so results are appended
        // to the still-empty list.
        getNearPeopleFromServer(mToken, mLatitude, mLongitude, null, null, null, null, "");
        action_setting_image_near.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void filter(View view) {
        if (popupWindow == null) {
            // Order matters: woman, man, all here line up with indices 0, 1, 2 used by
            // highlightItem.
            mClcikImgList = new ArrayList<ImageView>();
            int widthAndHeight[] = getScreenDispaly(this);
            int width = widthAndHeight[0];

            View view1 = getLayoutInflater().inflate(R.layout.popup_window_near_people, null);
            // The popup is one third of the screen width; for example, a 1080-pixel-wide display
            // gives 360.
            popupWindow = new PopupWindow(view, width / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mPopWindowOnClick = new SexFilterClickListener(popupWindow);
            view1.findViewById(R.id.popup_window_near_people_woman).setOnClickListener(mPopWindowOnClick);
            view1.findViewById(R.id.popup_window_near_people_man).setOnClickListener(mPopWindowOnClick);
            view1.findViewById(R.id.popup_window_near_people_all).setOnClickListener(mPopWindowOnClick);

            mClcikImgList.add((ImageView) view1.findViewById(R.id.popup_window_near_people_woman_check));
            mClcikImgList.add((ImageView) view1.findViewById(R.id.popup_window_near_people_man_check));
            mClcikImgList.add((ImageView) view1.findViewById(R.id.popup_window_near_people_all_check));
            popupWindow.setContentView(view1);

            ColorDrawable dw = new ColorDrawable(0x90000000);
            // PopupWindow needs a background drawable for outside touches to dismiss it, which
            // setOutsideTouchable below asks for.
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(view);
    }

    /**
     * Returns {width, height} of the default display in pixels.
     */
    public static int[] getScreenDispaly(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 手机屏幕的宽度
        int height = wm.getDefaultDisplay().getHeight();// 手机屏幕的高度
        int result[] = {width, height};
        return result;
    }

    @Override
    public void onClick(View v) {
        filter(v);
    }

    private void getNearPeopleFromServer(String token, String latitude, String longitude, String sursor1, String extraIndex, String sursor2, String sex, final String mode) {
        // The final mode parameter is declared final so the anonymous callback can read it.
        ApiRequests.getNearbyPeople(token, latitude, longitude, sursor1, extraIndex, sursor2, sex).enqueue(new RequestCallback<NearPeopleRecyclerResult>() {
            @Override
            public void onRequestFailure(NearPeopleRecyclerResult baseResult) {
                showNearPeopleError(baseResult);
            }

            @Override
            public void onRequestSuccess(NearPeopleRecyclerResult baseResult) {
                appendNearPeople(baseResult);
            }

            private void appendNearPeople(NearPeopleRecyclerResult result) {
                if (result.getCode() == 0) {
                    if (result.getData().getUsers() != null) {
                        // The cursors are refreshed only when the response contains a user list.
                        mSursor1 = String.valueOf(result.getData().getSursor1());
                        mSursor2 = String.valueOf(result.getData().getSursor2());

                        // "select" means a fresh query (refresh or filter change), so earlier
                        // pages are dropped before the new users are added.
                        if (mode.equals("select")) {
                            listAllInfo.clear();
                        }
                        listAllInfo.addAll(result.getData().getUsers());
                        adapter.setData(listAllInfo);
                        adapter.notifyDataSetChanged();
                    }

                    // Ends both the refresh and the load-more indicators, since either one may
                    // have started this request.
                    swipeToLoadLayoutNearBy.setRefreshing(false);
                    swipeToLoadLayoutNearBy.setLoadingMore(false);
                }
            }

            private void showNearPeopleError(NearPeopleRecyclerResult result) {
                swipeToLoadLayoutNearBy.setRefreshing(false);
                swipeToLoadLayoutNearBy.setLoadingMore(false);
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page with the current sex filter and no cursors.
        getNearPeopleFromServer(mToken, mLatitude, mLongitude, null, null, null, sex, "select");
    }

    @Override
    public void onLoadMore() {
        // Continues paging from the stored cursors; the result is appended because the mode is not
        // "select".
        getNearPeopleFromServer(mToken, mLatitude, mLongitude, mSursor1, null, mSursor2, sex, "");
    }

    /**
     * Handles the three popup rows. Each one marks its check image, stores the sex code, reloads
     * from the first page, and closes the popup.
     */
    private class SexFilterClickListener implements View.OnClickListener {
        private PopupWindow window;

        public SexFilterClickListener(PopupWindow window) {
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_window_near_people_woman:
                    highlightItem(0);
                    // Codes sent for the filter: "2" for the woman row, "1" for man, "0" for all.
                    sex = "2";
                    getNearPeopleFromServer(mToken, mLatitude, mLongitude, null, null, null, sex, "select");
                    break;
                case R.id.popup_window_near_people_man:
                    highlightItem(1);
                    sex = "1";
                    getNearPeopleFromServer(mToken, mLatitude, mLongitude, null, null, null, sex, "select");
                    break;
                case R.id.popup_window_near_people_all:
                    highlightItem(2);
                    sex = "0";
                    getNearPeopleFromServer(mToken, mLatitude, mLongitude, null, null, null, sex, "select");
                    break;

            }
            if (window != null) {
                window.dismiss();
            }
        }

        /**
         * Turns every check image off, then turns on the one at index, so only one is ever shown
         * as selected.
         */
        public void highlightItem(int index) {
            int clickImgListSize = mClcikImgList.size();
            for (int i = 0; i < clickImgListSize; i++) {
                ImageView img = mClcikImgList.get(i);
                img.setImageResource(R.drawable.checkbox_off);
            }
            ImageView imageView = mClcikImgList.get(index);
            imageView.setImageResource(R.drawable.checkbox_on);
        }
    }
}
