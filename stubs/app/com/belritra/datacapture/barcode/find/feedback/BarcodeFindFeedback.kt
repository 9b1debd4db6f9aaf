// Stand-in for the scanning SDK's barcode-find feedback (what is emitted when an item is found).
package com.belritra.datacapture.barcode.find.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration

class BarcodeFindFeedback {
    var found: Feedback = Feedback(null, null)

    companion object {
        @JvmStatic
        fun defaultFeedback(): BarcodeFindFeedback =
            BarcodeFindFeedback().apply { found = Feedback(Vibration.defaultVibration(), Sound()) }
    }
}
