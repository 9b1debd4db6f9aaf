/*
 * Shows one quotation's positions and header, passing user actions to an injected presenter and
 * drawing what the presenter sends back through the QuotationDetailView callbacks. The quote
 * number comes in the "quote_no" argument set by newInstance and is read in initViews, which
 * onCreateView runs through createView. Positions picked in the adapter are kept as item numbers
 * in selectedPositions, and each change sends the whole list back to the presenter; export sends
 * it as well. Button layout changes go through ConstraintSet: showPositionsCount animates the
 * export button's anchor after a post, while setAddToCartEnabled re-anchors the list at once.
 * Presenter start, stop and destroy follow onStart, onStop and onDestroy.
 */
package app.quotation

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.os.BaseBundle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.adapter.QuotationDetailAdapter
import base.BaseFragment
import app.databinding.QuotationDetailBinding
import app.helper.DownloadHelper
import app.helper.MultiInputDialogBuilder
import navigation.NavigationHelper
import common.NavigationTarget
import common.Strings
import app.presenter.QuotationDetailView
import helpers.DialogHelper
import helpers.SnackbarHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.welsaza.android.wuerth.common.controls.WuerthButton
import com.welsaza.android.wuerth.wuerthapp.R
import com.welsaza.android.wuerth.wuerthapp.helper.DownloadBroadcastReceiver
import com.torlera.core.models.views.QuotationDetailDisplayItem
import com.torlera.core.presenters.ProductDetailView2
import javax.inject.Inject

