/*
 * Single-method interface that builds a PickView from a view, a tracked object and a pick state;
 * Factory.create returns a PickViewImpl holding the given radius, flag and mapper.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState

fun interface PickViewFactory {
    companion object Factory : Any() {
        fun create(cornerRadius: Float, animated: Boolean, quadrilateralMapper: (Any?) -> Any?):
            PickViewFactory {
            return PickViewImpl(cornerRadius, animated, quadrilateralMapper)
        }
    }
    fun createPickView(view: View, trackedObject: TrackedObject, state: BarcodePickState): PickView
}
