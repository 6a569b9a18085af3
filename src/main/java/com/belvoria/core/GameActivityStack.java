/*
 * Keeps one process-wide set of activities behind a lazily created instance. Because the set is a
 * HashSet, an activity is held at most once, and removing one that is absent does nothing.
 */
package com.belvoria.core;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * A stack of game-room screens kept apart from com.belvoria.lib.ActivityStack.
 */
public final class GameActivityStack {
    private static GameActivityStack instance;
    private final Set<Activity> activities = new HashSet<>();

    private GameActivityStack() {
    }

    public static GameActivityStack getInstance() {
        if (instance == null)
            instance = new GameActivityStack();
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
