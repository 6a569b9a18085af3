/*
 * Drives a two-page invite picker, with contacts at position 0 and friends at position 1, and
 * turns the picked ids into one of three invite actions. The adapter keeps references to both page
 * fragments, refreshed in getItem and instantiateItem, so inviteSelected and inviteFirstFiveListed
 * can read their selections. Both entry points end in inviteFriends. It either messages each id,
 * or opens YaoqingMoregameActivity for a single opponent when roomid is 0, or calls RoomInviteApi
 * for the room. The messaging path, the single-opponent path and a room invite returning code 0
 * all finish the hosting activity.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.api.RoomInviteApi;
import com.belvoria.activity.YaoqingMoregameActivity;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.fragment.MyContactsFragment;
import com.belvoria.fragment.MyfriendFragment;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.model.InvitationFriendretrue;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFriendAdapter extends FragmentPagerAdapter {



    public static final int TAB_COUNT = 2;
    /**
     * type, roomid and shareFlag are passed unchanged to both fragments, and type and shareFlag
     * also go to RoomInviteApi. A roomid of 0 selects the single-opponent path in inviteFriends.
     */
    int type;
    long roomid;
    Boolean shareFlag;
    Activity context;
    TextView textView;
    private MyContactsFragment mMyContactsFragment;
    private MyfriendFragment mMyfriendFragment;
    private HashMap<String,Long> mFriendMap;

    String gameid;
    /**
     * When true, inviteFriends sends chat messages instead of any room invite, whatever roomid is.
     */
    private boolean isCaiCai;

    public FragmentFriendAdapter(FragmentManager fm, Activity context,
                                 TextView textView, int type, long roomid,
                                 Boolean shareFlag,String gameid,boolean isCaiCai) {

        super(fm);
        this.type = type;
        this.roomid = roomid;
        this.shareFlag = shareFlag;
        this.context = context;
        this.textView = textView;
        this.gameid = gameid;
        this.isCaiCai = isCaiCai;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:

                // The fragment is kept in a field so that inviteSelected and inviteFirstFiveListed
                // can read its selection later.
                mMyContactsFragment = new MyContactsFragment(context, textView, type, roomid, shareFlag);
                fragment = mMyContactsFragment;
                break;
            case 1:
                mMyfriendFragment = new MyfriendFragment(context, textView, type, roomid, shareFlag);
                fragment = mMyfriendFragment;
                break;

        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof MyContactsFragment) {
            mMyContactsFragment = (MyContactsFragment) item;
        } else if (item instanceof MyfriendFragment) {
            mMyfriendFragment = (MyfriendFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
    /**
     * Reused across calls and emptied at the start of each inviteSelected.
     */
    Map<String ,Long>totalMap;
    public void  inviteSelected(){
        final ArrayList<String> ids = new ArrayList<>();
        final HashMap<String ,Long> friendMap = new HashMap<>();
        HashMap<String, Long> friendsMap = new HashMap<>();
        if(totalMap != null){
            totalMap.clear();
        }else{
            totalMap =new HashMap<>();
        }
        // A page that has not been created yet contributes an empty map.
        HashMap<String ,Long> myfriendMap = (mMyfriendFragment != null) ? mMyfriendFragment.getFriendMap() : friendMap;
        HashMap<String ,Long> contentMap =  (mMyContactsFragment != null) ? mMyContactsFragment.getContentMap() : friendsMap;
        // Contacts are merged after friends, so for a key in both maps the contacts value wins:
        // friends {"7"=1} and contacts {"7"=2} give {"7"=2}.
        totalMap.putAll(myfriendMap);
        totalMap.putAll(contentMap);
        if(totalMap.size()==0){
            PromptUtils.showToast("未邀请好友",Toast.LENGTH_LONG);
        }else{
            // Ids are the merged keys in HashMap iteration order, so each selected id appears
            // once.
            for (Map.Entry<String,Long> entry : totalMap.entrySet()) {
                ids.add(entry.getKey());
            }
            Log.e("===total_map===",totalMap.size() + "");
            inviteFriends(ids,totalMap);
        }
    }

    private void inviteFriends(final ArrayList<String> ids,final Map<String ,Long> friendMap) {
        // Read on every call; a missing preference yields null, which is passed to RoomInviteApi
        // as is.
        String access_token = SpUtil.getPreferences().getString("access_token_key", null);
        // The branches are tested in this order: messaging first, then roomid 0, then the room
        // invite.
        if (isCaiCai) {
            Log.e("==string==",listToString(ids));
            for (String str :ids) {
                // One text message is sent per id; the toast and finish run right after the loop.
                IMLoginInfoUtils.sendTextMessage(str, "我在猜猜发起了竞猜，快来参与押注吧！");
            }
            PromptUtils.showToast("分享成功", Toast.LENGTH_LONG);
            context.finish();
        }else if (roomid==0){
            // This path accepts at most one id. With two or more it only shows a toast and the
            // activity stays open.
            if (ids.size()>1){
                PromptUtils.showToast("最多邀请一人",Toast.LENGTH_LONG);
            }else {
                myuid = String.valueOf(UserUtils.getUserId());
                Bundle bundle = new Bundle();
                bundle.putString("leftuid", myuid);
                // With one id this is that id alone; with zero ids it is the empty string.
                bundle.putString("rightuid", listToString(ids));
                bundle.putString("gameid",gameid);
                ActivityNavigator.startActivity(context, YaoqingMoregameActivity.class,bundle);
                context.finish();
            }

        }else {
            // The ids go to the server joined with commas by listToString.
            RoomInviteApi.inviteToRoom(roomid, listToString(ids), access_token, type,shareFlag, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    InvitationFriendretrue invitationFriendretrue = (InvitationFriendretrue) result;
                    // A non-zero code shows nothing and leaves the activity open.
                    if (invitationFriendretrue.getCode() == 0) {
                        PromptUtils.showToast("邀请成功", Toast.LENGTH_LONG);
                        if(friendMap!=null){
                            // The invited map is cached under INVITED_FRIEND_MAP;
                            // inviteFirstFiveListed passes null, so that path never caches.
                            CacheUtils.getObjectCache().put(CacheKeys.INVITED_FRIEND_MAP, friendMap);
                        }
                        context.finish();
                    }

                }

                @Override
                public void onFailure(int code, Object result) {
                    // Failure only shows a toast; the activity stays open.
                    PromptUtils.showToast("邀请失败", Toast.LENGTH_LONG);

                }
            });
        }
    }
    /**
     * Set only by the roomid 0 path of inviteFriends.
     */
    String myuid;

    /**
     * Joins with commas and no trailing separator: ["3","8"] gives "3,8", an empty list gives ""
     * and null gives null.
     */
    public String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        //最后一个后面不拼接","
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            if (i == list.size() - 1) {
                result.append(s);
            } else {
                result.append(s + ",");
            }
        }
        return result.toString();
    }

    /**
     * Invites without a user selection: contact uids first, then friend rids, capped at five. Both
     * pages must already exist, because their fields are read without the empty-map fallback that
     * inviteSelected uses.
     */
    public void inviteFirstFiveListed() {
        ArrayList<String> ids = new ArrayList<>();
        if(mMyContactsFragment.getids()!=null){
            for (int i = 0; i <mMyContactsFragment.getids().size() ; i++) {
                ids.add(""+mMyContactsFragment.getids().get(i).getUid());
            }
        }

        if(mMyfriendFragment.getids()!=null){
            for (int i = 0; i <mMyfriendFragment.getids().size() ; i++) {
                ids.add(""+mMyfriendFragment.getids().get(i).getRid());
            }
        }

        // With 4 contacts and 3 friends, the 7 ids are cut to the 4 contact uids plus the first
        // friend rid.
        if(ids.size()<=5){
            inviteFriends(ids,null);
        }else{
            ArrayList<String> myids = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                myids.add(ids.get(i));
            }
            inviteFriends(myids,null);
        }

    }
}
