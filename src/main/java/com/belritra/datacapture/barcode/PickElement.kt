package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElement

/**
 * Something that is drawn as a view over a tracked barcode.
 */
interface PickElement : BarcodePickStyleElement {
    override val view: View

    class Element(override val view: View) : PickElement
}
