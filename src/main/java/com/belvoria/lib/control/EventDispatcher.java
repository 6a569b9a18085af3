/*
 * A single shared registry maps each IssueKey to its observer list. Adding and removing observers
 * are synchronized on the instance. Notification reads the list under the lock and calls the
 * observers outside it. The alias methods such as register, dispatch and post forward to
 * addObserver, removeObserver or notifyDataChanged.
 */
package com.belvoria.lib.control;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a value posted under an IssueKey to every observer registered for that key, in order of
 * registration, on the posting thread. An observer is kept once per key.
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    /**
     * The lists are CopyOnWriteArrayList, so notifyDataChanged can iterate one while another
     * thread adds or removes; each loop sees the list as it was when the loop began.
     */
    private final Map<IssueKey, List<OnDataChangeObserver>> observers = new HashMap<IssueKey, List<OnDataChangeObserver>>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public synchronized void addObserver(IssueKey key, OnDataChangeObserver observer) {
        // A null key or a null observer is ignored without an error.
        if (key == null || observer == null) {
            return;
        }
        List<OnDataChangeObserver> list = observers.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<OnDataChangeObserver>();
            observers.put(key, list);
        }
        // contains uses equals, so an observer equal to one already under this key is not added
        // twice.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void register(IssueKey key, OnDataChangeObserver observer) {
        addObserver(key, observer);
    }

    public void registerObserver(IssueKey key, OnDataChangeObserver observer) {
        addObserver(key, observer);
    }

    /**
     * Removes the observer from every key.
     */
    public synchronized void removeObserver(OnDataChangeObserver observer) {
        // Keys whose list becomes empty stay in the map with an empty list.
        for (List<OnDataChangeObserver> list : observers.values()) {
            list.remove(observer);
        }
    }

    /**
     * Each nested removeObserver call takes the same lock again, which Java's reentrant monitors
     * allow.
     */
    public synchronized void removeObserver(ObserverGroup group) {
        for (OnDataChangeObserver observer : group) {
            removeObserver(observer);
        }
    }

    public void unregister(OnDataChangeObserver observer) {
        removeObserver(observer);
    }

    public void unregister(ObserverGroup group) {
        removeObserver(group);
    }

    public void notifyDataChanged(IssueKey key, Object value) {
        List<OnDataChangeObserver> list;
        // The lock covers only the lookup; observers run unlocked, so a slow observer does not
        // hold up registration on other threads.
        synchronized (this) {
            list = observers.get(key);
        }
        // No observer has ever registered under this key.
        if (list == null) {
            return;
        }
        for (OnDataChangeObserver observer : list) {
            // An exception thrown by one observer ends the loop, so the observers after it miss
            // this value.
            observer.onDataChanged(key, value);
        }
    }

    public void notifyDataChanged(IssueKey key) {
        // Observers receive null as the value.
        notifyDataChanged(key, null);
    }

    public void dispatch(IssueKey key, Object value) {
        notifyDataChanged(key, value);
    }

    public void dispatch(IssueKey key) {
        notifyDataChanged(key, null);
    }

    public void notifyObservers(IssueKey key, Object value) {
        notifyDataChanged(key, value);
    }

    public void post(IssueKey key, Object value) {
        notifyDataChanged(key, value);
    }

    public void postEvent(IssueKey key, Object value) {
        notifyDataChanged(key, value);
    }

    public void sendData(IssueKey key, Object value) {
        notifyDataChanged(key, value);
    }
}
