package app.quotation;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The colour resources of the quotation screens. */
public final class Colors {
    public static final int primary = R.color.colorPrimary;

    private Colors() {
    }
}
