/*
 * Hosts a two-page ViewPager whose pages are selected by two radio buttons, plus a button that
 * opens the post screen. Button clicks move the pager, and onPageSelected checks the radio button
 * that matches the visible page and records the page in posttion. The post button reads posttion
 * to decide which type of post GambitActivity receives.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvoria.R;
import com.belvoria.activity.GambitActivity;
import com.belvoria.adapter.FragmentFindAdapter;
import com.belvoria.lib.utils.ActivityNavigator;

public class FindFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View mQzView;
    private ViewPager findViewPager;
    /**
     * Page indexes: PENGYOUQUAN is page 0 and FIND is page 1; the switch statements and
     * setCurrentItem calls rely on these values.
     */
    public static final int FIND = 1;
    public static final int PENGYOUQUAN = 0;
    private RadioButton pengyouquan;
    private RadioButton faxian;
    private ImageView post_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.fragment_find, null);
        initView();
        return mQzView;
    }

    private void initView() {
        findViewPager = ((ViewPager) mQzView.findViewById(R.id.task_view_pager));
        pengyouquan = ((RadioButton) mQzView.findViewById(R.id.pengyouquan));
        faxian = ((RadioButton) mQzView.findViewById(R.id.faxian));
        post_image = ((ImageView) mQzView.findViewById(R.id.post_image));
        pengyouquan.setOnClickListener(this);
        faxian.setOnClickListener(this);
        post_image.setOnClickListener(this);
        // The child fragment manager is used, not the activity's manager, so the pages belong to
        // this fragment.
        FragmentFindAdapter adapter = new FragmentFindAdapter(getChildFragmentManager());
        findViewPager.setAdapter(adapter);
        findViewPager.addOnPageChangeListener(this);
        // Starts on page 0, which matches the initial value of posttion.
        findViewPager.setCurrentItem(PENGYOUQUAN);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Last page reported by onPageSelected; starts at 0 for the first page.
     */
    int posttion = 0;
    @Override
    public void onPageSelected(int position) {
        this.posttion = position;
        // Any position other than 0 or 1 leaves the radio buttons unchanged.
        switch (position){
            case PENGYOUQUAN:

                pengyouquan.setChecked(true);
                faxian.setChecked(false);

                break;
            case FIND:

                faxian.setChecked(true);
                pengyouquan.setChecked(false);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pengyouquan:
                // Clicking a radio button only changes the page; onPageSelected then sets the
                // checked states.
                findViewPager.setCurrentItem(PENGYOUQUAN);
                break;
            case R.id.faxian:
                findViewPager.setCurrentItem(FIND);
                break;
            case R.id.post_image:
                Bundle bundle = new Bundle();
                // Page 0 sends type "2" and any other page sends type "1".
                if(posttion ==0){
                    bundle.putString("type","2");
                    ActivityNavigator.startActivity(getActivity(), GambitActivity.class,bundle);
                }else{
                    bundle.putString("type","1");
                    ActivityNavigator.startActivity(getActivity(), GambitActivity.class,bundle);
                }
                break;
        }
    }
}
