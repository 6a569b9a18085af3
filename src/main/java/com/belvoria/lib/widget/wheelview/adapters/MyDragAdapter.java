/*
 * Binds a 16-cell, four-column board of AnimalModel pieces to grid item views. Each cell's image
 * is chosen from the piece's state (0 empty, 1 face-down, 2 face-up), its color, and its identify
 * value, whose tens digit picks one of eight preloaded drawables. Callers set the data and the
 * local player's color through setDataLists or setMoveRefresh, and mark cells for effects with
 * setScaleBigPos, setLastCard, setRecoverCard and setBoomPos before the cells are bound again. In
 * isGreen mode, each face-up piece of the player's own color is checked against its orthogonal
 * neighbours by judgeCard and judgeCard2. These record a 0 or 1 flag per neighbour in pointsMap,
 * which getPointLists exposes. The recover and explosion effects clear their own markers when they
 * finish.
 */
package com.belvoria.lib.widget.wheelview.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.model.AnimalModel;
import com.belvoria.lib.utils.GameResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 斗兽棋
 */
public class MyDragAdapter extends DragAdapter<AnimalModel> {
    private ArrayList<AnimalModel> mList;

    private Context context;
    private Map<Integer, Map<Integer, Integer>> pointsMap;
    private Map<Integer, Integer> orientations;

    public MyDragAdapter(Context context) {
        this(context, null);
    }

    /**
     * mList and the list handed to the superclass are the same object. Binding reads
     * mList.get(position) unconditionally, so when the one-argument constructor leaves it null,
     * setDataLists must supply a list before any cell is bound.
     */
    public MyDragAdapter(Context context, ArrayList<AnimalModel> list) {
        super(context, list);
        mList = list;
        this.context = context;
        pointsMap = new HashMap<>();
        orientations = new HashMap<>();
        // The name arrays below are field initializers, which Java runs before this constructor
        // body, so they are already filled when initNetResource reads them.
        initNetResource();
    }
    /**
     * 斗兽棋网络资源
     */
     String[] colorReds_arr={"animal_shu_r","animal_mao_r","animal_gou_r","animal_lang_r","animal_bao_r","animal_hu_r","animal_shi_r","animal_xiang_r"};
     /**
      * The four name arrays are parallel: entry i in each is the same rank. initNetResource loops
      * up to colorReds_arr.length, so the other three arrays need at least as many entries.
      */
     String[] colorBlues_arr={"animal_shu_b","animal_mao_b","animal_gou_b","animal_lang_b","animal_bao_b","animal_hu_b","animal_shi_b","animal_xiang_b"};

     String[] colorReds_arr_g={"animal_shu_r_g","animal_mao_r_g","animal_gou_r_g","animal_lang_r_g","animal_bao_r_g","animal_hu_r_g","animal_shi_r_g","animal_xinag_r_g"};
     String[] colorBlues_arr_g={"animal_shu_b_g","animal_mao_b_g","animal_gou_b_g","animal_lang_b_g","animal_bal_b_g","animal_hu_b_g","animal_shi_b_g","animal_xiang_b_g"};



    /**
     * Cell drawn enlarged with direction arrows, or -1 for none; set by setScaleBigPos and reset
     * by initScaleBigPos.
     */
    private int scalePos=-1;
    /**
     * Compared with CHESS_COLOR_RED and CHESS_COLOR_BLUE, and with neighbour colors in judgeCard2,
     * so it must use the same 1 and 2 values as AnimalModel colors.
     */
    private int myIden;//==1 红色  2===蓝色
    /**
     * All four drawable lists are indexed by identify / 10 - 1, so identify 10 maps to index 0 and
     * 80 to index 7. The _g lists are used only for own pieces that judgeCard2 records.
     */
    private ArrayList<Drawable> colorRedsLists = new ArrayList<>();
    private ArrayList<Drawable> colorBluesLists = new ArrayList<>();
    private ArrayList<Drawable> colorRedsLists_g = new ArrayList<>();
    private ArrayList<Drawable> colorBluesLists_g = new ArrayList<>();
    public static final int CHESS_COLOR_RED = 1;
    public static final int CHESS_COLOR_BLUE = 2;
    /**
     * When true, face-down cells use the _g unknown image and own face-up pieces are checked
     * against their neighbours. When false, text is hidden and the recover shake can play.
     */
    boolean isGreen = false;
    int durationTime = 0;
    /**
     * Cell that shows the marker set by setLastCard, or -1 so that no cell matches.
     */
    private int lastPosition = -1;
    private int recoverPos = -1;
    /**
     * Created on the thread that builds the adapter, so the delayed hide runnable runs on that
     * thread's looper. Sharing one handler lets each new explosion cancel the previous pending
     * hide.
     */
    private final Handler boomHandler = new Handler();

