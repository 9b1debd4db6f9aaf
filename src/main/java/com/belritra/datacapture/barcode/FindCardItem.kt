package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem

/**
 * One card of the find result carousel, for one searched item.
 */
class FindCardItem(val item: BarcodeFindItem)
