/*
 * Item decoration that puts space pixels to the right of every RecyclerView item, and to the left
 * of every item except position 0.
 */
package com.belvoria.lib.widget.animation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationHorzon extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecorationHorzon(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // With space 10, the first item gets left 0 and right 10 and later items get 10 and 10, so
        // adjacent items sit 20 apart.
        if(parent.getChildPosition(view) != 0)
            outRect.left = space;
        outRect.right = space;
    }
}
