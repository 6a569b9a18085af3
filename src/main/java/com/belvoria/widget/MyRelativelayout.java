/*
 * Abstract seat view for the poker table. It passes the three-argument constructor through and
 * declares what every seat must handle: a speaking turn with a time, stopping it, showing or
 * hiding the speaking mark, hiding or showing its parts, the seat background, the avatar by URI
 * and the name.
 */
package com.belvoria.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A seat at the poker table: the player's avatar, name, seat background and speaking turn.
 */
public abstract class MyRelativelayout extends RelativeLayout {

    public MyRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void Pokeruserspeak(int speakTime);

    public abstract void Pokeruserstopspeak();

    public abstract void speak_xianshi();

    public abstract void speak_gone();

    public abstract void layoutGone();

    public abstract void layoutVisibilituAll();

    public abstract void setbackgroud(Drawable drawable);

    public abstract void layoutGoneAll();

    public abstract void layoutVisibility();

    public abstract void setHing(String uri);

    public abstract void setName(String names);
}
