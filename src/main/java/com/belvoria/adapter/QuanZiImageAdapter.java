/*
 * Displays a list of image URLs as cells whose size is chosen from how many URLs the list holds,
 * then loads each one as a thumbnail. A tap opens LookImageActivity at the tapped index. getView
 * creates an ImageHolder only on inflation and stores it in the view's tag, and the size is
 * computed at that point. Later binds only reload the image and reset the click listener. The URL
 * suffix rule and the intent extras are the same as in QuanZiGodCommentImageAdapter.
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

public class QuanZiImageAdapter extends BaseAdapter{

    private Context context;
    private List<String> pics;
    public QuanZiImageAdapter(Context context,List<String> pics){
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // pics must not be null. An empty list gives no cells, which is why the size switch below
        // never sees a count of zero.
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
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.view_imageview,null);
            holder=new ImageHolder();
            holder.image=(ImageView)view.findViewById(R.id.id_imageview);
            if(!pics.isEmpty()){
                // The cell size comes from the list size, not from the position: one URL gives a
                // wide 16:9 cell, two or four give square halves, and three, five or more fall
                // through to square thirds.
                switch (pics.size()){
                    case 1:
                        android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();//取控件基本
                        //单图16:9
                        layoutParams.width = ScreenUtils.getScreenWidth()- ScreenUtils.dp2px(20);
                        // The integer division happens before the multiply, so the height is
                        // truncated, e.g. a 1080 width with dp2px(20) returning 60 gives 1020 / 16
                        // = 63, then 63 * 9 = 567 rather than 573.75.
                        layoutParams.height = ((ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(20)) / 16 * 9);
                        holder.image.setLayoutParams(layoutParams);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                    case 2:
                        android.view.ViewGroup.LayoutParams layoutParams2 = holder.image.getLayoutParams();//取控件基本
                        //两张图宽度÷2
                        layoutParams2.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(25)) / 2);
                        layoutParams2.height = layoutParams2.width;
                        holder.image.setLayoutParams(layoutParams2);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                    // Four images get the same square half-width size as two images.
                    case 4:
                        android.view.ViewGroup.LayoutParams layoutParams4 = holder.image.getLayoutParams();//取控件基本
                        //两张图宽度÷2
                        layoutParams4.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(25)) / 2);
                        layoutParams4.height = layoutParams4.width;
                        holder.image.setLayoutParams(layoutParams4);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                    default:
                        android.view.ViewGroup.LayoutParams layoutParams5 = holder.image.getLayoutParams();//取控件基本
                        //三等分
                        layoutParams5.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)) / 3);
                        layoutParams5.height = layoutParams5.width;
                        holder.image.setLayoutParams(layoutParams5);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                }
            }
            view.setTag(holder);

        }else{
            holder=(ImageHolder) view.getTag();

        }
        if(!pics.isEmpty()){
            String pic;
            //单图
            if(pics.size()==1&&(pics.get(position).startsWith("http://zim.")||pics.get(position).startsWith("http://zgif."))){
                pic=pics.get(position)+"@!bi4";
            }else{
                //多图
                if(pics.size()>1&&(pics.get(position).startsWith("http://zim.")||pics.get(position).startsWith("http://zgif."))){
                    pic=pics.get(position)+"@!bi3";
                }else{
                    pic=pics.get(position);
                }
            }

            GlideImageLoader.loadThumbnail(holder.image,pic);

            // The listener is reset on every bind, so a recycled cell reports the position it
            // currently shows.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LookImageActivity.class);
                    // The cast requires pics to be an ArrayList at run time. The viewer receives
                    // the whole list under class_json and the index under class_posion.
                    intent.putStringArrayListExtra("class_json", (ArrayList<String>) pics);
                    intent.putExtra("class_posion", position);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }


    public class ImageHolder{
        public ImageView image;
    }
}
