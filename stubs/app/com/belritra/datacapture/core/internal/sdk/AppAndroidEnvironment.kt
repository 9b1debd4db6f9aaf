// Stand-in for the scanning SDK's holder of the application context (set by whoever starts the scanner).
package com.belritra.datacapture.core.internal.sdk

import android.content.Context

object AppAndroidEnvironment {
    lateinit var applicationContext: Context
}
