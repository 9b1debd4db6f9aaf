/*
 * Runs the Scan & Go scanning screen. It places one of two scan engines in the scanner container
 * and turns barcodes, whether recognized or typed in, into presenter.openScan calls. It also shows
 * the article, amount and code-entry bottom sheets that the presenter asks for. Button clicks go
 * to the presenter, which calls back through the ScanView methods to change the views, the torch,
 * the engine state and the basket badge. Several pieces of state are shared: scanEngine, which
 * showTitle or showProgress must set before any engine call; the last article and its button
 * title; and the dialog references, whose nullness decides whether closing a sheet resets the
 * scanner.
 */
package app.fendemex

import actions.ActionLauncher
import bottomsheets.AmountBottomSheet
import app.R
import base.BaseFragment
import helpers.DelayHelper
import navigation.NavigationHelper
import scanner.ScanditScanEngine
import scanner.CameraScanView
import common.AmountCallback
import common.BarcodeFormat2 as BarcodeFormat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.TorchListener
import com.belritra.datacapture.core.source.TorchState
import com.torlera.core.models.presenters.FendeMexScanMode
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.FendeMexArticle
import com.torlera.core.presenters.FendeMexView
import databinding.ScanAndGoBinding
import engine.ScanEngine
import app.presenter.ScanView
import iconfont.IconFont
import theme.ThemeColors
import helpers.DialogHelper
import helpers.SnackbarHelper
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.content.Context
import androidx.core.content.ContextCompat

@SuppressLint("UnsafeOptInUsageError")
class FendeMexFragment : BaseFragment(), ScanView, ArticleScanBottomSheet.InteractionListener, CouponInputSheet.InteractionListener, CameraScanView.Listener, TorchListener, BarcodeCaptureListener {
    
    /**
     * setupViews, the lifecycle methods and every click handler read this, so it has to be
     * assigned before the view is created, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FendeMexView

    // Binding for the Scan and Go layout

    private var binding: ScanAndGoBinding? = null
    // Access binding, assuming it's non-null within scope
    private val requireBinding get() = binding
    /* ------------------------------------------------------------------------
     *  ---------- INSTANCE STATE -------------------------------------------
     * ------------------------------------------------------------------------ */
    private lateinit var navigationHelper: NavigationHelper
    /**
     * Filled from the arguments in setupViews and passed unchanged to the presenter and to the
     * cart navigation; it stays null if the "plant" argument is missing.
     */
    private var plant: String?=null
    /**
     * Assigned only by showTitle (Belritra) or showProgress (camera view); hideProgress branches on
     * which one is set.
     */
    private lateinit var scanEngine: ScanEngine
    /**
     * Holds the article last given to showArticle. showScanMode and onSerialNumberConfirmed write
     * into it, and showTitle4 needs both it and buttonTitle to be non-null.
     */
    private var article: FendeMexArticle? = null
    private var buttonTitle: String? = null
    /**
     * Stays true for 2000 ms after showRetry2 plays its shake and vibration, so repeated calls in
     * that window do nothing.
     */
    private var isAnimating = false
    /**
     * Stays null until showTitle creates it, and onBarcodeScanned drops scans while it is null.
     */
    private var handler: Handler? = null
    /**
     * Non-null from showDialog3 until onDismissed. While it is set, onDismiss leaves resetScanner
     * to onDismissed.
     */
    private var enterBarcodeDialog: CouponInputSheet? = null
    private var articleDialog: ArticleScanBottomSheet? = null
    private var amountDialog: AmountBottomSheet? = null
    private var badgeDrawable: BadgeDrawable? = null
    // Active scan mode
    private var scanMode = FendeMexScanMode.PRODUCT
    /**
     * Only resumeScanning flips this. onTorchStateChanged tints the icon from the engine's
     * reported state but does not change this flag.
     */
    private var torchOn = false

    /* ------------------------------------------------------------------------
     *  ---------- COMPANION -------------------------------------------------
     * ------------------------------------------------------------------------ */
    companion object Factory {

        /**
         * Creates the fragment and forwards the initial [plant] identifier.
         */
        @JvmStatic
        fun newInstance(plant: String): FendeMexFragment = FendeMexFragment().apply {
            // setupViews reads this "plant" key back into the plant field.
            arguments = Bundle().apply {
                putString("plant", plant)
            }
        }
    }

