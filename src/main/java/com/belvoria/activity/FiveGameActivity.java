/*
 * Runs a networked five-in-a-row board. On create it enters room "roomId" over the application's
 * socket client. After that, the board changes only through FiveBean events on the EventBus. An
 * event may add players, one stone, the next player's uid and a winner. A tap sends a point only
 * in the user's turn and on an empty point, and the stone is drawn only when a FiveBean with that
 * point arrives. A winner brings a toast and, three seconds later, the result screen. Leaving the
 * screen sends a leave-room packet.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.FiveBean;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Five in a row (game 142) on a 15 x 15 board. The room's messages (FiveBean) bring the players
 * with their colours, every placed stone (x, y of the player uid), whose turn is next and the
 * winner; a tap on a free point in the user's turn sends that point to the room. The winner's
 * message leads to the result screen.
 */
public class FiveGameActivity extends BaseSlideClosableActivityV2 {

    private static final int GAME_TYPE = 142;
    /**
     * The board is 15 by 15, so x and y run from 0 to 14.
     */
    private static final int SIZE = 15;

    /**
     * Indexed as board[x][y]. 0 is empty, and any other value is a stone's colour: 1 draws red and
     * every other value blue.
     */
    private final int[][] board = new int[SIZE][SIZE];
    /**
     * Keyed by uid in insertion order, so the first two players seen become the left and right
     * sides of the result screen.
     */
    private final Map<Long, FiveBean.FiveActor> players = new LinkedHashMap<>();
    private SocketClient mSocketClient;
    private long mRoomId;
    private long mUserId;
    /**
     * Uid whose turn it is, overwritten by every message and set to 0 once a winner is known.
     */
    private long mNextUser;
    private BoardView mBoardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("五子棋");
        mBoardView = new BoardView(this);
        // below the action bar, which the translucent status bar lets the content run under
        FrameLayout frame = new FrameLayout(this);
        frame.setFitsSystemWindows(true);
        frame.addView(mBoardView);
        setContentView(frame);
        // Long.parseLong throws when the extra is missing or not a number.
        mRoomId = Long.parseLong(getIntent().getStringExtra("roomId"));
        mUserId = UserUtils.getUserId();
        mSocketClient = BaseApplication.getApplication().getClient();
        EventBus.getDefault().register(this);
        // Without a client no room is entered, and place and onDestroy send nothing either.
        if (mSocketClient != null) {
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this,
                    PacketBuilder.buildRoomEnterPacket(mRoomId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFiveMessage(FiveBean five) {
        if (five.getActors() != null) {
            for (FiveBean.FiveActor actor : five.getActors()) {
                players.put(actor.getUid(), actor);
            }
        }
        if (five.getX() != null && five.getY() != null) {
            // Coordinates arrive as strings, and parseInt throws on anything that is not numeric.
            int x = Integer.parseInt(five.getX());
            int y = Integer.parseInt(five.getY());
            // The cast makes the lookup key a Long, matching the map's keys. A boxed Integer would
            // never match.
            FiveBean.FiveActor player = players.get((long) five.getUid());
            // Points off the board are ignored. A stone whose player is not yet known gets colour
            // 1.
            if (x >= 0 && x < SIZE && y >= 0 && y < SIZE) {
                board[x][y] = player == null ? 1 : player.getColour();
            }
        }
        mNextUser = five.getNextUser();
        // Any nonzero winner ends the game. Clearing mNextUser stops further taps for a nonzero
        // user id.
        if (five.getWinner() != 0) {
            PromptUtils.showToast(five.getWinner() == mUserId ? "你赢了" : "你输了", Toast.LENGTH_LONG);
            mNextUser = 0;
            showResult(five);
        }
        // Shows whose turn it is, recomputed after each message.
        mActionTitle.setText(mNextUser == mUserId ? "轮到你落子" : "五子棋");
        mBoardView.invalidate();
    }

    /** After 3 s on the final board the result screen opens, as the other CP games do (actor 0 left, 1 right). */
    private void showResult(final FiveBean five) {
        // Copies the players as they are now. Actors 0 and 1 in arrival order become left and
        // right.
        final List<FiveBean.FiveActor> actors = new ArrayList<>(players.values());
        mBoardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fewer than two known players, or an activity already finishing, skips the result
                // screen.
                if (actors.size() < 2 || isFinishing()) {
                    return;
                }
                Intent intent = new Intent(FiveGameActivity.this, MoregameActivity.class);
                String[] sides = {"left", "right"};
                // For i = 0 the keys are "leftuid", "leftname" and "leftimage", and for i = 1 the
                // same with "right".
                for (int i = 0; i < 2; i++) {
                    intent.putExtra(sides[i] + "uid", "" + actors.get(i).getUid());
                    intent.putExtra(sides[i] + "name", "" + actors.get(i).getNickname());
                    intent.putExtra(sides[i] + "image", "" + actors.get(i).getAvatar());
                }
                // Every value is passed as a string, built by concatenating with "".
                intent.putExtra("winuid", "" + five.getWinner());
                intent.putExtra("winsocre", "" + five.getWinScore());
                intent.putExtra("losetsocre", "" + five.getLostScore());
                intent.putExtra("gameid", String.valueOf(GAME_TYPE));
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    private void place(int x, int y) {
        // Taps are refused when it is not the user's turn, the point is taken or there is no
        // client.
        if (mNextUser != mUserId || board[x][y] != 0 || mSocketClient == null) {
            return;
        }
        // Sends the point as "x,y", so x 3 and y 7 give "3,7". The board is left unchanged until
        // the room's message arrives.
        PacketSender.send(mSocketClient, GAME_TYPE, this, PacketBuilder.buildXYPacket(mRoomId, x + "," + y));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mSocketClient != null) {
            // Sent on every exit, including the one after the result screen opens.
            PacketSender.send(mSocketClient, GAME_TYPE, this, PacketBuilder.buildLeaveRoomPacket(mRoomId));
        }
        super.onDestroy();
    }

    private class BoardView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BoardView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(222, 184, 135));
        }

        /**
         * The cell side comes from the shorter side of the view, so the square board fits. A 1080
         * by 1500 view gives 72 px per cell.
         */
        private float cell() {
            return Math.min(getWidth(), getHeight()) / (float) SIZE;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cell();
            paint.setColor(Color.BLACK);
            for (int i = 0; i < SIZE; i++) {
                // Line i sits at cell/2 + i*cell. With 72 px cells the lines run from 36 to 1044.
                float p = cell / 2 + i * cell;
                canvas.drawLine(cell / 2, p, cell * SIZE - cell / 2, p, paint);
                canvas.drawLine(p, cell / 2, p, cell * SIZE - cell / 2, paint);
            }
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    if (board[x][y] != 0) {
                        paint.setColor(board[x][y] == 1 ? Color.RED : Color.BLUE);
                        // A radius of 0.4 cell leaves a gap between neighbouring stones.
                        canvas.drawCircle(cell / 2 + x * cell, cell / 2 + y * cell, cell * 0.4f, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Touch positions are divided by the cell and truncated. x 110 with 72 px cells
                // gives column 1.
                int x = (int) (event.getX() / cell());
                int y = (int) (event.getY() / cell());
                // Taps past the board, such as below it on a tall view, give an index of 15 or
                // more and are dropped.
                if (x < SIZE && y < SIZE) {
                    place(x, y);
                }
            }
            // Consuming ACTION_DOWN as well is what makes the view receive the ACTION_UP that
            // places a stone.
            return true;
        }
    }
}
