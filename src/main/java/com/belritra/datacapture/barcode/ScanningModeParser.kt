/*
 * Maps a state name to a ScanningModeState; only "ActiveExpanded" carries the given scanning mode,
 * and any unknown string falls back to InitialState.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode

fun parseScanningMode(json: String, scanningMode: SparkScanScanningMode) = when (json) {
  "ActiveExpanded" -> ScanningModeState.ActiveExpandedState(scanningMode)
  "Initial" -> ScanningModeState.InitialState
  "Idle" -> ScanningModeState.IdleState
  "Error" -> ScanningModeState.ErrorState
  "Inactive" -> ScanningModeState.InactiveState
  else -> ScanningModeState.InitialState
}
