// Stand-in for the scanning SDK's barcode-count feedback (a success feedback with sound and/or vibration).
package com.belritra.datacapture.barcode.count.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration

class BarcodeCountFeedback(val success: Feedback) {
    companion object {
        @JvmStatic
        fun defaultFeedback(audio: Boolean, haptic: Boolean): BarcodeCountFeedback =
            BarcodeCountFeedback(Feedback(if (haptic) Vibration.defaultVibration() else null, if (audio) Sound() else null))
    }
}
