package app.search;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The colour resources of the search screen's icons. */
public final class ColorIds {
    public static final int searchIcon = R.color.icon_mark;
    public static final int clearIcon = R.color.icon_mark;
    public static final int accent = R.color.colorAccent;

    private ColorIds() {
    }
}
