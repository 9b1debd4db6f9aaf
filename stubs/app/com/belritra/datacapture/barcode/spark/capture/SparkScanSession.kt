// Stand-in for the scanning SDK's spark-scan session: the barcode recognized in the current frame.
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode

class SparkScanSession(val newlyRecognizedBarcode: Barcode?)
