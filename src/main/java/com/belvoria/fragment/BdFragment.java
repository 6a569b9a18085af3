/*
 * Shows the fragment_bd layout as a static page: the view is inflated without a parent and kept in
 * a field, and nothing further happens once the activity is created.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;

public class BdFragment extends Fragment {
	private View mBdView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBdView = inflater.inflate(R.layout.fragment_bd, null);
		return mBdView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
	}
}
