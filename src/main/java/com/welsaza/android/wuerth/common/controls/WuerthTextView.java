package com.welsaza.android.wuerth.common.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. Text styles come by the names the display items carry ("h1", "h2",
 * anything else is body text), colours as "#RRGGBB" strings.
 */
public class WuerthTextView extends AppCompatTextView {

    public WuerthTextView(Context context) {
        super(context);
    }

    public WuerthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(String style) {
        if ("h1".equals(style)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            setTypeface(Typeface.DEFAULT_BOLD);
        } else if ("h2".equals(style)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTypeface(Typeface.DEFAULT);
        }
    }

    /** A null or unreadable colour leaves the current one. */
    public void setColor(String color) {
        if (color == null) {
            return;
        }
        try {
            setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour: the text keeps its colour
        }
    }
}