class QuotationDetailFragment : BaseFragment(), QuotationDetailView,
        QuotationDetailAdapter.Listener {

    /**
     * Must be injected before initViews runs, because initViews already calls the presenter.
     */
    @Inject
    lateinit var presenter: ProductDetailView2

    private var _binding: QuotationDetailBinding? = null

    /**
     * Throws if read while _binding is null, so view code may only run after onCreateView has set
     * it.
     */
    private val binding get() = _binding!!

    private lateinit var navigationHelper: NavigationHelper

    /**
     * Created on the first showPositions call. Later calls only hand new items to it.
     */
    private var adapter: QuotationDetailAdapter? = null

    /**
     * Read from the arguments in initViews. It stays null if the "quote_no" key is absent.
     */
    private var quoteNo: String? = null

    /**
     * Holds the item numbers of selected positions in the order they were picked. remove drops
     * only the first matching entry, so an item added twice needs two deselections.
     */
    private var selectedPositions = arrayListOf<String>()

    companion object Factory {

        // Stores quoteNo under "quote_no", the same key that initViews reads back.
        @JvmStatic
        fun newInstance(quoteNo: String): QuotationDetailFragment {
            val fragment = QuotationDetailFragment()
            val args = Bundle()
            args.putString("quote_no", quoteNo)
            fragment.arguments = args
            return fragment
        }

    }

    private fun initViews() {

        val arguments: BaseBundle? = getArguments()
        if (arguments != null) {
            // Must run before the listeners below can fire, because the template and download
            // handlers dereference quoteNo with !!.
            quoteNo = arguments.getString("quote_no")
        }

        // The list and both buttons start hidden. showPositions and showQuoteHeader reveal them.
        binding.recyclerView.visibility = View.GONE
        binding.exportButton.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE
        binding.exportButton.setOnClickListener { v -> onExportClick(v) }
        binding.cancelButton.setOnClickListener { v -> onCancelQuote(v) }
        val templateButton = binding.root.findViewById<WuerthButton>(R.id.template_button)
        templateButton.text = Strings.get("quotation_to_order_template")
        // Goes through refreshQuote, which forwards the number to presenter.showTitle.
        templateButton.setOnClickListener { refreshQuote(quoteNo!!) }

        // Called last, after all buttons are wired, so presenter callbacks find the views ready.
        presenter.showErrorText(quoteNo)
    }

    private fun onExportClick(v: View) {
        presenter.showItems(quoteNo, selectedPositions)
    }

    private fun onCancelQuote(v: View) {
        presenter.showSnackbar(quoteNo)
    }

    override fun showLoading() {
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressView.visibility = View.GONE
    }

    override fun showOverwriteChoice(
        title: String,
        description: String,
        optionMerge: String,
        optionOverwrite: String,
        optionCancel: String,
        selectedName: String,
        selectedDescription: String
    ) {
        // Positive maps to merge and negative to overwrite. The neutral cancel button has no
        // callback and only closes the dialog.
        MaterialDialog.Builder(requireContext()).title(title).content(description).positiveText(optionMerge).neutralText(
                optionCancel).negativeText(optionOverwrite).onPositive { dialog, action -> onMergeConfirmed(
                selectedName, selectedDescription, dialog, action) }.onNegative { dialog, action -> onOverwriteConfirmed(
                selectedName, selectedDescription, dialog, action) }.build().show()
    }

    private fun onMergeConfirmed(selectedName: String, selectedDescription: String,
                                 dialog: MaterialDialog, action: DialogAction) {
        // The mode string "MERGE" or "OVERWRITE" is the only difference between the two handlers.
        presenter.showProductDetail(selectedName, selectedDescription, quoteNo, "MERGE")
    }

    private fun onOverwriteConfirmed(selectedName: String, selectedDescription: String,
                                     dialog: MaterialDialog, action: DialogAction) {
        presenter.showProductDetail(selectedName, selectedDescription, quoteNo, "OVERWRITE")
    }

    override fun showOrderTemplateDialog(
        title: String,
        namePrefill: String,
        placeholderName: String,
        placeholderDescription: String,
        positiveText: String,
        negativeText: String,
        errorMessage: String
    ) {
        // The first input is the validated name and the second is an optional description.
        // onNameConfirmed reads them back by this order as list[0] and list[1].
        MultiInputDialogBuilder(requireContext()).addValidatedInput(namePrefill, placeholderName,
                { text -> validateName(errorMessage, text) }).addInput("",
                placeholderDescription).onSubmit { dialog, list, confirmed -> onNameConfirmed(
                dialog, list, confirmed) }.title(title).positiveText(positiveText).negativeText(negativeText).build().show()
    }

    /**
     * Returns the error text for an empty name and null to accept it. For example, "" gives
     * errorMessage, while " " passes. A null text becomes "null" through toString and also passes.
     */
    private fun validateName(errorMessage: String, text: CharSequence?): CharSequence? {
        return when (text.toString()) {
            "" -> errorMessage
            else -> null
        }
    }

    private fun onNameConfirmed(dialog: MaterialDialog, list: List<*>,
                                confirmed: Boolean) {
        // A cancelled dialog sends nothing to the presenter.
        if (confirmed) {
            presenter.showOrderDetail(
                quoteNo, list[0].toString(), list[1].toString())
        }
    }

    private fun animateConstraints(constraintSet: ConstraintSet) {
        val changeBounds: Transition = ChangeBounds()
        changeBounds.interpolator = AccelerateDecelerateInterpolator()
        changeBounds.duration = 150
        // beginDelayedTransition has to come before applyTo. Otherwise the new constraints jump
        // into place without the 150 ms animation.
        TransitionManager.beginDelayedTransition(binding.root, changeBounds)
        constraintSet.applyTo(binding.root)
    }

    /**
     * Copies the root's current constraints and changes only the BOTTOM link of startId, with zero
     * margin. All other constraints stay as they are.
     */
    private fun createConstraints(startId: Int, endId: Int, endSide: Int): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(startId, ConstraintSet.BOTTOM, endId, endSide, 0)
        return constraintSet
    }

    private fun createBottomConstraints(): ConstraintSet {
        return createConstraints(binding.recyclerView.id, binding.cancelButton.id, ConstraintSet.TOP)
    }

    /**
     * With no selection, the export button's bottom is pinned to the parent's bottom. With at
     * least one selection, it sits on top of the cancel button.
     */
    private fun createButtonConstraints(noSelection: Boolean): ConstraintSet {
        return createConstraints(
            binding.exportButton.id,
            if (noSelection) ConstraintSet.PARENT_ID else binding.cancelButton.id,
            if (noSelection) ConstraintSet.BOTTOM else ConstraintSet.TOP)
    }

    override fun showPositionsCount(title: String) {
        binding.exportButton.text = title

        // Decided from the current list, which the select and deselect handlers have already
        // updated before the presenter answers.
        val noSelection = selectedPositions.isEmpty()
        val constraintSet: ConstraintSet = createButtonConstraints(noSelection)

        // Posting delays the constraint change until the pending layout pass is done, so the
        // animation starts from measured bounds.
        binding.root.post { animateConstraints(constraintSet) }
    }

    override fun showPositions(displayItems: List<QuotationDetailDisplayItem.PositionItem>) {
        binding.recyclerView.visibility = View.VISIBLE

        // The divider is added only when the adapter is first created, so repeated calls don't
        // stack decorations.
        if (adapter == null) {
            adapter = QuotationDetailAdapter(displayItems, this)
            val layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        } else {
            adapter?.updateItems(displayItems)
        }
    }

    override fun setTitle(title: String?) {
        binding.titleText.text = title
    }

    /**
     * Reveals the two buttons that initViews hid and sets their labels.
     */
    override fun showQuoteHeader(exportText: String?, cancelText: String?) {
        binding.exportButton.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE
        binding.exportButton.text = exportText
        binding.cancelButton.text = cancelText
    }

    override fun saveFile(url: String?, fileName: String?) {
        val downloadId = DownloadHelper.startDownload(requireContext(), url, fileName)
        // A downloadId of -1 or below means no download was started, so no completion receiver is
        // registered.
        if (downloadId > -1) {
            val downloadBroadcastReceiver = DownloadBroadcastReceiver()
            // The receiver gets the id so it can match the completion broadcast to this download.
            downloadBroadcastReceiver.setDownloadId(downloadId)

            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            ContextCompat.registerReceiver(requireContext(),
                    downloadBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    override fun setAddToCartEnabled(enabled: Boolean, exportVisible: Boolean) {
        // When export is hidden, the list bottom is re-anchored to the cancel button's top. This
        // applies immediately, unlike the posted animation in showPositionsCount. A visible export is
        // left as is.
        if (!exportVisible) {
            binding.exportButton.visibility = View.GONE
            val constraintSet = createBottomConstraints()
            constraintSet.applyTo(binding.root)
        }
        // Applied whether or not export is visible.
        binding.cancelButton.isEnabled = enabled
    }

    override fun showSuccess(message: String) {
        // Anchors the snackbar to the export button when it is shown, otherwise to the cancel
        // button, so it appears above whichever button is on screen.
        val buttonToAnchor: WuerthButton =
                if (binding.exportButton.visibility == View.GONE) binding.cancelButton else binding.exportButton

        SnackbarHelper.show(binding.root, message, Snackbar.LENGTH_SHORT, buttonToAnchor)
    }

    override fun refreshQuote(quoteNo: String) {
        presenter.showTitle(quoteNo)
    }

    override fun showErrorDialog(title: String, message: String) {
        // Can't be dismissed by a back press or an outside tap. Only OK closes it.
        MaterialDialog.Builder(requireActivity()).title(title).content(message).canceledOnTouchOutside(false).cancelable(false).positiveText(android.R.string.ok).build().show()
    }

    override fun showNotification(icon: String?, message: String?) {
        binding.statusContainer.visibility = View.VISIBLE
        binding.statusMessage.text = message

        binding.statusIcon.setImageDrawable(
            IconicsDrawable(requireContext()).icon("wbi-${icon}").colorRes(Colors.primary)
                .sizeDp(resources.getInteger(Integers.iconSize))
        )
    }

    /**
     * Marks the item, records its number and sends the whole updated list to the presenter.
     */
    override fun onPositionSelected(position: QuotationDetailDisplayItem.PositionItem) {
        position.setSelected(true)
        selectedPositions.add(position.itemNo)
        presenter.showPositions(selectedPositions)
    }

    /**
     * Same as onPositionSelected in reverse. Deselecting an unrecorded item leaves the list
     * unchanged but still notifies the presenter.
     */
    override fun onPositionDeselected(position: QuotationDetailDisplayItem.PositionItem) {
        position.setSelected(false)
        selectedPositions.remove(position.itemNo)
        presenter.showPositions(selectedPositions)
    }

    override fun onPositionOpened(position: QuotationDetailDisplayItem.PositionItem) {
        presenter.showPosition(position)
    }

    override fun dismissLoading() {
        DialogHelper.dismiss()
    }

    /**
     * Does not open the URL here. It forwards the URL and quote number to presenter.showWarning.
     */
    override fun openUrl(url: String, quoteNo: String) {
        presenter.showWarning(url, quoteNo)
    }

    override fun showDownload(url: String) {
        val downloadButton = binding.root.findViewById<WuerthButton>(R.id.download_button)
        downloadButton.visibility = View.VISIBLE
        // The URL is captured when showDownload is called, and quoteNo is read at click time.
        downloadButton.setOnClickListener { openUrl(url, quoteNo!!) }
    }

    override fun navigate(state: NavigationTarget) {
        navigationHelper.showProductDetail(state)
    }

    override fun showLoadingMessage(message: String) {
        DialogHelper.show(requireContext(), message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails on attach for any host that doesn't implement NavigationHelper, before navigate
        // can reach the lateinit field.
        if (context !is NavigationHelper)
            throw RuntimeException(context.toString() + " must implement NavigationHelper")
        navigationHelper = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses an existing binding, so a recreated view gets the same view tree back.
        if (_binding == null) {
            _binding = QuotationDetailBinding.inflate(inflater, container, false)
        }
        return createView(binding) { initViews() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

}
