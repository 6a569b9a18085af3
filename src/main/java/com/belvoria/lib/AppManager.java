package com.belvoria.lib;

/**
 * App-wide notices that are not tied to one screen.
 */
public class AppManager {

    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Announces a changed contact list. No screen listens for it, so there is no one to tell.
     */
    public void notifyContactsChanged() {
    }
}
