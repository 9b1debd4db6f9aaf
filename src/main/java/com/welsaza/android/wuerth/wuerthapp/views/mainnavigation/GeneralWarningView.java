package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.ThemeColors;

/**
 * The banner over the tabs for a general warning (the ERP warning, say): its title and a "more
 * details" line; a tap shows the details in a dialog.
 */
public class GeneralWarningView extends LinearLayout {

    private final TextView titleView;
    private final TextView moreView;
    private String detailsTitle;
    private String detailsMessage;

    public GeneralWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor("overlay")));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        moreView = new TextView(context);
        moreView.setTextColor(Color.WHITE);
        addView(titleView);
        addView(moreView);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setTitle(detailsTitle)
                .setMessage(detailsMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    /** The icon is the warning's kind ("web-warning"); the banner shows every kind alike. */
    public void setContent(String title, String moreDetails, String icon, String detailsTitle, String detailsMessage) {
        titleView.setText(title);
        moreView.setText(moreDetails);
        this.detailsTitle = detailsTitle;
        this.detailsMessage = detailsMessage;
    }
}
