// Stand-in for AHBottomNavigation's item (com.aurelhubert:ahbottomnavigation, not served): a tab's title, icon and
// colour resources.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AHBottomNavigationItem {
    private final String title;
    private final int drawableRes;
    private final int colorRes;

    public AHBottomNavigationItem(String title, int drawableRes, int colorRes) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    public String getTitle(Context context) {
        return title;
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(drawableRes);
    }
}
