/*
 * Keeps a copy of the barcodes given to setFilteredBarcodes. When applyFilteredOutBarcodes runs,
 * it converts each barcode to its native form and sends the list to the native spark scan. Nothing
 * is sent before a list is set, and each apply resends the stored list.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanFilterHandler
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList

class FilteredOutBarcodeHandler(private val impl: SparkScanInternal) :
    SparkScanFilterHandler {

    private var barcodes: List<Barcode>? = null

    fun applyFilteredOutBarcodes() {
        barcodes?.let {
            val scan: NativeSparkScan = impl.a()
            it.map { barcode ->
                barcode._impl()
            }.toArrayList().also { limitedArray ->
                scan.setFilteredOutBarcodes(limitedArray)
            }
        }
    }

    override fun setFilteredBarcodes(barcodes: List<Barcode>) {
        // Copied so that later changes to the caller's list do not change what gets applied.
        this.barcodes = barcodes.toList()
    }
}
