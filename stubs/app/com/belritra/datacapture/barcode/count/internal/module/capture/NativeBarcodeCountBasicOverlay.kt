// Stand-in for the scanning SDK's native count-overlay enums (colour scheme, dot or icon style).
package com.belritra.datacapture.barcode.count.internal.module.capture

enum class NativeBarcodeCountBasicOverlayColorScheme { DEFAULT, ACCESSIBLE }

enum class NativeBarcodeCountBasicOverlayStyle { DOT, ICON }
