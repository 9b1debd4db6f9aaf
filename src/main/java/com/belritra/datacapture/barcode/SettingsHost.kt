package com.belritra.datacapture.barcode

/**
 * Holder of the settings handed to frame listeners.
 */
class SettingsHost {
    class ViewSettings
}
