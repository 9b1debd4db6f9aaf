/*
 * Shows a form for adding one product, identified by the product number in the fragment arguments,
 * to an existing subscription. The presenter drives it through the ProductSubscriptionView
 * methods. Those methods fill the views and store requisitionId, amount, amountUnit and ean in
 * fields, which are read back when the user taps. The amount row, the subscription row and the two
 * buttons send choices to the presenter. Picks made in the bottom sheets return through
 * presenter.applyAmount and presenter.showSubscription. The presenter is started, stopped and
 * destroyed in step with onStart, onStop and onDestroy.
 */
package app.subscriptions

import bottomsheets.AmountBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.ProductSubscriptionView
import base.BaseFragment
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse
import com.torlera.core.models.views.AddProductToSubscriptionDisplayItem
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.SubscriptionsDisplayItem
import com.torlera.core.presenters.SubscriptionsOverviewView
import databinding.FragmentAddProductToSubscriptionBinding
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject

/**
 * Allow user to add a new products to an existing subscription
 */
class AddProductToSubscriptionFragment : BaseFragment(), ProductSubscriptionView {

    /**
     * Must be injected before onCreateView, because setupViews calls presenter.addProduct, and
     * reading a lateinit property before it is set throws.
     */
    @Inject
    lateinit var presenter: SubscriptionsOverviewView

    /**
     * Read from the arguments in setupViews and sent with every submit to showOrderDetails.
     */
    private var productNumber: String? = null

    /**
     * Set by showSelectedSubscription, so a submit targets the subscription shown last; it is
     * still null if none has been shown.
     */
    private var requisitionId: String? = null

    /**
     * Defaults to 1 until showAmount supplies the chosen amount.
     */
    private var amount: Int = 1

    /**
     * Stays null until showAmount runs. onSubmitClick dereferences it with !!, so that call
     * must come before a submit.
     */
    private var amountUnit: Int? = null

    /**
     * Set only by showAmount and passed to showQuantityPicker; it is null before that call.
     */
    private var ean: String? = null

    private var _binding: FragmentAddProductToSubscriptionBinding? = null
    /**
     * Throws while _binding is null, so any view method the presenter calls before onCreateView
     * fails.
     */
    private val binding get() = _binding!!

    /*

    Interface methods

     */

    override fun showTextContent(textContent: AddProductToSubscriptionDisplayItem.TextContent) {
        // The root stays hidden until the presenter supplies the texts.
        binding.llRoot.visibility = View.VISIBLE
        binding.btnAddToSubscription.text = textContent.addButtonTitle
        binding.btnAddToSubscription.setIdleText(textContent.addButtonTitle)
        binding.btnCancel.text = textContent.cancelButtonTitle
        binding.tvAmountTitle.text = textContent.amountTitle
        binding.tvSubscriptionTitle.text = textContent.subscriptionTitle
    }

    override fun showSelectedSubscription(subscriptionsDisplayItem: SubscriptionsDisplayItem) {
        // Kept for onSubmitClick.
        requisitionId = subscriptionsDisplayItem.requisitionId
        binding.tvItems.text = subscriptionsDisplayItem.articleCount
        binding.tvInterval.text = subscriptionsDisplayItem.interval
        binding.tvNextRun.text = subscriptionsDisplayItem.nextRun
        binding.tvState.text = subscriptionsDisplayItem.stateText
        // An editable subscription enables the add button and hides llSubscriptionContent; a
        // non-editable one disables the button and shows hintText in that panel.
        binding.btnAddToSubscription.isEnabled = subscriptionsDisplayItem.isEditable
        binding.tvState.setColor(subscriptionsDisplayItem.stateColor)
        binding.llSubscriptionState.text = subscriptionsDisplayItem.title
        binding.llSubscriptionContent.visibility = if (subscriptionsDisplayItem.isEditable) View.GONE else View.VISIBLE
        binding.llSubscriptionContent.setMessage(subscriptionsDisplayItem.hintText)
    }

    override fun showError(title: String, message: String) {
        showAlert(title, message, null)
    }

    override fun showTitle(s: String) {
        binding.titlebar.text = s
    }

    /**
     * Only amountText reaches the screen here; the other values are kept for onAddClick and
     * onSubmitClick.
     */
    override fun showAmount(amount: Int, amountUnit: Int, ean: String, amountText: String) {
        this.amount = amount
        this.amountUnit = amountUnit
        this.ean = ean
        binding.llAmount.text = amountText
    }

    /**
     * The progress is set to -1 at once, and after progressResetDelay (1500 ms) resetProgress sets
     * it to 0.
     */
    override fun resetAddState() {
        binding.btnAddToSubscription.progress = -1
        binding.btnAddToSubscription.postDelayed({
            resetProgress()
        }, progressResetDelay)
    }

    override fun showAddingProgress() {
        binding.progressContainer.visibility = View.VISIBLE
    }

    /**
     * showAlert makes the dialog non-cancelable, so pressing OK is the only way out and it always
     * fires the retry callback.
     */
    override fun showErrorWithRetry(title: String, message: String, callback: ProductSubscriptionView.Callback) {
        showAlert(title, message) { _, _ ->
            callback.onConfirm()
        }
    }

