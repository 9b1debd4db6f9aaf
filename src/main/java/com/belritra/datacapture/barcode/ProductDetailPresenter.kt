package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.common.geometry.Point

/**
 * Detail shown for a barcode at a position on screen.
 */
internal class ProductDetailPresenter(val position: Point)

/**
 * The entry whose position is nearest to point, or null when there is none.
 */
internal fun Collection<ProductDetailPresenter>.findNearest(point: Point): ProductDetailPresenter? =
    minByOrNull { (it.position.x - point.x) * (it.position.x - point.x) + (it.position.y - point.y) * (it.position.y - point.y) }
