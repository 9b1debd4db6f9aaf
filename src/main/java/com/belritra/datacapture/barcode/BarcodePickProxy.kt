/*
 * Static entry points, marked as proxy functions, that forward pick start and stop events for a
 * BarcodePickInternal mode to the matching BarcodePickListener companion handlers.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.capture.BarcodePickInternal
import com.belritra.datacapture.barcode.internal.module.pick.capture.BarcodePickListener
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

internal object BarcodePickProxy {
    @JvmStatic
    @ProxyFunction
    fun notifyPickStarted(mode: BarcodePickInternal) {
        BarcodePickListener.Companion.onPickStarted(mode)
    }

    @JvmStatic
    @ProxyFunction
    fun notifyPickStopped(mode: BarcodePickInternal) {
        BarcodePickListener.Companion.onPickStopped(mode)
    }
}
