/*
 * Shows, in a full-screen image view, the photo whose address arrives in the intent's "SPACE_BG"
 * extra, loaded through the thumbnail loader.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class PhotoLookActivity extends BaseSlideClosableActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_look);
        String photo= getIntent().getStringExtra("SPACE_BG");
        ImageView imageView= (ImageView) findViewById(R.id.photo_iv);
        GlideImageLoader.loadThumbnail(imageView,photo);

    }

}
