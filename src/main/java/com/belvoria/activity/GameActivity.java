/*
 * Shows a game center screen with a banner and a paged grid of games fetched through ApiRequests.
 * Pull-to-refresh reloads page 1, and load-more appends later pages through ResultMerger. The page
 * field is shared by onRefresh, onLoadMore and the failure callback, and mResult holds the
 * accumulated list that both the adapter and item clicks read. Tapping a grid item or the settings
 * icon asks the server for a web URL using the stored access token, then opens GameWebActivity
 * with "class_url" and "class_name". Each request reports failures through AppUtil.handleErrorCode
 * and acts on a response only when its code is 0.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.GameCenterGridAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameBannerListResult;
import com.belvoria.lib.model.GameIndexResultList;
import com.belvoria.lib.model.GameWebResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.mainview.GameBanner;
import com.belvoria.widget.zoomview.NoScrollGridView;

public class GameActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener,
    OnLoadMoreListener, OnRefreshListener {

  /**
   * Accumulated game list across loaded pages; stays null until the first successful load, and
   * item clicks are ignored until then.
   */
  private GameIndexResultList mResult;
  private GameCenterGridAdapter mAdapter;
  private SwipeToLoadLayout swipeToLoadLayout;
  private NoScrollGridView mGrid;
  private GameBanner mGameBanner;
  /**
   * Read once in onCreate and passed to the server unchanged, including null when the preference
   * key is absent.
   */
  private String mToken;
  /**
   * Number of the most recently requested grid page; starts at 1 for the initial load.
   */
  private int page = 1;
  private boolean isLoad = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		/* title */
    mActionTitle.setText("游戏中心");
    mActionSettingImage.setImageResource(R.drawable.game_user_info);
    mActionSettingImage.setVisibility(View.VISIBLE);
    mActionSettingImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestGameUserCenter();
      }
    });

    // The index and banner callbacks use mGrid's adapter, swipeToLoadLayout and mGameBanner, so
    // these views are bound before the requests are started below.
    setContentView(R.layout.activity_game);
    mToken = SpUtil.getPreferences().getString("access_token_key", null);
    mGameBanner = (GameBanner) findViewById(R.id.game_banner);
    mGrid = (NoScrollGridView) findViewById(R.id.game_grid_list);
    mGrid.setOnItemClickListener(this);
    mAdapter = new GameCenterGridAdapter(GameActivity.this);
    mGrid.setAdapter(mAdapter);
    swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
    swipeToLoadLayout.setOnRefreshListener(this);
    swipeToLoadLayout.setOnLoadMoreListener(this);

    // Page size 20 is also used by onLoadMore and onRefresh, so merged pages keep a consistent
    // size.
    requestGameIndex(page, 20);
    requestGameBanner();
  }

  private void requestGameIndex(final int pageIndex, final int pageSize) {
    ApiRequests.getGameIndex(pageIndex, pageSize).execute(new RequestCallback() {
      @Override
      public void onRequestFailure(BaseResult result) {
        handleFailure((GameIndexResultList) result);
      }

      @Override
      public void onRequestSuccess(BaseResult result) {
        handleSuccess((GameIndexResultList) result);
      }

      public void handleFailure(GameIndexResultList result) {
        // A page index above 1 means this call came from load-more; otherwise it is the initial
        // load or a refresh, which decides which spinner is stopped.
        if (pageIndex > 1) {
          swipeToLoadLayout.setLoadingMore(false);
          // Only load-more rolls back: a failed request for page 3 resets page to 2.
          page = pageIndex - 1;
        } else {
          swipeToLoadLayout.setRefreshing(false);
        }
        AppUtil.handleErrorCode(GameActivity.this, result.getCode(), result.getMessage());
      }

      public void handleSuccess(GameIndexResultList result) {
        if (result.getCode() == 0) {
          if (pageIndex > 1) {
            swipeToLoadLayout.setLoadingMore(false);
            // The new page is appended to the list already held, and the adapter then receives the
            // whole accumulated list rather than just the new page.
            mResult = (GameIndexResultList) ResultMerger.mergeLists(mResult, result);
          } else {
            swipeToLoadLayout.setRefreshing(false);
            // Page 1 replaces the list, dropping any pages loaded before a refresh.
            mResult = result;
          }
          mAdapter.setData(mResult);
          // Load-more is switched off on the last page and back on while more pages remain.
          if (pageIndex >= result.getTotalPage()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
          } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
          }
        }
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (mResult != null) {
      // The position indexes into the same list given to the adapter, so grid cells line up with
      // list entries.
      final String name = mResult.getDataList().get(position).getTitle();
      // The title is captured from the list entry here because the login response is used only for
      // its URL.
      requestLoginGame(mResult.getDataList().get(position).getId(), name);
    }
  }

  /**
   * 登陆游戏
   */
  private void requestLoginGame(final String id, final String name) {
    ApiRequests.loginGame(id, mToken).execute(new RequestCallback() {
      @Override
      public void onRequestFailure(BaseResult result) {
        handleFailure((GameWebResult) result);
      }

      @Override
      public void onRequestSuccess(BaseResult result) {
        handleSuccess((GameWebResult) result);
      }

      public void handleFailure(GameWebResult result) {
        AppUtil.handleErrorCode(GameActivity.this, result.getCode(), result.getMessage());
      }

      public void handleSuccess(GameWebResult result) {
        if (result.getCode() == 0) {
          Intent i = new Intent(GameActivity.this, GameWebActivity.class);
          // GameWebActivity receives the page to open under "class_url" and its title under
          // "class_name".
          i.putExtra("class_url", result.getData().getUrl());
          i.putExtra("class_name", name);
          startActivity(i);
        }
      }
    });
  }

  /**
   * 游戏中心信息
   */
  private void requestGameUserCenter() {
    ApiRequests.getGameUserCenter(mToken).execute(new RequestCallback() {
      @Override
      public void onRequestFailure(BaseResult result) {
        handleFailure((GameWebResult) result);
      }

      @Override
      public void onRequestSuccess(BaseResult result) {
        handleSuccess((GameWebResult) result);
      }

      public void handleFailure(GameWebResult result) {
        AppUtil.handleErrorCode(GameActivity.this, result.getCode(), result.getMessage());
      }

      public void handleSuccess(GameWebResult result) {
        if (result.getCode() == 0) {
          Intent i = new Intent(GameActivity.this, GameWebActivity.class);
          i.putExtra("class_url", result.getData().getUrl());
          // Unlike a game login, the title here comes from the server response, since no grid item
          // is involved.
          i.putExtra("class_name", result.getData().getTitle());
          startActivity(i);
        }
      }
    });
  }

  /**
   * 获取游戏Banner
   */
  private void requestGameBanner() {
    ApiRequests.getGameBanners().execute(new RequestCallback() {
      @Override
      public void onRequestFailure(BaseResult result) {
        handleFailure((GameBannerListResult) result);
      }

      @Override
      public void onRequestSuccess(BaseResult result) {
        handleSuccess((GameBannerListResult) result);
      }

      public void handleFailure(GameBannerListResult result) {
        AppUtil.handleErrorCode(GameActivity.this, result.getCode(), result.getMessage());
      }

      public void handleSuccess(GameBannerListResult result) {
        if (result.getCode() == 0) {
          // The banner is handed the full result only when the code is 0; on other codes it keeps
          // what it showed before.
          mGameBanner.refresh(result);
        }
      }
    });
  }

  @Override
  public void onLoadMore() {
    // The page is advanced before the request and rolled back on failure, so a failed
    // load-more retries that page on the next try.
    page += 1;
    // Same page size as the initial load, so the appended page continues the server's paging.
    requestGameIndex(page, 20);
  }

  @Override
  public void onRefresh() {
    // a refresh reloads the first page, so paging restarts from it
    page = 1;
    requestGameIndex(1, 20);
  }
}
