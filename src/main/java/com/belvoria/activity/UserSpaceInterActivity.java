/*
 * Shows three categories of selectable tags loaded from the server, lets the user pick up to ten
 * of them into a separate "my tags" area, and saves the picks back to the profile. The fetch
 * callback fills each category through setFlowChildView, and on its third call the tags passed in
 * the intent as "title=type" strings are pre-selected. Taps on a category tag or on a copy in the
 * "my tags" area both go through textViewClicked, which keeps biaoQianMap, the "my tags" views,
 * the category highlight and the count label in step. The map is serialized in onPause, and an
 * update event is posted in onDestroy.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.UserSpaceInterest;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.custmview.FlowLayoutView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户标签页
 */

public class UserSpaceInterActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mGoBack;
    private LinearLayout mGoBackLL;

    private FlowLayoutView mBiaoQianXingGe;
    private FlowLayoutView mBiaoQianInterest;
    private FlowLayoutView mBiaoQianSport;
    private FlowLayoutView mBiaoQianMy;
    private TextView mBiaoqianNumber;
    /**
     * Background drawable of the last category built by setFlowChildView. addFlyLayoutView reads
     * it as the first background of a new copy, then its own switch replaces it for types 1 to 3.
     */
    int bgDrawable = 0;
    /**
     * Selected tags keyed by title, with their category number as the value. Because keys are
     * titles, the same title in two categories is one entry. The map's size drives the ten-tag
     * limit and the count label.
     */
    HashMap<String,Integer> biaoQianMap = new HashMap<>();
    /**
     * Stays null until the fetch succeeds, and onPause checks it before saving.
     */
    private List<UserSpaceInterest.DataBean> mData;
    /**
     * Counts setFlowChildView calls starting at 1, so the pre-selection runs while the third
     * category is being filled.
     */
    int second = 1;
    private String mToken;
    /**
     * Previously chosen tags from the intent, each written as "title=type", for example "a=1".
     */
    private String[] mInterestses;
    private String mSubstring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(UserSpaceInterActivity.this);
        setContentView(R.layout.activity_userzone_interest);
        getSupportActionBar().hide();

        // The token may be null when nothing is stored under the key. It is passed as-is to both
        // the fetch and the save request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        Intent intent = getIntent();
        mInterestses = intent.getStringArrayExtra("mInterests");
        // The views must be bound before the request starts because the callback adds children to
        // them. mInterestses is set earlier for the same reason, since the third fill reads it.
        initView();
        getUserSpaceInterest(mToken);
    }

    /**
     * Shows the incoming count, then for each "title=type" entry looks up that title in the
     * matching category and selects it; types other than 1 to 3 are skipped. For example, "a=2"
     * splits into "a" and 2 and is looked up in the interest category.
     */
    private void setUserInterestBiaoQian() {
        // This count is the intent array's length until the next tap replaces it with the map
        // size.
        mBiaoqianNumber.setText(String.valueOf(mInterestses.length));
        if(mInterestses.length!=0){
            for (int i=0;i<mInterestses.length;i++){
                String biaoqian = mInterestses[i];
                String[] split = biaoqian.split("=");
                String biaoqianTitle = split[0];
                int biaoqianType = Integer.parseInt(split[1]);
                switch (biaoqianType){
                    case 1:
                        setUserChildView(biaoqianTitle,mBiaoQianXingGe,biaoqianType);
                        break;
                    case 2:
                        setUserChildView(biaoqianTitle,mBiaoQianInterest,biaoqianType);
                        break;
                    case 3:
                        setUserChildView(biaoqianTitle,mBiaoQianSport,biaoqianType);
                        break;
            }
            }
        }
    }

    /**
     * Each category child is a LinearLayout wrapping one TextView, as built by setFlowChildView.
     * Only the first tag whose text equals the title is selected, and a title not present in the
     * category changes nothing.
     */
    private void setUserChildView(String title, FlowLayoutView flowLayoutView,int biaoqianType) {
        int childCount = flowLayoutView.getChildCount();
        for(int i=0;i<childCount;i++){
            LinearLayout linearLayout = (LinearLayout) flowLayoutView.getChildAt(i);
            TextView tv = (TextView) linearLayout.getChildAt(0);
            if(tv.getText().equals(title)){
                addFlyLayoutView(tv,biaoqianType,title);
                break;
            }
        }

    }

    private void getUserSpaceInterest(String token) {
        // Both callbacks cast the result to UserSpaceInterest.
        ApiRequests.getUserSpaceInterest(token).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
               handleInterestFailure((UserSpaceInterest) result);
            }
            @Override
            public void onRequestSuccess(BaseResult result) {
                handleInterestData((UserSpaceInterest) result);
            }
            public void handleInterestData(UserSpaceInterest userSpaceInterest) {
                // Data entry i holds the comma-separated tags of category i + 1; for example,
                // entry 0 with "a,b" fills the first category with "a" and "b". With fewer than
                // three entries the third fill never happens, so nothing is pre-selected.
                mData = userSpaceInterest.getData();
                if (mData.size() != 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        String interestList = mData.get(i).getList();
                        String[] strings = interestList.split(",");
                        setFlowLayout(strings, i + 1);
                    }

                }
            }

            public void handleInterestFailure(UserSpaceInterest userSpaceInterest) {
                // The failure code and message go to the shared error handler, with this activity
                // as context.
                AppUtil.handleErrorCode(UserSpaceInterActivity.this, userSpaceInterest.getCode(), userSpaceInterest.getMessage());
            }

        });
    }


    private void initView() {
        mGoBackLL = (LinearLayout) findViewById(R.id.userzone_back);
        mBiaoQianXingGe = (FlowLayoutView) findViewById(R.id.flowlayout_view_xingge);
        mBiaoQianInterest = (FlowLayoutView) findViewById(R.id.flowlayout_view_interest);
        mBiaoQianSport = (FlowLayoutView) findViewById(R.id.flowlayout_view_sport);
        mBiaoQianMy = (FlowLayoutView) findViewById(R.id.flowlayout_view_my);
        mBiaoqianNumber = (TextView) findViewById(R.id.my_biaoqian_number);
        mGoBackLL.setOnClickListener(this);
    }

    /**
     * Routes a category's tag array to its view by number. Numbers outside 1 to 3 add no views and
     * do not advance the call counter.
     */
    private void setFlowLayout(String[] strings,int biaoqianType) {
        switch (biaoqianType) {
            case 1:
                setFlowChildView(strings, mBiaoQianXingGe, biaoqianType);
                break;
            case 2:
                setFlowChildView(strings, mBiaoQianInterest, biaoqianType);
                break;
            case 3:
                setFlowChildView(strings, mBiaoQianSport, biaoqianType);
                break;
            default:
        }

    }

    /**
     * Wraps each tag in a vertical LinearLayout so that the lookups reading child 0 of each entry
     * find its TextView. The type's background is applied per tag and also stored in bgDrawable.
     */
    public void setFlowChildView(String[] ss, FlowLayoutView biaoQianView, final int type) {
        for (int i = 0; i < ss.length; i++) {
            TextView tagView = new TextView(this);
            tagView.setText(ss[i]);
            tagView.setTextColor(getResources().getColor(R.color.bb_gray));
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(10, 10, 8, 8);
            tagView.setTextSize(14);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(5, 5, 5, 5);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(tagView);
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(false);
            switch (type) {
                case 1:
                    bgDrawable = R.drawable.flowlayout_text_bg_one;
                    tagView.setBackgroundResource(bgDrawable);
                    break;
                case 2:
                    bgDrawable = R.drawable.flowlayout_text_bg_two;
                    tagView.setBackgroundResource(bgDrawable);
                    break;
                case 3:
                    bgDrawable = R.drawable.flowlayout_text_bg_three;
                    tagView.setBackgroundResource(bgDrawable);
                    break;
            }
            biaoQianView.addView(linearLayout);
            // The listener consumes every touch event and runs the toggle only on ACTION_UP, so a
            // press and release counts as one tap.
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LinearLayout lv = (LinearLayout) v;
                    TextView tv = (TextView) lv.getChildAt(0);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            textViewClicked(tv, type);
                            break;
                    }
                    return true;
                }
            });
        }
        // the user's own tags are marked once all three categories are filled
        if (second == 3) {
            setUserInterestBiaoQian();
        }
        second++;
    }


    /**
     * Toggles one tag. If its title is already selected, the title is removed from the map, its
     * copy is removed from the "my tags" area and the tapped view turns unselected gray; otherwise
     * addFlyLayoutView tries to add it. The count label is refreshed in both cases, including when
     * the limit rejects an add.
     */
    public void textViewClicked(TextView tv, final int biaoqianType) {
        String biaoqianTitle = (String) tv.getText();
        if(biaoQianMap.containsKey(biaoqianTitle)){
            //标签已存在，点击删除
            biaoQianMap.remove(biaoqianTitle);
            //删除下在选择的标签
            int childCount = mBiaoQianMy.getChildCount();
            for(int i = 0; i< childCount; i++){
                // Children of the "my tags" area are plain TextViews rather than wrapped entries,
                // so they are cast directly.
                TextView childAt = (TextView) mBiaoQianMy.getChildAt(i);
                if(childAt.getText().equals(biaoqianTitle)){
                    mBiaoQianMy.removeView(childAt);
                    break;
                }
            }
            tv.setSelected(false);
            tv.setTextColor(getResources().getColor(R.color.bb_gray));
        }else{
            addFlyLayoutView(tv,biaoqianType,biaoqianTitle);
        }
        //更新标签数量
        mBiaoqianNumber.setText(String.valueOf(biaoQianMap.size()));

    }
    //添加标签
    public void addFlyLayoutView(final TextView tv, final int type, String title) {
        // Adding is refused with a toast once ten tags are held. With 9 selected, 9 + 1 = 10 is
        // allowed; with 10 selected, 11 exceeds the limit and nothing changes.
        if ((biaoQianMap.entrySet().size() + 1 )> 10) {
            PromptUtils.showToast("只能选择十个标签",Toast.LENGTH_SHORT);
        }else{
            // On success the source tag turns selected and white. A copy with the same text and
            // colors is then appended to the "my tags" area, using the category's selected shape.
            biaoQianMap.put(title, type);
            tv.setSelected(true);
            tv.setTextColor(Color.WHITE);
            TextView tv_sm = new TextView(this);
            tv_sm.setText(tv.getText());
            tv_sm.setTextColor(tv.getTextColors());
            tv_sm.setTextSize(14);
            tv_sm.setBackgroundResource(bgDrawable);
            tv_sm.setSelected(true);
            switch (type) {
                case 1:
                    tv_sm.setBackgroundResource(R.drawable.flowlayout_selected_shape);
                    break;
                case 2:
                    tv_sm.setBackgroundResource(R.drawable.flowlayout_selected_two_shape);
                    break;
                case 3:
                    tv_sm.setBackgroundResource(R.drawable.flowlayout_selected_three_shape);
                    break;
            }
            mBiaoQianMy.addView(tv_sm);
            // Tapping the copy runs the toggle on the copy itself, which takes the removal path
            // and deletes it. It then clears the highlight of the matching tag in its category,
            // which is needed because the toggle resets only the tapped copy's look.
            tv_sm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tv = (TextView) view;
                    textViewClicked(tv,type);
                    setBiaoQianXuzhong(tv,type);
                }
            });
        }

    }

    //同步分类标签
    private void setBiaoQianXuzhong(TextView view,int type){
        // Picks the category view for the copy's type and resets the matching tag there.
        switch (type) {
            case 1:
                setBiaoqianLast(mBiaoQianXingGe, view);
                break;
            case 2:
                setBiaoqianLast(mBiaoQianInterest, view);
                break;
            case 3:
                setBiaoqianLast(mBiaoQianSport, view);
                break;
        }
    }

    /**
     * Resets the first category tag whose text equals the copy's text to unselected gray. The map
     * has already been updated by the toggle.
     */
    private void setBiaoqianLast(FlowLayoutView flowLayoutView, TextView view) {
        int childCount = flowLayoutView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout linearLayout = (LinearLayout) flowLayoutView.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(0);
            if (textView.getText().equals(view.getText())) {
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.bb_gray));
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back row is the only registered target, and it returns through onBackPressed.
        switch (view.getId()) {
            case R.id.userzone_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Saves selections on every pause once the tag list has loaded, not only on exit. Entries serialize as "title=type" joined
     * by commas, e.g. {a=1, b=3} becomes "a=1,b=3", the same format read back into mInterestses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mData == null) {
            return;
        }
        Set<Map.Entry<String, Integer>> entries = biaoQianMap.entrySet();
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, Integer> entry : entries) {
            // HashMap entries print as "key=value", and their order follows the map's iteration
            // order, so the saved order can differ from the order of taps.
            sb.append(entry.toString()).append(",");
            Log.i("sb========",""+sb);
        }
        String stringBuilder = sb.toString();
        // The trailing comma is cut off. An empty map sends the fixed literal instead of an empty
        // string.
        if(stringBuilder.length()>0){
            mSubstring = stringBuilder.substring(0,stringBuilder.length()-1);
        }else if(stringBuilder.length()==0){
            mSubstring = "123456";
        }
        Log.i("substring",""+mSubstring);

        // Only the interests argument carries data; the nickname is empty, sex is 0 and the other
        // fields are null.
        requestUpDateUserNews(UserSpaceInterActivity.this,mToken,"",0,mSubstring,null,null,null,null);
    }

    /**
     * The event is posted before the superclass teardown, on every destroy, whether or not
     * anything changed.
     */
    @Override
    protected void onDestroy() {
        //发布更新标签详情页
        EventDispatcher.getInstance().post(IssueKey.UPDATE_BIAOQIAN,"biaoqian");
        super.onDestroy();
    }

    /**
     * Static so that other screens can call it. A success callback with a nonzero code shows the
     * server message as a long toast, and failure callbacks go to the shared error handler with
     * the given context.
     */
    public  static void requestUpDateUserNews(final Context context,
                                                 String token, String nickname, int sex, String
                                                         interests, String area, String occupation,
                                                 String desc, String[] extras) {
        ApiRequests.updateUserInfo(token, nickname, sex, interests, area,
                occupation, desc, extras).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                if (baseResult.getCode() != 0) {
                    PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
            }
        });

    }




}
