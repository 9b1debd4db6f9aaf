/*
 * A closed set of scanning states; only the active expanded state is built per use, and it takes a
 * scanning mode that it does not keep.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode

sealed interface ScanningModeState {
  class ActiveExpandedState(scanningMode: SparkScanScanningMode) : ScanningModeState
  object InitialState : ScanningModeState
  object IdleState : ScanningModeState
  object ErrorState : ScanningModeState
  object InactiveState : ScanningModeState
}
