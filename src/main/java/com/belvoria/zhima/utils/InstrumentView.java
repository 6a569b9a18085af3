/*
 * Score gauge. setReferValue maps a score onto a sweep angle from 0 to 240 degrees and starts a
 * worker thread. Roughly every 16 ms the thread grows currentRotateAngle and calls postInvalidate,
 * so onDraw redraws an arc of that sweep with a marker bitmap at its end. The thread also turns
 * the angle back into a score for the optional RotateListener. A new setReferValue call cancels
 * the running thread by clearing rotateThread under the view's lock; the old thread sees it no
 * longer matches and exits. onMeasure sets the size that onDraw's centre and radii depend on.
 */
package com.belvoria.zhima.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvoria.R;

/**
 * 仪表盘仪表
 */
public class InstrumentView extends View {

    private int width;
    private int height;

    /**
     * Set in onMeasure to half the width. onDraw uses CENTER_X for both axes.
     */
    private int CENTER_X;// x坐标中心
    private int CENTER_Y;// y坐标中心

    private final int[] mColors = new int[]{// 渐变色数组
            Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA
    };

    private Paint paintMiddleCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintMiddleArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Target sweep for the current score. rotateAngle is the per-frame step, and
     * currentRotateAngle is the drawn sweep, written by the worker thread and read in onDraw.
     */
    private float totalRotateAngle = 0;
    private volatile float currentRotateAngle = 0;
    private float rotateAngle = 0;
    /**
     * The worker that drives the animation. It is guarded by this view's lock, and only the thread
     * stored here may advance the angle.
     */
    private Thread rotateThread;

    /**
     * The arc and the marker are drawn only after the first setReferValue call.
     */
    private boolean isSetReferValue = false;
    private Bitmap bitmapLocation;

    private int bitmapWidth;
    private int bitmapHeight;

    public InstrumentView(Context context) {
        super(context);
        init();
    }

