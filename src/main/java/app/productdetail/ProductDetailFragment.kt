/*
 * Shows a product's detail screen and hands every user action to ProductDetailPresenter, which
 * reports back through the ProductDetailScreen methods that show and hide views, open bottom
 * sheets and dialogs, or navigate through the host's NavigationHelper. The NavigationTarget in the
 * state field is the shared context. It is read from the saved bundle or the arguments in
 * setupViews, may be replaced through setState, and is saved again in onSaveInstanceState. Header
 * clicks and list-row callbacks from ProductDetailAdapter.Listener mostly pass its product number
 * and category id to the presenter. The presenter property must be assigned before onCreateView,
 * because setupViews already calls it.
 */
package app.productdetail

import navigation.NavigationHelper
import com.mikepenz.iconics.IconicsDrawable
import bottomsheets.AccessoryBottomSheetDialogFragment
import bottomsheets.AmountBottomSheet
import bottomsheets.ScalePriceSheetFactory
import widgets.ErrorIconTint
import databinding.ProductDetailBinding
import branches.Branch2
import screens.ProductDetailScreen
import common.AccessoryCallback
import common.AmountCallback
import common.NavigationTarget
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.torlera.core.models.presenters.ProductVariationsNavigationParams
import com.torlera.core.models.services.helpers.QuantityUnit
import com.torlera.core.models.views.AccessoryDisplayItem
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.BetterProductDetailDisplayItem
import com.torlera.core.models.views.ContactPoint
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.Recommendation
import com.torlera.core.models.views.ScalePriceDisplayItem
import com.torlera.core.models.views.ScalePriceInfo
import com.torlera.core.presenters.ProductDetailPresenter
import theme.ThemeColors
import helpers.DialogHelper
import helpers.SnackbarHelper
import base.BaseFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

class ProductDetailFragment : BaseFragment(), ProductDetailScreen, ProductDetailAdapter.Listener {

