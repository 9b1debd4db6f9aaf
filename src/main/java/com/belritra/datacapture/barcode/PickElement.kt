package com.belritra.datacapture.barcode

import android.view.View

/**
 * Something that is drawn as a view over a tracked barcode.
 */
interface PickElement {
    val view: View

    class Element(override val view: View) : PickElement
}
