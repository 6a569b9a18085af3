/* Stand-in for the PhotoPicker library (me.iwf.photopicker), which no registry serves: picks photos from
   the device images through the system picker (or the camera) and returns their file paths. */
package me.iwf.photopicker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows one photo full screen; a tap shows the next one, and after the last closes the screen. */
public class PhotoPagerActivity extends Activity {
    private ArrayList<String> photos;
    private int current;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        if (photos == null || current < 0 || current >= photos.size()) {
            finish();
            return;
        }
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++current < photos.size()) show();
                else finish();
            }
        });
        setContentView(image);
        show();
    }

    private void show() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(current), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int limit = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= limit) options.inSampleSize *= 2;
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current), options));
    }
}
