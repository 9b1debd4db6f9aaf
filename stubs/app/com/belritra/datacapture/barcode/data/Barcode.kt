// Stand-in for the scanning SDK's decoded barcode (data + symbology) and its native twin.
package com.belritra.datacapture.barcode.data

enum class Symbology { EAN13_UPCA, CODE128, CODE39, DATA_MATRIX }

class Barcode(val data: String?, val symbology: Symbology) {
    private val impl = NativeBarcode(data, symbology)

    fun _impl(): NativeBarcode = impl

    override fun toString(): String = "Barcode($symbology, $data)"
}

/** The engine's form of a barcode; equal when data and symbology are equal. */
data class NativeBarcode(val data: String?, val symbology: Symbology)
