// Stand-in for the scanning SDK's count session as the count UI reads it (its side-icon key).
package com.belritra.datacapture.barcode.internal.module.count.capture

class InternalBarcodeCountSession(private val iconKey: Int) {
    fun getIconKey(): Int = iconKey
}
