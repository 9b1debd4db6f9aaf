// Stand-in for the scanning SDK's barcode-find camera manager contract.
package com.belritra.datacapture.barcode.internal.module.find.capture

import com.belritra.datacapture.core.source.Camera

interface BarcodeFindCameraManager {
    fun getCamera(): Camera?
    fun turnOn()
    fun turnOff()
}
