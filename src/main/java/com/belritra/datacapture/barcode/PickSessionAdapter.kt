/*
 * Exposes a native pick session's contents to callers. Tracked-object lists and the id map are
 * converted through BarcodeNativeTypeFactory on every call. The string sets and the removed ids
 * are returned straight from the session without conversion.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickSession
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class PickSessionAdapter @JvmOverloads constructor(
    private val session: NativeBarcodePickSession,
    proxyCache: ProxyCache = globalProxyCache
) {

    fun getAddedTrackedObjects(): List<TrackedObject> {
        // Nothing is cached; each call reads the session again.
        val nativeTrackedObjects = session.addedTrackedObjects
        return BarcodeNativeTypeFactory.convertNativeTrackedObjectList(nativeTrackedObjects)
    }

    fun getPickedObjects(): HashSet<String> {
        return session.pickedObjects
    }

    fun getRemovedTrackedObjects(): ArrayList<Int> {
        // Removed objects are given as Int ids, the same key type as the tracked-object map.
        return session.removedTrackedObjects
    }

    fun getToPickObjects(): HashSet<String> {
        return session.toPickObjects
    }

    fun getTrackedObjects(): Map<Int, TrackedObject> {
        val objects = session.trackedObjects
        return BarcodeNativeTypeFactory.convertTrackedObjectNativeMap(objects)
    }

    fun getUndefinedObjects(): HashSet<String> {
        // Passed through like the picked and to-pick sets.
        return session.undefinedObjects
    }

    fun getUpdatedTrackedObjects(): List<TrackedObject> {
        val objects = session.updatedTrackedObjects
        return BarcodeNativeTypeFactory.convertNativeTrackedObjectList(objects)
    }
}
