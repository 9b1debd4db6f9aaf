package bb;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The view ids of the camera scan screen, for CameraScanBinding. */
public final class d_2 {
    public static final int a = R.id.camera_view;
    public static final int b = R.id.torch_button;
    public static final int c = R.id.hint_text;
    public static final int d = R.id.close_button;
    public static final int e = R.id.gallery_button;

    private d_2() {
    }
}