    /* ------------------------------------------------------------------------
     *  ---------- INIT ------------------------------------------------------
     * ------------------------------------------------------------------------ */


    private fun setupViews() {
        // plant stays null when the fragment was not built through newInstance.
        arguments?.let { plant = it.getString("plant") }

        // Wire UI buttons
        requireBinding!!.scanButton.setOnClickListener(this::onScanButtonClick)
        // Each handler makes one presenter call: the scan button calls showLoading, the note
        // button hideScanner, the enter-code button stopScanning and the torch button
        // resumeScanning.
        requireBinding!!.noteButton.setOnClickListener(this::onFlashlightOffClick)
        requireBinding!!.enterCodeButton.setOnClickListener(this::onEnterCodeClick)
        requireBinding!!.torchButton.setOnClickListener(this::onTorchToggleClick)
        requireBinding!!.closeButton.setOnClickListener(this::onCloseClick)
        requireBinding!!.basketButton.setOnClickListener(this::onBackClick)

        // Draws the starting torch icon at 30 dp in the torch_off color; later changes go through
        // setTorchTint's tint list.
        requireBinding!!.torchButton.setImageDrawable(
            com.mikepenz.iconics.IconicsDrawable(requireActivity()).icon(IconFont.Icons.tool_flashlight)
                .color(ContextCompat.getColor(requireContext(), R.color.torch_off)).sizeDp(30)
        )

        // Prepare count badge
        badgeDrawable = BadgeDrawable.create(requireContext()).apply {
            // Hidden until showCount receives a count above zero.
            isVisible = false
            // Color.parseColor throws IllegalArgumentException if the theme's "overlay" value is
            // not a color string it can parse.
            backgroundColor = Color.parseColor(ThemeColors.getThemeColor("overlay"))
            verticalOffset = 20
            horizontalOffset = 20
        }

        // The badge can only be attached once the basket button is laid out. The listener removes
        // itself after the first pass so the badge is not attached again on later layouts. The
        // parent must be a FrameLayout, or the cast throws.
        requireBinding!!.basketButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                BadgeUtils.attachBadgeDrawable(badgeDrawable!!, requireBinding!!.basketButton, requireBinding!!.basketButton.parent as android.widget.FrameLayout)
                requireBinding!!.basketButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        requireBinding!!.statusText.setTextColor(
            androidx.core.content.ContextCompat.getColor(
                requireContext(),
                android.R.color.white
            )
        )
        // Runs last, after the listeners and the badge exist, so any view calls the presenter
        // makes in response find them in place.
        presenter.showError(plant)
    }

    private fun onScanButtonClick(view: View) {
        presenter.showLoading()
    }

    private fun onFlashlightOffClick(view: View) {
       presenter.hideScanner()
    }

    private fun onEnterCodeClick(view: View) {
        presenter.stopScanning()
    }

    private fun onTorchToggleClick(view: View) {
        presenter.resumeScanning()
    }

