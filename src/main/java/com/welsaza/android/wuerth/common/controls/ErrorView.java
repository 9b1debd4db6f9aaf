/*
 * Four children stack vertically and centred: icon, title, message and button. Only the button is
 * hidden at construction; the icon, title and message stay visible, though empty, until their
 * setters run. Each text setter goes through show, which sets the text and the visibility in one
 * step, so calling a setter again later with null removes a part that was shown before.
 */
package com.welsaza.android.wuerth.common.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import iconfont.IconFont;
import widgets.ErrorIconTint;

/**
 * The error and empty state of a screen: an icon, a title, a message and an optional button. The
 * setters return the view so they can be chained; an empty title, message or button title hides
 * that part.
 */
public class ErrorView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button button;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        button = new Button(context);
        addView(iconView);
        addView(titleView);
        addView(messageView);
        addView(button);
        setButtonTitle(null);
    }

    public ErrorView setIcon(String icon, ErrorIconTint tint) {
        // The tint only carries a colour resource, so both overloads end in the int one.
        return setIcon(icon, tint.colorRes);
    }

    public ErrorView setIcon(String icon, int colorRes) {
        iconView.setImageDrawable(icon == null ? null
                : IconFont.drawable(getContext(), icon, ContextCompat.getColor(getContext(), colorRes)));
        // A null icon clears the drawable and collapses the row; any non-null name goes to
        // IconFont.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public ErrorView setTitle(String title) {
        show(titleView, title);
        return this;
    }

    public ErrorView setMessage(String message) {
        show(messageView, message);
        return this;
    }

    public ErrorView setButtonTitle(String buttonTitle) {
        show(button, buttonTitle);
        return this;
    }

    public ErrorView setButtonOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Button is a TextView, so this serves the button too; for example setTitle("") leaves the
        // title GONE, and setTitle("Retry later") shows it again.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
