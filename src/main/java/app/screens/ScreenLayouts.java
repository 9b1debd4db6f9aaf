package app.screens;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The layouts of the shared screen rows, for the bindings that inflate them. */
public final class ScreenLayouts {
    public static final int actionBar = R.layout.screen_action_bar;
    public static final int loadingRow = R.layout.screen_loading_row;
    public static final int textRow = R.layout.screen_text_row;

    private ScreenLayouts() {
    }
}
