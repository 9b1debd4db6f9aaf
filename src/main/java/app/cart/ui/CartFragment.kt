/*
 * Runs the cart screen and passes what the user does there to a presenter. The list adapter, the
 * fast entry search field, the buttons and the dialogs each call a presenter method. The presenter
 * answers through the view methods, which fill the list, open dialogs and sheets, and show or hide
 * views. Navigation goes through the host activity, which onAttach requires to implement
 * NavigationHelper. The presenter must be assigned before the view is created, and the inputType
 * field carries the chosen fast entry input type into every quantity and count update.
 */
package app.cart.ui

import adapters.CartAdapter
import app.presenter.CartView2
import base.BaseFragment
import bottomsheets.AmountBottomSheet
import bottomsheets.ScalePriceSheetFactory
import callbacks.CartItemCallbacks
import com.welsaza.android.wuerth.wuerthapp.views.displayitemviews.FastEntrySearch
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.CartDisplayItem.CartItem
import com.torlera.core.models.views.CartDisplayItem.EncoreActionsItem
import com.torlera.core.models.views.DisplayItem
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.FastEntryConfig
import com.torlera.core.models.views.SearchDisplayItem
import com.torlera.core.presenters.CartView
import common.AmountCallback
import common.NavigationTarget
import common.Strings
import databinding.CartBinding
import utils.DensityUtils
import widgets.ErrorIconTint
import com.afollestad.materialdialogs.MaterialDialog
import helpers.DialogHelper
import helpers.SnackbarHelper
import search.SearchAdapter
import helpers.ItemConverter
import helpers.LanguageAdapter
import app.helper.MultiInputDialogBuilder
import navigation.NavigationHelper
import utils.DividerDecoration
import utils.HtmlUtils
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Acts as the presenter's view and as the listener for the cart adapter, cart item callbacks, the
 * fast entry field and its search adapter, so every user event arrives here first.
 */
