// Stand-in for the scanning SDK's barcode-pick mode: item states and the mode's tap entry.
package com.belritra.datacapture.barcode.pick.capture

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject

enum class BarcodePickState {
    IGNORE, UNKNOWN, TO_PICK, PICKED;

    fun isPicked(): Boolean = this == PICKED

    /** Lower camel case, the form the native side reads ("toPick"). */
    fun toJsonString(): String = name.lowercase().split('_').let { parts ->
        parts.first() + parts.drop(1).joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
    }
}

class BarcodePick {
    private val tapped = ArrayList<TrackedObject>()

    fun _onTrackedObjectTap(trackedObject: TrackedObject) {
        tapped.add(trackedObject)
    }
}
