/*
 * Context extensions that read the current resource configuration to report screen orientation.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.content.res.Configuration

internal fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Not simply the negation of isLandscape: an undefined orientation makes both functions return
 * false.
 */
internal fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
