// Stand-in for the scanning SDK's tracked barcode (a barcode followed across frames under one identifier).
package com.belritra.datacapture.barcode.tracking.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class TrackedBarcode(val identifier: Int, val barcode: Barcode, val location: Quadrilateral)
