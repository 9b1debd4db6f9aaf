/*
 * Holds a barcode region as a quadrilateral plus a drawing path. The public constructor forwards
 * both values to the private one. Both fields are final, so the getters always return the
 * references given at construction.
 */
package com.belritra.datacapture.barcode;

import android.graphics.Path;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

public abstract class BarcodeArea {

    private final Quadrilateral quadrilateral;

    private final Path path;

    // The int argument is ignored.
    public BarcodeArea(Quadrilateral quadrilateral, Path path, int marker) {
        this(quadrilateral, path);
    }

    private BarcodeArea(
            Quadrilateral quadrilateral,
            Path path
    ) {
        this.quadrilateral = quadrilateral;
        this.path = path;
    }

    public final Quadrilateral getQuadrilateral() {
        return quadrilateral;
    }

    public final Path getPath() {
        return path;
    }
}
