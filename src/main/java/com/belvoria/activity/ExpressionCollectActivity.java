/*
 * Shows the favourited expression URLs stored in shared preferences as a grid and opens the pager
 * viewer on tap. onCreate reads the stored set once and copies it into collectedList. That list
 * goes to the adapter and, on tap, to ExpressionActivity, so grid positions and pager pages index
 * the same list.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.CollectGridAdapter;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExpressionCollectActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {
    private Set<String> collectedSet;
    private List<String> collectedList = new ArrayList<String>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("收藏");
        setContentView(R.layout.activity_expression_collect);

        // The set is read only here, so favourites removed in the viewer still show until this
        // activity is created again.
        collectedSet = loadCollectSet();
        // The list takes the set's iteration order, which a set does not fix; the adapter and the
        // viewer share this list, so both still agree on positions.
        Iterator iterator = collectedSet.iterator();
        while (iterator.hasNext()) {
            collectedList.add((String) iterator.next());
        }
        gridView = (GridView) findViewById(R.id.collect_grid);
        CollectGridAdapter adapter = new CollectGridAdapter(this,collectedList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no favourites there is nothing to open, and ExpressionActivity's get(position)
        // would fail on an empty list.
        if (collectedList.isEmpty()){
            return;
        }

        Intent intent = new Intent(ExpressionCollectActivity.this,ExpressionActivity.class);
        intent.putExtra("class_json", (Serializable) collectedList);
        intent.putExtra("class_posion",position);
        startActivity(intent);
    }

    private Set<String> loadCollectSet() {
        if (SpUtil.getPreferences().contains("expression_collect")){
            // Unlike ExpressionActivity, this uses the set returned by the preferences directly;
            // this class only reads it.
            collectedSet = SpUtil.getPreferences().getStringSet("expression_collect" , null);
        }else {
            collectedSet = new HashSet<String>();
        }
        return collectedSet;
    }
}