    /**
     * Loads one drawable per rank into each list, keeping list index i aligned with name index i
     * so that identify / 10 - 1 finds the matching picture.
     */
    private void initNetResource(){
        for (int i=0;i<colorReds_arr.length;i++){
            colorRedsLists.add(GameResourceUtils.getLrsDrawable(colorReds_arr[i],151));
            colorBluesLists.add(GameResourceUtils.getLrsDrawable(colorBlues_arr[i],151));
            colorRedsLists_g.add(GameResourceUtils.getLrsDrawable(colorReds_arr_g[i],151));
            colorBluesLists_g.add(GameResourceUtils.getLrsDrawable(colorBlues_arr_g[i],151));
        }
    }


    /**
     * Replaces the board, the player's color and the mode in one step. pointsMap is cleared so
     * that positions from the old board do not remain, and it then holds only entries written by
     * later judgeCard2 calls.
     */
    public void setDataLists(ArrayList<AnimalModel> list,int iden,boolean isGreen_){
        this.mList = list;
        myIden = iden;
        isGreen = isGreen_;
        pointsMap.clear();
        super.setDataLists(list);
    }

    /**
     * Keeps the current list but changes the mode and color, drops the recorded neighbour flags,
     * and requests a rebind so the flags are computed again.
     */
    public void setMoveRefresh(boolean isgreen,int iden){
        isGreen = isgreen;
        myIden =iden;
        pointsMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grid_item_layot;
    }

    /**
     * Registers each subview id that setViewValue later fetches through holder.getView.
     */
    @Override
    public void addView(ViewHolder holder) {
        holder.cacheView(R.id.grid_item_tv);
        holder.cacheView(R.id.grid_item_iv);
        holder.cacheView(R.id.grid_item_content);
        holder.cacheView(R.id.item_orien_rl);
        holder.cacheView(R.id.item_left);
        holder.cacheView(R.id.item_righ);
        holder.cacheView(R.id.item_up);
        holder.cacheView(R.id.item_down);
        holder.cacheView(R.id.grid_item_last);
        holder.cacheView(R.id.grid_item_boom_iv);
    }

