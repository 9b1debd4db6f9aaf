// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation, not served): a bottom bar that shows one cell
// per item (icon and title, tinted with the accent colour when selected), a badge per item with its notification
// text, and reports taps on enabled items to the tab-selected listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final LinearLayout bar;
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<Boolean> enabled = new ArrayList<>();
    private int currentItem = 0;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int notificationBackgroundColor = Color.RED;
    private int indicatorBackgroundColor = Color.TRANSPARENT;
    private Typeface titleTypeface;
    private Typeface notificationTypeface;
    private OnTabSelectedListener listener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        if (notifications.size() < items.size()) {
            notifications.add("");
        }
        enabled.add(true);
        refresh();
    }

    /** The badges stay by position for the items added again (as the library keeps its notifications). */
    public void removeAllItems() {
        items.clear();
        enabled.clear();
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** Selects the item; the listener hears of it only with useCallback. Positions outside the bar are ignored. */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        currentItem = position;
        refresh();
        // The listener is told only after the tab is already selected, and its boolean answer is
        // ignored. The library asks the listener before switching and keeps the current tab when
        // it answers false.
        if (useCallback && listener != null) {
            listener.onTabSelected(position, wasSelected);
        }
    }

    /** The badge text of the item; an empty text hides the badge. */
    public void setNotification(String title, int position) {
        // This stub silently ignores a position outside the bar, unlike the library, which throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) {
            return;
        }
        notifications.set(position, title == null ? "" : title);
        refresh();
    }

    public void setItemEnabled(int position, boolean isEnabled) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        enabled.set(position, isEnabled);
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        refresh();
    }

    public void setNotificationTypeface(Typeface typeface) {
        notificationTypeface = typeface;
        refresh();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        refresh();
    }

    public void setIndicatorBackgroundColor(int color) {
        indicatorBackgroundColor = color;
        refresh();
    }

    /** The cell of an item, for finding its title and badge. */
    private void refresh() {
        bar.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = items.get(i);
            int color = i == currentItem ? accentColor : inactiveColor;

            FrameLayout cell = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(item.getTitle(context));
            title.setGravity(Gravity.CENTER);
            title.setTextColor(color);
            if (titleTypeface != null) {
                title.setTypeface(titleTypeface);
            }
            Drawable icon = item.getDrawable(context);
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(color);
                title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            cell.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (i == currentItem) {
                // The selected tab's indicator: a strip along its bottom edge.
                View indicator = new View(context);
                indicator.setBackgroundColor(indicatorBackgroundColor);
                cell.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
            }

            TextView badge = new TextView(context);
            String notification = notifications.get(i);
            badge.setText(notification);
            badge.setTextColor(Color.WHITE);
            if (notificationTypeface != null) {
                badge.setTypeface(notificationTypeface);
            }
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setCornerRadius(100f);
            badgeBackground.setColor(notificationBackgroundColor);
            badge.setBackground(badgeBackground);
            badge.setVisibility(notification.isEmpty() ? View.GONE : View.VISIBLE);
            cell.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

            boolean isEnabled = enabled.get(i);
            cell.setEnabled(isEnabled);
            cell.setAlpha(isEnabled ? 1f : 0.4f);
            cell.setOnClickListener(v -> {
                if (enabled.get(position)) {
                    setCurrentItem(position, true);
                }
            });
            bar.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
