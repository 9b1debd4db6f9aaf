/*
 * Builds the scanner screen in code and acts as the presenter's view: the presenter drives it
 * through the ScanResultView calls, and the fragment sends lifecycle events, button taps and each
 * read or typed code back to the presenter. Codes come from a CameraScanView created by
 * setUpScanner or from the manual input sheet, and both end in presenter.showDialog. Results and
 * other screens open through the NavigationHelper host, which is taken in onAttach. presenter and
 * multiScanResults are lateinit, so they must be assigned before onStart, before any button is
 * tapped and before a multi-scan result arrives.
 */
package scanner

import com.torlera.core.models.presenters.MultiScanListState
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.fendemex.CouponInputSheet
import app.presenter.ScanResultView
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.torlera.core.models.presenters.ScanMetaData
import com.torlera.core.models.views.DisplayItem
import com.torlera.core.models.views.MultipleProductDisplayItem
import com.torlera.core.presenters.DisplayItemView
import common.BarcodeFormat2
import common.Strings
import common.NavigationTarget
import helpers.DialogHelper
import helpers.SnackbarHelper
import navigation.ExternalLinks
import navigation.NavigationHelper

/**
 * The barcode scanner screen: the camera scanner reads EAN-13, Code 128, Code 39 and Data Matrix
 * codes and hands each to the presenter, which opens the article, queues it (multi-scan) or keeps
 * it for later when offline. The host activity must implement NavigationHelper; the presenter is
 * set before the view is created.
 */
class ScannerFragment : BaseFragment(), ScanResultView, CameraScanView.Listener, CouponInputSheet.InteractionListener {

    /**
     * Assigned from outside the fragment; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: DisplayItemView

    /** Where the rows of a sent multi-scan are kept for the multi-scan list (showBasket). */
    lateinit var multiScanResults: MultiScanListState

    private lateinit var navigationHelper: NavigationHelper
    /**
     * Null until setUpScanner runs, so every scanner call here uses ?. and does nothing before
     * then.
     */
    private var scanner: CameraScanView? = null
    /**
     * When false, onBarcodeEntered pauses capture after each code, and only the scan button or a
     * presenter resume lets the next one through.
     */
    private var autoScan = true
    private lateinit var container: FrameLayout
    private lateinit var hintText: TextView
    private lateinit var infoText: TextView
    private lateinit var scanButton: Button
    private lateinit var addButton: Button
    private lateinit var multiScanToggle: CheckBox
    /**
     * Held only while the sheet is open; onDismissed clears it.
     */
    private var manualInput: CouponInputSheet? = null