    // Closes the scanner through the host's back handling
    private fun onCloseClick(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The basket button opens the plant's Scan & Go cart.
     */
    private fun onBackClick(view: View) {
        navigationHelper.showFendeMexCart(plant)
    }

    /* ------------------------------------------------------------------------
     *  ---------- UI HELPERS ------------------------------------------------
     * ------------------------------------------------------------------------ */

    // Tint the torch icon based on current state
    private fun setTorchTint(color: Int) {
        // Takes a color resource id such as R.color.torch_on, not a color value, and resolves it
        // to a ColorStateList for the image tint.
        requireBinding!!.torchButton.imageTintList =
            androidx.appcompat.content.res.AppCompatResources.getColorStateList(requireContext(), color)
    }

    // Resets the flag so the next feedback can play
    private fun clearAnimatingFlag() {
        isAnimating = false
    }

    // Pauses scanning and shows the article dialog
    private fun showArticleDialog(dialog: ArticleScanBottomSheet?) {
        // Scanning pauses so no new barcode arrives while the sheet is open. Dismissing the sheet
        // leads to presenter.resetScanner through onDismiss.
        scanEngine.pause()
        articleDialog = dialog
        // The listener is set before show, so the sheet's callbacks reach this fragment from the
        // start.
        articleDialog?.setInteractionListener(this)
        articleDialog?.show(
            childFragmentManager,
            "ArticleScanBottomSheetDialogFragment"
        )
    }

    /* ------------------------------------------------------------------------
     *  ---------- SYSTEM CALLBACKS -----------------------------------------
     * ------------------------------------------------------------------------ */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement NavigationHelper, attaching fails with a
        // RuntimeException. Cart navigation, navigate and showCamera all rely on this cast.
        navigationHelper = if (context is NavigationHelper) {
            context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once per fragment instance, so a later onCreateView returns
        // the same view tree instead of inflating a new one.
        if (binding == null) {
            binding = ScanAndGoBinding.inflate(inflater, container, false)
        }
        return bindView(requireBinding!!){setupViews()}
    }
    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released only when the fragment is destroyed, not when its view is.
        presenter.destroy()
    }

