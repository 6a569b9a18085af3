package com.belvoria.lib.control;

import java.util.ArrayList;

/**
 * Observers that are unregistered together, e.g. when their screen is destroyed.
 */
public class ObserverGroup extends ArrayList<OnDataChangeObserver> {
}
