/*
 * Single shared registry of open activities with a current-activity pointer. addActivity records
 * an activity and makes it current; removeActivity drops it and clears the pointer if it was
 * current. finishActivity and finishAll call finish on matching or on all activities and drop them
 * from the set.
 */
package com.belvoria.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActivityStack {
    private Set<Activity> activities = new HashSet<>();
    private Activity previousActivity = null;
    private Activity currentActivity = null;
    private static ActivityStack instance = null;
    private ActivityStack() {
    }

    /**
     * Created lazily on the first call and reused after that.
     */
    public static ActivityStack getInstance() {
        if ( instance == null )
            instance = new ActivityStack();
        return instance;
    }

    public void addActivity( Activity activity ) {
        activities.add(activity);
        currentActivity = activity;
    }

    public void removeActivity( Activity activity ) {
        if ( currentActivity == activity )
            currentActivity = null;
        activities.remove(activity);
    }

    public void finishActivity( Class<?> cls ) {
        // Loops over the copy from getActivities, so removeActivity can change the set during the
        // loop.
        for ( Activity activity : getActivities() ) {
            if ( activity.getClass().equals(cls) ) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    public void finishAll() {
        // Iterates the live set and clears it only after the loop; currentActivity is left
        // unchanged.
        for ( Activity activity : activities ) {
            activity.finish();
        }
        activities.clear();
    }

    public void setPreviousActivity( Activity activity ) {
        previousActivity = activity;
    }

    public void setCurrentActivity( Activity activity ) {
        // Setting the current activity also clears the previous one.
        previousActivity = null;
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
