/*
 * Returns whichever of the map's presenters findNearest picks for the reticle point, or null; the
 * map keys play no part.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.common.geometry.Point

internal class NearestEntryFinder(
    private val entries: Map<Int, ProductDetailPresenter>
) : (Point) -> ProductDetailPresenter? {
    override fun invoke(reticlePoint: Point) =
        entries.values.findNearest(reticlePoint)
}
