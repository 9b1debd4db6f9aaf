/*
 * Both constructors make the spinner indeterminate, since no amount of progress is ever reported.
 * stop uses GONE so the spinner also gives up its layout space, and start brings it back.
 */
package com.welsaza.android.wuerth.common.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** A spinner shown only while loading runs. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        setVisibility(View.GONE);
    }
}
