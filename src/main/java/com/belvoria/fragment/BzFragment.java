/*
 * Shows a static layout as a fragment and adds no behaviour of its own.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;

public class BzFragment extends Fragment {

	private View mZbView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's own layout attributes are not
		// applied against the container.
		mZbView = inflater.inflate(R.layout.fragment_bz, null);
		return mZbView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
