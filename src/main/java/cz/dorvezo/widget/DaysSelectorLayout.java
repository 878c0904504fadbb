/*
 * A LinearLayout subclass with only the two-argument constructor that layouts inflate through; it
 * forwards both arguments and adds no behaviour.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the days of the week to choose from.
 */
public class DaysSelectorLayout extends LinearLayout {

    public DaysSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
