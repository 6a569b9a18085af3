/*
 * Shows a row of player head images with names for a game start screen, pairing the URL at each
 * index of one list with the name at the same index of the other. The item layout depends on the
 * list size: exactly two entries use one layout, and any other count uses a second one.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class GamepkthreeImageAdapter extends RecyclerView.Adapter<GamepkthreeImageAdapter.MyViewHolder> {
    private List<String> list;
    private List<String> name;
    private Context context;


    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView iv;
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.gamestart_personinfo_head);
            tv = (TextView) itemView.findViewById(R.id.gamestart_personinfo_name);
        }

    }

    /**
     * Both lists are kept by reference and must be non-null, and name must be at least as long as
     * strings, because getItemCount counts strings alone.
     */
    public GamepkthreeImageAdapter(Context context, List<String> strings, List<String> name) {

        this.context = context;
        this.list = strings;
        this.name = name;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The layout is chosen from the list size when each holder is created, not per item, so
        // every row of a two-entry list uses the first layout.
        if (list.size() == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_gamestartpkthree_image, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_gamestartpktmore_image, parent, false);
        }

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // The head URL and the name share the same position, so the two lists must stay in the
        // same order.
        GlideImageLoader.loadHeadImage(holder.iv, list.get(position));

        holder.tv.setText(name.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
