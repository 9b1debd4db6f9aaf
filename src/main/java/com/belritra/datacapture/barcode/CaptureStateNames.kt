/*
 * Maps each ScanningModeState to a short name; the when has no else branch, so every state needs
 * its own branch.
 */
package com.belritra.datacapture.barcode

object CaptureStateNames {
    @JvmStatic
    fun nameOf(state: ScanningModeState): String = when (state) {
        is ScanningModeState.ActiveExpandedState -> "ActiveExpanded"
        ScanningModeState.ErrorState -> "Error"
        ScanningModeState.IdleState -> "Idle"
        ScanningModeState.InactiveState -> "Inactive"
        ScanningModeState.InitialState -> "Initial"
    }
}
