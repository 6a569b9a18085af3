/*
 * Shows a full-screen pager of images whose paths arrive in the "class_json" intent extra, opening
 * at the index in "class_posion". A counter reading "current/total" is set at start and updated on
 * each page selection. Tapping an image closes the screen, and resume and pause are reported to
 * the analytics agent.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.widget.zoomview.InsideViewPager;

import java.util.List;

public class LookImageActivity extends Activity implements ViewPager.OnPageChangeListener{


    private TextView imageSize;
    private List<String> pics;

    private InsideViewPager imagePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is used without a null check in the counter and in getCount, so callers must
        // always pass it.
        pics = getIntent().getStringArrayListExtra("class_json");
        int pos = getIntent().getIntExtra("class_posion",0);

        setContentView(R.layout.activity_look_image);
        imagePage = (InsideViewPager) findViewById(R.id.look_image_page);
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter();
        imagePage.setAdapter(samplePagerAdapter);
        imagePage.setCurrentItem(pos);
        imagePage.addOnPageChangeListener(this);
        imageSize = (TextView) findViewById(R.id.image_size);
        // The index is zero-based and the counter is one-based; for example, pos 2 with 5 paths
        // shows "3/5".
        imageSize.setText((pos+1) + "/" + pics.size());
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (imageSize != null) {
            // Uses the same one-based form as onCreate.
            imageSize.setText((position+1) + "/" + pics.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count always matches the number of paths.
            return pics.size();
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(LookImageActivity.this);
            View view = inflater.inflate(R.layout.view_look_image_item, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

            // Each page loads its path through GlideImageLoader.loadThumbnail, and a tap on it
            // closes the viewer.
            if(pics != null &&!pics.isEmpty() ){
                setLongImage(imageView,pics.get(i));

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            // The page fills the pager and is returned as its own key object, which
            // isViewFromObject compares by identity.
            viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private void setLongImage(ImageView mSvLongImage, String path) {
        GlideImageLoader.loadThumbnail(mSvLongImage,path);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
