/*
 * Creates and places the barcode-count buttons across three containers: a side icon, a fixed
 * shutter, a text-label button, a rotatable clear button, a single-scan button and a count toggle
 * in RelativeLayouts, plus a floating shutter in a FrameLayout. attachLayouts stores the
 * containers, computes offsets and builds each view through its container holder. updateLayoutSize
 * later recomputes the offsets from the container and preview sizes and reassigns every layout
 * parameter. Plain setters only record flags and text, which resetUi pushes onto the views. The
 * callback-taking setters post their view changes through a container holder and then call
 * onFinished, and taps are forwarded to the ButtonListener set by applyViewMode.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountScreenRatioForUi
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountUiHandler
import com.belritra.datacapture.core.internal.sdk.utils.getSize
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import java.util.concurrent.Semaphore

class BarcodeCountButtonsUi(
    private val context: Context,
) : BarcodeCountUiHandler {

    companion object {

        private val SIDE_BUTTON_WIDTH = pxFromDp(82)
        private val SIDE_BUTTON_HEIGHT = pxFromDp(62)
        private val SIDE_MARGIN_SMALL = pxFromDp(25)
        private val SIDE_MARGIN_LARGE = pxFromDp(39)

        /**
         * CENTER_BUTTON_HALF is the distance from the shutter's edge to its middle, and other
         * buttons use it to line up with that middle.
         */
        private val CENTER_BUTTON_SIZE = pxFromDp(140)
        private val CENTER_BUTTON_HALF = CENTER_BUTTON_SIZE / 2

        private val SMALL_BUTTON_SIZE = pxFromDp(80)
        /**
         * This is the gap between the edges of a small button and the center shutter when both
         * share a middle; with 140 px and 80 px buttons it is 70 - 40 = 30 px.
         */
        private val CENTER_OFFSET = CENTER_BUTTON_HALF - (SMALL_BUTTON_SIZE / 2)

        /**
         * These are exclusive upper bounds on the space left beside the preview, separating the
         * SMALL and MEDIUM ratios in getScreenRatio.
         */
        private val SMALL_SCREEN_MAX = pxFromDp(100)
        private val MEDIUM_SCREEN_MAX = pxFromDp(200)

        private val FLOATING_BUTTON_SIZE = pxFromDp(112)

        private val EDGE_MARGIN = pxFromDp(32)

        /**
         * These are the endpoints of the preview-height range over which computeTopOffset moves
         * the margin from MIN_TOP_MARGIN to MAX_TOP_MARGIN.
         */
        private val MIN_TOP_MARGIN = pxFromDp(16)
        private val MIN_HEIGHT_REF = pxFromDp(360)
        private val MAX_TOP_MARGIN = pxFromDp(32)
        private val MAX_HEIGHT_REF = pxFromDp(480)

        /**
         * Builds the count toggle hidden and disabled, seeded with owner.countEnabled, which
         * attachLayouts sets before this runs. The checked state goes to listener.onToggled, and
         * the view is stored in owner.countButton so later layout and setter calls reach it.
         */
        private fun createCountForOwner(
            owner: BarcodeCountButtonsUi,
            context: Context
        ): CountButton {
            return CountButton(
                context,
                owner.countEnabled,
                { checked: Boolean -> owner.listener?.onToggled(checked) }
            ).apply {
                layoutParams = owner.buildCountParams()
                setVisible(false)
                isEnabled = false
                owner.countButton = this
            }
        }

        private fun onRotatableTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.listener?.onSideTapped()
        }

        private fun onTextLabelTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.listener?.onCenterTapped()
        }

        /**
         * Clears awaitingResult before reporting the cancel, so a later setFlashEnabled shows the
         * requested selection on the floating button instead of forcing it on.
         */
        private fun onFloatingTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.awaitingResult = false
            owner.listener?.onCancelled()
        }

        private fun onSideTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.listener?.onLeftTapped()
        }

        private fun onCenterTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.awaitingResult = false
            owner.listener?.onCancelled()
        }

        private fun onHintTapped(owner: BarcodeCountButtonsUi, view: View) {
            owner.listener?.onRightTapped()
        }
    }

    /**
     * These margins are derived in updateLayoutMetrics. offsetX places the center shutter and the
     * side and text-label buttons aligned with it; offsetY places the rotatable, single-scan and
     * count buttons.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    var listener: ButtonListener? = null
        private set

    var sideButton: IconButton? = null
        private set

    private var sideVisible: Boolean = false

    override fun isToolbarVisible(): Boolean = sideEnabled

    override fun setCancelEnabled(value: Boolean) {
        sideVisible = value
    }

    override fun applyViewMode(listener: ButtonListener?) {
        this.listener = listener
    }

    /**
     * When hintButton is null the ?. chain yields null and toString returns the string "null"; the
     * other contentDescription getters behave the same way.
     */
    override fun getTipText(): String =
        hintButton?.contentDescription.toString()

    override fun getSideText(): String =
        rotatableButton?.contentDescription.toString()

    override fun setCountText(value: String) {
        countButton?.contentDescription = value
    }

    /**
     * The enabled change is posted through mainContainer, and onFinished runs inside the posted
     * block, after the change.
     */
    override fun setTorchEnabled(enabled: Boolean, onFinished: () -> Unit) {
        mainContainer.postToViewGroup {
            rotatableButton?.isEnabled = enabled
            onFinished()
        }
    }

    private val mainContainer = ViewGroupHolder()
    private val sideContainer = ViewGroupHolder()

    /**
     * Holds the last selection passed to setFlashEnabled. It is null until the first call, and
     * resetUi re-applies it once it is set.
     */
    private var pendingSelected: Boolean? = null
    /**
     * Set by showLoading and cleared by shutter taps and hideHighlights. While it is true,
     * setFlashEnabled in floating mode forces the floating button selected.
     */
    private var awaitingResult: Boolean = false
    /**
     * Kept so that a text-label view created after setDetailText still gets the label.
     */
    private var textValue: String? = null

    var centerButton: ShutterButton? = null
        private set

    /**
     * These visibility flags are recorded by the setters and applied to the views only in resetUi:
     * sideEnabled to sideButton, centerEnabled to centerButton, textEnabled to textLabelButton,
     * sideVisible to rotatableButton, sideVisible2 to hintButton and sideVisible3 to countButton;
     * centerVisible drives floatingButton.
     */
    private var sideEnabled: Boolean = true
    private var centerEnabled: Boolean = true
    private var sideVisible2: Boolean = false
    private var textEnabled: Boolean = true
    private var sideVisible3: Boolean = false
    /**
     * Kept so that a rotatable view created later gets the label; getTotalCountText returns it, or
     * empty text when it is unset.
     */
    private var rotatableLabel: String? = null

    var textLabelButton: ExitButton? = null
        private set

    var rotatableButton: ClearButtonView? = null
        private set

    var hintButton: SingleScanButton? = null
        private set

    var countButton: CountButton? = null
        private set

    private var countEnabled: Boolean = true

    var floatingButton: ShutterButton? = null
        private set

    override fun isScanning(): Boolean = centerVisible

    /**
     * Each holder first receives its container. Each view is then built through runWithContext
     * with that holder's context, and its factory stores the new view in the matching field.
     */
    override fun attachLayouts(
        mainContainer: RelativeLayout?,
        sideContainer: RelativeLayout?,
        floatingContainer: FrameLayout?,
        countEnabled: Boolean
    ) {
        this.mainContainer.viewGroup = mainContainer
        this.sideContainer.viewGroup = sideContainer
        this.floatingContainer.viewGroup = floatingContainer
        // Stored before the views are built because createCountForOwner reads it.
        this.countEnabled = countEnabled

        // layoutLock is a fair single-permit semaphore, so only one attachLayouts call at a time
        // can update the metrics and build views.
        layoutLock.acquire()
        // Offsets are computed first because every factory below builds its layout params from
        // offsetX and offsetY.
        updateLayoutMetrics()

        this.mainContainer.addOrMoveView({ this.mainContainer.runWithContext { createSideIconButton(it) } }, sideButton)
        this.mainContainer.addOrMoveView({ this.mainContainer.runWithContext { createCenterButton(it) } }, centerButton)
        this.mainContainer.addOrMoveView({ this.mainContainer.runWithContext { createTextLabelView(it) } }, textLabelButton)
        this.sideContainer.addOrMoveView({ this.sideContainer.runWithContext { createRotatableView(it) } }, rotatableButton)
        this.sideContainer.addOrMoveView({ this.sideContainer.runWithContext { createHintButton(it) } }, hintButton)
        this.sideContainer.addOrMoveView({ this.sideContainer.runWithContext { createCountForOwner(this, it) } }, countButton)
        this.floatingContainer.addOrMoveView({ this.floatingContainer.runWithContext { createFloatingButton(it) } }, floatingButton)

        layoutLock.release()
    }

    override fun setSideEnabled(enabled: Boolean) {
        sideEnabled = enabled
    }

    override fun isListEmpty(): Boolean = textEnabled

    override fun setSideDefault(enabled: Boolean) {
        sideVisible3 = enabled
    }

    override fun setTextLabelVisible(visible: Boolean) {
        textEnabled = visible
    }

    override fun isOverlayVisible(): Boolean = sideVisible

    override fun getErrorText(): String =
        textLabelButton?.contentDescription.toString()

    private val layoutLock = Semaphore(1, true)
    private var centerVisible: Boolean = false
    private var previewSize: Size = Size(0, 0)

    /**
     * Recomputes the offsets for a new preview size and reassigns layout params to each view that
     * exists; null views are skipped by the ?. calls.
     */
    override fun updateLayoutSize(screenSize: Size, previewSize: Size) {
        // Stored first because the metrics, ratio and top-offset calculations all read
        // previewSize.
        this.previewSize = previewSize
        // The floating container's measured size is passed to the positioner so its bounds follow
        // the container.
        val size = (floatingContainer.viewGroup as FrameLayout?)?.let { getSize(it) }
        if (size != null) {
            overlayDrawable?.updateContainerSize(Size(size.width.toInt(), size.height.toInt()))
        }
        updateLayoutMetrics()

        sideButton?.layoutParams = buildSideParams()

        // This is the same placement as in createCenterButton. In landscape the shutter is
        // centered vertically against the end edge, and in portrait it is centered horizontally at
        // the bottom, with offsetX as the margin in both cases.
        centerButton?.layoutParams =
            if (isLandscape(context)) {
                RelativeLayout.LayoutParams(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    setMarginEnd(offsetX)
                }
            } else {
                RelativeLayout.LayoutParams(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = offsetX
                }
            }

        textLabelButton?.layoutParams = buildTextLabelParams()
        rotatableButton?.layoutParams = buildBottomEndParams()
        hintButton?.layoutParams = buildHintParams()
        countButton?.layoutParams = buildCountParams()
        rotatableButton?.let { button ->
            val rp = buildBottomEndParams()
            // The rotated button keeps its unrotated bounds, so compensate the end margin.
            if (isLandscape(context)) {
                // For a 200 px wide, 80 px tall button turned 270 degrees, diff is (200 - 80) / 2
                // = 60, so the end margin shrinks by 60. Before the first layout pass width and
                // height are 0, so nothing changes.
                val diff = (button.width - button.height) / 2
                rp.marginEnd = rp.marginEnd - diff
            }
            button.layoutParams = rp
        }
    }

    /**
     * Turns the space left beside the preview along the long axis (width in landscape, height in
     * portrait) into margins. With no main container the leftover is taken as 0.
     */
    private fun updateLayoutMetrics() {
        val currentOffset = (mainContainer.viewGroup as RelativeLayout?)?.let {
            val total = if (isLandscape(context)) it.width else it.height
            val preview = if (isLandscape(context)) previewSize.width else previewSize.height
            total - preview
        } ?: 0

        // getScreenRatio computes the same leftover, so the band chosen here matches the one used
        // for currentOffset.
        when (getScreenRatio()) {
            BarcodeCountScreenRatioForUi.SMALL -> {
                // SMALL: offsetX is the whole leftover less CENTER_OFFSET plus a fixed step, so it
                // is negative whenever the leftover is below CENTER_OFFSET minus that step.
                offsetX = currentOffset - CENTER_OFFSET + pxFromDp(16)
                offsetY = SMALL_BUTTON_SIZE + pxFromDp(16) + pxFromDp(32)
            }
            BarcodeCountScreenRatioForUi.MEDIUM -> {
                // MEDIUM centers the shutter in the strip; for example, 180 px of leftover and a
                // 140 px shutter give offsetX = (180 - 140) / 2 = 20.
                offsetX = (currentOffset - CENTER_BUTTON_SIZE) / 2
                offsetY = pxFromDp(32)
            }
            BarcodeCountScreenRatioForUi.LARGE -> {
                // LARGE centers the shutter within the half of the strip next to the parent edge;
                // for example, 400 px of leftover gives ((400 / 2) - 140) / 2 = 30.
                offsetX = ((currentOffset / 2) - CENTER_BUTTON_SIZE) / 2
                offsetY = pxFromDp(32)
            }
            else -> Unit
        }
    }

    /**
     * Linearly interpolates a margin from the preview height, clamped to MIN_TOP_MARGIN below
     * MIN_HEIGHT_REF and to MAX_TOP_MARGIN above MAX_HEIGHT_REF. The slope is computed as a Float
     * because the Int quotient would truncate to 0. For example, with references of 360 and 480 px
     * and margins of 16 and 32 px, a height of 420 gives 16 + 60 * (16 / 120) = 24.
     */
    private fun computeTopOffset(): Int {
        return when {
            previewSize.height > MAX_HEIGHT_REF -> MAX_TOP_MARGIN
            previewSize.height < MIN_HEIGHT_REF -> MIN_TOP_MARGIN
            else -> (MIN_TOP_MARGIN + (previewSize.height - MIN_HEIGHT_REF) *
                ((MAX_TOP_MARGIN.toFloat() - MIN_TOP_MARGIN) /
                    (MAX_HEIGHT_REF - MIN_HEIGHT_REF))).toInt()
        }
    }

    /**
     * Below SMALL_SCREEN_MAX the ratio is SMALL, and up to MEDIUM_SCREEN_MAX (exclusive) it is
     * MEDIUM. Everything else is LARGE, including a negative leftover when the preview exceeds the
     * container; a missing container counts as 0 and is SMALL. For example, with thresholds of 100
     * and 200 px, a 1000 px tall container and an 850 px preview leave 150, which is MEDIUM.
     */
    override fun getScreenRatio(): BarcodeCountScreenRatioForUi {
        val total = mainContainer.let {
            val v = it.viewGroup as RelativeLayout?
            if (v != null) {
                val t = if (isLandscape(context)) v.width else v.height
                val pv = if (isLandscape(context)) previewSize.width else previewSize.height
                t - pv
            } else {
                0
            }
        }

        return when {
            total in 0..<SMALL_SCREEN_MAX -> BarcodeCountScreenRatioForUi.SMALL
            total < MEDIUM_SCREEN_MAX && SMALL_SCREEN_MAX <= total ->
                BarcodeCountScreenRatioForUi.MEDIUM
            else -> BarcodeCountScreenRatioForUi.LARGE
        }
    }

    /**
     * Both branches use the same margin, which ties the side button to the shutter's axis; offsetX
     * 20, a half-shutter of 70, a height of 62 and a 40 px term give 20 + 70 - (62 - 20) = 48.
     * Landscape pins the button to the right and bottom, portrait to the left and bottom.
     */
    private fun buildSideParams(): RelativeLayout.LayoutParams {
        return if (isLandscape(context)) {
            RelativeLayout.LayoutParams(
                SIDE_BUTTON_WIDTH,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = if (isLandscape(context)) SIDE_MARGIN_LARGE else SIDE_MARGIN_SMALL
                marginEnd =
                    offsetX + CENTER_BUTTON_HALF - (SIDE_BUTTON_HEIGHT - (pxFromDp(40) / 2))
            }
        } else {
            RelativeLayout.LayoutParams(SIDE_BUTTON_WIDTH, SIDE_BUTTON_HEIGHT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginStart = if (isLandscape(context)) SIDE_MARGIN_LARGE else SIDE_MARGIN_SMALL
                bottomMargin =
                    offsetX + CENTER_BUTTON_HALF - (SIDE_BUTTON_HEIGHT - (pxFromDp(40) / 2))
            }
        }
    }

    /**
     * Places the rotatable clear button vertically centered at the end edge in landscape and
     * horizontally centered at the bottom in portrait, with offsetY as the margin.
     */
    private fun buildBottomEndParams(): RelativeLayout.LayoutParams {
        return if (isLandscape(context)) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMarginEnd(offsetY)
            }
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = offsetY
            }
        }
    }

    /**
     * Mirrors buildSideParams on the other side: top-right in landscape and bottom-right in
     * portrait, using the same offsetX-based margin to stay in line with the shutter.
     */
    private fun buildTextLabelParams(): RelativeLayout.LayoutParams {
        return if (isLandscape(context)) {
            RelativeLayout.LayoutParams(SIDE_BUTTON_WIDTH, SIDE_BUTTON_HEIGHT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = if (isLandscape(context)) SIDE_MARGIN_LARGE else SIDE_MARGIN_SMALL
                marginEnd =
                    offsetX + CENTER_BUTTON_HALF - (SIDE_BUTTON_HEIGHT - (pxFromDp(40) / 2))
            }
        } else {
            RelativeLayout.LayoutParams(SIDE_BUTTON_WIDTH, SIDE_BUTTON_HEIGHT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                setMarginEnd(if (isLandscape(context)) SIDE_MARGIN_LARGE else SIDE_MARGIN_SMALL)
                bottomMargin =
                    offsetX + CENTER_BUTTON_HALF - (SIDE_BUTTON_HEIGHT - (pxFromDp(40) / 2))
            }
        }
    }

    /**
     * In landscape the single-scan button sits in the bottom-end corner, with its bottom margin
     * taken from computeTopOffset. In portrait it sits at the bottom-start, EDGE_MARGIN from the
     * side.
     */
    private fun buildHintParams(): RelativeLayout.LayoutParams {
        return if (isLandscape(context)) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = computeTopOffset()
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMarginEnd(offsetY)
            }
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                marginStart = EDGE_MARGIN
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = offsetY
            }
        }
    }

    /**
     * Counterpart of buildHintParams: top-end in landscape using computeTopOffset and bottom-end
     * in portrait, so the two buttons sit on either side of the shutter.
     */
    private fun buildCountParams(): RelativeLayout.LayoutParams {
        return if (isLandscape(context)) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = computeTopOffset()
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMarginEnd(offsetY)
            }
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMarginEnd(EDGE_MARGIN)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = offsetY
            }
        }
    }

    /**
     * Chains two posted blocks: the shutter is updated first, then setFloatingEnabled posts the
     * floating update. onFinished runs only inside that second block.
     */
    override fun setScanningEnabled(enabled: Boolean, onFinished: () -> Unit) {
        val afterHide = { setFloatingEnabled(enabled, onFinished) }
        mainContainer.postToViewGroup {
            centerButton?.isEnabled = enabled
            afterHide()
        }
    }

    fun setFloatingEnabled(enabled: Boolean, onFinished: () -> Unit) {
        mainContainer.postToViewGroup {
            floatingButton?.isEnabled = enabled
            onFinished()
        }
    }

    override fun setCancelLabel(value: String) {
        floatingButton?.contentDescription = value
    }

    override fun setHintButtonVisible(visible: Boolean) {
        sideVisible2 = visible
    }

    /**
     * Records the selection under the object lock and shows it on one shutter only. The floating
     * shutter gets it when centerVisible is set and the fixed shutter otherwise, and the other one
     * is cleared.
     */
    override fun setFlashEnabled(selected: Boolean, onFinished: () -> Unit) {
        synchronized(this) {
            pendingSelected = selected
            if (centerVisible) {
                floatingContainer.postToViewGroup {
                    centerButton?.setSelectedState(false)
                    // While awaitingResult is set by showLoading, the floating button stays
                    // selected whatever value was requested.
                    if (awaitingResult) {
                        floatingButton?.setSelectedState(true)
                    } else {
                        floatingButton?.setSelectedState(selected)
                    }
                    onFinished()
                }
            } else {
                mainContainer.postToViewGroup {
                    centerButton?.setSelectedState(selected)
                    floatingButton?.setSelectedState(false)
                    onFinished()
                }
            }
        }
    }

    override fun showLoading() {
        awaitingResult = true
    }

    override fun getBannerText(): String =
        centerButton?.contentDescription.toString()

    override fun setDetailText(value: String) {
        textValue = value
        mainContainer.postToViewGroup {
            textLabelButton?.label = value
        }
    }

    override fun setCenterText(value: String) {
        rotatableButton?.contentDescription = value
    }

    override fun isListVisible(): Boolean = sideVisible3

    /**
     * Pushes the recorded flags onto the existing views; refreshUi posts this through
     * mainContainer.
     */
    override fun resetUi() {
        sideButton?.setVisible(sideEnabled)
        centerButton?.setShutterVisible(centerEnabled)
        textLabelButton?.setVisible(textEnabled)
        rotatableButton?.setClearVisible(sideVisible)
        hintButton?.setVisible(sideVisible2)
        countButton?.setVisible(sideVisible3)
        floatingButton?.setShutterVisible(centerVisible)

        // Re-applies the last setFlashEnabled selection so that shown or recreated buttons match
        // it.
        pendingSelected?.let { BarcodeCountUiHandler.DefaultImpls.setFlashEnabled(this, it) }

        // In floating mode the positioner is resized to the current container. The floating button
        // then takes the positioner as feedback and moves to its coordinates.
        if (centerVisible) {
            floatingButton?.let { button ->
                getSize(floatingContainer.viewGroup)?.let {
                    overlayDrawable?.updateContainerSize(Size(it.width.toInt(), it.height.toInt()))
                }
                overlayDrawable?.let { draw ->
                    button.setFeedback(draw)
                    button.x = draw.getPositionX()
                    button.y = draw.getPositionY()
                }
            }
        }

        // Params are rebuilt only for buttons that are shown, picking up the current preview
        // height used by computeTopOffset.
        if (sideVisible2) {
            hintButton?.layoutParams = buildHintParams()
        }
        if (sideVisible3) {
            countButton?.layoutParams = buildCountParams()
        }
    }

    override fun setOverlayDefault(enabled: Boolean) {
        centerEnabled = enabled
    }

    internal val floatingContainer = ViewGroupHolder()

    /**
     * Created on first access and then kept. The start x is the preview width minus the button
     * size, and the start y is 60 percent of the preview height minus half the button, using
     * previewSize at that moment. For a 1080 x 1920 preview and a 112 px button this gives x 968
     * and y 1152 - 56 = 1096.
     */
    private val overlayDrawable: FloatingButtonPositioner? by lazy {
        (floatingContainer.viewGroup as FrameLayout?)?.let { container ->
            FloatingButtonPositioner(
                container.context,
                (previewSize.width - FLOATING_BUTTON_SIZE).toFloat(),
                (previewSize.height * 0.6 - FLOATING_BUTTON_SIZE / 2).toFloat(),
                FLOATING_BUTTON_SIZE
            )
        }
    }

    override fun setErrorText(value: String) {
        sideButton?.contentDescription = value
    }

    override fun setHintText(value: String) {
        centerButton?.contentDescription = value
    }

    override fun setSubtitleText(value: String) {
        textLabelButton?.contentDescription = value
    }

    override fun getStatusText(): String =
        floatingButton?.contentDescription.toString()

    override fun getLabelText(): String =
        sideButton?.contentDescription.toString()

    override fun setCenterVisible(visible: Boolean) {
        centerVisible = visible
    }

    /**
     * Skips the post when the toggle already has the requested state. When countButton is null it
     * still posts, and the block's ?. call does nothing.
     */
    override fun setListButtonEnabled(enabled: Boolean, onFinished: () -> Unit) {
        val button = countButton
        if (button != null && button.isEnabled == enabled) {
            onFinished()
        } else {
            mainContainer.postToViewGroup {
                countButton?.isEnabled = enabled
                onFinished()
            }
        }
    }

    override fun getCounterText(): String =
        countButton?.contentDescription.toString()

    override fun getTotalCountText(): String = rotatableLabel ?: ""

    internal fun createSideIconButton(context: Context): IconButton {
        return IconButton(context, null, 0).apply {
            layoutParams = buildSideParams()
            setVisible(false)
            setOnClickListener { view -> onSideTapped(this@BarcodeCountButtonsUi, view) }
            sideButton = this
        }
    }

    private fun createTextLabelView(context: Context): ExitButton {
        return ExitButton(context, null, 0).apply {
            layoutParams = buildTextLabelParams()
            setVisible(false)
            setOnClickListener { view ->
                onTextLabelTapped(this@BarcodeCountButtonsUi, view)
            }
            // Applies text recorded by setDetailText before this view existed.
            label = textValue
            textLabelButton = this
        }
    }

    private fun createRotatableView(context: Context): ClearButtonView {
        return ClearButtonView(context, null, 0).apply {
            layoutParams = buildBottomEndParams()
            // The rotation is fixed when the view is created; the landscape margin compensation in
            // updateLayoutSize relies on this 270-degree turn.
            rotation = if (isLandscape(context)) 270.0f else 0.0f
            setClearVisible(false)
            setOnClickListener { view ->
                onRotatableTapped(this@BarcodeCountButtonsUi, view)
            }
            rotatableLabel?.let { setLabelText(it) }
            rotatableButton = this
        }
    }

    private fun createHintButton(context: Context): SingleScanButton {
        return SingleScanButton(context, null, 0).apply {
            layoutParams = buildHintParams()
            setVisible(false)
            setOnClickListener { view -> onHintTapped(this@BarcodeCountButtonsUi, view) }
            hintButton = this
        }
    }

    private fun createCenterButton(context: Context): ShutterButton {
        return ShutterButton.Factory.create(
            context, 80, 140, ShutterButton.Factory.ShutterMode.FIXED
        ).apply {
            id = 100
            setShutterVisible(false)
            layoutParams = if (isLandscape(this@BarcodeCountButtonsUi.context)) {
                RelativeLayout.LayoutParams(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    setMarginEnd(offsetX)
                }
            } else {
                RelativeLayout.LayoutParams(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = offsetX
                }
            }
            setOnClickListener { view -> onCenterTapped(this@BarcodeCountButtonsUi, view) }
            centerButton = this
        }
    }

    /**
     * Anchored to the top-end of its FrameLayout at first; resetUi later moves it by setting x and
     * y from the positioner.
     */
    internal fun createFloatingButton(context: Context): ShutterButton {
        return ShutterButton.Factory.create(
            context, 56, 112, ShutterButton.Factory.ShutterMode.FLOATING
        ).apply {
            layoutParams = FrameLayout.LayoutParams(
                FLOATING_BUTTON_SIZE,
                FLOATING_BUTTON_SIZE,
                Gravity.TOP or Gravity.END
            )
            setShutterVisible(false)
            setOnClickListener { view -> onFloatingTapped(this@BarcodeCountButtonsUi, view) }
            floatingButton = this
        }
    }

    override fun getTotalText(): String =
        textLabelButton?.label ?: ""

    /**
     * Has the same effect as a shutter tap: it clears awaitingResult and reports onCancelled.
     */
    override fun hideHighlights() {
        awaitingResult = false
        listener?.onCancelled()
    }

    /**
     * Shows the session's icon key on the side button, completing through switchSideIcon.
     */
    override fun bindSession(session: InternalBarcodeCountSession, onFinished: () -> Unit) {
        switchSideIcon(session.getIconKey(), onFinished)
    }

    override fun setFooterText(value: String) {
        rotatableLabel = value
        mainContainer.postToViewGroup {
            rotatableButton?.setLabelText(value)
        }
    }

    override fun resetSideIcon(onFinished: () -> Unit) {
        switchSideIcon(0, onFinished)
    }

    /**
     * The view updates and onFinished run in one block posted through mainContainer, so onFinished
     * always follows resetUi.
     */
    override fun refreshUi(onFinished: () -> Unit) {
        mainContainer.postToViewGroup {
            resetUi()
            onFinished()
        }
    }

    override fun setTipText(value: String) {
        hintButton?.contentDescription = value
    }

    /**
     * Receives tap events. onSideTapped comes from the rotatable button, onLeftTapped from the
     * side icon, onCenterTapped from the text-label button and onRightTapped from the single-scan
     * button. onCancelled comes from both shutters and hideHighlights, and onToggled from the
     * count toggle.
     */
    interface ButtonListener {
        fun onSideTapped()
        fun onCancelled()
        fun onLeftTapped()
        fun onCenterTapped()
        fun onRightTapped()
        fun onToggled(enabled: Boolean)
    }

    /**
     * Runs under the object lock. An unchanged key completes at once; a null sideButton never
     * equals the Int key, so it reaches the last branch and also completes at once. Otherwise the
     * icon change is posted, with onComplete wrapped in InvokeOnFinished as the alternative action
     * of postToViewGroupOrElse.
     */
    private fun switchSideIcon(iconKey: Int, onComplete: () -> Unit) {
        synchronized(this) {
            if (iconKey == sideButton?.getIconKey()) {
                onComplete()
            } else if (sideButton != null) {
                mainContainer.postToViewGroupOrElse(
                    {
                        sideButton?.setIconKey(iconKey)
                        onComplete()
                    },
                    InvokeOnFinished(onComplete)
                )
            } else {
                onComplete()
            }
        }
    }

    override fun isCenterEnabled(): Boolean = centerEnabled

    override fun isHintButtonVisible(): Boolean = sideVisible2
}