class CartFragment :
    BaseFragment(),
    CartView2,
    CartAdapter.CartAdapterListener,
    CartItemCallbacks.CartItemListener,
    FastEntrySearch.FastEntryListener,
    SearchAdapter.SearchListener {
    companion object {
        @JvmStatic
        fun newInstance(): CartFragment = CartFragment()
    }

    /**
     * Assigned from outside the fragment, and not by any code here. Reading it before it is set,
     * from setupView, onStart or a click, throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CartView

    private lateinit var navigationHelper: NavigationHelper
    /**
     * Never set back to null here, so a later onCreateView reuses the same binding and views
     * instead of inflating new ones.
     */
    private var binding: CartBinding? = null
    private var adapter: CartAdapter? = null
    /**
     * Stays -1 until showFastEntry takes the first configured input type or onInputTypeChanged
     * stores one. It is then sent with every quantity and count update.
     */
    private var inputType = -1
    /**
     * Kept in a field so the row click handler built inside showItemOptions can dismiss the dialog
     * it belongs to.
     */
    private var optionsDialog: MaterialDialog? = null
    /**
     * Kept for the same reason as optionsDialog, for the shipments list dialog.
     */
    private var displayItemsDialog: MaterialDialog? = null

    /**
     * Selects all text in the dialog's standard input field as the dialog appears, so typing
     * replaces whatever it holds. The cast requires a Dialog.
     */
    private fun selectInputText(dialog: DialogInterface) {
        val editText = (dialog as Dialog).findViewById<EditText>(android.R.id.input)
        editText.selectAll()
    }

    /**
     * Throws NullPointerException before onCreateView has set the binding, so view methods the
     * presenter calls must wait for the view.
     */
    private fun requireBinding(): CartBinding = this.binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked once at attach time, so later navigation calls can use navigationHelper without
        // a type check.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only when no binding exists yet, and never attaches to the container, so the
        // fragment manager adds the returned view itself. setupView is handed to createContentView
        // as a block.
        val instance = this.binding ?: CartBinding.inflate(inflater, container, false)
        this.binding = instance
        return createContentView(requireBinding()) { setupView() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed with the fragment, not with its view, so it survives view
        // recreation between onCreateView calls.
        presenter.destroy()
    }

    /**
     * start and stop are paired with onStart and onStop, so the presenter only runs while the
     * fragment is visible (a tab hidden by another starts when it is shown, see onHiddenChanged).
     */
    override fun onStart() {
        super.onStart()
        // Back from a login this cart opened for the order: logged in, the order goes on (CartPresenter.onLoginFinished).
        if (loginOpened && common.PresenterLifecycle.hasSession()) presenter.onLoginFinished(null)
        // Cleared on every start, so a returning login triggers onLoginFinished at most once, and
        // only while a session exists.
        loginOpened = false
        // A hidden tab skips start here and is started by onHiddenChanged when it is shown.
        if (!isHidden) presenter.start()
    }

    /**
     * Set only by navigateBack, just before it opens the login screen.
     */
    private var loginOpened = false

    override fun onStop() {
        super.onStop()
        // Runs whether or not onStart actually started the presenter.
        presenter.stop()
    }

    /** The tab host hides and shows the cart tab: a hidden cart starts when it is shown, with the current cart. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding does not stop the presenter; only onStop does.
        if (!hidden) presenter.start()
    }

    private fun setupView() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        val linearLayoutManager = LinearLayoutManager(context, 1, false)
        // The fragment fills both listener parameters of the adapter.
        this.adapter = CartAdapter(this, this)
        requireBinding().cartList.setLayoutManager(linearLayoutManager)
        requireBinding().cartList.setAdapter(this.adapter)
        // Rows of type 5 and 7 are decorated; negative positions always are.
        if (requireBinding().cartList.itemDecorationCount == 0) requireBinding().cartList.addItemDecoration(DividerDecoration(requireContext()) { position, _ ->
            if (position >= 0) {
                // A null type means no adapter or no row at that position. It matches neither 5
                // nor 7, so the row keeps its divider.
                val type = adapter?.currentList?.get(position)?.type
                if (type != 5 && type != 7) {
                    return@DividerDecoration false
                }
            }
            true
        })
        // Each of the four buttons forwards a click to one presenter method with no arguments:
        // edit calls showEmptyCart, refresh calls refreshCart, checkout calls showEmptyState, and
        // footer calls clearCart.
        requireBinding().editButton.setOnClickListener(View.OnClickListener { _view: View -> presenter.showEmptyCart() })
        requireBinding().refreshButton.setOnClickListener(View.OnClickListener { _view: View -> presenter.refreshCart() })
        requireBinding().checkoutButton.setOnClickListener(View.OnClickListener { _view: View -> presenter.showEmptyState() })
        requireBinding().footerButton.setOnClickListener(View.OnClickListener { _view: View -> presenter.clearCart() })
        // Called last, after the adapter and click listeners exist, so the presenter can fill the
        // list from this point on.
        presenter.showLoading()
    }

    /**
     * Builds a single-line input dialog. The text starts empty, the third argument lets an empty
     * input be confirmed, input type 1 is InputType.TYPE_CLASS_TEXT, and autoDismiss closes the
     * dialog on either button.
     */
    private fun showEditTextDialog(
        title: String,
        hint: String?,
        confirmTitle: String,
        cancelTitle: String,
        inputCallback: MaterialDialog.InputCallback
    ) {
        MaterialDialog.Builder(requireActivity())
            .title(title)
            .input("", hint, true, inputCallback)
            .inputType(1)
            .positiveText(confirmTitle)
            .negativeText(cancelTitle)
            .autoDismiss(true)
            .showListener { dialog -> selectInputText(dialog) }
            .show()
    }

    override fun clearCart() {
        // Only hides the list. showCartItems makes it visible again when it submits new rows.
        requireBinding().cartList.setVisibility(View.GONE)
    }

    override fun setSummaryText(text: String?) {
        requireBinding().summaryText.setText(text)
    }

    override fun onItemDeleteRequested(cartItem: CartItem) {
        presenter.removeCartItem(cartItem)
    }

    override fun onCartItemEdit(cartItem: CartItem) {
        presenter.editCartItem(cartItem)
    }

    override fun onCartInputChanged(inputText: String) {
        // Adds the fixed tag "cart" to the typed text.
        presenter.showWarningMessage(inputText, "cart")
    }

    override fun onInputTypeChanged(type: Int) {
        // Stored before the presenter call, so text submitted right after a type switch uses the
        // new type.
        this.inputType = type
        val text = requireBinding().fastEntrySearch.getText()
        // Sends the current field text trimmed, or an empty string when the field has none, along
        // with the new type.
        presenter.changeInputType(type, if (text != null) text.toString().trim() else "")

    }

    override fun showAmountPicker(displayItem: AmountPickerDisplayItem, callback: AmountCallback?) {
        val sheet = AmountBottomSheet.newInstance(displayItem)

        // The sheet is dismissed after a selection even when no callback was given.
        sheet.setOnAmountSelected { selectedValue ->
            callback?.onAmountSelected(selectedValue)
            sheet.dismiss()
        }

        sheet.show(childFragmentManager, "AmountBottomSheetDialogFragment")
    }
    override fun onCartItemClicked(cartItem: CartItem) {
        presenter.copyCartItem(cartItem)
    }

    override fun updateCartItem(
        title: String,
        message: String,
        confirmLabel: String,
        cancelLabel: String,
        cartItem: CartItem
    ) {
        // The message is parsed as HTML. On confirm, the presenter receives the adapter's current
        // rows, or null if setupView has not created the adapter.
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(HtmlUtils.fromHtml(message))
            .positiveText(confirmLabel)
            .negativeText(cancelLabel)
            .onPositive { _, _ ->
                presenter.showAddedProduct(
                    cartItem,
                    adapter?.currentList
                )
            }.build().show()
    }

    override fun showArticleDetails(
        title: String,
        message: String,
        confirmLabel: String,
        cancelLabel: String
    ) {
        // Same confirm dialog as updateCartItem, but with plain text content and no cart item
        // passed to the presenter.
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(confirmLabel)
            .negativeText(cancelLabel)
            .onPositive { _, _ ->
                presenter.showCartItems(
                    adapter?.currentList
                )
            }.build().show()
    }

    override fun showFastEntry(config: FastEntryConfig) {
        // The 60 dp top padding moves the content below the search field while the field is
        // visible. clearSelection removes it.
        requireBinding().contentContainer.setPadding(0, DensityUtils.dpToPx(60.0f).toInt(), 0, 0)
        requireBinding().fastEntrySearch.setVisibility(View.VISIBLE)
        requireBinding().fastEntrySearch.setRadius(8.0f)
        // Hint, listeners and the starting input type are set only while the field is
        // uninitialized. The next run happens after clearSelection resets the flag.
        // config.inputTypes must not be empty, or index 0 throws.
        if (!requireBinding().fastEntrySearch.isInitialized()) {
            this.inputType = config.inputTypes[0].type
            requireBinding().fastEntrySearch.setHint(config.inputTypes[0].placeholder)
            requireBinding().fastEntrySearch.getSearchInput().setListener(this)
            requireBinding().fastEntrySearch.setOnInfoClickListener { presenter.onFastEntryInfoClicked() }
        }
        // The search adapter is created once and kept on the field for later calls.
        if (requireBinding().fastEntrySearch.getAdapter() == null) {
            requireBinding().fastEntrySearch.setAdapter(SearchAdapter(this))
        }
        // Runs on every call, with the input type chosen last rather than always the first one.
        requireBinding().fastEntrySearch.configure(config, this.inputType)
    }

    override fun showAddressForm(
        title: String,
        message: String?,
        positiveLabel: String,
        negativeLabel: String,
        type: String?
    ) {
        // The typed text and the unchanged type go to the presenter on confirm. Empty input is
        // allowed.
        showEditTextDialog(
            title,
            message,
            positiveLabel,
            negativeLabel,
            MaterialDialog.InputCallback { _dialog, input: CharSequence ->
                presenter.showSuccessMessage(
                    input.toString(),
                    type
                )
            })
    }

    override fun showCartEmpty() {
        // Opens the shared progress dialog with a localized wait text. hideCartLoading closes it.
        DialogHelper.showProgress(requireContext(), Strings.get("applications_gluefinder_please_wait"))
    }

    override fun onSearchItemSelected(searchDisplayItem: SearchDisplayItem) {
        // A picked suggestion is handled like a typed entry: its value goes to updateItemQuantity
        // with the current input type.
        presenter.updateItemQuantity(searchDisplayItem.value, this.inputType)
    }

    override fun setCheckoutEnabled(enabled: Boolean) {
        requireBinding().checkoutButton.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun showQuantityPicker(
        title: String,
        message: String?,
        confirmTitle: String?,
        cancelTitle: String?
    ) {
        // The dialog's own buttons are the system OK text and the localized dismiss text.
        // confirmTitle and cancelTitle are only passed on to the presenter with the input.
        val string = requireContext().getString(android.R.string.ok)
        val strings = Strings.get("camera_error_dismiss")
        val input = MaterialDialog.InputCallback { _, input: CharSequence ->
            presenter.showThreeChoiceDialog(
                input.toString(),
                confirmTitle,
                cancelTitle
            )
        }
        showEditTextDialog(title, message, string, strings, input)
    }

    override fun setCartLoading(hide: Boolean) {
        requireBinding().fastEntrySearch.setLoading(hide)
    }

    override fun setCartRefreshing(hide: Boolean) {
        // true makes the refresh button visible and false removes it.
        requireBinding().refreshButton.setVisibility(if (hide) View.VISIBLE else View.GONE)
    }

    override fun onCartItemDetached(cartItem: CartItem) {
    }

    override fun onItemSelected(cartItem: CartItem) {
        // Selecting an item asks the presenter to delete it.
        presenter.deleteCartItem(cartItem)
    }

    override fun navigateBack() {
        // Set before leaving, so onStart can continue the order when the user comes back logged
        // in.
        loginOpened = true
        navigationHelper.showLogin()
    }

    override fun showCartMessage(title: String, message: String) {
        // An outside touch cannot close this dialog, and closeCart runs only from the positive
        // button.
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message).onPositive { _, _ -> presenter.closeCart() }
            .positiveText(resources.getString(android.R.string.ok))
            .canceledOnTouchOutside(false)
            .build().show()
    }

    override fun onInputTextSubmitted(inputText: String) {
        presenter.showProductInfo(inputText)
    }

    override fun onCouponApplied(couponCode: String) {
        presenter.showErrorMessage(couponCode)
    }

    override fun showCheckout() {
        // Deactivates the fast entry field and empties its text.
        requireBinding().fastEntrySearch.setActivated(false)
        requireBinding().fastEntrySearch.setText("")

    }

    override fun showCartLoading() {
        // Removes the loading view. hideCartDialog shows it again.
        requireBinding().loadingView.setVisibility(View.GONE)
    }

    override fun showCartTotal() {
        navigationHelper.showCheckout()
    }

    override fun showItemsForOrder(additionCostItems: List<*>, title: String, positiveLabel: String) {
        // No item callback is set, so the rows are only displayed, and the transparent selector
        // gives them no press highlight.
        MaterialDialog.Builder(requireContext())
            .title(title)
            .items(additionCostItems)
            .listSelector(android.R.color.transparent)
            .positiveText(positiveLabel)
            .build().show()
    }

    override fun hideCartLoading() {
        DialogHelper.hideProgress()
    }

    override fun showCartItems(displayItems: List<*>) {
        // Shows the list again before new rows are submitted, which undoes clearCart.
        requireBinding().cartList.setVisibility(View.VISIBLE)
        adapter?.submitList(displayItems)
    }

    override fun showCartNotice(message: String) {
        // Uses the same progress dialog as showCartEmpty, with the presenter's text.
        DialogHelper.showProgress(requireContext(), message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showSelection(title: String?, subtitle: String?, displayItems: List<*>) {
        // The caller must pass a java.util.ArrayList. Any other List, for example an emptyList
        // result, fails this cast with ClassCastException.
        val editAmountSheet = ScalePriceSheetFactory.newInstance(title, subtitle, displayItems as java.util.ArrayList<DisplayItem?>)
        editAmountSheet.show(childFragmentManager, "ScalePriceBottomSheetDialogFragment")
    }

    override fun showPrompt(subject: String?, body: String?) {
        // ACTION_SENDTO with a mailto: URI, so only mail apps match. Subject and body may be null
        // extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        // When no activity can take the intent, a localized notice is shown instead of starting
        // it.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            SnackbarHelper.show(
                getView(),
                Strings.get("error_no_email_app"),
                -1,
                requireBinding().footerButton,
                null,
                null
            )
        }
    }

    override fun hideCartDialog() {
        requireBinding().loadingView.setVisibility(View.VISIBLE)
    }

    override fun showShippingOptions(
        title: String,
        message: String,
        confirmTitle: String,
        cancelTitle: String,
        firstTitle: String?
    ) {
        // firstTitle reaches the presenter only if the positive button is pressed.
        MaterialDialog.Builder(requireActivity())
            .title(title)
            .content(message)
            .positiveText(confirmTitle)
            .negativeText(cancelTitle)
            .onPositive { _, _ -> presenter.openCartItemEditor(firstTitle) }
            .build().show()
    }

    override fun showCartInfo(title: String, message: String) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(resources.getString(android.R.string.ok))
            .canceledOnTouchOutside(false)
            .build().show()
    }

    override fun replaceCartItem(options: List<*>, cartItem: CartItem) {
        // The tapped option's text and the original cart item go to renameCartItem. The dialog has
        // no title, and an outside touch does not close it.
        MaterialDialog.Builder(requireContext())
            .items(options)
            .itemsCallback { _, _, _, text: CharSequence ->
                presenter.renameCartItem(
                    text.toString(),
                    cartItem
                )
            }.negativeText(Strings.get("camera_error_dismiss"))
            .canceledOnTouchOutside(false)
            .build().show()
    }

    override fun showRemovedItem(placeholder: String) {
        // Only replaces the hint of the fast entry field.
        requireBinding().fastEntrySearch.setHint(placeholder)
    }

    override fun showCartProduct(state: NavigationTarget) {
        navigationHelper.showProductDetail(state)
    }

    override fun hideKeyboard() {
        requireBinding().footerButton.setVisibility(View.GONE)
    }

    override fun showRetry() {
        requireBinding().errorView.setVisibility(View.GONE)
    }

    override fun scrollToTop() {
        // Opens the fast entry info dialog through the host activity with fixed localized texts.
        navigationHelper.showInfoDialog(Strings.get("fast_entry_info_title"), Strings.get("fast_entry_info_message"))
    }

    override fun showOrderSummary(
        title: String,
        message: String,
        addressFieldALabel: String?,
        addressFieldBLabel: String?,
        positiveButton: String,
        negativeButton: String
    ) {
        // The two inputs are read back in the order they were added: index 0 is the first address
        // field and index 1 the second. Nothing reaches the presenter unless the user confirms.
        MultiInputDialogBuilder(requireContext())
            .setMessage(message)
            .addInput("", addressFieldALabel)
            .addInput("", addressFieldBLabel)
            .onSubmit { _, inputs, confirmed ->
                if (confirmed) presenter.showMessageDialog(
                    inputs[0].toString(),
                    inputs[1].toString()
                )
            }
            .title(title)
            .positiveText(positiveButton)
            .negativeText(negativeButton)
            .build().show()
    }

    override fun onTextSubmitted(text: String?) {
        text?.let {
            // The trim drops characters up to the space character, as Java's String.trim does, and
            // is used only to skip blank input. For "  12 " the check sees "12", yet the presenter
            // gets "  12 " untrimmed.
            val trim = text.trim { ch -> ch <= ' ' }
            if (trim.length > 0) {
                presenter.updateItemQuantity(text, inputType)
            }
        }
    }

    override fun clearSelection() {
        // Reverses showFastEntry. Resetting the initialized flag makes the next showFastEntry
        // apply the first input type, hint and listeners again.
        requireBinding().contentContainer.setPadding(0, 0, 0, 0)
        requireBinding().fastEntrySearch.setVisibility(View.GONE)
        requireBinding().fastEntrySearch.setInitialized(false)
    }

    override fun onEncoreActionSelected(encoreActionsItem: EncoreActionsItem) {
        presenter.showEncoreActions(encoreActionsItem)
    }

    override fun setCartEditable(editable: Boolean) {
        requireBinding().editButton.setVisibility(if (editable) View.VISIBLE else View.GONE)
    }

    override fun dismissCartProgress() {
        navigationHelper.showDeliveryAddresses()
    }

    override fun showShipments(displayItems: List<*>, title: String, cancelText: String) {
        // Assigned before the dialog is shown, so the row click handler can dismiss it. A tapped
        // row must be a DisplayItem, and its two identifiers go to showAddToCartDialog.
        this.displayItemsDialog =
            MaterialDialog.Builder(requireContext())
                .title(title)
                .adapter(LanguageAdapter(
                    context,
                    displayItems,
                    ItemConverter.create(null)
                ) { item: Any? ->
                    if (this.displayItemsDialog != null) {
                        this.displayItemsDialog?.dismiss()
                    }
                    val displayItem = item as DisplayItem
                    presenter.showAddToCartDialog(displayItem.identifier1, displayItem.identifier2)
                }, LinearLayoutManager(context))
                .negativeText(cancelText)
                .canceledOnTouchOutside(false).build()
        displayItemsDialog?.show()
    }

    override fun onFastEntryTextChanged(text: String?) {
        // Every text change goes to the presenter with the current input type, including null
        // text.
        presenter.updateItemCount(text, this.inputType)
    }

    override fun showCartError(errorText: ErrorText) {
        requireBinding().errorView.setVisibility(View.VISIBLE)
        // The error view's button calls presenter.hideLoading.
        requireBinding().errorView.setIcon(errorText.icon, ErrorIconTint.DEFAULT)
            .setTitle(errorText.title)
            .setMessage(errorText.message)
            .setButtonTitle(errorText.buttonTitle).setButtonOnClickListener { _ -> presenter.hideLoading() }
    }

    override fun refreshCart() {
        // Opens delivery addresses through the host, just as dismissCartProgress does.
        navigationHelper.showDeliveryAddresses()
    }

    override fun showCartTitle(title: String?) {
        // The footer button stays visible with this text until hideKeyboard hides it.
        requireBinding().footerButton.setVisibility(View.VISIBLE)
        requireBinding().footerButton.setText(title)
    }

    override fun showCartList(displayItems: List<*>) {
        // Copied into a new mutable list for the search field, so the caller's list is not the one
        // handed over.
        requireBinding().fastEntrySearch.setSearchDisplayItems(displayItems.toMutableList())
    }

    override fun showCartToast(message: String?) {
        // requireView throws when the fragment has no view, while showPrompt passes getView, which
        // may be null.
        SnackbarHelper.show(requireView(), message, -1, requireBinding().footerButton, null, null)
    }

    override fun showItemOptions(
        title: String,
        options: List<*>,
        clickedItem: CartItem,
        articleNumber: String?
    ) {
        // The click handler uses optionsDialog with !!, which holds because the field is assigned
        // before the dialog is shown. The tapped option, the article number and the clicked cart
        // item all go to selectItemOption.
        optionsDialog = MaterialDialog.Builder(requireContext()).title(title).adapter(
            LanguageAdapter(
                this.context,
                options,
                ItemConverter.create(null)
            ) { item: Any? ->
                optionsDialog!!.dismiss()
                val displayItem = item as DisplayItem
                presenter.selectItemOption(displayItem, articleNumber, clickedItem)
            },
            LinearLayoutManager(this.context)
        ).negativeText(Strings.get("camera_error_dismiss"))
            .canceledOnTouchOutside(false).build()
        optionsDialog?.show()

    }

    override fun onCartItemEdited(cartItem: CartItem) {
        presenter.showCartItemDetails(cartItem)
    }

    override fun showMessage(message: String?) {
        // Shows the message in the same snackbar as showCartToast.
        showCartToast(message)
    }

    override fun setQuantityEditable(enabled: Boolean) {
        // Enables or disables the whole fast entry field.
        requireBinding().fastEntrySearch.setEnabled(enabled)
    }

}