    override fun onPause() {
        super.onPause()
        // The screen is locked to portrait in onResume, and orientation follows the sensor again
        // while the fragment is paused.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs on every resume, not just the first one, so the presenter is told about plant each
        // time the screen comes back.
        presenter.showInfo(plant)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    /* ------------------------------------------------------------------------
     *  ---------- PRESENTER CALLBACKS --------------------------------------
     * ------------------------------------------------------------------------ */

    // Sets up the Belritra scanner engine
    override fun showTitle(belritraLicenseKey: String) {
        // Clears any earlier engine view so the container holds only the engine built here.
        requireBinding!!.scannerContainer.removeAllViews()
        // A fresh main-looper handler is created each time the Belritra engine is set up.
        // onBarcodeScanned posts through it.
        handler = Handler(Looper.getMainLooper())
        // onBarcodeScanned maps three of these symbologies by name and treats everything else,
        // including EAN13_UPCA, as EAN_13.
        val wispyEngine = ScanditScanEngine(
            belritraLicenseKey,
            requireBinding!!.root.context,
            setOf(
                Symbology.EAN13_UPCA, Symbology.CODE128, Symbology.CODE39,
                Symbology.DATA_MATRIX
            )
        )
        wispyEngine.addBarcodeCaptureListener(this)
        wispyEngine.addTorchListener(this)
        requireBinding!!.scannerContainer.addView(wispyEngine)
        // With a ScanditScanEngine in scanEngine, hideProgress takes the cast path and removes
        // both listeners registered above.
        scanEngine = wispyEngine
    }

    // Detaches this fragment's listeners from the Belritra engine
    override fun hideProgress() {
        // Listeners are only registered on the Belritra engine, so the camera-view engine needs no
        // cleanup. Any other engine type fails the cast below, and calling this before an engine
        // is assigned throws because scanEngine is lateinit.
        if (scanEngine is CameraScanView) return
        // The cast succeeds only because showTitle is the one place that assigns a
        // ScanditScanEngine.
        val wispyEngine = scanEngine as ScanditScanEngine
        wispyEngine.removeBarcodeCaptureListener(this)
        wispyEngine.removeTorchListener(this)
    }

    override fun showLoading() {
        // Opens an empty article sheet; showArticle later fills it through articleDialog, and
        // hideLoading ends its loading state.
        showArticleDialog(ArticleScanBottomSheet.newInstance())
    }

    override fun onDismissed() {
        // Closing the code-entry sheet always resets the scanner and clears the reference that
        // onDismiss checks.
        presenter.resetScanner()
        enterBarcodeDialog = null
    }

    // Ensure scanner is restarted when a dialog closes

    /* ------------------------------------------------------------------------
     *  ---------- ARTICLE DETAILS -------------------------------------------
     * ------------------------------------------------------------------------ */

    override fun onDismiss() {
        // When the code-entry sheet is still tracked, its own onDismissed resets the scanner, so
        // the reset is not done here as well.
        if (enterBarcodeDialog==null){
            presenter.resetScanner()
        }
        articleDialog = null
    }

    override fun showAmountPicker(
        displayItem: AmountPickerDisplayItem,
        callback: AmountCallback
    ) {
        // On a selection, the amount goes to the presenter's callback first and the sheet is
        // dismissed afterwards.
        amountDialog = AmountBottomSheet.newInstance(displayItem)
        amountDialog?.setOnAmountSelected {
            callback.onAmountSelected(it)
            amountDialog?.dismiss()
        }
        amountDialog?.show(
            childFragmentManager,
            "AmountBottomSheetDialogFragment"
        )
    }

    override fun onAmountConfirmed() {
       // Confirming an amount is passed on as presenter.showDuplicateWarning.
       presenter.showDuplicateWarning()
    }

    /* ------------------------------------------------------------------------
     *  ---------- COUNTER / MODE --------------------------------------------
     * ------------------------------------------------------------------------ */

    override fun hideLoading() {
        // Does nothing when no article sheet is open.
        articleDialog?.stopLoading()
    }

    override fun showScanMode(amount: Int, amountText: String, priceText: String) {
        // With no stored article, only the open sheet's labels change. For example, amount 3 is
        // written into the stored article and the sheet shows the given amount and price texts.
        article?.amount = amount
        article?.amountText = amountText
        article?.priceText = priceText
        articleDialog?.updateAmount(amountText, priceText)

    }

    /* ------------------------------------------------------------------------
     *  ---------- SCANNER BEHAVIOR -----------------------------------------
     * ------------------------------------------------------------------------ */

    override fun onBarcodeEntered(scannedValue: String, barcodeType: BarcodeFormat) {
        // A typed code takes the same path as a camera scan, with the current scanMode and plant.
        presenter.openScan(scannedValue, barcodeType,scanMode,plant)
    }

    override fun showDialog(title: String,icon: String) {
        // Sets the scan button's label and its right-hand icon.
        requireBinding!!.scanButton.setText(title)
        requireBinding!!.scanButton.setRightIcon(icon)
    }

    // Reopens the article dialog with the entered serial number
    override fun showTitle4(serialNumber: String) {
        // Both values come from showArticle, and if either is missing no sheet opens. The new
        // sheet pauses scanning through showArticleDialog.
        if (article!=null && buttonTitle!=null){
            showArticleDialog(
                ArticleScanBottomSheet.newInstanceForArticle(
                    article!!,
                    buttonTitle!!,
                    serialNumber
                )
            )
        }
    }

    override fun showProgress() {
        requireBinding!!.scannerContainer.removeAllViews()
        // The fragment and a set of format flags are passed to CameraScanView. Barcodes from this
        // engine come in through onBarcodeEntered.
        val cameraScanView = CameraScanView(
            this,
            requireBinding!!.root.context,
            // Barcode format flags
            setOf(32, 1, 2, 16)
        )
        cameraScanView.setWuerthScanListener(this)
        requireBinding!!.scannerContainer.addView(cameraScanView)
        // With a CameraScanView in scanEngine, hideProgress returns without doing anything.
        scanEngine = cameraScanView
    }

    override fun showError(errorText: ErrorText) {
        articleDialog?.showError(errorText)
    }

    override fun showEmpty2() {
        articleDialog?.dismiss()
    }

    override fun onChangeAmount(article: FendeMexArticle) {
        // Forwards the article's amount, pu, price and currency to the presenter, which answers
        // with showAmountPicker.
        presenter.selectAmount(article.amount, article.pu, article.price, article.currency)
    }

    override fun onTorchStateChanged(state: TorchState) {
        // Any torch state other than ON is shown in the off color.
        setTorchTint(if (state == TorchState.ON) R.color.torch_on else R.color.torch_off)
    }

    /* ------------------------------------------------------------------------
     *  ---------- CONFIRM / LIST CALLBACKS ---------------------------------
     * ------------------------------------------------------------------------ */

    override fun showCount(count: Int) {
        // A count of 0 hides the badge. A count of 4 shows the number 4 on the basket button.
        badgeDrawable?.let {
            it.number = count
            it.isVisible = count > 0
        }
    }

    override fun showSuccess() {
        setTorchTint(R.color.torch_off)
        // The torch button is enabled only if the current engine has a torch, and it is drawn at
        // half opacity when it has none.
        requireBinding!!.torchButton.isEnabled =
            scanEngine.hasTorch()
        requireBinding!!.torchButton.alpha =
            if (scanEngine.hasTorch()) 1.0f else 0.5f
    }

    override fun showSuccess2() {
        // Hands the context to ActionLauncher.launch.
        ActionLauncher.launch(requireContext())
    }

    override fun onSubmit(barcode: String) {
        presenter.showResult(barcode,plant)
    }

    override fun showError() {
        // This no-argument showError switches the torch on; resumeScanning calls it when torchOn
        // becomes true.
        scanEngine.enableTorch()
    }

    override fun showCamera() {
        navigationHelper.navigate()

    }

    override fun showDone() {
        // resumeScanning calls this when torchOn becomes false.
        scanEngine.disableTorch()
    }

    override fun clear() {
        // Ends the screen through the activity's back handling, like the close button.
        this.requireActivity().onBackPressed()
    }

    override fun showRetry() {
        // Restarts the engine paused by showEmpty or showArticleDialog.
        scanEngine.resume()
    }

    // Shows a snackbar with the given text
    override fun showError(s: String?) {
        SnackbarHelper.show(requireView(), s, -1)
    }

    override fun showEmpty() {
        // Stops scanning until showRetry or startCamera resumes the engine.
        scanEngine.pause()
    }

    override fun showArticle(
        article: FendeMexArticle,
        buttonTitle: String
    ) {
        // Stored even when no sheet is open, so showTitle4 and onSerialNumberConfirmed can use it
        // later.
        this.article = article
        this.buttonTitle = buttonTitle
        articleDialog?.bindArticle(article,buttonTitle)
    }

    override fun showDialog3(
        inputPlaceholder: String,
        buttonText: String
    ) {
        // The reference stays set until onDismissed clears it; onDismiss checks it to
        // decide whether to reset.
        enterBarcodeDialog = CouponInputSheet.newInstance(inputPlaceholder, buttonText)
        enterBarcodeDialog?.setInteractionListener(this)
        enterBarcodeDialog?.show(
            childFragmentManager,
            "EnterBarcodeBottomSheetDialogFragment"
        )
    }

    override fun showRetry2() {
        // Example: two calls 500 ms apart play the shake once. The second call finds isAnimating
        // true and does nothing, and after 2000 ms the flag clears.
        if (!this.isAnimating) {
            val anim = AnimationUtils.loadAnimation(this.requireContext(), R.anim.shake)
            requireBinding!!.statusText.startAnimation(anim)
            DelayHelper.vibrate(requireContext(), 150)
            this.isAnimating = true
            // A new main-looper handler is used here instead of the handler field, so the reset
            // works even before showTitle has run.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    clearAnimatingFlag()
                },
                2000
            )
        }
    }

    override fun showDialog2(status: String?, enterCodeLabel: String?) {
        requireBinding!!.statusText.setText(status)
        requireBinding!!.enterCodeButton.setText(enterCodeLabel)
    }

    override fun showDialog(
        title: String,
        note: String,
        message: Boolean
    ) {
        // The message flag shows or hides the note button and the note text together.
        val visibility = if (message) View.VISIBLE else View.GONE
        requireBinding!!.noteButton.text = title
        requireBinding!!.noteButton.visibility = visibility
        requireBinding!!.noteText.visibility = visibility
        requireBinding!!.noteText.text = note
        // The note text is always drawn in white, whatever the theme.
        requireBinding!!.noteText.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun hideOffline() {
        // Starts whichever engine was assigned; the presenter hears onScanStarted only when the
        // engine calls the lambda.
        scanEngine.initialize {
            presenter.onScanStarted()
        }
    }

    /**
     * Unlike onTorchStateChanged, this tints the icon from the fragment's own torchOn flag.
     */
    fun updateTorchIcon(boolean: Boolean) {
        setTorchTint(if (boolean) R.color.torch_on else R.color.torch_off)
    }

    override fun showConfirm(
        title: String?,
        message: String,
        buttonCallback: ScanView.ScanCallback
    ) {
        // The dialog cannot be cancelled by back or by touching outside, so only OK closes it, and
        // OK runs buttonCallback.onConfirm. A null title is shown as an empty string.
        com.afollestad.materialdialogs.MaterialDialog.Builder(requireActivity())
            .title(if (title == null) "" else title)
            .content(message)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .positiveText(resources.getString(android.R.string.ok))
            .onPositive { _, _ -> buttonCallback.onConfirm() }
            .build()
            .show()
    }

    override fun hideDialog() {
        // The scanner is reset before the sheet is dismissed, and the sheet's own dismissal then
        // leads to onDismissed.
        presenter.resetScanner()
        enterBarcodeDialog?.dismiss()
    }

    override fun onSerialNumberConfirmed(serialNumber: String?) {
        // The serial number is written onto the stored article, and that article is then handed to
        // the presenter even if it is null.
        article?.serialNumber = serialNumber
        presenter.showArticle(article)
    }

    override fun refresh() {
        DialogHelper.hide()
    }

    override fun showMessage(msg: String?) {
        DialogHelper.show(context,msg)
    }

    override fun setScanMode(scanMode: FendeMexScanMode) {
        // Stored for the next openScan call; PRODUCT shows the product view and every other mode
        // shows the serial view.
        this.scanMode = scanMode
        if (scanMode == FendeMexScanMode.PRODUCT) {
            requireBinding!!.productModeView.visibility = View.VISIBLE
            requireBinding!!.serialModeView.visibility = View.GONE
        } else {
            requireBinding!!.productModeView.visibility = View.GONE
            requireBinding!!.serialModeView.visibility = View.VISIBLE
        }
    }

    // Maps the symbology and forwards the first new barcode to the presenter
    override fun onBarcodeScanned(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSession,
        data: FrameData
    ) {
        // Only the first barcode newly recognized in a frame is used, and the rest of that frame
        // is ignored.
        val barcodes = session.newlyRecognizedBarcodes
        if (barcodes.isNotEmpty()) {
            val barcode = barcodes.first()
            // Example: a CODE39 barcode becomes BarcodeFormat.CODE_39, while EAN13_UPCA falls
            // through to EAN_13.
            val type = when (barcode.symbology) {
                Symbology.CODE128 -> BarcodeFormat.CODE_128
                Symbology.CODE39 -> BarcodeFormat.CODE_39
                Symbology.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
                else -> BarcodeFormat.EAN_13
            }
            // Belritra may deliver this callback off the main thread, so the scan is posted to the
            // main-looper handler. The handler is null until showTitle has run, and in that case
            // the scan is dropped.
            handler?.post { submitBarcode(barcode, type) }
        }
    }

    // Helper to forward scans through presenter
    private fun submitBarcode(barcode: Barcode, type: BarcodeFormat) {
        // Sends the barcode's data text with the current scanMode and plant, just as
        // onBarcodeEntered does for typed codes.
        presenter.openScan(barcode.data, type,scanMode,plant)
    }

    // The torch button switches the torch over.
    override fun resumeScanning() {
        // Example: with torchOn false, a press sets it to true, calls showError() to enable the
        // torch and tints the icon torch_on; the next press does the reverse through showDone.
        torchOn = !torchOn
        if (torchOn) showError() else showDone()
        updateTorchIcon(torchOn)
    }

    // Scanning goes on, as when a sheet over the scanner is closed.
    override fun startCamera() {
        // Does the same as showRetry: it resumes the current engine.
        scanEngine.resume()
    }

    override fun showInfoMessage(message: String?) {
        // Shown the same way as showError(String).
        SnackbarHelper.show(requireView(), message, -1)
    }

    // The scan screen's other calls, which the Scan & Go presenter does not make.
    override fun showNoArticle() {}

    override fun showScanSuccess() {}

    override fun showScanTitle(title: String?) {}

    override fun startScanning() {}

    override fun stopScanning() {}

    override fun hideRetry() {}

    override fun showOffline() {}
}
