// Stand-in for the scanning SDK's barcode-pick internals: the mode, its start/stop listeners and the
// session the engine fills.
package com.belritra.datacapture.barcode.internal.module.pick.capture

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject

class BarcodePickInternal {
    var isPicking = false
}

interface BarcodePickListener {
    fun onPickStarted(mode: BarcodePickInternal)
    fun onPickStopped(mode: BarcodePickInternal)

    /** Marks the mode as picking between start and stop. */
    companion object : BarcodePickListener {
        override fun onPickStarted(mode: BarcodePickInternal) {
            mode.isPicking = true
        }

        override fun onPickStopped(mode: BarcodePickInternal) {
            mode.isPicking = false
        }
    }
}

class NativeBarcodePickSession {
    val addedTrackedObjects = ArrayList<TrackedObject>()
    val updatedTrackedObjects = ArrayList<TrackedObject>()
    val removedTrackedObjects = ArrayList<Int>()
    val trackedObjects = LinkedHashMap<Int, TrackedObject>()
    val pickedObjects = HashSet<String>()
    val toPickObjects = HashSet<String>()
    val undefinedObjects = HashSet<String>()
}
