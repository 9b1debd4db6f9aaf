/*
 * A BarcodeArea whose outline path is built from the given quadrilateral's coordinates.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.common.geometry.Quadrilateral

class QuadrilateralOverlay(coordinates: Quadrilateral) : BarcodeArea(
    coordinates,
    QuadrilateralPath.createPath(coordinates),
    0
)
