// Stand-in for the scanning SDK's spark-scan view types: scanning mode and toast settings.
package com.belritra.datacapture.barcode.spark.ui

enum class SparkScanScanningMode { DEFAULT }

class SparkScanToastSettings
