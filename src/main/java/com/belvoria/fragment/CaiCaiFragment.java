/*
 * Inflates the game layout and adds no behaviour beyond the default fragment lifecycle.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;

public class CaiCaiFragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflate has a null parent, so the root's layout_ attributes have no container to
        // apply to.
        rootView=inflater.inflate(R.layout.layout_caicai_fragment_game,null);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
