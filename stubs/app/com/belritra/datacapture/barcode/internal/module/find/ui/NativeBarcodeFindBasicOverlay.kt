// Stand-in for the scanning SDK's native barcode-find overlay (target of a proxy).
package com.belritra.datacapture.barcode.internal.module.find.ui

interface NativeBarcodeFindBasicOverlay
