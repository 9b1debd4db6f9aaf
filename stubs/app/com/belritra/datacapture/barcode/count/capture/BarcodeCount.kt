// Stand-in for the scanning SDK's barcode-count mode (settings read by the count screen).
package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.core.capture.DataCaptureContext

class BarcodeCount(val dataCaptureContext: DataCaptureContext?) {
    var triggerAutoFocusOnShutter = true
    var triggerAutoFocusDelay = 300L
    var feedback: BarcodeCountFeedback = BarcodeCountFeedback.defaultFeedback(true, true)
}
