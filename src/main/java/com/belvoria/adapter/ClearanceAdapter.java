/*
 * Draws an 8-wide, 10-high grid from per-cell lists and overlays two players' avatars and score
 * animations on it. Each adapter position is turned by getposition into an index into lists, whose
 * entry picks the cell's picture. tempmap, keyed by player uid, gives each player's x/y cell, a
 * flag and a score; a bind while it holds entries places the avatars and saves the cells and
 * scores, and a later bind after it is emptied plays the score image and, for negative scores, an
 * explosion at the saved cells. Taps and long presses go to the RenameClick listener and highlight
 * the current user's side.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.lib.model.ClearanceBean;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearanceAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Keyed by player uid; each list holds x at 0, y at 1, a flag at 2 (1 leaves
     * item_clearance_biaoji hidden) and a score at 4. Kept by reference, so the caller's later
     * changes show on the next bind.
     */
    private Map<Long, List<Integer>> tempmap;
    /**
     * One entry per board cell, looked up through getposition; index 0 is the cell's value and
     * index 1 is 1 when that value should be drawn.
     */
    private List<List<Integer>> lists;
    /**
     * Index 0 is the red, left player and index 1 the blue, right one; the avatar logic needs at
     * least two entries.
     */
    List<ClearanceBean.ClearanceActor> Allactors;
    /**
     * Adapter positions of the two players' cells, computed in a bind with a non-empty tempmap and
     * reused by later binds.
     */
    int leftpost;
    int rightpost;
    /**
     * Scores from index 4 of each player's tempmap entry; while either is 0 no score animation is
     * played.
     */
    int value = 0;
    int value2 = 0;
    String myuid;
    /**
     * Set after a tap highlights the user's side so further taps only reach the listener; cleared
     * by binds with an empty tempmap.
     */
    boolean isclick = false;
    /**
     * Copy of the entries from the last non-empty tempmap, read once tempmap is empty to choose
     * the flag branch of the score animation.
     */
    private Map<Long, List<Integer>> tempmap2 = new HashMap<>();
    List<ClearanceBean.ClearanceActor> Allactors2 = new ArrayList<>();
    TranslateAnimation animation1;
    TranslateAnimation animation2;

    /**
     * All four arguments are kept by reference; the two rise animations are built once here and
     * shared by every cell.
     */
    public ClearanceAdapter(Context context, List<List<Integer>> lists, Map<Long, List<Integer>> tempmap, List<ClearanceBean.ClearanceActor> Allactors) {
        this.context = context;
        this.tempmap = tempmap;
        this.Allactors = Allactors;
        this.lists = lists;
        // Kept as a string and parsed back with Long.valueOf when a tap compares it with the first
        // actor's uid.
        myuid = String.valueOf(UserUtils.getUserId());
        // Absolute offsets: the view moves 50 pixels up over 1500 ms and, with fill-after, stays
        // there when done.
        animation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -50.0F);
        animation2 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -50.0F);
        animation1.setFillAfter(true);
        animation1.setDuration(1500);
        animation2.setFillAfter(true);
        animation2.setDuration(1500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_clearance_layout, null);

        return new ViewHolderMy(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderMy myHolder = (ViewHolderMy) holder;
        // Binds only ever make views visible (apart from case 0 below), so holders are kept out of
        // the recycle pool instead of carrying one cell's markers into another cell.
        myHolder.setIsRecyclable(false);
        // With fewer than two actors only the cell picture and the listeners are bound.
        if (Allactors.size() > 1) {
            Allactors2.clear();
            Allactors2.addAll(Allactors);

            // A non-empty tempmap means placement; both uids must be keys in it, or the lookups
            // below fail with a NullPointerException.
            if (tempmap.size() > 0) {
                Allactors2.clear();
                tempmap2.putAll(tempmap);
                long uid = Allactors.get(0).getUid();
                long uid1 = Allactors.get(1).getUid();
                int left_posiX = tempmap.get(uid).get(0);
                int left_posiy = tempmap.get(uid).get(1);
                int right_posiX = tempmap.get(uid1).get(0);
                int right_posiy = tempmap.get(uid1).get(1);
                int leftval = tempmap.get(uid).get(1);
                int y_leftval = 9 - leftval;
                // Rows are flipped so y = 9 is the top row: x = 2, y = 7 gives 2 + 8 * 2 = 18,
                // which getposition turns into lists index 27, that is 10 * x + y.
                leftpost = tempmap.get(uid).get(0) + (8 * y_leftval);//红色
                int rightval = tempmap.get(uid1).get(1);
                int y_rightval = 9 - rightval;
                rightpost = tempmap.get(uid1).get(0) + (8 * y_rightval);//蓝色
                // Saved for the next bind with an empty tempmap, which draws the score image from
                // them.
                value = tempmap.get(uid).get(4);
                value2 = tempmap.get(uid1).get(4);
                // Flag 1 shows red_bg, the avatar and rel1 at leftpost; any other flag also shows
                // item_clearance_biaoji.
                if (tempmap.get(uid).get(2) == 1) {
                    if (position == leftpost) {
                        Log.e("posi1", "" + position);
                        myHolder.red_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing, Allactors.get(0).getAvatar());
                        myHolder.rel1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == leftpost) {
                        Log.e("posi2", "" + position);
                        myHolder.red_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing, Allactors.get(0).getAvatar());
                        myHolder.item_clearance_biaoji.setVisibility(View.VISIBLE);
                        myHolder.rel1.setVisibility(View.VISIBLE);
                    }
                }
                // The same choice for the blue player at rightpost, using the second actor's
                // avatar.
                if (tempmap.get(uid1).get(2) == 1) {
                    if (position == rightpost) {
                        Log.e("posi", "" + position);
                        myHolder.blue_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing2, Allactors.get(1).getAvatar());
                        myHolder.rel2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == rightpost) {
                        myHolder.blue_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing2, Allactors.get(1).getAvatar());
                        myHolder.item_clearance_biaoji2.setVisibility(View.VISIBLE);
                        myHolder.rel2.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // An empty tempmap means the last placement's result should be shown; with either
                // score 0, which includes before any placement, nothing animates, so tempmap2 is
                // only read once a placement has filled it.
                if (value == 0 || value2 == 0) {
                    if (isclick) {
                        isclick = false;
                    }
                } else {
                    //拆炸弹
                    if (value == 3) {
                        // Only scores of 3, 6, -3 and -6 pick an image; any other non-zero score
                        // leaves the image from the layout.
                        myHolder.item_clearance_red.setImageResource(R.drawable.clearancenjia3red);
                    } else if (value == 6) {
                        myHolder.item_clearance_red.setImageResource(R.drawable.clearancenjia6red);
                    } else if (value == -3) {
                        myHolder.item_clearance_red.setImageResource(R.drawable.clearancejian3red);
                    } else if (value == -6) {
                        myHolder.item_clearance_red.setImageResource(R.drawable.clearancenjian6red);
                    }
                    //蓝色
                    if (value2 == 3) {
                        myHolder.item_clearance_blue.setImageResource(R.drawable.clearancenjia3lue);
                    } else if (value2 == 6) {
                        myHolder.item_clearance_blue.setImageResource(R.drawable.clearancenjia6lue);
                    } else if (value2 == -3) {
                        myHolder.item_clearance_blue.setImageResource(R.drawable.clearancenjian3lue);
                    } else if (value2 == -6) {
                        myHolder.item_clearance_blue.setImageResource(R.drawable.clearancenjian6lue);
                    }
                    // Allactors2 still holds the copy made at the top of this bind, because it is
                    // cleared only in the placement branch.
                    long uid = Allactors2.get(0).getUid();
                    long uid1 = Allactors2.get(1).getUid();

                    // Both flag values run the same steps here: at the saved cell the score image
                    // rises, and rel1 is hidden when the rise ends.
                    if (tempmap2.get(uid).get(2) == 1) {
                        if (position == leftpost) {
                            myHolder.rel1.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_red.setVisibility(View.VISIBLE);
                            // The shared animation is attached to this view and started;
                            // Animation1 then points its end listener at this holder's rel1.
                            myHolder.item_clearance_red.setAnimation(animation1);
                            animation1.start();
                            Animation1(myHolder.rel1);
                            //第二个动画
                            if (value < 0) {
                                // Negative scores also play the explosion frames. The cast needs
                                // imageView_boom's drawable to be an AnimationDrawable, and the
                                // view is hidden again after 1500 ms, matching the rise.
                                mAnimationDrawable = (AnimationDrawable) myHolder.imageView_boom.getDrawable();
                                myHolder.imageView_boom.setVisibility(View.VISIBLE);
                                animationStart();
                                // The no-argument Handler uses the looper of the binding thread,
                                // so the hide runs there.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        myHolder.imageView_boom.setVisibility(View.GONE);
                                    }
                                }, 1500);
                            }
                        }
                    } else {
                        if (position == leftpost) {
                            myHolder.rel1.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_red.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_red.setAnimation(animation1);
                            animation1.start();
                            Animation1(myHolder.rel1);
                            if (value < 0) {
                                mAnimationDrawable = (AnimationDrawable) myHolder.imageView_boom.getDrawable();
                                myHolder.imageView_boom.setVisibility(View.VISIBLE);
                                animationStart();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        myHolder.imageView_boom.setVisibility(View.GONE);
                                    }
                                }, 1500);
                            }
                        }
                    }
                    // The same steps for the blue player with animation2, rel2 and
                    // mAnimationDrawable2; each player's explosion uses the imageView_boom of that
                    // player's own cell.
                    if (tempmap2.get(uid1).get(2) == 1) {
                        if (position == rightpost) {
                            myHolder.rel2.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_blue.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_blue.setAnimation(animation2);
                            animation2.start();
                            Animation2(myHolder.rel2);
                            //第二个动画
                            if (value2 < 0) {
                                mAnimationDrawable2 = (AnimationDrawable) myHolder.imageView_boom.getDrawable();
                                myHolder.imageView_boom.setVisibility(View.VISIBLE);
                                animationStart2();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        myHolder.imageView_boom.setVisibility(View.GONE);
                                    }
                                }, 1500);
                            }
                        }
                    } else {
                        if (position == rightpost) {
                            myHolder.rel2.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_blue.setVisibility(View.VISIBLE);
                            myHolder.item_clearance_blue.setAnimation(animation2);
                            animation2.start();
                            Animation2(myHolder.rel2);
                            if (value2 < 0) {
                                mAnimationDrawable2 = (AnimationDrawable) myHolder.imageView_boom.getDrawable();
                                myHolder.imageView_boom.setVisibility(View.VISIBLE);
                                animationStart2();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        myHolder.imageView_boom.setVisibility(View.GONE);
                                    }
                                }, 1500);

                            }
                        }
                    }
                }
                // Every bind that reaches this branch re-arms the tap highlight.
                isclick = false;
            }
        }
        // Runs on every bind: the cell's entry is found through getposition, and its picture is
        // set only when index 1 is 1.
        int result = this.lists.get(getposition(position)).get(0);
        if (this.lists.get(getposition(position)).get(1) == 1) {
            // -1 and -2 pick the two special pictures, 0 hides the cell's image view, and 1 to 8
            // pick a numbered picture; other values leave the layout's default.
            switch (result) {
                case -1:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancelei));
                    break;
                case -2:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearanceleibiaoji));
                    break;
                case 0:
                    myHolder.item_clearance_image.setVisibility(View.GONE);
                    break;
                case 1:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum1));
                    break;
                case 2:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum2));
                    break;
                case 3:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum3));
                    break;
                case 4:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum4));
                    break;
                case 5:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum5));
                    break;
                case 6:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum6));
                    break;
                case 7:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum7));
                    break;
                case 8:
                    myHolder.item_clearance_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clearancenum8));
                    break;
            }
        }
        // renameClick must be set with RenameLintener before the first tap. The user's side is red
        // when the first actor's uid equals myuid and blue otherwise; isclick then blocks repeat
        // highlights until a bind resets it.
        myHolder.item_clearance_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameClick.onDataChange(position);
                if (!isclick) {
                    if (Allactors.get(0).getUid() == Long.valueOf(myuid)) {
                        myHolder.red_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing, Allactors.get(0).getAvatar());
                        myHolder.rel1.setVisibility(View.VISIBLE);

                    } else {
                        myHolder.blue_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing2, Allactors.get(1).getAvatar());
                        myHolder.rel2.setVisibility(View.VISIBLE);
                    }
                    isclick = true;
                }
            }
        });

        // Like a tap but also shows item_clearance_biaoji; it leaves isclick unchanged, so while
        // isclick is false every long press highlights its cell.
        myHolder.item_clearance_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                renameClick.onDataLongChange(position);
                if (!isclick) {
                    if (Allactors.get(0).getUid() == Long.valueOf(myuid)) {
                        myHolder.red_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing, Allactors.get(0).getAvatar());
                        myHolder.item_clearance_biaoji.setVisibility(View.VISIBLE);
                        myHolder.rel1.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.blue_bg.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHeadImage(myHolder.item_clearance_hing2, Allactors.get(1).getAvatar());
                        myHolder.item_clearance_biaoji2.setVisibility(View.VISIBLE);
                        myHolder.rel2.setVisibility(View.VISIBLE);
                    }
                }
                // Returns true, so the long press is consumed and the click listener does not also
                // fire for the same touch.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // getposition maps positions 0 to 79; any other position reads lists index 0.
        return lists.size();
    }

    /**
     * Holds one cell's picture and, for each player, a background, avatar, item_clearance_biaoji
     * view, score image and container, plus the cell's explosion view.
     */
    class ViewHolderMy extends RecyclerView.ViewHolder {

        private final ImageView item_clearance_image;
        private final ImageView item_clearance_hing;
        private final ImageView item_clearance_biaoji;
        private final ImageView item_clearance_hing2;
        private final ImageView item_clearance_biaoji2;
        private final ImageView item_clearance_red;
        private final ImageView item_clearance_blue;
        private final ImageView red_bg;
        private final ImageView blue_bg;
        private final RelativeLayout rel1;
        private final RelativeLayout rel2;
        private final ImageView imageView_boom;

        public ViewHolderMy(View itemView) {
            super(itemView);
            red_bg = (ImageView) itemView.findViewById(R.id.red_bg);
            blue_bg = (ImageView) itemView.findViewById(R.id.blue_bg);
            imageView_boom = (ImageView) itemView.findViewById(R.id.imageView_boom);
            item_clearance_image = (ImageView) itemView.findViewById(R.id.item_clearance_image);
            item_clearance_hing = (ImageView) itemView.findViewById(R.id.item_clearance_hing);
            item_clearance_biaoji = (ImageView) itemView.findViewById(R.id.item_clearance_biaoji);
            item_clearance_hing2 = (ImageView) itemView.findViewById(R.id.item_clearance_hing2);
            item_clearance_biaoji2 = (ImageView) itemView.findViewById(R.id.item_clearance_biaoji2);
            item_clearance_red = (ImageView) itemView.findViewById(R.id.item_clearance_red);
            item_clearance_blue = (ImageView) itemView.findViewById(R.id.item_clearance_blue);
            rel1 = (RelativeLayout) itemView.findViewById(R.id.rel1);
            rel2 = (RelativeLayout) itemView.findViewById(R.id.rel2);
        }
    }

    private RenameClick renameClick;

    /**
     * Registers the listener that the tap and long-press handlers call without a null check.
     */
    public void RenameLintener(RenameClick renameClick) {
        this.renameClick = renameClick;
    }

    public interface RenameClick {
        void onDataChange(int position);

        void onDataLongChange(int position);
    }

    /**
     * Maps an adapter position p, laid out row by row from the top with 8 cells per row, to lists
     * index 10 * (p % 8) + 9 - p / 8: p = 0 gives 9, p = 8 gives 8 and p = 79 gives 70. Positions
     * outside 0 to 79 give 0.
     */
    private int getposition(int position) {
        //转换
        int post = position;
        switch (post) {
            case 0:
                post = 9;
                break;
            case 1:
                post = 19;
                break;
            case 2:
                post = 29;
                break;
            case 3:
                post = 39;
                break;
            case 4:
                post = 49;
                break;
            case 5:
                post = 59;
                break;
            case 6:
                post = 69;
                break;
            case 7:
                post = 79;
                break;
            case 8:
                post = 8;
                break;
            case 9:
                post = 18;
                break;
            case 10:
                post = 28;
                break;
            case 11:
                post = 38;
                break;
            case 12:
                post = 48;
                break;
            case 13:
                post = 58;
                break;
            case 14:
                post = 68;
                break;
            case 15:
                post = 78;
                break;
            case 16:
                post = 7;
                break;
            case 17:
                post = 17;
                break;
            case 18:
                post = 27;
                break;
            case 19:
                post = 37;
                break;
            case 20:
                post = 47;
                break;
            case 21:
                post = 57;
                break;
            case 22:
                post = 67;
                break;
            case 23:
                post = 77;
                break;
            case 24:
                post = 6;
                break;
            case 25:
                post = 16;
                break;
            case 26:
                post = 26;
                break;
            case 27:
                post = 36;
                break;
            case 28:
                post = 46;
                break;
            case 29:
                post = 56;
                break;
            case 30:
                post = 66;
                break;
            case 31:
                post = 76;
                break;
            case 32:
                post = 5;
                break;
            case 33:
                post = 15;
                break;
            case 34:
                post = 25;
                break;
            case 35:
                post = 35;
                break;
            case 36:
                post = 45;
                break;
            case 37:
                post = 55;
                break;
            case 38:
                post = 65;
                break;
            case 39:
                post = 75;
                break;
            case 40:
                post = 4;
                break;
            case 41:
                post = 14;
                break;
            case 42:
                post = 24;
                break;
            case 43:
                post = 34;
                break;
            case 44:
                post = 44;
                break;
            case 45:
                post = 54;
                break;
            case 46:
                post = 64;
                break;
            case 47:
                post = 74;
                break;
            case 48:
                post = 3;
                break;
            case 49:
                post = 13;
                break;
            case 50:
                post = 23;
                break;
            case 51:
                post = 33;
                break;
            case 52:
                post = 43;
                break;
            case 53:
                post = 53;
                break;
            case 54:
                post = 63;
                break;
            case 55:
                post = 73;
                break;
            case 56:
                post = 2;
                break;
            case 57:
                post = 12;
                break;
            case 58:
                post = 22;
                break;
            case 59:
                post = 32;
                break;
            case 60:
                post = 42;
                break;
            case 61:
                post = 52;
                break;
            case 62:
                post = 62;
                break;
            case 63:
                post = 72;
                break;
            case 64:
                post = 1;
                break;
            case 65:
                post = 11;
                break;
            case 66:
                post = 21;
                break;
            case 67:
                post = 31;
                break;
            case 68:
                post = 41;
                break;
            case 69:
                post = 51;
                break;
            case 70:
                post = 61;
                break;
            case 71:
                post = 71;
                break;
            case 72:
                post = 0;
                break;
            case 73:
                post = 10;
                break;
            case 74:
                post = 20;
                break;
            case 75:
                post = 30;
                break;
            case 76:
                post = 40;
                break;
            case 77:
                post = 50;
                break;
            case 78:
                post = 60;
                break;
            case 79:
                post = 70;
                break;
            default:
                post = 0;
                break;
        }
        return post;
    }

    /**
     * animation1 is one shared instance, so each call replaces its end listener; only the rel
     * passed last is hidden when the rise ends.
     */
    public void Animation1(final RelativeLayout rel) {
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same as Animation1 for animation2; the rel passed last is the one hidden.
     */
    public void Animation2(final RelativeLayout rel) {
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Explosion drawables from the last bind that cast them, one per player, started by
     * animationStart and animationStart2.
     */
    private AnimationDrawable mAnimationDrawable;
    private AnimationDrawable mAnimationDrawable2;

    private void animationStart() {
        // The field is null when the view had no drawable; otherwise this starts the frames from
        // the last cast.
        if (mAnimationDrawable != null)
            mAnimationDrawable.start();
    }

    private void animationStart2() {
        if (mAnimationDrawable2 != null)
            mAnimationDrawable2.start();
    }

}
