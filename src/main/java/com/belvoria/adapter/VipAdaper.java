/*
 * Shows a horizontal strip of VIP levels. There is one cell per image resource in vipLeveles, with
 * an empty spacer cell at each end, so n images give n + 2 cells. The spacers are sized from the
 * screen width read in the constructor. Each level cell shows its image and a progress bar: full
 * below the current level, empty above it, and the money/sumMoney percentage at it. setVipLevel
 * and setVisiblePosition store their values and rebind every cell. The spacer and level positions
 * are fixed at 0, 11 and 1–10, which match only when the array holds ten images.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvoria.R;

public class VipAdaper extends RecyclerView.Adapter {

    /**
     * Screen width in pixels, read once in the constructor and used when spacer holders are built.
     */
    private int width;

    private Context mContext;
    private int money, sumMoney;
    private int level;
    /**
     * Image resource ids; the level cell at position p uses index p - 1.
     */
    private int[] vipLeveles;
    private NormalItemClick mNormalItemClick;
    /**
     * Position whose label is shown; 0 shows no label.
     */
    private int visiblePosition;

    public interface NormalItemClick {
        public void onItemClicked(View view, int pos);
    }

    public VipAdaper(int[] _vipLeveles, Context context) {
        vipLeveles = _vipLeveles;
        mContext = context;
        // Must run before any holder is created, because ViewHolderEmpty reads width in its
        // constructor.
        getScreenWidth();
    }

    private static final int ITEM_EMPTY = 1;
    private static final int ITEM_LAST = 2;

    @Override
    public int getItemViewType(int position) {

        // Example: ten images give 12 cells, and positions 0 and 11 are the two spacers.
        if (position == 0 || position == 11) {
            return ITEM_EMPTY;
        } else {
            // The default type is 0, which onCreateViewHolder treats as a level cell.
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolderNormal viewHolderNormal = null;
        ViewHolderEmpty viewHolderEmpty = null;
        View view;
        // Only types 1 and 0 arise from getItemViewType; any other type would come back null.
        if (viewType == ITEM_EMPTY) {
            view = View.inflate(mContext, R.layout.item_empty, null);
            viewHolderEmpty = new ViewHolderEmpty(view);
            return viewHolderEmpty;
        } else if (viewType == 0) {

            view = View.inflate(mContext, R.layout.item_tab, null);
            viewHolderNormal = new ViewHolderNormal(view);
            return viewHolderNormal;
        }
        return viewHolderNormal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Spacer positions are skipped. Each level cell first hides its label so that a recycled
        // holder does not keep it.
        if (position > 0 && position < 11) {

            ((ViewHolderNormal) holder).mVipLevelIv.setImageResource(vipLeveles[position - 1]);
            ((ViewHolderNormal) holder).mVipTv.setVisibility(View.GONE);
            // Example: level 3, money 40 and sumMoney 160 make positions 1–2 full, position 3 at
            // 40 × 100 / 160 = 25, and positions 4–10 empty.
            if (position >= 1 && position < level) {
                ((ViewHolderNormal) holder).mVipProBar.setProgress(100);
            } else if (position > level && position < 11) {
                ((ViewHolderNormal) holder).mVipProBar.setProgress(0);
            } else if (position == level) {
                // When sumMoney is 0 the division is skipped, and the bar keeps whatever progress
                // it already had.
                if (sumMoney != 0) {
                    // Integer division truncates; for example, money 1 and sumMoney 3 give 33.
                    int progress = (money * 100) / sumMoney;
                    ((ViewHolderNormal) holder).mVipProBar.setProgress(progress);
                }
            } else {
                if (level == 0) {
                    ((ViewHolderNormal) holder).mVipProBar.setProgress(0);
                }
            }

            // The label appears only on the cell matching a non-zero visiblePosition.
            if (visiblePosition != 0) {
                if (position == visiblePosition) {
                    ((ViewHolderNormal) holder).mVipTv.setVisibility(View.VISIBLE);
                }
            }

            // Position 10 hides its bar, and every other level cell shows one.
            if (position == 10) {
                ((ViewHolderNormal) holder).mVipProBar.setVisibility(View.GONE);
            } else {
                ((ViewHolderNormal) holder).mVipProBar.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return vipLeveles != null ? vipLeveles.length + 2 : 0;
    }

    /**
     * The first argument is the 1-based position of the current level. The second and third are
     * the numerator and denominator of that level's percentage. Level 0 leaves every bar empty.
     */
    public void setVipLevel(int vipLevel, int doulhd, int needlevdoul) {
        level = vipLevel;
        money = doulhd;
        sumMoney = needlevdoul;
        notifyDataSetChanged();
    }

    /**
     * Passing 0 hides every label.
     */
    public void  setVisiblePosition(int visiblePosition){
        this.visiblePosition = visiblePosition;
        notifyDataSetChanged();
    }

    public void setNormalItemClick(NormalItemClick _click) {
        mNormalItemClick = _click;
    }

    class ViewHolderNormal extends RecyclerView.ViewHolder {

        private final ImageView mVipLevelIv;
        private final ProgressBar mVipProBar;
        private final TextView mVipTv;

        public ViewHolderNormal(View itemView) {
            super(itemView);

            mVipLevelIv = (ImageView) itemView.findViewById(R.id.img_title);
            mVipProBar = (ProgressBar) itemView.findViewById(R.id.self_vip_progressBar);

            mVipTv = (TextView) itemView.findViewById(R.id.vip_tv);

            // The reported position includes the spacer at 0, so the first level reports 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNormalItemClick != null) {
                        mNormalItemClick.onItemClicked(v, getAdapterPosition());
                    }
                }
            });

        }


    }

    /**
     * Spacer width is half the screen minus half of 76dp. For example, a 1080px screen at density
     * 3 turns 76dp into 228px, giving 540 − 114 = 426px, which leaves room to centre a 76dp cell
     * next to it.
     */
    class ViewHolderEmpty extends RecyclerView.ViewHolder {

        public ViewHolderEmpty(View itemView) {
            super(itemView);

            TextView empty_tv = (TextView) itemView.findViewById(R.id.empty_tv);

            // This cast requires empty_tv's parent in item_empty to be a LinearLayout.
            LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) empty_tv.getLayoutParams();

            int offset = dp2px(76);
            Log.e("widthY........", offset + "");
            llparams.width = width / 2 - offset / 2;
            Log.e("llparams.width........", llparams.width + "");
            empty_tv.setLayoutParams(llparams);
        }
    }

    @SuppressWarnings("deprecation")
    private void getScreenWidth() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The deprecated getWidth returns the default display's width in pixels.
        width = display.getWidth();
        Log.e("widthY........", width + "");
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the current display metrics and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources()
                .getDisplayMetrics());
    }

}
