// Stand-in for Stripe's camera preview view (com.stripe:camera-core, not served): an empty frame where the preview
// would be; no camera is opened.
package com.stripe.android.camera.scanui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
