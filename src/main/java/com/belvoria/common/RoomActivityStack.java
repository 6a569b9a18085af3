/*
 * Keeps one process-wide set of activities behind a lazily created instance. Because the set is a
 * HashSet, an activity is held at most once, and removing one that is absent does nothing.
 */
package com.belvoria.common;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * A stack of game-room screens kept apart from com.belvoria.lib.ActivityStack.
 */
public final class RoomActivityStack {
    private static RoomActivityStack instance;
    private final Set<Activity> activities = new HashSet<>();

    private RoomActivityStack() {
    }

    public static RoomActivityStack getInstance() {
        if (instance == null)
            instance = new RoomActivityStack();
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
