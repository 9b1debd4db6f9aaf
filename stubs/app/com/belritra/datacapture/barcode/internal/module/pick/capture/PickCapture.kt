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

    /** Pick start and stop of every mode go to the listeners registered here. */
    companion object : BarcodePickListener {
        private val listeners = ArrayList<BarcodePickListener>()

        fun register(listener: BarcodePickListener) {
            listeners.add(listener)
        }

        override fun onPickStarted(mode: BarcodePickInternal) {
            mode.isPicking = true
            listeners.toList().forEach { it.onPickStarted(mode) }
        }

        override fun onPickStopped(mode: BarcodePickInternal) {
            mode.isPicking = false
            listeners.toList().forEach { it.onPickStopped(mode) }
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