    public InstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstrumentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);

        canvas.save();
        canvas.translate(CENTER_X, CENTER_X);
        canvas.rotate(150);

        canvas.restore();

        // 画中心圆
        canvas.save();
        canvas.translate(CENTER_X, CENTER_X);
        // Radius uses integer math: width 1000 gives CENTER_X 500 and radius 375.
        canvas.drawCircle(0, 0, CENTER_X * 3 / 4, paintMiddleCircle);
        canvas.restore();

        // 画背景部分
        Path path = new Path();
        // A triangle from the centre to both bottom corners fills the area beneath the gauge.
        path.moveTo(CENTER_X, CENTER_X);// 此点为多边形的起点
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(CENTER_X, CENTER_X);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paintBg);

        if (isSetReferValue) {
            // Integer division happens before the float conversion, so CENTER_X 500 gives 375.
            float radius = CENTER_X * 6 / 8;

            canvas.save();
            canvas.translate(CENTER_X, CENTER_X);
            // The start of 150 - 360 = -210 points the same way as 150 degrees; the sweep runs
            // clockwise by the current angle, up to 240.
            canvas.drawArc(new RectF(-radius, -radius, radius, radius), 150 - 360, currentRotateAngle, false, paintMiddleArc);
            // The marker is placed on the left ray (180 degrees). Rotating by -30 moves it to 150,
            // the arc start, and each degree of sweep then moves it along the arc, reaching 30
            // degrees at the full 240.
            canvas.rotate(-30 + currentRotateAngle);
            Matrix matrix = new Matrix();
            // Centres the bitmap vertically on the ray and shifts it so 3/8 of its width lies
            // beyond the radius.
            matrix.preTranslate(-radius - bitmapWidth * 3 / 8, -bitmapHeight / 2);
            canvas.drawBitmap(bitmapLocation, matrix, paintBitmap);

            canvas.restore();
        }

        super.onDraw(canvas);
    }

    private static final String[] textZhiMa = {"950", "极好", "700", "优秀", "650", "良好", "600", "中等", "550", "较差", "350"};

    /**
     * @param referValue   参考值
     * @param rotateListener 旋转时的监听
     */
    public void setReferValue(int referValue,final RotateListener rotateListener) {
        // Clearing rotateThread under the lock makes the old thread's next check fail; interrupt
        // also wakes it from sleep so it returns at once.
        synchronized (this) {
            isSetReferValue = true;
            if (rotateThread != null) {
                rotateThread.interrupt();
                rotateThread = null;
            }
            currentRotateAngle = 0;
        }

        // Piecewise linear bands: 150–550 maps over 80 degrees, 550–700 over 120, and 700–950 over
        // 40. For example, 600 gives 80 + 50*120/150 = 120.
        if (referValue <= 150) {
            totalRotateAngle = 0;
        } else if (referValue <= 550) {
            totalRotateAngle = (referValue - 150) * 80 / 400f;// 分数在80度内变化
        } else if (referValue <= 700) {
            totalRotateAngle = 80 + (referValue - 550) * 120 / 150f;// 分数在120度内变化
        } else if (referValue <= 950) {
            totalRotateAngle = 200 + (referValue - 700) * 40 / 250f;// 分数在40度内变化
        } else {
            totalRotateAngle = 240;// 最大旋转角度
        }

        // Always 60 steps: a 120-degree target moves 2 per frame, about 60 × 16 ms in all. A
        // target of 0 stops after the first frame, since 0 >= 0.
        rotateAngle = totalRotateAngle / 60;// 最多60帧

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean rotating = true;
                while (rotating) {
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                    }

                    synchronized (InstrumentView.this) {
                        // A stale thread exits here once a newer call has replaced or cleared
                        // rotateThread, so two animations never advance the same angle.
                        if (rotateThread != Thread.currentThread()) {
                            return;
                        }
                        currentRotateAngle += rotateAngle;
                        // Clamping keeps float step error from overshooting the target.
                        if (currentRotateAngle >= totalRotateAngle) {
                            currentRotateAngle = totalRotateAngle;
                            rotating = false;
                        }
                    }

                    // Inverse of the bands above: 120 degrees gives 550 + (40/120)*150 = 600. The
                    // listener runs on this worker thread, not the UI thread, so it must post any
                    // view updates.
                    if (rotateListener != null) {
                        float value;
                        if (currentRotateAngle <= 80) {
                            value = 150 + (currentRotateAngle / 80) * 400;
                        } else if (currentRotateAngle <= 200) {
                            value = 550 + ((currentRotateAngle - 80) / 120) * 150;
                        } else {
                            value = 700 + ((currentRotateAngle - 200) / 40) * 250;
                        }
                        rotateListener.rotate(currentRotateAngle, value);
                    }
                    postInvalidate();
                }
            }
        });
        // Stored before start so the thread's first ownership check passes.
        synchronized (this) {
            rotateThread = thread;
        }
        thread.start();
    }

    private void init() {
        // 中间圆
        paintMiddleCircle.setColor(Color.TRANSPARENT);
        paintMiddleCircle.setStrokeWidth(4);
        paintMiddleCircle.setStyle(Paint.Style.STROKE);

        // 中间环
        paintMiddleArc.setColor(Color.TRANSPARENT);
        paintMiddleArc.setStrokeWidth(6);
        paintMiddleArc.setStyle(Paint.Style.STROKE);

        // The marker bitmap is decoded once, and its size is cached for the placement math in
        // onDraw.
        bitmapLocation = BitmapFactory.decodeResource(getResources(), R.drawable.zhima);
        bitmapWidth = bitmapLocation.getWidth();
        bitmapHeight = bitmapLocation.getHeight();

        setColor();
    }

    /**
     * 设置背景颜色
     */
    private void setColor() {
        // 背景部分
        paintBg.setColor(Color.TRANSPARENT);
    }


    /**
     * Only the width spec's size is used; the height spec is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = height = MeasureSpec.getSize(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is half the width times (1 + tan 30°): width 1000 gives about 788, with the
        // centre at (500, 500).
        height = (int) (width * (1 + Math.tan(Math.PI / 6f)) / 2);// 弧度是根据角度算出来的，30度->π/6

        CENTER_X = CENTER_Y = width / 2;// 中心点

        setMeasuredDimension(width, height);
    }

    public interface RotateListener{
        void rotate(float rotateAngle,float value);
    }
}
