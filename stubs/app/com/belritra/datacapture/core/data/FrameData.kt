// Stand-in for a camera frame of the scanning SDK. No image is held: a frame carries the barcodes the
// recognition engine was given for it.
package com.belritra.datacapture.core.data

import com.belritra.datacapture.barcode.data.Barcode

class FrameData(val timestamp: Long, val barcodes: List<Barcode>)