    /**
     * Binds one cell in a fixed order: reset the arrows, apply the scale-and-arrow overlay, set
     * the last-move marker, choose the piece image for the current mode, then play the explosion.
     * Each overlay's visibility is set on every call, because a reused view keeps whatever state
     * the previous cell left.
     */
    @Override
    public void setViewValue(final View view, ViewHolder holder, int position) {
        view.setVisibility(View.VISIBLE);
        RelativeLayout content = (RelativeLayout) holder.getView(R.id.grid_item_content);
        final ImageView img = (ImageView) holder.getView(R.id.grid_item_iv);
        TextView text = (TextView) holder.getView(R.id.grid_item_tv);
        ImageView left = (ImageView) holder.getView(R.id.item_left);
        ImageView righ = (ImageView) holder.getView(R.id.item_righ);
        ImageView up = (ImageView) holder.getView(R.id.item_up);
        ImageView down = (ImageView) holder.getView(R.id.item_down);
        ImageView last = (ImageView) holder.getView(R.id.grid_item_last);
        final ImageView boom = (ImageView) holder.getView(R.id.grid_item_boom_iv);
        // Arrows start hidden; only those matching an entry in orientations are shown again below.
        left.setVisibility(View.GONE);
        righ.setVisibility(View.GONE);
        up.setVisibility(View.GONE);
        down.setVisibility(View.GONE);
        AnimalModel model = mList.get(position);
        // The chosen cell is raised above its siblings and scaled to 110% about its centre over
        // 200 ms. fillAfter keeps it enlarged until a later bind, with a different scalePos,
        // clears the animation in the else branch.
        if (scalePos!=-1&&position==scalePos){
             content.bringToFront();
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            content.setAnimation(animation);
            animation.start();

            StringBuilder sb = new StringBuilder();
            // orientations maps a neighbour cell to 0 or 1, and the offset from this cell picks
            // the arrow: +1 right, -1 left, +4 down, -4 up, because a row holds four cells. For
            // example, scalePos 5 with {6:1, 1:0} shows a right arrow with the _r image and an up
            // arrow with the _g image.
            if (orientations!=null&&orientations.size()!=0){
                Set<Integer> keySet = orientations.keySet();
                for (Integer pos:keySet){
                    Integer value = orientations.get(pos);
                    if (pos-position==1){
                        righ.setVisibility(View.VISIBLE);
                        if (value==0){
                            righ.setImageResource(R.drawable.animal_right_g);
                        }else if (value==1){
                            righ.setImageResource(R.drawable.animal_right_r);
                        }
                    }else if (pos-position==-1){
                        left.setVisibility(View.VISIBLE);
                        if (value==0){
                            left.setImageResource(R.drawable.animal_left_g);
                        }else if (value==1){
                            left.setImageResource(R.drawable.animal_left_r);
                        }
                    }else if ((pos-position)==4){
                        down.setVisibility(View.VISIBLE);
                        if (value==0){
                            down.setImageResource(R.drawable.animal_down_g);
                        }else if (value==1){
                            down.setImageResource(R.drawable.animal_down_r);
                        }
                    }else if ((pos-position)==-4){
                        up.setVisibility(View.VISIBLE);
                        if (value==0){
                            up.setImageResource(R.drawable.animal_up_g);
                        }else if (value==1){
                            up.setImageResource(R.drawable.animal_up_r);
                        }
                    }
                    Log.e("TAG", "setViewValue: scalePos==="+scalePos+"...方向=="+pos+"...危险=="+value);
                }
            }
            text.setVisibility(View.VISIBLE);
            text.setText(sb.toString());
        }else {
            text.setVisibility(View.GONE);
            content.clearAnimation();
        }
        if (position==lastPosition){
            last.setVisibility(View.VISIBLE);
        }else {
            last.setVisibility(View.GONE);
        }
        if (mList != null) {
            // State 0 hides the piece while states 1 and 2 show it; the branches below only choose
            // the drawable.
            img.setVisibility(model.getState() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (isGreen) {
                if (model.getColor() == CHESS_COLOR_RED) {
                    Log.e("TAG==", "setViewValue: ==红色");
                    // In isGreen mode, face-down pieces show the _g unknown image. Face-up pieces
                    // show their rank drawable, and only the player's own color goes through
                    // judgeCard, which may swap in the _g variant.
                    if (model.getState() == 1) {
                        img.setImageResource(R.drawable.animal_unknow_g);
                        text.setVisibility(View.GONE);

                    } else if (model.getState() == 2) {
                        // For example, identify 30 gives index 30 / 10 - 1 = 2.
                        img.setImageDrawable(colorRedsLists.get(model.getIdentify() / 10 - 1));
                        if (myIden == CHESS_COLOR_RED) {
                            //自己
                            judgeCard(model.getIdentify(), position, text, img);

                        }
                    }
                } else if (model.getColor() == CHESS_COLOR_BLUE) {
                    if (model.getState() == 1) {
                        img.setImageResource(R.drawable.animal_unknow_g);
                        text.setVisibility(View.GONE);
                    } else if (model.getState() == 2) {
                        img.setImageDrawable(colorBluesLists.get(model.getIdentify() / 10 - 1));
                        if (myIden == CHESS_COLOR_BLUE) {
                            judgeCard(model.getIdentify(), position, text, img);

                        }
                    }
                }


            } else {
                // Outside isGreen mode no text is shown and no neighbour check runs, so pointsMap
                // is not updated by these binds.
                text.setVisibility(View.GONE);
                if (model.getColor() == CHESS_COLOR_RED) {
                    Log.e("TAG==", "setViewValue: ==红色");
                    if (model.getState() == 1) {
                        img.setImageResource(R.drawable.animal_iv_unknow);
                    } else if (model.getState() == 2) {
                        img.setVisibility(View.VISIBLE);
                        // recoverPos picks one face-up cell to shake. The image keeps its current
                        // drawable until the animator ends and sets the face-up one.
                        if (position==recoverPos&&recoverPos!=-1){
                            Log.e("TAG", "setViewValue: recoverPos===="+recoverPos);
                            doRecoverAnimation(img, model, colorRedsLists);
                        }else {
                            img.setImageDrawable(colorRedsLists.get(model.getIdentify() / 10 - 1));
                        }
                    }else if (model.getState()==0){
                        img.setVisibility(View.INVISIBLE);
                    }
                } else if (model.getColor() == CHESS_COLOR_BLUE) {
                    if (model.getState() == 1) {
                        img.setImageResource(R.drawable.animal_iv_unknow);
                    } else if (model.getState() == 2) {
                        img.setVisibility(View.VISIBLE);
                        if (position==recoverPos&&recoverPos!=-1){
                            Log.e("TAG", "setViewValue: recoverPos===="+recoverPos);
                            doRecoverAnimation(img, model, colorBluesLists);
                        }else {
                            img.setImageDrawable(colorBluesLists.get(model.getIdentify() / 10 - 1));
                        }
                    }else if (model.getState()==0){
                        img.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
         // The cell set by setBoomPos plays a frame animation. The hide delay is the sum of all
         // frame durations; for example, 6 frames of 80 ms give 480 ms.
         if(boomPos!=-1&&position==boomPos){
             boom.setVisibility(View.VISIBLE);
             Log.e("TAG", "setViewValue: ===爆炸效果");
             boom.setBackgroundResource(R.drawable.animal_fight_boom);
             AnimationDrawable anim = (AnimationDrawable) boom.getBackground();
             anim.start(); // 播放逐帧动画
              durationTime = 0;
              for(int x = 0; x < anim.getNumberOfFrames(); x++) {
                  //根据索引获得一帧的时间
                  durationTime+= anim.getDuration(x);
              }
             Log.e("TAG", "setViewValue: 爆炸duration==="+durationTime);
             // Removes every pending runnable on boomHandler, so an earlier explosion's hide is
             // dropped and only the latest one runs.
             boomHandler.removeCallbacksAndMessages(null);
             boomHandler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                      durationTime=0;
                      boom.setVisibility(View.GONE);
                      // Resetting boomPos stops later binds from replaying the explosion; the view
                      // already shown is hidden directly rather than through a rebind.
                      boomPos=-1;
                     Log.e("TAG", "setViewValue: ===爆炸结束");
                 }
             },durationTime);
        }else {
             boom.setVisibility(View.GONE);
         }
    }

    /**
     * Shakes the image through translationX 5, -5, 5, -5 and back to 0 over 300 ms. It then sets
     * the face-up drawable from the given color list and clears recoverPos, so later binds draw
     * the piece without shaking.
     */
    private void doRecoverAnimation(final ImageView img, final AnimalModel model, final ArrayList<Drawable> colorsList) {
            ObjectAnimator animator=ObjectAnimator.ofFloat(img,"translationX",5,-5,5,-5,0);
             Log.e("TAG", "doRecoverAnimation: ==== 动画");
              animator.setDuration(300);

              animator.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                       img.setImageDrawable(colorsList.get(model.getIdentify()/10 - 1));
                      initRecoverCard();
                  }
              });
             animator.start();
    }

    /**
     * Collects the orthogonal neighbours of a cell on the four-column board. Column 0 leaves out
     * the left cell and column 3 the right one, so rows do not wrap. Up and down may fall outside
     * 0..15 and are filtered in judgeCard2. For example, position 7 is in column 3 and yields 6, 3
     * and 11; position 12 yields 13, 8 and 16, and 16 is skipped.
     */
    private void judgeCard(int identify, int myPosition, TextView text, ImageView img) {
        if (myPosition % 4 == 0) {
            //左上下
            int[] adjacent = new int[]{myPosition + 1, myPosition - 4, myPosition + 4};
            judgeCard2(identify, myPosition, adjacent, text, img);
        } else if ((myPosition + 1) % 4 == 0) {
            //右上下
            int[] adjacent = new int[]{myPosition - 1, myPosition - 4, myPosition + 4};
            judgeCard2(identify, myPosition, adjacent, text, img);
        } else {
            int[] adjacent = new int[]{myPosition - 1, myPosition - 4, myPosition + 4, myPosition + 1};
            judgeCard2(identify, myPosition, adjacent, text, img);
        }


    }

    /**
     * Records 0 for an empty neighbour or a face-up enemy of equal or lower identify, and 1 for a
     * face-up enemy with a higher one. The exceptions are that enemy 80 against own 10 gives 0,
     * and enemy 10 against own 80 gives 1. Own pieces and face-down pieces get no entry. For
     * example, own 30 next to enemy 50 gives 1, and next to enemy 30 gives 0.
     */
    private void judgeCard2(int myIdentify, int myPosition, int[] adjacent, TextView text, ImageView img) {
        Map<Integer, Integer> map = new HashMap<>();

        for (int i = 0; i < adjacent.length; i++) {
            int adjacentPosition = adjacent[i];
            // Valid cells are 0..15, so mList must hold at least 16 models.
            if (adjacentPosition < 0 || adjacentPosition > 15) {
                continue;
            }
            AnimalModel adjacentModel = mList.get(adjacentPosition);
            if (adjacentModel.getState()==0){
                 map.put(adjacentPosition,0);
            }else  if (adjacentModel.getState() == 2 && adjacentModel.getColor() != myIden) {
                if (adjacentModel.getIdentify() > myIdentify) {
                    if (adjacentModel.getIdentify() == 80 && myIdentify == 10)
                        //象 吃 为安全
                    {
                        map.put(adjacentPosition,0);
                    }
                    else {
                        //不安全
                       map.put(adjacentPosition,1);
                    }
                } else {
                    if(adjacentModel.getIdentify() == 10 && myIdentify == 80){
                       // 鼠 咬象 不安全
                        map.put(adjacentPosition,1);
                    }else  {
                        //安全
                        map.put(adjacentPosition,0);
                    }
                }
            }
        }
        // A piece with at least one recorded neighbour is stored and drawn with its _g drawable;
        // one with none is removed, so binding a cell again replaces its old entry. A single empty
        // neighbour is enough to record the piece.
        if (map.size()!=0){
            pointsMap.put(myPosition,map);
            Log.e("TAG", "judgeCard2: myPosition==="+myPosition+"...myIdentify=="+myIdentify);
            if (myIden==CHESS_COLOR_RED) {
                img.setImageDrawable(colorRedsLists_g.get(myIdentify / 10 - 1));
            }else {
                img.setImageDrawable(colorBluesLists_g.get(myIdentify/10-1));
            }
        }else {
            pointsMap.remove(myPosition);
            text.setVisibility(View.GONE);

        }

    }
    /**
     * 点击事件处理的数据
     */
    public Map<Integer, Map<Integer, Integer>> getPointLists() {

        return pointsMap;
    }

    /**
     * The map is stored by reference, not copied, so the caller's later changes show on the next
     * bind, and initScaleBigPos empties the caller's map as well.
     */
    public void setScaleBigPos(int pos,Map<Integer,Integer> map) {
        scalePos = pos;
        orientations = map;
        notifyDataSetChanged();
    }
    /**
     * Does not request a rebind, so the enlarged cell and arrows stay until the adapter binds
     * again. orientations must not be null here because it is cleared in place.
     */
    public void initScaleBigPos(){
        scalePos = -1;
        orientations.clear();
    }
    /**
     * Takes effect on the next bind; -1 shows no marker.
     */
    public void setLastCard(int pos){
        lastPosition = pos;
    }
    public void setRecoverCard(int pos){//暗棋翻起来的位置
        recoverPos = pos;
    }
    /**
     * Also called by doRecoverAnimation when the shake ends.
     */
    public void initRecoverCard(){
        recoverPos=-1;
    }
    /**
     * Cell that plays the explosion on its next bind, or -1; the hide runnable resets it to -1
     * once the frames finish.
     */
    private int boomPos = -1;
    public void setBoomPos(int pos) {//设置爆炸的pos
        boomPos = pos;
    }
}