    /** Whether the screen was opened without connection (the scans are kept for later). */
    val isOfflineMode: Boolean
        get() = arguments?.getBoolean(ARG_OFFLINE) ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach when the host is not a NavigationHelper, instead of at the first
        // navigation.
        navigationHelper = context as? NavigationHelper ?: throw RuntimeException("$context must implement NavigationHelper")
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // container stays empty until setUpScanner puts the camera view into it.
        container = FrameLayout(context)
        hintText = TextView(context)
        infoText = TextView(context)
        scanButton = Button(context).apply {
            text = "◉"
            visibility = View.GONE
            // Resumes the capture that onBarcodeEntered paused while auto-scan is off.
            setOnClickListener { scanner?.resume() }
        }
        addButton = Button(context).apply {
            visibility = View.GONE
            setOnClickListener { presenter.hideContent() }
        }
        // The scanner's own controls: multi-scan on and off, its settings, and a typed code.
        multiScanToggle = CheckBox(context).apply {
            text = Strings.get("scan_mode_multi_scan")
            setOnClickListener {
                // The new checked state goes to the presenter and also decides whether addButton
                // is shown; that button ends the multi-scan through hideContent.
                presenter.setBusy(isChecked)
                addButton.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
        val top = LinearLayout(context).apply {
            addView(multiScanToggle)
            addView(Button(context).apply {
                text = Strings.get("scanner_settings")
                setOnClickListener { presenter.showContent() }
            })
            addView(Button(context).apply {
                text = Strings.get("scan_and_go_manual_ean")
                setOnClickListener { presenter.showEmptyMessage() }
            })
        }
        val bottom = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(hintText)
            addView(infoText)
            addView(scanButton)
            addView(addButton)
        }
        // The container fills the root and the two bars are stacked over it at top and bottom, so
        // the controls lie on top of the camera view.
        return FrameLayout(context).apply {
            addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(top, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            addView(bottom, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle step is forwarded after the superclass call, which keeps the presenter in
        // step with the fragment.
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    // A code read by the camera; without auto-scan only the scan button lets the next one through.
    override fun onBarcodeEntered(scannedValue: String, barcodeType: BarcodeFormat2) {
        // Capture is disabled before the presenter handles the code. With auto-scan off, no
        // further code is reported until resumeScanner or the scan button.
        if (!autoScan) scanner?.pause()
        presenter.showDialog(scannedValue, barcodeType)
    }

    override fun onSubmit(text: String) {
        manualInput?.dismiss()
        // A typed code is trimmed and always sent as EAN-13, whatever its real format.
        presenter.showDialog(text.trim(), BarcodeFormat2.EAN_13)
    }

    override fun onDismissed() {
        // Clearing the field means a later onSubmit does not dismiss a sheet that is already gone.
        manualInput = null
        presenter.showProgress()
    }

    // INTERFACE - scanner

    override fun setUpScanner() {
        // Removing the old views first means repeated calls, such as from showCamera, leave one
        // scanner in the container. The old instance can then no longer be reached through
        // scanner.
        container.removeAllViews()
        // The flags 32, 1, 2 and 16 select EAN-13, Code 128, Code 39 and Data Matrix in
        // CameraScanView.
        val view = CameraScanView(this, requireContext(), setOf(32, 1, 2, 16))
        view.setWuerthScanListener(this)
        container.addView(view)
        scanner = view
        // The empty callback means nothing here waits for the camera; on a device without a camera
        // the view stays inert.
        view.initialize {}
    }

    override fun pauseScanner() {
        scanner?.pause()
    }

    override fun resumeScanner() {
        scanner?.resume()
    }

    override fun stopScanner() {
        // Stopping only disables capture; the camera view stays in the container until the next
        // setUpScanner.
        scanner?.pause()
    }

    override fun onViewPaused() {
        scanner?.disableTorch()
    }

    override fun enableAutoScan() {
        autoScan = true
    }

    override fun disableAutoScan() {
        autoScan = false
    }

    override fun showScanButton() {
        scanButton.visibility = View.VISIBLE
    }

    override fun hideScanButton() {
        scanButton.visibility = View.GONE
    }

    override fun showInfoText(text: String?) {
        infoText.text = text
        infoText.visibility = View.VISIBLE
    }

    override fun hideInfoText() {
        infoText.visibility = View.GONE
    }

    override fun showHint(text: String?) {
        hintText.text = text
    }

    override fun showManualInput() {
        // The sheet starts with empty text and the platform OK label; its submit and dismiss come
        // back through onSubmit and onDismissed.
        manualInput = CouponInputSheet.newInstance("", getString(android.R.string.ok)).also {
            it.setInteractionListener(this)
            it.show(childFragmentManager, "ManualInput")
        }
    }

    override fun showMultiScanMode() {
        addButton.visibility = View.VISIBLE
        // Setting isChecked in code does not fire the click listener, so presenter.setBusy is not
        // called here.
        multiScanToggle.isChecked = true
    }

    override fun setAddButtonText(text: String?) {
        addButton.text = text
    }

    override fun onCodeScanned() {
        // A single scan and a queued multi-scan entry both end in showSuccess, which launches
        // ActionLauncher.
        showSuccess()
    }

    override fun onScanQueued() {
        showSuccess()
    }

    override fun resetScanArea() {
        hintText.text = null
    }

    override fun resetToolbar() {
        addButton.text = null
    }

    // INTERFACE - results and navigation

    override fun showScanResult(meta: ScanMetaData, count: Int) {
        navigationHelper.showScanPreview(meta, count)
    }

    override fun showScanResults(scanResults: List<MultipleProductDisplayItem>?) {
        // The rows are handed to multiScanResults before the basket screen is requested.
        multiScanResults.setDisplayItems(scanResults)
        navigationHelper.showBasket()
    }

    override fun navigateTo(target: NavigationTarget) {
        navigationHelper.showProductDetail(target)
    }

    override fun showSearchResult(searchModel: NavigationTarget) {
        navigationHelper.showProductDetail(searchModel)
    }

    override fun openExternalUrl(url: String) {
        ExternalLinks.open(requireActivity(), url)
    }

    override fun openWebView(url: String?) {
        navigationHelper.openWebPage(url)
    }

    override fun showSettings() {
        navigationHelper.showSettings()
    }

    override fun close() {
        // Closing goes through the activity's back handling, and clear behaves the same as close.
        requireActivity().onBackPressed()
    }

    override fun clear() {
        close()
    }

    // INTERFACE - dialogs and messages

    override fun showLoading(message: String?) {
        DialogHelper.showProgress(requireContext(), message)
    }

    override fun showLoading() {
        DialogHelper.showProgress()
    }

    override fun hideLoading() {
        DialogHelper.hideProgress()
    }

    override fun showAlert(title: String?, message: String?) {
        showDialog(title, message)
    }

    override fun showDialog(title: String?, text2: String?) {
        // A null title or text becomes an empty string, so the builder is only given non-null
        // text.
        MaterialDialog.Builder(requireContext())
            .title(title ?: "")
            .content(text2 ?: "")
            .positiveText(android.R.string.ok)
            .build()
            .show()
    }

    override fun showPermissionDialog(title: String?, message: String?, callback: ScanResultView.ScanResultCallback) {
        showConfirm(title, message, callback)
    }

    override fun showConfirm(title: String?, message: String?, pickerListener: ScanResultView.ScanResultCallback) {
        // The dialog cannot be cancelled, so the user must press OK, which is the only way to
        // reach onConfirm.
        MaterialDialog.Builder(requireContext())
            .title(title ?: "")
            .content(message ?: "")
            .cancelable(false)
            .positiveText(android.R.string.ok)
            .onPositive { _, _ -> pickerListener.onConfirm() }
            .build()
            .show()
    }

    // A picked entry (a cost unit type) goes to the presenter.
    override fun showSelection(title: String?, items: List<Any?>?, cancelText: String?) {
        // Entries that are not DisplayItem are dropped, so dialog positions index entries and not
        // the original items. A null list shows an empty dialog.
        val entries = items.orEmpty().filterIsInstance<DisplayItem>()
        MaterialDialog.Builder(requireContext())
            .title(title ?: "")
            .items(entries.map { it.identifier1 })
            .itemsCallback { _, _, position, _ -> presenter.showDetail(entries[position]) }
            .negativeText(cancelText ?: "")
            .build()
            .show()
    }

    override fun showVariants(title: String?, items: List<Any?>?, title2: String?) {
        showSelection(title, items, title2)
    }

    override fun showMessage(text: String?) {
        SnackbarHelper.show(requireView(), text, -1)
    }

    override fun showError(error: String?) {
        showMessage(error)
    }

    override fun showEmpty3() {
        addButton.text = null
    }

    override fun showItems(itemList: List<Any?>?) {}

    override fun showSubtitle(text: String?) {
        hintText.text = text
    }

    override fun showTitle5(s: String?) {
        showTitle(s)
    }

    override fun showTitle2(title: String?) {
        showTitle(title)
    }

    override fun showTitle(title: String?) {
        // activity is null once the fragment is detached, and the title is then dropped.
        activity?.title = title
    }

    override fun showCamera() {
        // Each call to showCamera rebuilds the scanner view.
        setUpScanner()
    }

    override fun refresh() {
        resumeScanner()
    }

    // BaseNavView: states of the screen.

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        hideLoading()
    }

    override fun showEmpty() {
        pauseScanner()
    }

    override fun showError() {
        scanner?.enableTorch()
    }

    override fun showDone() {
        scanner?.disableTorch()
    }

    override fun showRetry() {
        resumeScanner()
    }

    override fun hideRetry() {
        pauseScanner()
    }

    override fun showOffline() {
        // Both offline states clear the hint text.
        showHint(null)
    }

    override fun hideOffline() {
        showHint(null)
    }

    override fun showSuccess() {
        actions.ActionLauncher.launch(requireContext())
    }

    override fun showSuccess3() {
        showSuccess()
    }

    override fun hideRetry2() {
        hideRetry()
    }

    override fun showOffline2() {
        showOffline()
    }

    override fun showRetry3() {
        showRetry()
    }

    companion object {
        private const val ARG_OFFLINE = "offline_mode"

        @JvmStatic
        fun newInstance(offlineMode: Boolean): ScannerFragment = ScannerFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_OFFLINE, offlineMode) }
        }
    }
}
