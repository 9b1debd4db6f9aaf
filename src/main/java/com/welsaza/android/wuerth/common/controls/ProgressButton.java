/*
 * setProgress is the one place that derives the text and the enabled state from the progress. The
 * other setters only store texts or the mode for its next call, except setIdleText, which also
 * refreshes the text while idle at 0. idleText starts as whatever text the super constructor
 * applied, such as one from the layout attributes.
 */
package com.welsaza.android.wuerth.common.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows the state of the work it started through its progress: 0 idle (idle text),
 * 1 to 99 running (disabled), 100 done (idle text), -1 failed (error text).
 */
public class ProgressButton extends AppCompatButton {

    private CharSequence idleText;
    private CharSequence errorText;
    private boolean indeterminateProgressMode;
    private int progress;

    public ProgressButton(Context context) {
        super(context);
        idleText = getText();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Enabled for 0, 100 and -1 and disabled for 1 to 99, so the button takes no clicks while
        // progress runs.
        setEnabled(progress <= 0 || progress >= 100);
        if (progress == 0) {
            setText(idleText);
        } else if (progress == -1) {
            setText(errorText != null ? errorText : idleText);
        } else if (progress >= 100) {
            setText(idleText);
        } else if (indeterminateProgressMode) {
            setText("…");
        } else {
            // For example progress 42 shows "42 %", or "…" in indeterminate mode.
            setText(progress + " %");
        }
    }

    public CharSequence getIdleText() {
        return idleText;
    }

    public void setIdleText(CharSequence idleText) {
        this.idleText = idleText;
        // At 100 the old idle text stays on screen until the next setProgress call.
        if (progress == 0) {
            setText(idleText);
        }
    }

    public CharSequence getErrorText() {
        return errorText;
    }

    public void setErrorText(CharSequence errorText) {
        this.errorText = errorText;
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }
}
