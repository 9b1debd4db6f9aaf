/*
 * A predicate that reports whether the barcode given at construction has its identifier among the
 * store's find barcodes.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class FindTrackedBarcodeFilter constructor(
  private val store: TrackedBarcodeStore,
  private val barcode: TrackedBarcode
) : (TrackedBarcode) -> Boolean {

  override fun invoke(it: TrackedBarcode): Boolean {
    return barcode.identifier in store.getFindBarcodes()
  }
}
