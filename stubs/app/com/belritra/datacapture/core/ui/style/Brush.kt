// Stand-in for the scanning SDK's brush (fill and stroke of a barcode highlight).
package com.belritra.datacapture.core.ui.style

class Brush(val fillColor: Int, val strokeColor: Int, val strokeWidth: Float)
