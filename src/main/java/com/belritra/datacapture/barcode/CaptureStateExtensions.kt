package com.belritra.datacapture.barcode

/**
 * @return true if this is an [ScanningModeState.ActiveExpandedState].
 */
internal fun ScanningModeState.isActiveExpanded(): Boolean {
    // Matches any ActiveExpandedState instance, whatever it holds.
    return this is ScanningModeState.ActiveExpandedState
}