    /**
     * Nothing in this class assigns the presenter, so it must be set from outside before the view
     * is created. Otherwise the first access in setupViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductDetailPresenter
    private var adapter: ProductDetailAdapter? = null
    /**
     * This is the only assignment target for the binding, and it is never set back to null here.
     * Once inflated, the binding is kept and reused by every later onCreateView call.
     */
    private var _binding: ProductDetailBinding? = null
    /**
     * Throws a NullPointerException if it is read before onCreateView has inflated the binding.
     */
    private val binding: ProductDetailBinding
        get() = _binding!!
    /**
     * Stays null until setupViews runs. Every handler reads it with safe calls, so a missing
     * target reaches the presenter as null values or as the false and 1 defaults.
     */
    private var state: NavigationTarget? = null
    /**
     * Kept so scrollToPosition can hand the same manager the RecyclerView uses to
     * ScrollHighlighter.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * This is the host context itself, assigned in onAttach. All open and show navigation goes
     * through it.
     */
    private lateinit var navigationHelper: NavigationHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails fast with a RuntimeException when the host does not implement
        // NavigationHelper, so later navigation calls never meet an uninitialised helper.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException(context.toString() + " must implement NavigationHelper")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Reuse the existing binding when the view is recreated
        if (_binding == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            _binding = ProductDetailBinding.inflate(layoutInflater, viewGroup, false)
        }
        // Passes the saved-instance bundle on to setupViews, so a recreated fragment restores its
        // saved target instead of the one in its original arguments.
        return setupBinding(binding) {
            setupViews(bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released only when the fragment itself is destroyed, not when its view
        // goes. This matches the binding being reused across view recreation.
        presenter.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that newInstance writes. It saves the current target, which setState
        // may have replaced, so a recreated screen shows that target rather than the original one.
        outState.putSerializable("ARG_STATE", state)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.stop()
    }

    override fun onStop() {
        super.onStop()
        presenter.start()
    }

    /** Shown again (its tab back on top): reloads after a login or log-out meanwhile, as on a start. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) presenter.stop()
    }

    private fun setupViews(bundle: Bundle?) {
        // The target is only read when arguments exist. The saved bundle wins over the arguments,
        // and the safe cast leaves state null if the stored value is not a NavigationTarget.
        arguments?.let {
            state = (bundle?.getSerializable("ARG_STATE")
                ?: it.getSerializable("ARG_STATE")) as? NavigationTarget
        }
        // The fragment is passed in as the adapter's Listener, so row events come back through the
        // on…Selected and on…Changed overrides below.
        adapter = ProductDetailAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvProductDetail.layoutManager = layoutManager
        binding.rvProductDetail.adapter = adapter
        // finishButton is the view whose visibility setFavoriteVisible toggles. accessoryButton is
        // the one showImage and setFavoriteLabel update, and rightMenuButton is the one
        // showTertiaryButton and hideShareButton control.
        binding.finishButton.setOnClickListener(this::onDocumentsClick)
        binding.accessoryButton.setOnClickListener(this::onFavoriteClick)
        binding.maintenanceButton.setOnClickListener(this::onCompareClick)
        binding.addToCartButton.setOnClickListener(this::onAddToCartClick)
        binding.rightMenuButton.setOnClickListener(this::onShareClick)
        binding.specialTextView.setOnClickListener(this::onFilterClick)
        // The listener is registered with this fragment as lifecycle owner. "page_changed" results
        // arrive only while it is started, and the listener is removed once it is destroyed.
        parentFragmentManager.setFragmentResultListener("page_changed", this) { str, bundle2 ->
            onPageSelected(str, bundle2)
        }
        // Runs on every view setup, so a recreated view reports the event again.
        presenter.trackEvent(state)
    }

    private fun onDocumentsClick(view: View) {
        presenter.showTitle(state?.productNumber)
    }

    private fun onFavoriteClick(view: View) {
        // When the state or its favorite flag is missing, false is sent.
        presenter.setChecked(state?.productNumber, state?.favorite ?: false)
    }

    private fun onCompareClick(view: View) {
        presenter.showTitledMessage(state?.categoryId, state?.productNumber)
    }

    private fun onAddToCartClick(view: View) {
        // The quantity falls back to 1 when the target has none.
        presenter.showDialog(
            state?.ean,
            state?.productNumber,
            state?.categoryId,
            state?.sku,
            state?.quantity ?: 1
        )
    }

    private fun onShareClick(view: View) {
        // A model's page has its category as the target's group.
        presenter.showAttributes(state?.categoryId ?: state?.groupId, state?.catalogId, state?.filterMap)
    }

    private fun onFilterClick(view: View) {
        // Hands the presenter exactly the rows the adapter currently shows. The value is null if
        // the adapter has not been created yet.
        presenter.showContacts(adapter?.currentList)
    }

    override fun enableBuyButton() {
        binding.addToCartButton.isEnabled = true
    }

    override fun disableBuyButton() {
        binding.addToCartButton.isEnabled = false
    }

    override fun setButtonText(str: String?) {
        binding.addToCartButton.text = str
    }

    override fun showBuyButton() {
        binding.addToCartButton.visibility = View.VISIBLE
    }

    override fun hideBuyButton() {
        binding.addToCartButton.visibility = View.GONE
    }

    override fun hideRetryView() {
        binding.stateContentView.visibility = View.GONE
    }

    override fun showTopBanner() {
        binding.headerView.visibility = View.VISIBLE
    }

    override fun hideTopBanner() {
        binding.headerView.visibility = View.GONE
    }

    override fun hideShareButton() {
        binding.rightMenuButton.visibility = View.GONE
    }

    override fun setFavoriteVisible(z: Boolean) {
        binding.finishButton.visibility = if (z) View.VISIBLE else View.GONE
    }

    override fun setFavoriteLabel(str: String?) {
        binding.accessoryButton.contentDescription = str
    }

    override fun setState(state: NavigationTarget?) {
        this.state = state
    }

    override fun hideSecondaryText() {
        binding.specialTextView.visibility = View.GONE
    }

    override fun showSubtitle(str: String?) {
        binding.specialTextView.text = str
        binding.specialTextView.visibility = View.VISIBLE
    }

    /**
     * Leaves headerView untouched. showRecyclerItems later reveals the list, and hideRetryView
     * hides the loading view again.
     */
    override fun showLoading() {
        binding.addToCartButton.visibility = View.GONE
        binding.rvProductDetail.visibility = View.GONE
        binding.dynamicContentView.visibility = View.GONE
        binding.stateContentView.visibility = View.VISIBLE
    }

    /**
     * Hides the header as well as the list and buy button. The error view's button calls
     * presenter.showEmptyState to try again.
     */
    override fun showError(errorText: ErrorText) {
        binding.addToCartButton.visibility = View.GONE
        binding.headerView.visibility = View.GONE
        binding.rvProductDetail.visibility = View.GONE
        binding.dynamicContentView.visibility = View.VISIBLE
        binding.dynamicContentView
            .setIcon(errorText.icon, ErrorIconTint.DEFAULT)
            .setTitle(errorText.title)
            .setMessage(errorText.message)
            .setButtonTitle(errorText.buttonTitle)
            .setButtonOnClickListener { presenter.showEmptyState() }
    }

    override fun showRecyclerItems(list: MutableList<Any>?) {
        // The list is made visible before submitting, even when list is null.
        binding.rvProductDetail.visibility = View.VISIBLE
        adapter?.submitList(list)
    }

    override fun scrollToPosition(i: Int) {
        // A new ScrollHighlighter is built on each call with the current RecyclerView and layout
        // manager.
        ScrollHighlighter(binding.rvProductDetail, layoutManager, requireContext()).scrollToItem(i)
    }

    override fun showGallery(assets: MutableList<String>, i: Int) {
        presenter.showGallery(assets, i, state?.productNumber, state?.categoryId)
    }

    override fun showImage(z: Boolean, str: String?) {
        // Visibility is applied first, and the icon is still replaced when the button is hidden.
        // The icon name is str with the "wbi-" prefix, drawn at 24dp in the theme's "overlay"
        // colour.
        binding.accessoryButton.visibility = if (z) View.VISIBLE else View.GONE;
        binding.accessoryButton.setImageDrawable(
            IconicsDrawable(requireContext()).icon("wbi-$str")
                .color(Color.parseColor(ThemeColors.getThemeColor("overlay"))).sizeDp(24)
        )
    }

    override fun showDocuments(productNumber: String) {
        DocumentsBottomSheetDialogFragment.newInstance(productNumber).show(
            childFragmentManager,
            "DocumentsBottomSheetDialogFragment"
        )
    }

    override fun openWebPage(str: String?, str2: String?) {
        // The arguments reach openWebPage in the other order: str2 first, then str, then null.
        navigationHelper.openWebPage(str2, str, null)
    }

    override fun openBranch(branch: Branch2?, str: String?) {
        navigationHelper.openBranch(branch, str)
    }

    override fun openBrandPage(str: String?) {
        navigationHelper.openBrandPage(str)
    }

    override fun openCategoryList(
        categoryId: String,
        str: String?,
        str2: String?
    ) {
        // categoryId goes into the third slot, after a null and str, with str2 last.
        navigationHelper.openCategoryList(null, str, categoryId, str2)
    }

    override fun openCategoryHelp(str: String?) {
        navigationHelper.openCategoryHelp(str)
    }

    override fun openSearchResults(str: String?) {
        navigationHelper.openSearch(null, str)
    }

    override fun openCart() {
        navigationHelper.showCart()
    }

    override fun shareText(str: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.TEXT", str)
        intent.type = "text/plain"
        // A share chooser is opened for a plain-text SEND intent, with no chooser title.
        startActivity(Intent.createChooser(intent, null as CharSequence?))
    }

    override fun openUrl(str: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
        startActivity(intent)
    }

    override fun openProduct(sku: String, str2: Int) {
        // Opens the add-to-order-template sheet for the sku and count. Any message the sheet
        // returns is shown through showMessage.
        navigationHelper.showAddToOrderTemplateSheet(sku, str2) { message -> showMessage(message) }
    }

    override fun onRecommendationSelected(recommendation: Recommendation) {
        presenter.showRecommendation(recommendation)
    }

    override fun onContactPointSelected(contactPoint: ContactPoint) {
        presenter.showContact(contactPoint, state?.productNumber, state?.categoryId)
    }

    override fun onFilterSelected(
        filterName: String,
        filterValue: String,
        categoryId: String,
        isSelected: Boolean
    ) {
        presenter.showConfirmation(filterName, filterValue, categoryId, isSelected)
    }

    override fun onProductSelected(productNumber: String) {
        presenter.openUrl(productNumber)
    }

    override fun onFilterChanged(filterName: String, str2: String?, i: Int, z: Boolean) {
        presenter.showOption(state?.categoryId, filterName, str2, i, z)
    }

    override fun onDescriptionClick(displayItem: BetterProductDetailDisplayItem.TitleDescriptionDisplayItem) {
        presenter.showSection(state?.productNumber, displayItem)
    }

    override fun showAlert(title: String, message: String) {
        // A single OK button is shown, with no listener, so the dialog only closes.
        com.afollestad.materialdialogs.MaterialDialog.Builder(requireActivity())
            .title(title)
            .content(message)
            .positiveText(android.R.string.ok)
            .build()
            .show()
    }

    override fun showAmountPicker(displayItem: AmountPickerDisplayItem, callback: AmountCallback) {
        val showAmountBottomSheetFragment = AmountBottomSheet.newInstance(displayItem)
        // The selection reaches the callback before the sheet dismisses itself, so the callback
        // runs while the sheet is still attached.
        showAmountBottomSheetFragment.setOnAmountSelected { selection ->
            callback.onAmountSelected(selection)
            showAmountBottomSheetFragment.dismiss()
        }
        showAmountBottomSheetFragment.show(
            childFragmentManager,
            "AmountBottomSheetDialogFragment"
        )
    }

    override fun showAccessories(accessoryDisplayItems: List<AccessoryDisplayItem>, callback: AccessoryCallback) {
        val showAccessoryBottomSheetFragment =
            AccessoryBottomSheetDialogFragment.newInstance(accessoryDisplayItems as ArrayList<AccessoryDisplayItem>)
        // Picking an accessory forwards it for adding to the cart but does not dismiss the sheet,
        // so several can be picked in turn.
        showAccessoryBottomSheetFragment.setOnRecommendationPicked { recommendation ->
            callback.addAccessoryToCart(recommendation)
        }
        showAccessoryBottomSheetFragment.setOnRecommendationDetail { recommendation ->
            callback.openRecommendation(recommendation)
        }
        showAccessoryBottomSheetFragment.show(
            childFragmentManager,
            "AccessoryBottomSheetDialogFragment"
        )
    }

    override fun showMessage(str: String?) {
        // The snackbar is anchored above the buy button unless that button is GONE. An INVISIBLE
        // button still counts as an anchor.
        SnackbarHelper.show(
            binding.root,
            str,
            BaseTransientBottomBar.LENGTH_SHORT,
            if (binding.addToCartButton.visibility == View.GONE) null else binding.addToCartButton
        )
    }

    override fun showSnackbar(str: String?) {
        // Only one dialog is shown at a time. A call made while one is showing is dropped along
        // with its text, and dismissing the shown dialog calls presenter.stop through
        // onDialogDismissed.
        if (!DialogHelper.isShowing()) {
            DialogHelper.show(
                context,
                str,
                0
            ) { dialogInterface: DialogInterface ->
                onDialogDismissed(
                    dialogInterface
                )
            }
        }
    }

    override fun dismissSnackbar() {
        DialogHelper.dismiss()
    }

    override fun updateScalePrices(scalePriceInfos: MutableList<ScalePriceInfo>) {
        // Sends the scale-price infos back to the presenter together with the current product
        // number, and does not show anything here.
        presenter.showList(scalePriceInfos, state?.productNumber)
    }

    override fun showScalePrices(
        title: String,
        footer: String,
        displayItems: MutableList<ScalePriceDisplayItem>
    ) {
        ScalePriceSheetFactory.create(title, footer, displayItems as ArrayList<ScalePriceDisplayItem>)
            .show(childFragmentManager, "ScalePriceBottomSheetDialogFragment")
    }

    override fun showProductLinks(productLinks: MutableList<BetterProductDetailDisplayItem.Product>) {
        val showProductLinksBottomSheetFragment =
            ProductLinksSheet.newInstance(ArrayList(productLinks))
        showProductLinksBottomSheetFragment.setProductCallback { product ->
            presenter.showKeyValue(product.productNumber,product.mediaCode)
        }
        showProductLinksBottomSheetFragment.show(
            childFragmentManager,
            "ProductLinksBottomSheetDialogFragment"
        )
    }

    override fun addToCartWithUnit(ean: String, i: Int, quantityUnit: QuantityUnit) {
        presenter.showQuantity(ean, i, quantityUnit)
    }

    override fun updateCartItem(str: String?, str2: String?, str3: String?, num: Int?) {
        // A missing count is sent as -1, and the current target is passed along with it.
        presenter.showAddToCart(str, str2, str3, num ?: -1, state)
    }

    override fun onButtonAction(
        actionType: BetterProductDetailDisplayItem.Button.ButtonActionType,
        identifier: String
    ) {
        presenter.showButton(actionType, identifier)
    }

    override fun openVariations(
        params: ProductVariationsNavigationParams
    ) {
        navigationHelper.showProductVariations(params)
    }

    override fun openGallery(list: MutableList<String>?, i: Int) {
        navigationHelper.openGallery(list, i)
    }

    override fun navigateToState(state: NavigationTarget) {
        navigationHelper.showProductDetail(state)
    }

    override fun onRefresh() {
        presenter.hideLoading()
    }

    override fun showSubscriptions(productLabel: String?) {
        // Throws a NullPointerException when productLabel is null.
        navigationHelper.showSubscriptionDetail(productLabel!!)
    }

    override fun openExtendedOrderHistory(title: String?) {
        // The title is not used; order history opens the same way as from openOrderDetails.
        navigationHelper.showOrderHistory()
    }

    override fun openOrderDetails(productNumber: String?, title: String?) {
        // Both arguments are ignored, so this call behaves the same as openExtendedOrderHistory.
        navigationHelper.showOrderHistory()
    }

    override fun copyToClipboard(str: String?) {
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same string is used as both the clip's label and its text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(str, str))
    }

    override fun showTertiaryButton(str: String?) {
        binding.rightMenuButton.text = str
        binding.rightMenuButton.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun newInstance(state: NavigationTarget): ProductDetailFragment {
            val productDetailFragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("ARG_STATE", state)
            productDetailFragment.arguments = bundle
            return productDetailFragment
        }
    }

    private fun onPageSelected(str: String, bundle: Bundle) {
        // Bundle.getInt returns 0 when "position" is absent, so a result without it selects the
        // first row.
        adapter?.setSelectedPosition(bundle.getInt("position"))
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        // Closing the dialog shown by showSnackbar makes the same presenter.stop call as onStart
        // and becoming visible again.
        presenter.stop()
    }
}
