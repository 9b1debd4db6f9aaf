/*
 * Shows the cart screen: a list of cart entries, a checkout button that carries the total, and a
 * floating scan button. User actions go to a CartView2 presenter. The presenter drives the screen
 * back through the CartView and CartMessageView callbacks, which open dialogs, switch between the
 * list and an error panel, or navigate through the hosting activity's NavigationHelper. initView
 * reads the plant string from the arguments, and most presenter and navigation calls receive it. A
 * global layout listener hides the floating button while the soft keyboard covers part of the
 * window.
 */
package app.fendemex

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.CartMessageView
import app.presenter.CartView
import navigation.NavigationHelper
import common.AmountCallback
import com.welsaza.android.wuerth.common.animation.ScrollAwareFABBehavior
import com.torlera.core.models.presenters.FendeMexCartErrorType
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.AmountSelection
import com.torlera.core.models.views.CartDisplayItem
import com.torlera.core.models.views.CartDisplayItem.CartItem
import com.torlera.core.models.views.ErrorText
import com.torlera.core.presenters.CartView2
import com.torlera.core.presenters.OnboardingFlow
import widgets.ErrorIconTint
import databinding.ScanAndGoCartBinding
import bottomsheets.AmountBottomSheet
import adapters.CartAdapter
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import iconfont.IconFont.Icons
import utils.DensityUtils
import utils.DividerDecoration
import helpers.DialogHelper
import cart.CartItemCallbacks
import base.BaseFragment

class FendeMexCartFragment : BaseFragment(), CartView, CartMessageView {
    private var binding: ScanAndGoCartBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView assigns binding.
     */
    private val self: ScanAndGoCartBinding
        get() = checkNotNull(binding)
    private var cartAdapter: CartAdapter? = null
    private lateinit var navigationHelper: NavigationHelper
    private var plant: String? = null
    /**
     * Built once per fragment, so the same instance is both added in initView and removed in
     * onDestroy.
     */
    private val fabLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { this.adjustFabVisibility() }
    /**
     * Stops initView from adding the layout listener a second time if it runs again.
     */
    private var fabLayoutListenerAdded = false

    /**
     * Must be assigned from outside before the view is built. initView, onStart, onStop, onDestroy
     * and every click and callback handler use it, and reading it unset throws.
     */
    lateinit var presenter: CartView2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps an existing binding when the view is created again, instead of inflating a new
        // layout.
        binding = binding ?: ScanAndGoCartBinding.inflate(inflater, container, false)
        return attachView(self) { initView() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here at attach time lets the later navigation calls use navigationHelper without
        // checks.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    private fun initView() {
        val args = getArguments()
        if (args != null) {
            // plant stays null when no arguments were set. It is then passed on as null, and
            // showEmpty's checkNotNull throws on it.
            plant = args.getString(ARG_PARAM1)
        }
        self.scanFab.setImageDrawable(com.mikepenz.iconics.IconicsDrawable(requireContext(), Icons.wuerth_scanner))
        self.scanButton.setOnClickListener { view -> onScanClick(view) }
        self.scanFab.setOnClickListener { view -> onBackToScannerClick(view) }
        self.checkoutButton.setOnClickListener { view -> onStartCheckoutClick(view) }
        if (!fabLayoutListenerAdded) {
            self.root.getViewTreeObserver().addOnGlobalLayoutListener(fabLayoutListener)
            fabLayoutListenerAdded = true
        }
        // Loading starts only after the click listeners and the layout listener are wired, so
        // presenter callbacks find a ready view.
        presenter!!.loadPlant(plant)
    }

    private fun onScanClick(view: View) {
        presenter.showEmptyCart()
    }

    private fun onBackToScannerClick(view: View) {
        presenter.backToScanner()
    }

    private fun onStartCheckoutClick(view: View) {
        presenter.startCheckout(plant)
    }

    // The keyboard counts as open when it hides more than 50dp of the window.
    private fun adjustFabVisibility() {
        val r = Rect()
        // r receives the part of the window left visible, which shrinks when the soft keyboard is
        // shown.
        this.requireActivity().getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(r)
        val screenHeight = this.requireActivity().getWindow().getDecorView().getRootView().getHeight()
        // Example: at density 3, 50dp is 150px. A 2000px root with a 1200px visible frame gives
        // 800px, so the keyboard counts as open and the button is hidden.
        val keypadHeight = screenHeight - r.height()
        val isKeyboardVisible = keypadHeight > DensityUtils.dpToPx(50f)
        val params = self.scanFab.getLayoutParams() as CoordinatorLayout.LayoutParams
        // Both casts assume the scan button sits in a CoordinatorLayout with a
        // ScrollAwareFABBehavior attached. Any other layout throws ClassCastException.
        val behavior = params.getBehavior() as ScrollAwareFABBehavior
        behavior.setFabVisible(!isKeyboardVisible)
    }

