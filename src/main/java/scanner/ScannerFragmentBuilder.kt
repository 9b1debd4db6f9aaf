package scanner

import base.BaseFragment

/** Builds the barcode scanner screen, opened online or offline (the scans then wait for a connection). */
class ScannerFragmentBuilder {

    private var offlineMode = false

    fun setOfflineMode(offlineMode: Boolean): ScannerFragmentBuilder {
        this.offlineMode = offlineMode
        return this
    }

    fun build(): BaseFragment = ScannerFragment.newInstance(offlineMode)
}
