package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.Paints;
import com.belvoria.lib.model.Points;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing board of the draw-and-guess game. While drawing is on, every finished stroke is shown
 * and sent to the room (packet 154); strokes of the drawer arrive through setCoordinateData.
 * Points travel as fractions of the board size, the width as a fraction of the board width, so
 * boards of any size show the same picture.
 */
public class MyPaintView extends View {

    private final List<Paints> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paints current;
    private int color = 0xFF000000;
    private float sizeFraction = 0.01f;
    private boolean startDraw;
    private SocketClient client;
    private long roomId;
    private int strokeCount;

    public MyPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Where finished strokes go; width and height are the laid-out board size.
     */
    public void setWidthHight(SocketClient client, int width, int height, long roomId, String address) {
        this.client = client;
        this.roomId = roomId;
    }

    public void setStartDraw(boolean startDraw) {
        this.startDraw = startDraw;
    }

    /**
     * colorRes is a colour resource; white works as the eraser.
     */
    public void setColor(int colorRes) {
        color = getResources().getColor(colorRes);
    }

    /**
     * Pen size 1 (thin) to 3 (thick).
     */
    public void setSize(int size) {
        sizeFraction = 0.01f * size;
    }

    public void setCoordinateData(Paints stroke) {
        if (stroke != null) {
            strokes.add(stroke);
            invalidate();
        }
    }

    public void clearList() {
        strokes.clear();
        current = null;
    }

    public void deletall() {
        clearList();
        invalidate();
    }

    /**
     * Called when the screen closes: the board lets go of its strokes and the room.
     */
    public void setThread() {
        clearList();
        client = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!startDraw || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        Points point = new Points(event.getX() / getWidth(), event.getY() / getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Paints();
                current.setColor(color);
                current.setSize(sizeFraction);
                current.getPoints().add(point);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.getPoints().add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.getPoints().add(point);
                    if (client != null) {
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), getContext(),
                                PacketBuilder.buildPaintPacket(roomId, current, strokeCount++));
                    }
                    current = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        for (Paints stroke : strokes) {
            List<Points> points = stroke.getPoints();
            if (points == null || points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            path.moveTo(points.get(0).getX() * w, points.get(0).getY() * h);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).getX() * w, points.get(i).getY() * h);
            }
            if (points.size() == 1) {
                path.lineTo(points.get(0).getX() * w + 0.5f, points.get(0).getY() * h);
            }
            paint.setColor(stroke.getColor());
            paint.setStrokeWidth(Math.max(1f, stroke.getSize() * w));
            canvas.drawPath(path, paint);
        }
    }
}
