package widgets;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The colour an error or empty view gives its icon. */
public enum ErrorIconTint {
    DEFAULT(R.color.error_icon);

    public final int colorRes;

    ErrorIconTint(int colorRes) {
        this.colorRes = colorRes;
    }
}
