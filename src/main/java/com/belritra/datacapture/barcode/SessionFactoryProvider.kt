package com.belritra.datacapture.barcode

import android.util.Size
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

/**
 * Makes the factories that place a status icon: at the top-left of its draw data, kept inside the
 * view size read at that moment.
 */
internal class SessionFactoryProvider private constructor(private val viewSizeProvider: () -> Size) {
    fun createSessionFactory(style: BarcodePickViewHighlightStyle): SessionFactory = SessionFactory { _, drawData ->
        val size = viewSizeProvider()
        val rect = QuadrilateralBounds.toRect(drawData.getReferenceQuad())
        ViewPosition(
            rect.top.toInt().coerceIn(0, maxOf(0, size.height)),
            rect.left.toInt().coerceIn(0, maxOf(0, size.width)),
            false,
            0
        )
    }

    companion object {
        fun create(viewSizeProvider: () -> Size) = SessionFactoryProvider(viewSizeProvider)
    }
}
