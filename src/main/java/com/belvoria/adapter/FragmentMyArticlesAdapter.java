/*
 * Two-page pager that shows ZhuTieFragment at position 0 and HuiTieFragment at position 1 for one
 * user. Each new fragment gets the user id and the isMe flag given to the adapter, so both pages
 * describe the same user.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.HuiTieFragment;
import com.belvoria.fragment.ZhuTieFragment;

public class FragmentMyArticlesAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 2;
    private String mUserID;
    private boolean isMe;

    /**
     * Both values are kept for the life of the adapter and handed to every fragment getItem
     * creates.
     */
    public FragmentMyArticlesAdapter(FragmentManager fm, String mUserID, boolean isMe) {

        super(fm);
        this.mUserID = mUserID;
        this.isMe = isMe;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // setInfo is called right after construction, before the pager adds the fragment,
                // so the fragment has the user id when it is first shown.
                fragment = new ZhuTieFragment();
                ((ZhuTieFragment) fragment).setInfo(mUserID, isMe);
                break;
            case 1:
                fragment = new HuiTieFragment();
                ((HuiTieFragment) fragment).setInfo(mUserID, isMe);
                break;
        }
        return fragment;
    }



    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