    override fun showSubscriptionSelection(title: String, positiveButtonTitle: String, negativeButtonTitle: String, subscriptions: List<GetSubscriptionsOverviewResponse.Subscription?>) {
        // The list is copied into a new ArrayList before it is handed to the sheet's create.
        val fragment = SubscriptionListBottomSheetFragment.create(title, ArrayList(subscriptions))
        // On a pick, the sheet closes first and the chosen subscription then goes to
        // presenter.showSubscription.
        fragment.setOnSelected {
            fragment.dismiss()
            presenter.showSubscription(it)
        }
        fragment.show(childFragmentManager, "SubscriptionListBottomSheetFragment")
    }

    override fun clearContent() {
        binding.progressContainer.visibility = View.GONE
    }

    /**
     * The listeners capture these data objects, so each later tap uses the data from the most
     * recent call.
     */
    override fun showAmountAndSubscription(amountData: AddProductToSubscriptionDisplayItem.AmountData, subscriptionData: AddProductToSubscriptionDisplayItem.SubscriptionData) {
        binding.llAmount.setOnClickListener { onAddClick(amountData, it) }
        binding.llSubscriptionState.setOnClickListener { onSubscriptionsClick(subscriptionData, it) }
    }

    override fun showAmountPicker(displayItem: AmountPickerDisplayItem) {
        val fragment = AmountBottomSheet.newInstance(displayItem)
        // The picked amount is not stored here; it goes to presenter.applyAmount with the
        // quantityUnit of displayItem.
        fragment.setOnAmountSelected { amount ->
            presenter.applyAmount(amount, displayItem.quantityUnit)
            fragment.dismiss()
        }
        fragment.show(childFragmentManager, "AmountBottomSheetDialogFragment")
    }

    /**
     * Success is reported only through the button's progress value.
     */
    override fun showSuccessMessage(message: String) {
        binding.btnAddToSubscription.progress = 100
    }

    override fun showLoadingMessage(message: String) {
        binding.btnAddToSubscription.progress = 50
    }

    override fun hideProgress() {
        // Finishes the whole hosting activity.
        requireActivity().finish()
    }

    /*

    UI handling and related things

     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only when no binding exists, so a repeated onCreateView reuses the existing
        // one.
        if (_binding == null) {
            _binding = FragmentAddProductToSubscriptionBinding.inflate(inflater, container, false)
        }
        return createView(binding) {
            setupViews()
        }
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

    /*

    Private functions

     */

    private fun onSubmitClick(view: View?) {
        // amount is 1 unless showAmount has run; productNumber and requisitionId are passed even
        // when null.
        presenter.showOrderDetails(amount, amountUnit!!, productNumber, requisitionId)
    }

    private fun resetProgress() {
        binding.btnAddToSubscription.progress = 0
    }

    /**
     * The dialog ignores back presses and outside taps and has a single OK button. The listener is
     * attached only when it is non-null, so the null passed by showError leaves OK with no extra
     * action.
     */
    private fun showAlert(title: String, message: String, listener: ((MaterialDialog, DialogAction) -> Unit)?) {
        val builder = MaterialDialog.Builder(requireContext())
                .title(title)
                .content(message)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText(getString(android.R.string.ok))
        if (listener != null) {
            builder.onPositive { dialog, action ->
                listener(dialog, action)
            }
        }
        builder.build().show()
    }

    private fun onAddClick(amountData: AddProductToSubscriptionDisplayItem.AmountData, view: View?) {
        // Sends the last stored ean and amount, plus the packaging and quantity units captured by
        // showAmountAndSubscription.
        presenter.showQuantityPicker(ean, amount, amountData.packagingUnits, amountData.quantityUnit)
    }

    private fun onSubscriptionsClick(subscriptionData: AddProductToSubscriptionDisplayItem.SubscriptionData, view: View?) {
        presenter.showSubscriptions(subscriptionData.subscriptions)
    }

    private fun onCancelClick(view: View?) {
        // Cancelling is handed to presenter.showEmpty.
        presenter.showEmpty()
    }

    private fun setupViews() {
        binding.btnAddToSubscription.setIndeterminateProgressMode(true)

        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnAddToSubscription.setOnClickListener { onSubmitClick(it) }

        // productNumber stays null when the fragment has no arguments, and addProduct then
        // receives null.
        arguments?.let { productNumber = it.getString(PRODUCT_NUMBER) }
        // Starts the presenter's flow for this product from the setup block passed to createView.
        presenter.addProduct(productNumber)
    }

    companion object {
        /**
         * Delay in milliseconds used by resetAddState.
         */
        private const val progressResetDelay = 1500L

        /**
         * Key shared by create, which writes it, and setupViews, which reads it.
         */
        private const val PRODUCT_NUMBER = "product_number"

        /**
         * For example, create("A1") stores "A1" under PRODUCT_NUMBER, and setupViews later passes
         * "A1" to presenter.addProduct.
         */
        fun create(productNumber: String) = AddProductToSubscriptionFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_NUMBER, productNumber)
            }
        }

        /**
         * Exposes the same factory to Java as a static method.
         */
        @JvmStatic
        fun newInstance(productNumber: String) = create(productNumber)
    }
}
