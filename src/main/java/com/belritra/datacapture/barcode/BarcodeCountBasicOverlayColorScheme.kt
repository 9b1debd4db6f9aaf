package com.belritra.datacapture.barcode

/**
 * Colour scheme of the count overlay.
 */
enum class BarcodeCountBasicOverlayColorScheme { DEFAULT, ACCESSIBLE }
