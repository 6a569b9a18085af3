/*
 * Each URL in pics gets a cell inflated from view_imageview. The cell is sized once, when it is
 * first inflated, and its ImageHolder is kept in the view's tag so recycled cells skip the lookup
 * and keep that size. Every bind then works out the URL to load, which may carry a suffix, hands
 * it to GlideImageLoader as a thumbnail, and sets a click listener that passes the whole list and
 * the tapped position to LookImageActivity.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.activity.LookImageActivity;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image URLs whose cell size depends on category; each cell opens the full list in
 * LookImageActivity at the tapped index.
 */
public class QuanZiGodCommentImageAdapter extends BaseAdapter{


    private Context context;
    private List<String> pics;
    /**
     * Only the values 555, 666 and 777 change the cell size in getView; any other value leaves the
     * size from view_imageview as it is.
     */
    private int category;
    public QuanZiGodCommentImageAdapter(Context context,List<String> pics,int category){
        this.context = context;
        this.pics = pics;
        this.category =category;
    }

    @Override
    public int getCount() {
        // The count reads the list directly, so pics must not be null; an empty list gives no
        // cells.
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view,ViewGroup viewGroup) {
        ImageHolder holder=null;
        // Holder creation and sizing run only when a new view is inflated; a recycled view reads
        // its holder back from the tag and keeps the size it got then.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.view_imageview,null);
            holder=new ImageHolder();
            holder.image=(ImageView)view.findViewById(R.id.id_imageview);
            if (!pics.isEmpty()) {
                if (category == 555) {
                    android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();//取控件基本
                    // Three square cells share the screen width less a 30dp margin, e.g. a 1080
                    // screen width with dp2px(30) returning 90 gives (1080 - 90) / 3 = 330 for
                    // both width and height.
                    layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)) / 3);
                    layoutParams.height = layoutParams.width;
                    holder.image.setLayoutParams(layoutParams);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else if(category==666){
                    android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();//取控件基本
                    // Same three-column square formula with a 97dp margin, e.g. dp2px(97)
                    // returning 291 on a 1080 width gives (1080 - 291) / 3 = 263.
                    layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(97)) / 3);
                    layoutParams.height = layoutParams.width;
                    holder.image.setLayoutParams(layoutParams);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else if(category==777){
                    android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();//取控件基本
                    // Same formula with an 80dp margin, e.g. dp2px(80) returning 240 on a 1080
                    // width gives (1080 - 240) / 3 = 280.
                    layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(80)) / 3);
                    layoutParams.height = layoutParams.width;
                    holder.image.setLayoutParams(layoutParams);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
            view.setTag(holder);

        }else{
            holder=(ImageHolder) view.getTag();

        }
        if (!pics.isEmpty()) {
            String pic;
            //单图
            if (pics.size() == 1 && (pics.get(position).startsWith("http://zim.") || pics.get(position).startsWith("http://zgif."))) {
                pic = pics.get(position) + "@!bi4";
            } else if (pics.size() > 1 && (pics.get(position).startsWith("http://zim.") || pics.get(position).startsWith("http://zgif."))) {
                pic = pics.get(position) + "@!bi3";
            } else {
                pic = pics.get(position);
            }

            GlideImageLoader.loadThumbnail(holder.image, pic);
            // The listener is replaced on every bind, so a recycled cell opens the position it
            // shows now; position is final so the anonymous listener can capture it.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LookImageActivity.class);
                    // The cast only works if pics is an ArrayList at run time. The viewer gets the
                    // full list under class_json and the tapped index under class_posion.
                    intent.putStringArrayListExtra("class_json", (ArrayList<String>) pics);
                    intent.putExtra("class_posion", position);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }


    /**
     * Holds the one ImageView found in view_imageview, so findViewById runs once per inflated
     * cell.
     */
    public class ImageHolder{
        public ImageView image;
    }
}
