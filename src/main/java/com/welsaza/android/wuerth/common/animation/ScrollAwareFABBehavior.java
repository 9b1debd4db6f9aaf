/*
 * The behaviour learns its button only when CoordinatorLayout lays it out, so calling
 * setFabVisible before the first layout just records the flag. Vertical nested scrolls drive it:
 * any downward scroll hides the button whatever the flag says, and an upward scroll shows it only
 * while the flag is true.
 */
package com.welsaza.android.wuerth.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the floating action button while the list under it scrolls down and shows it again when
 * it scrolls up. setFabVisible(false) hides it until setFabVisible(true).
 */
public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private FloatingActionButton fab;
    private boolean fabVisible = true;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFabVisible(boolean fabVisible) {
        this.fabVisible = fabVisible;
        if (fab != null) {
            if (fabVisible) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull FloatingActionButton child, int layoutDirection) {
        // Keeps the child for setFabVisible; returning false leaves the layout itself to
        // CoordinatorLayout.
        fab = child;
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Horizontal scrolls are refused here, so they never reach onNestedScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        // A positive consumed dy means the content moved up under a downward swipe: dyConsumed =
        // 12 hides the button, and -12 shows it if the flag allows.
        if (dyConsumed > 0) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton button) {
                    super.onHidden(button);
                    // INVISIBLE rather than GONE, because CoordinatorLayout skips GONE children
                    // when it hands out nested scrolls, so a gone button would never come back by
                    // scrolling.
                    button.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && fabVisible) {
            child.show();
        }
    }
}
