// Stand-in for the scanning SDK's barcode-count view types: screen ratio, status and toolbar texts.
package com.belritra.datacapture.barcode.count.ui.view

enum class BarcodeCountScreenRatioForUi { SMALL, MEDIUM, LARGE }

enum class BarcodeCountStatus { NONE, WRONG }

class BarcodeCountToolbarSettings : Cloneable {
    var audioOnButtonText = "Audio on"
    var audioOffButtonText = "Audio off"
    var audioButtonContentDescription = "Audio"
    var vibrationOnButtonText = "Vibration on"
    var vibrationOffButtonText = "Vibration off"
    var vibrationButtonContentDescription = "Vibration"
    var strapModeOnButtonText = "Strap mode on"
    var strapModeOffButtonText = "Strap mode off"
    var strapModeButtonContentDescription = "Strap mode"
    var colorSchemeOnButtonText = "Colour scheme on"
    var colorSchemeOffButtonText = "Colour scheme off"
    var colorSchemeButtonContentDescription = "Colour scheme"

    public override fun clone(): BarcodeCountToolbarSettings = super.clone() as BarcodeCountToolbarSettings
}
