/*
 * Hands out one FrameLayout, built in the given context on the first getContainer call and
 * returned unchanged on every later call; settings is not read.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

/**
 * A provider of one container, made on first request.
 */
internal fun createContainerProvider(context: Context, settings: BarcodePickViewSettings): ContainerProvider =
    object : ContainerProvider {
        private val frame by lazy { FrameLayout(context) }

        override fun getContainer(): FrameLayout = frame
    }
