// Stand-in for the scanning SDK's spark-scan mini camera preview (an empty view here).
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.content.Context
import android.widget.FrameLayout

class SparkScanViewMiniPreview(context: Context) : FrameLayout(context)
