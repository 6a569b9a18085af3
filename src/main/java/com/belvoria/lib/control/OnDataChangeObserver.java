package com.belvoria.lib.control;

/**
 * Receives the values handed to EventDispatcher under the keys it registered for.
 */
public interface OnDataChangeObserver {

    void onDataChanged(IssueKey key, Object value);
}
