/*
 * Shows a requisition's cart as a list of positions, with a spinner and an error panel around
 * loading, and lets the user remove a position, change its amount or edit it. Setup follows the
 * same path as the fields tab: onCreateView inflates the binding, bindView runs setupViews, and
 * setupViews reads the id and calls presenter.load. The CartItemsListener methods hand each
 * position straight to the presenter. The presenter answers through the SubscriptionView methods:
 * dialogs for confirmations and prices, snackbars for messages, removing rows from the adapter,
 * and navigation to product detail through the host. The host must implement NavigationHelper, or
 * attaching fails.
 */
package app.subscriptions

import navigation.NavigationHelper
import databinding.SubscriptionCartBinding
import adapters.CartItemsAdapter
import bottomsheets.AmountBottomSheet
import common.NavigationTarget
import helpers.DialogHelper
import helpers.SnackbarHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.presenter.SubscriptionView
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.AmountSelection
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.SubscriptionCartDisplayItem.PositionItem
import com.torlera.core.presenters.SubscriptionCartPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

class SubscriptionCartFragment : BaseFragment(), CartItemsAdapter.CartItemsListener,
    SubscriptionView {

  companion object {

    fun newInstance(requisitionId: String): SubscriptionCartFragment {
      val fragment = SubscriptionCartFragment()
      val args = Bundle()
      args.putString("requisition_id", requisitionId)
      fragment.arguments = args
      return fragment
    }
  }

  lateinit var presenter: SubscriptionCartPresenter

  private lateinit var binding: SubscriptionCartBinding

  /**
   * Set in onAttach from the host context and used only by showSearchResult.
   */
  private lateinit var navigationHelper: NavigationHelper

  private var adapter: CartItemsAdapter? = null

  private var requisitionId: String? = null

  /**
   * Kept so that onAmountChanged can close the sheet once an amount is picked. Each
   * showPositionPicker call replaces it.
   */
  private var amountPickerDialog: AmountBottomSheet? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Failing at attach time means a host without NavigationHelper is caught before any navigation
    // call.
    if (context !is NavigationHelper) {
      throw RuntimeException(context.toString() + " must implement NavigationHelper")
    }
    navigationHelper = context
  }

  private fun setupViews() {
    arguments?.let { requisitionId = it.getString("requisition_id") }
    // The error panel's button reloads the cart for the same id through presenter.retry.
    binding.errorButton.setOnClickListener { onRemoveClick(it) }
    presenter.load(requisitionId)
  }

  private fun onRemoveClick(v: View) {
    presenter.retry(requisitionId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Cleared for each new view, so that showList builds a new adapter, layout manager and divider
    // for the new RecyclerView.
    adapter = null
    binding = SubscriptionCartBinding.inflate(inflater, container, false)
    return bindView(binding) {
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

  override fun refresh() {
    // Only closes whatever DialogHelper is showing; the list is left as it is.
    DialogHelper.hide()
  }

  override fun showSearchResult(state: NavigationTarget) {
    // Navigation is delegated to the host that onAttach checked.
    navigationHelper.showProductDetail(state)
  }

  override fun showMessage(message: String?) {
    DialogHelper.show(context, message)
  }

  override fun showList(displayItems: List<*>) {
    binding.recyclerView.visibility = View.VISIBLE
    // Layout manager and divider are set up only on the first call for each view. Later calls just swap the
    // items, so the divider decoration is never added twice.
    if (adapter == null) {
      adapter = CartItemsAdapter(displayItems, this)
      val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      binding.recyclerView.layoutManager = layoutManager
      binding.recyclerView.adapter = adapter
      binding.recyclerView.addItemDecoration(
          DividerItemDecoration(
              requireContext(), DividerItemDecoration.VERTICAL
          ))
    } else {
      adapter?.updateItems(displayItems)
    }
  }

  override fun showPrice(
    title: String,
    message: String,
    buttonText: String
  ) {
    // A dialog with a single button, which only closes it.
    MaterialDialog.Builder(requireContext())
        .title(title)
        .content(message)
        .positiveText(buttonText)
        .show()
  }

  override fun showTitle(message: String?) {
    // requireView throws if it is called while the fragment has no view.
    SnackbarHelper.show(requireView(), message, Snackbar.LENGTH_LONG)
  }

  override fun setChecked(
    message: String?,
    deactivateExclusive: Boolean
  ) {
    // The message is shown briefly on the binding's root view.
    SnackbarHelper.show(binding.root, message, Snackbar.LENGTH_SHORT)
  }

  override fun showSubtitle(itemUUID: String) {
    // Removes the row with this item UUID. Nothing happens while no adapter exists yet.
    adapter?.removeItem(itemUUID)
  }

  override fun clear() {
    // Marks loading as finished by hiding only the spinner.
    binding.progressBar.visibility = View.GONE
  }

  override fun dismiss() {
    binding.errorLayout.visibility = View.GONE
    binding.progressBar.visibility = View.VISIBLE
  }

  override fun removePosition(position: PositionItem) {
    presenter.removePosition(position)
  }

  override fun updatePosition(position: PositionItem) {
    presenter.updatePosition(position)
  }

  override fun editPosition(position: PositionItem) {
    presenter.editPosition(position)
  }

  override fun showPosition(
    title: String,
    message: String,
    negativeTitle: String,
    positiveTitle: String,
    position: PositionItem
  ) {
    // Removal waits for the positive button, which sends the requisition id together with the
    // position's item UUID and article number. The negative button has no callback.
    MaterialDialog.Builder(requireContext())
        .title(title)
        .content(message)
        .positiveText(positiveTitle)
        .negativeText(negativeTitle)
        .onPositive { _: MaterialDialog, _: DialogAction ->
          presenter.confirmRemovePosition(requisitionId, position.itemUUID, position.articleNo)
        }
        .build()
        .show()
  }

  override fun showPositionPicker(
    position: PositionItem?,
    displayItem: AmountPickerDisplayItem
  ) {
    // A new sheet is built for each request. The position, which may be null, is captured in the
    // callback, so the chosen amount goes to the position the sheet was opened for.
    amountPickerDialog = AmountBottomSheet.newInstance(displayItem)
    amountPickerDialog?.setOnAmountSelected { amountSelection: AmountSelection ->
      onAmountChanged(
          position, amountSelection
      )
    }
    amountPickerDialog?.show(
        childFragmentManager, "AmountBottomSheetDialogFragment"
    )
  }

  private fun onAmountChanged(
    position: PositionItem?,
    amountSelection: AmountSelection
  ) {
    // Reports the chosen amount to the presenter first, then closes the sheet.
    presenter.changeAmount(requisitionId, position, amountSelection)
    amountPickerDialog?.dismiss()
  }

  override fun showError(errorText: ErrorText) {
    // The list is hidden here. dismiss (the loading state) hides the error layout but does not bring the list
    // back; only showList does.
    binding.recyclerView.visibility = View.GONE
    binding.errorLayout.visibility = View.VISIBLE
    binding.errorTitle.text = errorText.title
    binding.errorMessage.text = errorText.message
    binding.errorIcon.setImageDrawable(
        com.mikepenz.iconics.IconicsDrawable(requireContext())
            .icon("wbi-${errorText.icon}")
            .colorRes(R.color.error_icon)
            .sizeDp(resources.getInteger(R.integer.error_icon_size))
    )
    binding.errorButton.text = errorText.buttonTitle
    // With no button title the button is hidden, so the error panel offers no retry.
    binding.errorButton.visibility = if (errorText.buttonTitle != null) View.VISIBLE else View.GONE
  }
}
