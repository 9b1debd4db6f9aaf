package app.screens;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The view ids of the shared screen rows, for the bindings that look them up. */
public final class ScreenIds {
    public static final int actionButton = R.id.action_button;
    public static final int closeButton = R.id.close_button;
    public static final int contentLayout = R.id.content_layout;
    public static final int iconView = R.id.icon_view;
    public static final int loadingIcon = R.id.loading_icon;
    public static final int progressBar = R.id.progress_bar;
    public static final int textView = R.id.text_view;

    private ScreenIds() {
    }
}