    /**
     * One-button dialog with no click handler. showDialog and showPriceDetails reuse it.
     */
    override fun showPrice(title: String, description: String, buttonTitle: String) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(description)
            .positiveText(buttonTitle)
            .build()
            .show()
    }

    override fun showMessage(message: String?) {
        DialogHelper.showToast(requireContext(), message)
    }

    override fun refresh() {
        // Starts the shared progress indicator, which showProgress later hides.
        DialogHelper.showProgress()
    }

    /**
     * showCartList and showCartError switch the same two views in opposite ways, so after either
     * call only one of the list and the error panel is visible.
     */
    override fun showCartList() {
        self.cartList.setVisibility(View.VISIBLE)
        self.errorView.setVisibility(View.GONE)
    }

    override fun showEmpty() {
        // checkNotNull throws IllegalStateException if no plant argument was given.
        FendeMexCheckoutGuideBottomSheetFragment.newInstance(checkNotNull(plant))
            .show(requireActivity().supportFragmentManager, "FendeMexCheckoutGuideBottomSheetFragment")
    }

    override fun showCartError(errorText: ErrorText, errorType: FendeMexCartErrorType) {
        self.cartList.setVisibility(View.GONE)
        self.errorView.setVisibility(View.VISIBLE)
        self.errorView.setIcon(errorText.icon, ErrorIconTint.DEFAULT)
            .setTitle(errorText.title)
            .setMessage(errorText.message)
            .setButtonTitle(errorText.buttonTitle)
        // Only the EMPTY type wires the error button, and that button sends the user back to the
        // scanner.
        if (errorType == FendeMexCartErrorType.EMPTY) {
            self.errorView.setButtonOnClickListener { view: View? -> presenter.backToScanner() }
        }
    }

    override fun showArticle(
        title: String,
        description: String,
        primaryButtonTitle: String,
        secondaryButtonTitle: String,
        couponCode: String
    ) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(description)
            .positiveText(primaryButtonTitle)
            .negativeText(secondaryButtonTitle)
            .onPositive { dialog: MaterialDialog, which: DialogAction -> onCouponConfirmed(couponCode, dialog, which) }
            .build()
            .show()
    }

    override fun showDialog(title: String, description: String) {
        // Uses the platform's OK label as the single button of the showPrice dialog.
        val buttonTitle: String = getResources().getString(android.R.string.ok)
        this.showPrice(title, description, buttonTitle)
    }

    override fun showTotal(value: String?) {
        self.checkoutButton.setText(value)
    }

    override fun setCheckoutEnabled(enabled: Boolean) {
        self.checkoutButton.setEnabled(enabled)
    }

    override fun showCartItem(
        title: String,
        description: String,
        primaryButtonTitle: String,
        secondaryButtonTitle: String
    ) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(description)
            .positiveText(primaryButtonTitle)
            .negativeText(secondaryButtonTitle)
            .onPositive { dialog: MaterialDialog, which: DialogAction -> this.onRetryConfirmed(dialog, which) }
            .build()
            .show()
    }

    override fun showTitle(title: String?) {
        self.titleText.setText(title)
    }

    override fun showAmountPicker(displayItem: AmountPickerDisplayItem, callback: AmountCallback) {
        val bottomSheetDialogFragment = AmountBottomSheet.newInstance(displayItem)
        // The callback runs first and then the sheet dismisses itself. If no amount is chosen, the
        // sheet stays open until the user closes it.
        bottomSheetDialogFragment.setOnAmountSelected({ selection: AmountSelection ->
            callback.onAmountSelected(selection)
            bottomSheetDialogFragment.dismiss()
        })
        // Shown through the child fragment manager, so the sheet belongs to this fragment rather
        // than the activity.
        bottomSheetDialogFragment.show(getChildFragmentManager(), "AmountBottomSheetDialogFragment")
    }

    override fun showCartItems(items: List<CartDisplayItem>) {
        // The adapter, layout manager and divider are set up on the first call only; later calls
        // just submit the new list.
        if (cartAdapter == null) {
            cartAdapter = CartAdapter(createItemListener(), createCouponListener())
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            self.cartList.setLayoutManager(layoutManager)
            self.cartList.setAdapter(cartAdapter)
            self.cartList.addItemDecoration(
                DividerDecoration(this.requireContext()) { position: Int, parent: RecyclerView? ->
                    this.isEncoreActionsPosition(
                        position,
                        parent
                    )
                })
        }
        cartAdapter!!.submitList(items)
    }

    private fun isEncoreActionsPosition(position: Int, parent: RecyclerView?): Boolean {
        // Checks the position first, so a negative position returns true without indexing
        // currentList. Otherwise it is true only for an entry whose type equals 5.
        return position < 0 || checkNotNull(cartAdapter).currentList[position].type == 5
    }

    private fun createItemListener(): CartAdapter.CartAdapterListener {
        // Only copy and edit reach the presenter. Every other callback here does nothing.
        return object : CartAdapter.CartAdapterListener {
            override fun onItemIncremented(item: CartItem?) {
            }

            override fun onEncoreActionsSelected(encoreActionsItem: CartDisplayItem.EncoreActionsItem) {
            }

            override fun onItemCopied(item: CartItem?) {
                presenter.copyCartItem(item)
            }

            override fun onItemEdited(item: CartItem?) {
                presenter.editItem(item)
            }

            override fun onItemSelected(cartItem: CartItem) {
            }

            override fun onItemDecremented(item: CartItem?) {
            }

            override fun onItemDeleted(item: CartItem?) {
            }
        }
    }

    private fun createCouponListener(): CartItemCallbacks.Listener {
        // Quantity text is sent together with the plant. Free text is passed on as a URL to open.
        // Coupon text is submitted unchanged.
        return object : CartItemCallbacks.Listener {
            override fun onQuantityEntered(text: String) {
                presenter.updateQuantity(plant, text)
            }

            override fun onTextEntered(text: String) {
                presenter.openExternalUrl(text)
            }

            override fun onCouponEntered(text: String) {
                presenter.submitCoupon(text)
            }
        }
    }

    override fun showEditItem(
        title: String,
        description: String,
        primaryButtonTitle: String,
        secondaryButtonTitle: String,
        item: CartItem
    ) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(description)
            .positiveText(primaryButtonTitle)
            .negativeText(secondaryButtonTitle)
            .onPositive { dialog: MaterialDialog, which: DialogAction -> this.onRemoveItemConfirmed(item, dialog, which) }
            .build()
            .show()
    }

    override fun hideCart() {
        // Leaves the cart for the plant page, passing false as the second argument.
        navigationHelper.openPlantPage(plant, false)
    }

    override fun clearCart() {
        navigationHelper.openCart(plant)
    }

    override fun showFlow(title: String?, url: String?, flow: OnboardingFlow?) {
        navigationHelper.openExternalPage(title, url, flow)
    }

    override fun dismiss() {
        // The null-safe call does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }

    override fun onDestroy() {
        // Each safe call makes this do nothing when the activity or its window is already gone.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(fabLayoutListener)
        super.onDestroy()
        // The presenter is torn down only after the fragment's own onDestroy has run.
        presenter.destroy()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is resumed on each start with the current plant, and stopped on each stop
        // below.
        presenter!!.resume(plant)
    }

    override fun onStop() {
        super.onStop()
        presenter!!.stop()
    }

    private fun onCouponConfirmed(couponCode: String, dialog: MaterialDialog, which: DialogAction) {
        presenter.applyCoupon(couponCode)
    }

    private fun onRemoveItemConfirmed(item: CartItem, dialog: MaterialDialog, which: DialogAction) {
        presenter.removeItem(item)
    }

    private fun onRetryConfirmed(dialog: MaterialDialog, which: DialogAction) {
        presenter.startCheckout(plant)
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initView for the plant string.
         */
        private const val ARG_PARAM1 = "plant"

        @JvmStatic
        fun newInstance(plant: String): FendeMexCartFragment {
            val fragment = FendeMexCartFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, plant)
            fragment.setArguments(args)
            return fragment
        }
    }

    // Ends the loading state the presenter started.
    override fun showProgress() {
        DialogHelper.hideProgress()
    }

    override fun hideLoading() {
        DialogHelper.hideLoading()
    }

    override fun showNotice(message: String?) {
        DialogHelper.showNotice(context, message)
    }

    override fun showAddToCart(title: String?, message: String?, action: String?, callback: app.presenter.NavigationHelper.Callback?) {
        // A null title or message falls back to empty text, and a null action falls back to the
        // platform OK label. The callback is optional.
        MaterialDialog.Builder(requireContext())
            .title(title ?: "")
            .content(message ?: "")
            .positiveText(action ?: getString(android.R.string.ok))
            .onPositive { _, _ -> callback?.onAction() }
            .build()
            .show()
    }

    override fun showPriceDetails(title: String?, message: String?, action: String?, price: Long, quantity: Long) {
        // price and quantity are not used. Only the texts reach showPrice, with the same fallbacks
        // as showAddToCart.
        showPrice(title ?: "", message ?: "", action ?: getString(android.R.string.ok))
    }
}
