package com.belvoria.ali;

import android.content.Context;

import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom smilies of the IM chat, taken from the app's own expression set: entry i of
 * R.array.array_expression is the shortcut and drawable "face_i" its image, the pairing
 * EmoticonLoader reads.
 */
public class SmilyInitHelper {
    private static final List<String> shortCuts = new ArrayList<String>();
    private static final List<Integer> smilyResIds = new ArrayList<Integer>();

    /**
     * Starts an empty custom set, dropping smilies added before.
     */
    public static void initSmilies() {
        shortCuts.clear();
        smilyResIds.clear();
    }

    /**
     * Adds the expressions from index start up to, not including, end; indexes past the array or
     * without a face drawable are skipped.
     */
    public static void addSmilies(int start, int end) {
        Context context = BaseApplication.getApplication();
        String[] expressions = context.getResources().getStringArray(R.array.array_expression);
        for (int i = Math.max(start, 0); i < end && i < expressions.length; i++) {
            int resId = context.getResources().getIdentifier("face_" + i, "drawable",
                    context.getPackageName());
            if (resId != 0) {
                shortCuts.add(expressions[i]);
                smilyResIds.add(resId);
            }
        }
    }
}
