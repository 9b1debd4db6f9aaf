package ui;

import com.welsaza.android.wuerth.wuerthapp.R;

/** Colour resources of the shared views. */
public final class ColorResources {
    public static final int highlight = R.color.highlight;

    private ColorResources() {
    }
}
