// Stand-in for the scanning SDK's spark-scan filter handler (barcodes the scan must ignore).
package com.belritra.datacapture.barcode.internal.module.spark.capture

import com.belritra.datacapture.barcode.data.Barcode

interface SparkScanFilterHandler {
    fun setFilteredBarcodes(barcodes: List<Barcode>)
}
