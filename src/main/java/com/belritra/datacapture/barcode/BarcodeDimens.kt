/*
 * Holds the pixel sizes and view ids that the barcode UI shares. Each size is a dp value wrapped
 * in a Lazy, so pxFromDp runs once, on the first read of its public getter, and later reads get
 * the cached result. Getters convert the stored Number to Int or Float at read time, and some lazy
 * blocks already truncate with toInt. The three view ids are generated once, when the object is
 * first initialized, and then stay fixed for the process.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

object BarcodeDimens {

    /**
     * View.generateViewId hands out ids that do not clash with resource-defined ids, so views
     * created in code can use them and layout rules can refer to them.
     */
    val firstViewId: Int = View.generateViewId()
    val secondViewId: Int = View.generateViewId()
    val thirdViewId: Int = View.generateViewId()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still compute the value
     * only once.
     */
    private val paddingMediumLazy: Lazy<Number> = lazy { pxFromDp(16f).toInt() }
    private val marginLazy: Lazy<Number> = lazy { pxFromDp(16f).toInt() }
    private val paddingSmallLazy: Lazy<Number> = lazy { pxFromDp(16f).toInt() }
    /**
     * Unlike the entries above, this block stores pxFromDp's result without truncating it; the Int
     * getter truncates it later.
     */
    private val paddingTinyLazy: Lazy<Number> = lazy { pxFromDp(8) }
    private val iconPaddingLazy: Lazy<Number> = lazy { pxFromDp(24f) }
    private val textSizeLazy: Lazy<Number> = lazy { pxFromDp(15.6f) }

    private val headerHeightLazy: Lazy<Number> = lazy { pxFromDp(64) }
    val headerHeight: Int get() = headerHeightLazy.value.toInt()

    private val panelHeightLazy: Lazy<Number> = lazy { pxFromDp(220f).toInt() }
    val panelHeight: Int get() = panelHeightLazy.value.toInt()
    private val panelMaxWidthLazy: Lazy<Number> = lazy { pxFromDp(250) }
    val panelMaxWidth: Int get() = panelMaxWidthLazy.value.toInt()
    private val panelMinWidthLazy: Lazy<Number> = lazy { pxFromDp(375) }
    val panelMinWidth: Int get() = panelMinWidthLazy.value.toInt()
    private val panelMaxHeightLazy: Lazy<Number> = lazy { pxFromDp(400) }
    val panelMaxHeight: Int get() = panelMaxHeightLazy.value.toInt()
    private val mediumWidthLazy: Lazy<Number> = lazy { pxFromDp(192) }
    val mediumWidth: Int get() = mediumWidthLazy.value.toInt()

    private val clearButtonWidthLazy: Lazy<Number> = lazy { pxFromDp(84) }
    val clearButtonWidth: Int get() = clearButtonWidthLazy.value.toInt()

    private val clearButtonHeightLazy: Lazy<Number> = lazy { pxFromDp(84) }
    val clearButtonHeight: Int get() = clearButtonHeightLazy.value.toInt()

    private val iconSizeLazy: Lazy<Number> = lazy { pxFromDp(32) }
    val iconSize: Int get() = iconSizeLazy.value.toInt()
    private val spacingLazy: Lazy<Number> = lazy { pxFromDp(8) }
    val spacing: Int get() = spacingLazy.value.toInt()

    private val textLineSpacingLazy: Lazy<Number> = lazy { pxFromDp(21) }
    val textLineSpacing: Int get() = textLineSpacingLazy.value.toInt()

    private val strokeWidthLazy: Lazy<Number> = lazy { pxFromDp(4) }
    val strokeWidth: Int get() = strokeWidthLazy.value.toInt()
    val paddingSmall: Int get() = paddingSmallLazy.value.toInt()
    private val panelMaxHeightValueLazy: Lazy<Number> = lazy { pxFromDp(320) }
    val panelMaxHeightValue: Int get() = panelMaxHeightValueLazy.value.toInt()
    // Created but never read.
    private val paddingTopValueLazy: Lazy<Number> = lazy { pxFromDp(74f).toInt() }
    val paddingMedium: Int get() = paddingMediumLazy.value.toInt()
    val paddingTiny: Int get() = paddingTinyLazy.value.toInt()
    /**
     * iconPadding and textSize keep the fractional pixel part. A converted value of 31.2 reads as
     * 31.2 here, but an Int getter such as spacing would give 31, because toInt drops the
     * fraction.
     */
    val iconPadding: Float get() = iconPaddingLazy.value.toFloat()
    val textSize: Float get() = textSizeLazy.value.toFloat()

    // Created but never read.
    private val smallGapLazy: Lazy<Number> = lazy { pxFromDp(8f).toInt() }
    val margin: Int get() = marginLazy.value.toInt()
    private val minTouchTargetLazy: Lazy<Number> = lazy { pxFromDp(48) }
    val minTouchTarget: Int get() = minTouchTargetLazy.value.toInt()
    private val largeIconSizeLazy: Lazy<Number> = lazy { pxFromDp(32) }
    val largeIconSize: Int get() = largeIconSizeLazy.value.toInt()

    private val iconInsetLazy: Lazy<Number> = lazy { pxFromDp(24) }
    val iconInset: Int get() = iconInsetLazy.value.toInt()

}
