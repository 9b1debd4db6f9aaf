/*
 * Turns a tracked object and its pick state into draw data for a status icon. The companion offers
 * three ways to build one: from a mapper alone, from a mapper with an elements cache and an
 * animation switch, or from a mapper with padding.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Quadrilateral

interface PickHighlightProvider {

    fun resolve(
        track: TrackedObject,
        pickState: BarcodePickState,
        state: BarcodePickState?
    ): BarcodePickStatusIconDrawData?

    companion object PickHighlightProviders {

        // Each factory passes the quadrilateral mapper to the returned implementation unchanged.
        @JvmStatic
        fun create(
            quadrilateralMapper: (Quadrilateral) -> Quadrilateral,

            ): PickHighlightProvider {
            return QuadrilateralPickTracker(quadrilateralMapper)
        }

        @JvmStatic
        fun createWithCache(
            cache: BarcodePickElementsCache<*>,
            quadrilateralMapper: (Quadrilateral) -> Quadrilateral,
            enableAnimations: Boolean
        ): PickHighlightProvider {
            return CachedPickHighlightProvider(cache, quadrilateralMapper, enableAnimations)
        }

        // The padding goes to QuadrilateralPickProvider, which applies it to the mapped location.
        @JvmStatic
        fun createWithPadding(
            quadrilateralMapper: (Quadrilateral) -> Quadrilateral,
            padding: Float
        ): PickHighlightProvider {
            return QuadrilateralPickProvider(quadrilateralMapper, padding)
        }
    }
}
