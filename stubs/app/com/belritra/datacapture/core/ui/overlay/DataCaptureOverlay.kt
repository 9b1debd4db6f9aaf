// Stand-in for the scanning SDK's overlay marker type (something drawn over the camera preview).
package com.belritra.datacapture.core.ui.overlay

interface DataCaptureOverlay
