// Stand-in for the scanning SDK's holder of the application context (set when a DataCaptureView is made).
package com.belritra.datacapture.core.internal.sdk

import android.content.Context

object AppAndroidEnvironment {
    lateinit var applicationContext: Context
}
