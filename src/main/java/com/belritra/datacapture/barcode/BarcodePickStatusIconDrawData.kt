/*
 * An immutable value pairing a reference quadrilateral with a pick state, whose equality and hash
 * both cover the two fields.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class BarcodePickStatusIconDrawData(
    private val referenceQuad: Quadrilateral,
    private val pickState: BarcodePickState
) {

    fun getPickState(): BarcodePickState {
        return this.pickState;
    }

    fun getReferenceQuad(): Quadrilateral {
        return this.referenceQuad;
    }

    override fun toString(): String {
        return StringBuilderUtils.newStringBuilder("BarcodePickStatusIconDrawData(referenceQuad=")
            .append(this.referenceQuad)
            .append(", pickState=")
            .append(this.pickState)
            .append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BarcodePickStatusIconDrawData) {
            return false;
        }

        // The quads are compared first, and the pick state is checked only when the quads are
        // equal.
        return if (this.referenceQuad.equals(other.referenceQuad)) {
            this.pickState.equals(other.pickState)
        } else false;
    }

    override fun hashCode(): Int {
        // Example: a quad hash of 2 and a state hash of 5 give 2*31+5 = 67. Both fields feed the
        // hash, matching equals.
        return (this.referenceQuad.hashCode() * 31) + this.pickState.hashCode();
    }
}
