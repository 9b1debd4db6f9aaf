package app.quotation;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The integer resources of the quotation screens. */
public final class Integers {
    public static final int iconSize = R.integer.icon_size;

    private Integers() {
    }
}
