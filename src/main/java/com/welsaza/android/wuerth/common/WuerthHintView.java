/*
 * A vertical box with a bold heading above a message text. Its background and padding come from
 * app resources. Each text is shown only when it has content.
 */
package com.welsaza.android.wuerth.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welsaza.android.wuerth.wuerthapp.R;

/** A hint box: an optional heading over a message; an empty part is hidden. */
public class WuerthHintView extends LinearLayout {

    private final TextView headingView;
    private final TextView messageView;

    public WuerthHintView(Context context) {
        this(context, null);
    }

    public WuerthHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.hint_background));
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_medium);
        setPadding(padding, padding, padding, padding);
        headingView = new TextView(context);
        headingView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(context);
        addView(headingView);
        addView(messageView);
        // Both parts start hidden until a caller sets text. This must run after the views are
        // created and added.
        setHeading(null);
        setMessage(null);
    }

    public void setHeading(String heading) {
        show(headingView, heading);
    }

    public void setMessage(String message) {
        show(messageView, message);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // A null and an empty string both remove the view from the layout (GONE), so a hidden part
        // takes no space.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
