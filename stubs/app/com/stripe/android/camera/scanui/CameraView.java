// Stand-in for com.stripe.android.camera.scanui.CameraView (Stripe camera-core), which Maven Central does
// not serve here: the frame the camera preview is shown in, without a camera behind it.
package com.stripe.android.camera.scanui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
