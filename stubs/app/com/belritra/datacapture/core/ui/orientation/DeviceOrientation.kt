// Stand-in for the scanning SDK's device orientation.
package com.belritra.datacapture.core.ui.orientation

enum class DeviceOrientation { PORTRAIT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }
