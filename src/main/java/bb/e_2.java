package bb;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The layout of the camera scan screen, for CameraScanBinding. */
public final class e_2 {
    public static final int a = R.layout.camera_scan;

    private e_2() {
    }
}
