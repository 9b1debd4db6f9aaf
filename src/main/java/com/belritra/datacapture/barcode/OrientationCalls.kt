package com.belritra.datacapture.barcode

import android.content.Context

/** [Context.isLandscape] in call form. */
internal fun isLandscape(context: Context): Boolean = context.isLandscape()
