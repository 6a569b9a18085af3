/* Stand-in for the Tencent GCloud Voice SDK, which no registry serves: a voice engine with no audio
   service behind it that keeps room, mic and speaker state and reports its callbacks on Poll(). */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared engine: Init must precede JoinTeamRoom, mic and speaker open only while in a room,
 * and QuitRoom needs the current room name and closes both. Join and quit callbacks queue under
 * the lock; Poll runs them outside it, to whichever notify is set then.
 */
public class GCloudVoiceEngine {
    public static final int SUCC = 0;
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_NOT_IN_ROOM = 2;
    public static final int COMPLETE_JOIN_ROOM_SUCC = 1;
    public static final int COMPLETE_QUIT_ROOM_SUCC = 6;

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();
    private final List<Runnable> pending = new ArrayList<>();
    private IGCloudVoiceNotify notify;
    private boolean initialized;
    private String room;
    private boolean micOpen;
    private boolean speakerOpen;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        return SUCC;
    }

    public int SetAppInfo(String appId, String appKey, String openId) {
        return SUCC;
    }

    public int Init() {
        initialized = true;
        return SUCC;
    }

    public int SetMode(int mode) {
        return SUCC;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return SUCC;
    }

    public synchronized int JoinTeamRoom(final String roomName, int timeoutMs) {
        if (!initialized) return ERR_NOT_INIT;
        room = roomName;
        pending.add(new Runnable() {
            @Override
            public void run() {
                if (notify != null) notify.OnJoinRoom(COMPLETE_JOIN_ROOM_SUCC, roomName, 0);
            }
        });
        return SUCC;
    }

    public synchronized int QuitRoom(final String roomName, int timeoutMs) {
        if (room == null || !room.equals(roomName)) return ERR_NOT_IN_ROOM;
        room = null;
        micOpen = false;
        speakerOpen = false;
        pending.add(new Runnable() {
            @Override
            public void run() {
                if (notify != null) notify.OnQuitRoom(COMPLETE_QUIT_ROOM_SUCC, roomName);
            }
        });
        return SUCC;
    }

    public synchronized int OpenMic() {
        if (room == null) return ERR_NOT_IN_ROOM;
        micOpen = true;
        return SUCC;
    }

    public synchronized int CloseMic() {
        micOpen = false;
        return SUCC;
    }

    public synchronized int OpenSpeaker() {
        if (room == null) return ERR_NOT_IN_ROOM;
        speakerOpen = true;
        return SUCC;
    }

    public synchronized int CloseSpeaker() {
        speakerOpen = false;
        return SUCC;
    }

    /** Delivers the callbacks that came due since the last poll, on the polling thread. */
    public int Poll() {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : due) r.run();
        return SUCC;
    }

    public synchronized String getRoom() {
        return room;
    }

    public synchronized boolean isMicOpen() {
        return micOpen;
    }

    public synchronized boolean isSpeakerOpen() {
        return speakerOpen;
    }
}
