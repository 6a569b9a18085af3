/*
 * Binds the end-of-game player grid for a RecyclerView. Each row shows a player's head image, a
 * ring that marks the current user, a seat-number badge, an identity badge and, for other players
 * only, a praise button. The constructor fixes the result code (type) and the side flag
 * (wolf_other) for the whole list, and onBindViewHolder uses those two values to pick light or
 * dark badge sets. Tapping praise calls user_zan, which sends a request with the stored token,
 * room id and gameactId and swaps that button's image when the server returns code 0.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.PlayerInfo;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.List;

public class Game_Wolf_End_Adapter extends RecyclerView.Adapter {

    private List<PlayerInfo> PeopleInfos;
    private int type;
    private int wolf_other;
    private Context context;
    /**
     * Seat-number badges indexed by seat number minus one, so seats 1 to 12 map to indexes 0 to
     * 11; e.g. seat 3 uses kill_num3 at index 2.
     */
    public static int[] setwhitenum = {R.drawable.kill_num1, R.drawable.kill_num2, R.drawable.kill_num3, R.drawable.kill_num4, R.drawable.kill_num5, R.drawable.kill_num6
            , R.drawable.kill_num7, R.drawable.kill_num8, R.drawable.kill_num9, R.drawable.kill_num10, R.drawable.kill_num11, R.drawable.kill_num12};
    /**
     * Dark counterpart of setwhitenum in the same order, so the same seat number selects the
     * matching dark badge.
     */
    public static int[] setblacknum = {R.drawable.kill_num_black1, R.drawable.kill_num_black2, R.drawable.kill_num_black3, R.drawable.kill_num_black4, R.drawable.kill_num_black5,
            R.drawable.kill_num_black6, R.drawable.kill_num_black7, R.drawable.kill_num_black8, R.drawable.kill_num_black9, R.drawable.kill_num_black10, R.drawable.kill_num_black11, R.drawable.kill_num_black12};
    /**
     * Result codes compared with type: onBindViewHolder treats 0 and 3 as one case and 1 and 2 as
     * the other.
     */
    private int wolf_win = 0;
    private int wolf_lose = 1;
    private int people_win = 2;
    private int people_lose = 3;
    /**
     * Side codes compared with wolf_other; for any other value onBindViewHolder sets no number or
     * identity image.
     */
    private int wolf = 100;
    private int other = 101;
    private long gameactId;
    private String roomId;

    /**
     * Access token read from shared preferences when the adapter is built; it is null if the key
     * is absent and is passed as is to the praise request.
     */
    String mToken = SpUtil.getPreferences().getString("access_token_key", null);

    /**
     * Dark identity badges indexed by getIdentify() minus one, so identities 1 to 7 map to indexes
     * 0 to 6; identify_shen holds the light set in the same order.
     */
    private int[] identify_shen_dar = {R.drawable.identify_lang_dar, R.drawable.identify_min_dar, R.drawable.identify_yu_dar, R.drawable.identify_wu_dar, R.drawable.identify_lie_dar,
            R.drawable.identify_chi_dar, R.drawable.identify_shou_dar};
    private int[] identify_shen = {R.drawable.identify_lang, R.drawable.identify_min, R.drawable.identify_yu, R.drawable.identify_wu, R.drawable.identify_lie, R.drawable.identify_chi, R.drawable.identify_shou};
    /**
     * Current user's id, compared with each player's id to choose the self ring and hide the
     * praise button.
     */
    private final long mMyId = UserUtils.getUserId();

    /**
     * The list is kept by reference. Badges are drawn only when type is one of the four result
     * codes and wolf_other is wolf or other, and roomId must parse as a long by the time praise is
     * tapped.
     */
    public Game_Wolf_End_Adapter(Context context, List<PlayerInfo> list, int type, int wolf_other, long gameactId, String roomId) {
        this.PeopleInfos = list;
        this.type = type;
        this.wolf_other = wolf_other;
        this.context = context;
        this.gameactId = gameactId;
        this.roomId = roomId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.end_icon_item, null);
        return new EndVieHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PeopleInfos != null) {
            final EndVieHolder endHolder = (EndVieHolder) holder;
            final PlayerInfo info = PeopleInfos.get(position);
            GlideImageLoader.loadHeadImage(endHolder.mItem_icon, info.getHeadUrl());
            //先显示赞的按钮，非我才显示，我是显示我自己
            if (info.getUserId() == mMyId) {
                endHolder.mItem_zan.setVisibility(View.GONE);
                endHolder.mItem_circle.setImageResource(R.drawable.myself_circle);
            } else {
                endHolder.mItem_zan.setVisibility(View.VISIBLE);
                endHolder.mItem_zan.setImageDrawable(endHolder.mZanDefault);
                endHolder.mItem_circle.setImageResource(R.drawable.other_circle);
                // The listener captures info, so a tap praises the player bound to this row at
                // this bind.
                endHolder.mItem_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user_zan(endHolder.mItem_zan, info.getUserId());
                    }
                });
            }

            //狼胜利
            if (type == wolf_win || type == people_lose) {//狼队胜利,平民失败
                if (wolf_other == wolf) {//如果是狼
                    endHolder.mItem_number.setImageResource(setwhitenum[info.getNumber() - 1]);
                    endHolder.mItem_identify.setImageResource(R.drawable.identify_lang);
                } else if (wolf_other == other) {//非狼，显示深色
                    endHolder.mItem_number.setImageResource(setblacknum[info.getNumber() - 1]);
                    endHolder.mItem_identify.setImageResource(identify_shen_dar[info.getIdentify() - 1]);
                }
            }
            // This is the mirror case for results 1 and 2: the light and dark sets swap. The wolf
            // side gets the dark number with identify_lang_dar, and other gets the light number
            // with identify_shen.
            if (type == wolf_lose || type == people_win) {
                if (wolf_other == wolf) {
                    endHolder.mItem_number.setImageResource(setblacknum[info.getNumber() - 1]);
                    endHolder.mItem_identify.setImageResource(R.drawable.identify_lang_dar);
                } else if (wolf_other == other) {
                    endHolder.mItem_number.setImageResource(setwhitenum[info.getNumber() - 1]);
                    endHolder.mItem_identify.setImageResource(identify_shen[info.getIdentify() - 1]);
                }
            }
        }
    }


    /**
     * 对用户进行点赞
     */
    private void user_zan(final ImageView imageView, long uId) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric roomId before any
        // request is sent.
        ApiRequests.praiseSomebody(mToken, uId, Long.valueOf(roomId), gameactId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                // Only code 0 changes the button to kill_zan; any other code leaves the default
                // icon and shows nothing.
                if (data.getCode() == 0) {
                    imageView.setImageResource(R.drawable.kill_zan);
                }
            }

            @Override
            public void onRequestFailure(BaseResult error) {
                // On failure the error's message is shown in a long toast and the icon stays
                // unchanged.
                PromptUtils.showToast(error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called for it.
        return PeopleInfos == null ? 0 : PeopleInfos.size();
    }

    class EndVieHolder extends RecyclerView.ViewHolder {
        private ImageView mItem_icon;
        private ImageView mItem_circle;
        private ImageView mItem_number;
        private ImageView mItem_zan;
        private ImageView mItem_identify;
        private Drawable mZanDefault;

        public EndVieHolder(View itemView) {
            super(itemView);
            mItem_icon = (ImageView) itemView.findViewById(R.id.item_icon);
            mItem_circle = (ImageView) itemView.findViewById(R.id.item_circle);
            mItem_number = (ImageView) itemView.findViewById(R.id.item_number);
            mItem_zan = (ImageView) itemView.findViewById(R.id.item_zan);
            // Captured before any bind, so onBindViewHolder can put the layout's original praise
            // icon back on a recycled row.
            mZanDefault = mItem_zan.getDrawable();
            mItem_identify = (ImageView) itemView.findViewById(R.id.item_identify);
        }
    }
}
