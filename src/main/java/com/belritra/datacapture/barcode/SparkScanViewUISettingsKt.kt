/*
 * Counts how many of eight boolean option getters are true, and reports whether at least one is.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewUISettings

fun SparkScanViewUISettings.hasEnabledOption(): Boolean {
    return countEnabledOptions() > 0
}

fun SparkScanViewUISettings.countEnabledOptions(): Int = listOf(
    o(), f(), g(), e(), s(), a(), i(), l()
).count { it }
