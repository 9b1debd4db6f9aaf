// Stand-in for the scanning SDK's native-to-public type conversion; the engine here already holds public
// tracked objects, so conversion copies the collections.
package com.belritra.datacapture.barcode.internal.sdk

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject

object BarcodeNativeTypeFactory {
    @JvmStatic
    fun convertNativeTrackedObjectList(objects: List<TrackedObject>): List<TrackedObject> = objects.toList()

    @JvmStatic
    fun convertTrackedObjectNativeMap(objects: Map<Int, TrackedObject>): Map<Int, TrackedObject> = objects.toMap()
}
