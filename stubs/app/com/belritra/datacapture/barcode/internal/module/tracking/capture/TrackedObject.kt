// Stand-in for the scanning SDK's tracked object (pick mode): id, location and the barcode it holds.
package com.belritra.datacapture.barcode.internal.module.tracking.capture

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class TrackedObject(val id: Int, val data: TrackedBarcode?, val location: Quadrilateral)
