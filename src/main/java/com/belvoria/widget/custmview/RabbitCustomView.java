/*
 * Draws a 9×9 board on which two player tokens move and levers are placed in the gaps between
 * cells, and turns taps and drags into listener callbacks. onSizeChanged derives cell, gap and
 * lever sizes from the view width. The first onDraw paints the static layer into cacheBitmap and
 * also fills cellLists, rectFlists, leverMoveLists and mRectFX, which hit tests and drawNumber
 * rely on later. Each later draw blits that cache and overlays the state pushed in through the
 * setters. onTouchEvent classifies a press, tracks a lever drag in moveX/moveY, and on release
 * snaps the lever to a gap or confirms the tapped target before calling mListener.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belvoria.R;

import java.util.ArrayList;
import java.util.List;

public class RabbitCustomView extends View {
    private static final String TAG = "RabbitCustomView===";
    private Bitmap mMiddle_bg;
    private Bitmap cellEnd,cellNext,
            lever_hor,lever_ver,rbRed,rbBlue,longLever,rule,loser,lever_w_ori,lever_w_ver,
    rbX,rbTiShi;
    private Bitmap cellNormal;
    /**
     * Measured view size, set in onSizeChanged; the cache bitmap and all layout math use it, so
     * nothing can be laid out before the first size change.
     */
    private int width=0,height=0;
    private int padL=0,padT=0,padR=0,padB=0;
    private int cellWidth=0;
    /**
     * deviderWidth is the gap between cells (a quarter cell), and onePart is the stride from one
     * cell's left edge to the next cell's left edge.
     */
    private int deviderWidth=0,onePart=0;
    /**
     * Length of a placed lever: two cells plus the gap between them, so one lever spans two
     * neighbouring cells.
     */
    private int leverDis=0;//控件的距离,下边和下下边
    /**
     * While false, judgeDownUserEvent skips the cell and lever hit tests and drawAllNotCacheCell
     * draws no move hints.
     */
    private boolean isMeMove=false;//我移位完了就为true
    private boolean isMeRed;
    /**
     * Cell indices 0–80 (row = index/9, column = index%9); drawUserPosition draws nothing unless
     * both are non-negative, so the initial -1 values hide the tokens.
     */
    private int[] userPositions=new int[2];//兔子位置放到了这里
    /**
     * Each entry is {cell index, orientation}; orientation 0 is drawn as a horizontal lever and
     * any other value as a vertical one.
     */
    private List<Integer[]> leverLists;
    private int myPosition;//对应userPositions[i]中。我的索引
    /**
     * Rule button at index 0 and give-up button at index 1; judgeDownUserEvent returns 10+index,
     * which relies on this order to yield FIRST_RULE and FIRST_LOSER.
     */
    private ArrayList<RectF> rectFlists=new ArrayList<RectF>();
    /**
     * Bounds of the X icon; drawNumber aligns the remaining-lever digit to its top, so it must be
     * set before drawNumber runs.
     */
    private RectF mRectFX;
    /**
     * Y where the area below the board starts: the board square (as tall as the view is wide, from
     * padT) plus the long bar of three quarters of a gap.
     */
    private int bottomTop;
    /**
     * Levers the player may still place; it indexes numberArr, so it must stay within 0–10, and at
     * 0 the lever icons can no longer be picked up.
     */
    private int leaveNumber=0;
    /**
     * Horizontal-lever icon at index 0, vertical at index 1; whichLevel = 1 - index maps them to 1
     * and 0.
     */
    private List<RectF> leverMoveLists=new ArrayList<RectF>();
    /**
     * Created only while null, so it keeps the layout from the first draw.
     */
    private Bitmap cacheBitmap;
    private Paint mPaint;
    /**
     * Cells drawn with the next-move image on the local player's turn; setRabbitMove empties this
     * list in place.
     */
    private List<Integer> moveLists;
    /**
     * Screen rectangle of each cell, list index equal to cell number, filled by the first onDraw;
     * the placement and tap hit tests read it, so they need that draw to have happened.
     */
    private List<RectF> cellLists=new ArrayList<RectF>();

    public RabbitCustomView(Context context) {
        this(context,null);
    }

    public RabbitCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Bitmaps and default positions are prepared here, before any size is known.
     */
    public RabbitCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap();
        initData();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    private void initData() {
        userPositions[0] = -1;
        userPositions[1] = -1;
    }

    private void initBitmap() {

        mMiddle_bg=BitmapFactory.decodeResource(getResources(),R.drawable.rb_middle_bg,null);
        cellEnd=BitmapFactory.decodeResource(getResources(),R.drawable.rb_end,null);
        cellNext=BitmapFactory.decodeResource(getResources(),R.drawable.rb_next,null);
        cellNormal=BitmapFactory.decodeResource(getResources(),R.drawable.rb_position,null);
        lever_hor=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lever_hor);
        lever_ver=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lever_ver);
        rbRed=BitmapFactory.decodeResource(getResources(),R.drawable.rb_red);
        rbBlue=BitmapFactory.decodeResource(getResources(),R.drawable.rb_blue);
        longLever=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lever_long);
        rule=BitmapFactory.decodeResource(getResources(),R.drawable.rb_rule);
        loser=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lose);
        lever_w_ori=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lever_or);
        lever_w_ver=BitmapFactory.decodeResource(getResources(),R.drawable.rb_lever_ve);
        rbX=BitmapFactory.decodeResource(getResources(),R.drawable.rb_x);
        rbTiShi=BitmapFactory.decodeResource(getResources(),R.drawable.rb_tishi);



        // Loads the eleven digit images rb_num_0 to rb_num_10 by resource name; numberArr,
        // declared further down, is already allocated because field initializers run before the
        // rest of the constructor body.
        for (int i=0;i<=10;i++){
            int resID=getResources().getIdentifier("rb_num_"+i,"drawable",getContext().getPackageName());
            numberArr[i]= BitmapFactory.decodeResource(getResources(),resID);
        }


        Log.e(TAG, "initBitmap: width == "+rbRed.getWidth()+"...height=="+rbRed.getHeight() );

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width=getMeasuredWidth();
        height=getMeasuredHeight();

        padL=getPaddingLeft();
        padT=getPaddingTop();
        padB=getPaddingBottom();
        padR=getPaddingRight();
        //9个格子加8个间隔，间隔是格子的1/4，共占11个格子宽
        cellWidth=(int) ((width-padL*2)*1.0f/11+0.5f);
        deviderWidth=(int) (cellWidth*1.0f/4+0.5f);
        onePart=cellWidth+deviderWidth;
        leverDis=cellWidth*2+deviderWidth;

        //中间段距离上边的高度
        bottomTop=padT+width+deviderWidth*3/4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画一次，就画好了
        if (cacheBitmap==null){
           //开一个缓存
            cacheBitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas=new Canvas(cacheBitmap);

            // Background fills a square as wide as the view, starting below the top padding.
            RectF rectF=new RectF(0,padT,width,padT+width);
            cacheCanvas.drawBitmap(mMiddle_bg,null,rectF,mPaint);
            // drawCacheAllCell and drawBottomBitmap append hit-test rectangles to their lists, so
            // they must run only once; rerunning them would add duplicates.
            drawCacheAllCell(cacheCanvas);
            drawBottomLongLever(cacheCanvas);
            drawBottomBitmap(cacheCanvas);

            // Row 0 (cells 0–8) is overlaid with the end-cell image.
            for (int i=0;i<9;i++){
                cacheCanvas.drawBitmap(cellEnd,null,getRectF(i),mPaint);
            }

        }
        //不变的bitmap，直接画在canvas上。下次再来画。就直接上次的内容
        canvas.drawBitmap(cacheBitmap,0,0,mPaint);
        //需要动态改变的，每次都要重画，先不要Bitmap吧
        drawAllNotCacheCell(canvas);
        // Call order sets stacking: levers over move hints, tokens over levers, and the dragged
        // lever near the top.
        drawALLLever(canvas);
        drawUserPosition(canvas);
        // drawNumber reads mRectFX, which the cache branch above sets on the first pass.
        drawNumber(canvas);
        drawMoveLeverNow(canvas);
        // The hint image shows until setTiShi sets showTiShi.
        if (!showTiShi){
            drawTishi(canvas);
        }
    }

    private void drawTishi(Canvas canvas) {
        RectF tishiRectF=new RectF();
        // Centred horizontally, with its bottom half a gap below bottomTop, so it overlaps the top
        // of the bottom area.
        tishiRectF.left=width/2-rbTiShi.getWidth()/2;
        tishiRectF.top=bottomTop-rbTiShi.getHeight()+deviderWidth/2;
        tishiRectF.right=tishiRectF.left+rbTiShi.getWidth();
        tishiRectF.bottom=tishiRectF.top+rbTiShi.getHeight();
        canvas.drawBitmap(rbTiShi,null,tishiRectF,mPaint);
    }

    private void drawMoveLeverNow(Canvas canvas) {
        RectF rectF = new RectF();
        if (isMoveLeverNow){
            // whichLevel is 0 after picking the vertical icon and 1 after the horizontal one; -1
            // (no lever picked) draws nothing, although isMoveLeverNow is set on every press.
            if (whichLevel==0){
                //地上移动的是竖杆
                rectF.left=moveX-lever_ver.getWidth();
                rectF.right=moveX;
                rectF.top=moveY-lever_ver.getHeight()/2;
                rectF.bottom=moveY+lever_ver.getHeight()/2;
                canvas.drawBitmap(lever_ver,null,rectF,mPaint);
            }else if (whichLevel==1){
                //地上移动的是横杆
                rectF.left=moveX-lever_hor.getWidth()/2;
                rectF.right=moveX+lever_hor.getWidth()/2;
                rectF.top=moveY-lever_hor.getHeight();
                rectF.bottom=moveY;
                canvas.drawBitmap(lever_hor,null,rectF,mPaint);
            }
        }
    }

    private void drawNumber(Canvas canvas) {

        //获取剩余杆数对应的数字图片
        Bitmap numberBitmap = numberArr[leaveNumber];
        RectF numberRect = new RectF();
        numberRect.left=width/2;
        numberRect.top=mRectFX.top;
        Log.e(TAG, "drawNumber: top===="+numberRect.top );
        numberRect.right=numberRect.left+numberBitmap.getWidth()*3/4;
        numberRect.bottom=numberRect.top+numberBitmap.getHeight()*3/4;
        canvas.drawBitmap(numberBitmap,null,numberRect,mPaint);
    }

    private void drawBottomBitmap(Canvas canvas) {

        // Rule and give-up buttons share the rule image's three-quarter size and are centred
        // vertically between bottomTop and the view's bottom.
        int ruleHeight=rule.getHeight()*3/4;
        int ruleWidth=rule.getWidth()*3/4;
        //上中距离下
        int ruleTop=bottomTop+(height-bottomTop)/2- ruleHeight/2;
        RectF rect=new RectF(deviderWidth*2,ruleTop,deviderWidth*2+ruleWidth,ruleTop+ruleHeight);
        rectFlists.add(rect);

        canvas.drawBitmap(rule,null,rect,mPaint);

        // Give-up button mirrors the rule button: its right edge is two gaps from the view's right
        // side.
        int loserRight=width-deviderWidth*2;
        RectF rLoser=new RectF(loserRight-ruleWidth,ruleTop,loserRight,ruleHeight+ruleTop);
        rectFlists.add(rLoser);
        canvas.drawBitmap(loser,null,rLoser,mPaint);

        // Names are crossed: widthOri holds two-thirds of the bitmap height and heightOri
        // two-thirds of its width, so r_ori keeps the icon's proportions.
        int widthOri=lever_w_ori.getHeight()*2/3;
        int heightOri=lever_w_ori.getWidth()*2/3;

        int lever_oriLeft=width/2-heightOri/2;
        int lever_oriTop=bottomTop+(height-bottomTop)/2-heightOri/2;
        RectF r_ori = new RectF(lever_oriLeft,lever_oriTop,lever_oriLeft+heightOri,lever_oriTop+widthOri);
        leverMoveLists.add(r_ori);
        canvas.drawBitmap(lever_w_ori,null,r_ori,mPaint);
        //竖图标
        int lever_verLeft=lever_oriLeft-cellWidth/2;
        RectF r_ver=new RectF(lever_verLeft,lever_oriTop,lever_verLeft+widthOri,lever_oriTop+heightOri);
        leverMoveLists.add(r_ver);
        canvas.drawBitmap(lever_w_ver,null,r_ver,mPaint);


        int rbxLeft=width/2-rbX.getWidth()/2-deviderWidth;
        int rbxTop=bottomTop+(height-bottomTop)/2-rbX.getHeight()/2+deviderWidth;
        Log.e(TAG, "drawNumber: XT==="+rbxTop );
        // X icon at three-quarter size, offset one gap left of centre and one gap below the middle
        // of the bottom area.
        mRectFX = new RectF(rbxLeft, rbxTop, rbxLeft+rbX.getWidth() * 3 / 4, rbxTop +rbX.getHeight() * 3 / 4);
        canvas.drawBitmap(rbX, null, mRectFX, mPaint);
    }

    private void drawBottomLongLever(Canvas canvas) {
        // Full-width bar from the bottom of the board square down by three quarters of a gap,
        // ending at bottomTop.
        RectF rectF=new RectF(0,padT+width,width,padT+width+deviderWidth*3/4);
        canvas.drawBitmap(longLever,null,rectF,mPaint);
    }

    private void drawUserPosition(Canvas canvas) {
        if (userPositions==null||userPositions.length<=0||userPositions[0]<0||userPositions[1]<0){
            return;
        }
        RectF r=new RectF();
        for (int i=0;i<userPositions.length;i++){
            int pos=userPositions[i];
            // The token's bottom lands cellWidth*3/4 + 24 px below the row's start, while the cell
            // itself begins a gap lower, so the image stands up out of its cell; with cellWidth
            // 100, a token in row 1 ends 99 px below that row's start.
            r.top=padT+pos/9*onePart+cellWidth*3/4-rbRed.getWidth()+24;
            r.bottom=r.top+rbRed.getWidth();
            r.left=padL+pos%9*onePart+cellWidth/2-rbRed.getWidth()/2;
            r.right=r.left+rbRed.getWidth()*7/8;
            // Index 0 is always drawn red and index 1 blue.
            if (i==0){
                //用redImage
                canvas.drawBitmap(rbRed,null,r,mPaint);
            }else if (i==1){
                //用blueImage
                canvas.drawBitmap(rbBlue,null,r,mPaint);
            }
        }

    }

    private void drawALLLever(Canvas canvas) {
        if (leverLists!=null){
            for (Integer[] one_lever:leverLists){
                int j=one_lever[0];
                int orientation=one_lever[1];//0是横向,原点坐标是最上边那一行的：开始距离--结束距离
                RectF r=new RectF();
                if (orientation==0){
                    // Horizontal lever fills the gap above j's row, its top equal to the bottom of
                    // the cell above j. Example (cellWidth 100, gap 25, no padding): j = 10 gives
                    // top 125 and left 125, spanning 225 px over columns 1 and 2.
                    r.top=padT+cellWidth+(j/9-1)*onePart+deviderWidth;
                    //先找到行距离
                    r.left=padL+j%9*onePart;
                    r.right=r.left+leverDis;
                    r.bottom=r.top+deviderWidth;
                    canvas.drawBitmap(lever_hor,null,r,mPaint);
                }else{//画竖直方向的=坐标原点是第一行那一排的
                    //距离左边：开始距离--结束距离
                    r.left=padL+cellWidth+(j%9)*onePart;
                    r.top=padT+j/9*onePart+deviderWidth;
                    r.right=r.left+deviderWidth;
                    r.bottom=r.top+leverDis;
                    canvas.drawBitmap(lever_ver,null,r,mPaint);
                }
            }
        }
    }

    private void drawAllNotCacheCell(Canvas canvas) {
        // Move hints are drawn only on the local player's turn.
        if (isMeMove){
            if (moveLists!=null){
                for (Integer cell:moveLists){
                    canvas.drawBitmap(cellNext,null,getRectF(cell),mPaint);
                }
            }
        }
    }


    private void drawCacheAllCell(Canvas canvas) {

        // Appends the 81 cell rectangles in index order, so cellLists.get(n) is the rectangle of
        // cell n.
        for (int i=0;i<81;i++) {
            RectF rectF=getRectF(i);
            cellLists.add(rectF);
            canvas.drawBitmap(cellNormal,null,rectF,mPaint);
        }

    }
    /**
     * NONE matches the 0 judgeDownUserEvent returns on a miss; FIRST_RULE and FIRST_LOSER equal 10
     * plus the button index in rectFlists.
     */
    private static final int NONE=0,FIRST_RULE=10,FIRST_LOSER=11,SECOND=12,THIRD=13;
    
    /**
     * Result of the latest ACTION_DOWN hit test, reset to -1 on every ACTION_UP.
     */
    private int USER_EVENT=-1;
    private boolean isMoveLeverNow=false;

    /**
     * Lever being dragged: 0 vertical, 1 horizontal, -1 none; set as a side effect of
     * judgeDownUserEvent.
     */
    private int whichLevel=-1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // USER_EVENT is -1 here after the previous release, so every target is tested.
                USER_EVENT = judgeDownUserEvent((int) event.getX(), (int) event.getY(),USER_EVENT)[0];
                isMoveLeverNow=true;

                Log.e(TAG, "judgeUserEvent:000 ======="+USER_EVENT);
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是不是否是移动，是的话，画一个在移动
                if (USER_EVENT==SECOND&&isMoveLeverNow){
                        moveX=(int) event.getX();
                        moveY=(int) event.getY();
                        postInvalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // For taps, the release is hit-tested again and a callback fires only when it
                // lands on the same kind of target as the press; for a cell, the cell under the
                // release point is reported, and it can be any of the 81 cells, not only those in
                // moveLists.
                if (USER_EVENT!=0&&USER_EVENT!=SECOND){
                    int[] rightCell_Right_User = judgeDownUserEvent((int) event.getX(), (int) event.getY(),USER_EVENT);

                    if (USER_EVENT==rightCell_Right_User[0]){
                        //获取到位置后回调
                        if (USER_EVENT==FIRST_RULE){
                            mListener.onRule();
                        }else if (USER_EVENT==FIRST_LOSER){
                            mListener.onGiveUp();
                        }else if (USER_EVENT==THIRD){
                            //回调
                            Log.e(TAG, "onTouchEvent: ==position=="+rightCell_Right_User[1] );
                            mListener.onRabbitMove(rightCell_Right_User[1]);
                        }
                    }
                }
                // The release point becomes the lever's final position, and the placement checks
                // below read moveX and moveY.
                if (USER_EVENT==SECOND){
                    moveX=(int) event.getX();
                    moveY=(int) event.getY();
                    postInvalidate();
                    //判断此时的放杆的位置
                    if (whichLevel==0){
                        Log.e(TAG, "onTouchEvent: 放杆结束====竖杆" );
                        //竖杆
                        judege_whichPos_VerLever_Put();
                    }else {
                        judege_whichPos_OriLever_Put();
                        Log.e(TAG, "onTouchEvent: 放杆结束====横杆"  );
                    }

                }
                // A press that hit nothing only needs the drag overlay cleared.
                if (USER_EVENT==0){
                    //同时把当前的杆去掉//不是回调的，而是自己画的所以，要自己处理
                    isMoveLeverNow=false;
                    postInvalidate();
                }
                USER_EVENT=-1;
                whichLevel=-1;
                isMoveLeverNow=false;
            default:
                break;
        }

        // Returning true for every action, including ACTION_DOWN, keeps the following MOVE and UP
        // events coming to this view.
        return true;

    }
    private int moveX=0,moveY=0;


    /**
     * Accepts a release point over the gap between cell pos and pos+1 (from three quarters into
     * pos to a quarter into pos+1) and within half a cell of pos's bottom edge. Example (cellWidth
     * 100, gap 25, no padding): pos 0 accepts x 75–150 and y 75–175. The first match is reported
     * with kind 1; row 8 is never tested.
     */
    private void judege_whichPos_VerLever_Put() {

        for (int pos=0;pos<72;pos++){
        /*
        只用计算（pos%9<=7）的，即pos和pos+1左右相邻的
     (x>pos的左边+格子的3/4&&x<pos+1的右边-格子的3/4&&(abs(y-pos的底边)<格子的一半))
     */
            if (pos%9!=8){
                RectF posRect = cellLists.get(pos);
                RectF posRight = cellLists.get(pos+1);
                if (moveX>posRect.left+cellWidth*3/4&&moveX<posRight.right-cellWidth*3/4&&Math.abs(moveY-posRect.bottom)<cellWidth/2){
                    //正上方的小格子
                    Log.e(TAG, "judege_whichPos_OriLever_Put: 竖杆位置==="+pos );

                    if (mListener!=null){
                        mListener.onLeverMove(pos,1);
                    }
                    return;

                }

            }
        }
    }

    /**
     * Accepts a release point within half a cell of pos's right edge and vertically from three
     * quarters into pos to a quarter into pos+9 below it, then reports pos+9 with kind 2. Example
     * with the same sizes: pos 0 accepts x 50–150 and y 100–175.
     */
    private void judege_whichPos_OriLever_Put() {
        /*
        只用计算pos<=71的，即pos和pos+9上下相邻的
     (y>pos的顶边+格子的3/4&&y<pos+9的底边-格子的3/4&&(abs(x-pos的右边)<格子的一半))
       */
        for (int pos=0;pos<72;pos++){
            RectF posRect = cellLists.get(pos);
            RectF posBottom = cellLists.get(pos+9);
            // Column 8 is skipped because no cell lies to its right.
            if (pos%9!=8&&moveY>posRect.top+cellWidth*3/4&&moveY<posBottom.bottom-cellWidth*3/4&&
                    Math.abs(moveX-posRect.right)<cellWidth/2){
                //正左边的小格子

                Log.e(TAG, "judege_whichPos_OriLever_Put: 横杆位置==="+(pos+9) );
                if (mListener!=null){
                    mListener.onLeverMove(pos+9,2);
                }
                break;

            }

        }
    }

    /**
     * Hit-tests a point against cells, lever icons and bottom buttons in that priority, returning
     * {THIRD, cell}, {SECOND, 1 - icon index}, {10 + button index}, or {0} on a miss. Both callers
     * pass USER_EVENT as lastEvent, so each lastEvent==USER_EVENT test holds and no branch is
     * filtered out.
     */
    private int[] judgeDownUserEvent(int current_X, int current_Y,int lastEvent) {
        /*判断是点了格子、杆还是底部按钮*/
            //轮到我时，才能点格子移动兔子或者拿杆
            if (isMeMove) {
                // Cells and lever icons respond only on the local player's turn.
                if (lastEvent==THIRD||lastEvent==USER_EVENT) {
                    //兔子 cellLists里面获取的
                    for (int j = 0; j < cellLists.size(); j++) {
                        RectF posRect = cellLists.get(j);
                        if (current_X > posRect.left && current_X < posRect.right && current_Y > posRect.top && current_Y < posRect.bottom) {
                            //点中的格子位置
                            Log.e(TAG, "judgeUserEvent: =======" + j);
                            return new int[] {THIRD, j};
                        }
                    }
                }
               if (lastEvent==SECOND||lastEvent==USER_EVENT){
                //拉杆的
                if (leaveNumber>0){
                    for (int j = 0; j < leverMoveLists.size(); j++) {
                        RectF leverRect = leverMoveLists.get(j);
                        if (current_X > leverRect.left-8 && current_X < leverRect.right+8
                                && current_Y > leverRect.top-8 && current_Y < leverRect.bottom+8) {
                            Log.e(TAG, "judgeUserEvent: =======" + j);

                            // Stored here so drawMoveLeverNow and the release handling know which
                            // lever is held.
                            whichLevel=1-j;
                            return new int[]{SECOND,1-j};
                        }
                    }
                }


            }
        }
          if (lastEvent==FIRST_LOSER||lastEvent==FIRST_RULE||lastEvent==USER_EVENT){
              for (int j = 0; j < rectFlists.size(); j++) {
                  RectF posRect  = rectFlists.get(j);
                  if (current_X > posRect.left && current_X < posRect.right
                          && current_Y > posRect.top && current_Y < posRect.bottom) {
                      //规则或认输按钮
                      Log.e(TAG, "judgeUserEvent: =======" + j);
                      // Single-element result; callers read index 1 only for THIRD.
                      return new int[]{10+j};
                  }
              }
          }


        return new int[]{0};
    }




    /**
     * Cell i's rectangle: row i/9 and column i%9, each row shifted down one gap. Example
     * (cellWidth 100, gap 25, no padding): i = 10 gives left 125, top 150, right 225, bottom 250.
     */
    public RectF getRectF(int i){
        RectF rectF=new RectF();
        rectF.top=padT+i/9*onePart+deviderWidth;
        rectF.bottom=rectF.top+cellWidth;
        rectF.left=padL+i%9*onePart;
        rectF.right=rectF.left+cellWidth;
        return rectF;
    }

    /**
     * Replaces the whole game state at once and redraws; leverLists must be non-null because its
     * size is logged.
     */
    public void setMoveData(List<Integer[]> leverLists, int[] userPositions, int myPosition, boolean isMeMove, boolean isMeRed, int leaveNumber, List<Integer> moveLists) {

        this.leverLists=leverLists;
        this.isMeMove=isMeMove;
        this.userPositions=userPositions;
        this.myPosition=myPosition;
        this.isMeRed=isMeRed;
        this.leaveNumber=leaveNumber;
        this.moveLists=moveLists;
        Log.e(TAG, "setMoveData: 杆的数量=="+this.leverLists.size() );
        postInvalidate();
    }

    /**
     * 1.每次用完杆后，就调用一次这个
     * @param mZhongjianIndex
     */
    public void setLeverCount_Move(List<Integer[]> mZhongjianIndex,boolean putDown) {
        // The new lever list replaces the old one; putDown also counts one lever as used, so
        // leaveNumber must be above 0 to stay a valid numberArr index.
        this.leverLists=mZhongjianIndex;
        if (putDown){
            //放完后，剩余杆数减1
            leaveNumber-=1;
        }
        postInvalidate();

    }
    /**
     * 2.走到哪里,设置一次
     * @param mMoveData
     */
    public void setRabbitMove(int[] mMoveData) {
         // Empties moveLists in place, so it must already hold a list from setMoveData or
         // setWhoMove, and that same list object is emptied for its owner as well.
         this.userPositions=mMoveData;
         //移动完了，就不用再画可走的格子了
         moveLists.clear();
         postInvalidate();
    }
    /**
     * 3.当什么时候开始给谁的时候，就调用一次
     * @param isMeMove
     * @param moveIndex
     */
    public void setWhoMove(boolean isMeMove, List<Integer> moveIndex,int mRemainingcount) {
          // A null moveIndex keeps the previous move hints.
          this.isMeMove=isMeMove;
          this.leaveNumber=mRemainingcount;
          if (moveIndex!=null){
              this.moveLists=moveIndex;
          }
          postInvalidate();
    }


    private Bitmap[] numberArr=new Bitmap[11];
    private boolean showTiShi;
    /**
     * Hides the hint image for good; nothing in this class sets showTiShi back to false.
     */
    public void setTiShi() {
          showTiShi=true;
          postInvalidate();
    }

    /**
     * onLeverMove gets kind 1 with pos from the bottom-gap check and kind 2 with pos+9 from the
     * right-edge check; onRabbitMove gets the tapped cell index.
     */
    public interface OnRabbitViewClickListener{
         void onLeverMove(int pos,int kind);
         void onRule();
         void onGiveUp();
         void onRabbitMove(int pos);
    }

    /**
     * Taps on cells and buttons call it without a null check, so it must be set before the user
     * can tap them.
     */
    OnRabbitViewClickListener mListener;
    public void setRabbitViewClickListener(OnRabbitViewClickListener mListener){
        this.mListener=mListener;
    }

}
