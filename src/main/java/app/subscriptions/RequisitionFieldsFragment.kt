/*
 * Shows one requisition's fields as a list and, beneath them, its positions as plain text rows,
 * with a spinner and an error panel whose button retries. setupViews runs from onCreateView
 * through bindView. It reads the id from the arguments and hands it to two presenters:
 * presenter.load for the fields and positionsPresenter.showLogin for the positions. showLoading,
 * hideLoading, showFields and the error methods update the fields area. displayPositions rebuilds
 * the position rows. Both presenters are stopped in onStop and destroyed in onDestroy; onStart
 * starts only presenter.
 */
package app.subscriptions

import databinding.RequisitionFieldsBinding
import adapters.FieldsAdapter
import base.BaseFragment
import com.torlera.core.models.views.ErrorText
import com.torlera.core.presenters.RequisitionFieldsPresenter
import views.RequisitionFieldsView
import views.RequisitionPositionsView
import com.torlera.core.models.views.SubscriptionCartDisplayItem
import com.torlera.core.presenters.QrLoginView
import android.widget.LinearLayout
import android.widget.TextView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Fields tab of one requisition, with the same load, retry and lifecycle wiring as the cart tab,
 * and below the fields the requisition's positions (RequisitionPositionsPresenter, which loads
 * them again when the cart tab deletes one).
 */
class RequisitionFieldsFragment : BaseFragment(), RequisitionFieldsView, RequisitionPositionsView {

  companion object {
    fun newInstance(requisitionId: String): RequisitionFieldsFragment {
      val fragment = RequisitionFieldsFragment()
      val args = Bundle()
      args.putString("requisition_id", requisitionId)
      fragment.arguments = args
      return fragment
    }
  }

  lateinit var presenter: RequisitionFieldsPresenter

  /**
   * Typed as QrLoginView. It receives the requisition id through showLogin in setupViews and is
   * stopped and destroyed along with the fragment.
   */
  lateinit var positionsPresenter: QrLoginView

  private lateinit var binding: RequisitionFieldsBinding

  private var requisitionId: String? = null

  /**
   * Belongs to the current view's RecyclerView; null means no adapter is attached yet.
   */
  private var adapter: FieldsAdapter? = null

  private fun setupViews() {
    arguments?.let { requisitionId = it.getString("requisition_id") }
    // A retry reuses the same id, so the failed load is repeated for the same requisition.
    binding.errorButton.setOnClickListener { onRetryClick(it) }
    presenter.load(requisitionId)
    positionsPresenter.showLogin(requisitionId)
  }

  private fun onRetryClick(v: View) {
    presenter.retry(requisitionId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // A new binding brings a new RecyclerView. Clearing the adapter makes showFields attach a
    // fresh adapter to it instead of updating the old view's adapter.
    adapter = null
    binding = RequisitionFieldsBinding.inflate(inflater, container, false)
    return bindView(binding) {
      setupViews()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.destroy()
    positionsPresenter.destroy()
  }

  override fun onStart() {
    super.onStart()
    presenter.start()
  }

  override fun onStop() {
    super.onStop()
    presenter.stop()
    positionsPresenter.stop()
  }

  override fun hideLoading() {
    binding.progressBar.visibility = View.GONE
  }

  override fun showLoading() {
    // Hides any earlier error so that a retry shows only the spinner.
    binding.errorLayout.visibility = View.GONE
    binding.progressBar.visibility = View.VISIBLE
  }

  override fun showFields(fields: List<Any>) {
    binding.recyclerView.visibility = View.VISIBLE
    // The adapter and layout manager are created once for each view. Later results only replace the items.
    if (adapter == null) {
      adapter = FieldsAdapter(fields)
      val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      binding.recyclerView.layoutManager = layoutManager
      binding.recyclerView.adapter = adapter
    } else {
      adapter?.updateItems(fields)
    }
  }

  override fun displayPositions(items: List<*>) {
    // The container is looked up by id rather than through the binding.
    val positions = binding.root.findViewById<LinearLayout>(R.id.positions)
    // Clearing first makes each call a full redraw, so calling it again with the same list does
    // not duplicate rows.
    positions.removeAllViews()
    for (item in items) {
      // Every item must be a PositionItem; any other type throws ClassCastException. A position
      // named "Filter" with amount 3 gives the row "Filter × 3".
      val position = item as SubscriptionCartDisplayItem.PositionItem
      positions.addView(TextView(requireContext()).apply { text = "${position.name} × ${position.amount}" })
    }
  }

  override fun showErrorMessage(message: String) {
    // Sets only the message. The title, icon and button keep whatever showError last set.
    binding.errorLayout.visibility = View.VISIBLE
    binding.errorMessage.text = message
  }

  override fun showError(errorText: ErrorText) {
    binding.errorLayout.visibility = View.VISIBLE
    binding.errorTitle.text = errorText.title
    binding.errorMessage.text = errorText.message
    // The icon name is errorText.icon with a "wbi-" prefix, so the icon "cloud" becomes
    // "wbi-cloud".
    binding.errorIcon.setImageDrawable(
        com.mikepenz.iconics.IconicsDrawable(requireContext())
            .icon("wbi-${errorText.icon}")
            .colorRes(R.color.error_icon)
            .sizeDp(resources.getInteger(R.integer.error_icon_size))
    )
    binding.errorButton.text = errorText.buttonTitle
    // With no button title the button is hidden, so no retry is offered.
    binding.errorButton.visibility = if (errorText.buttonTitle != null) View.VISIBLE else View.GONE
  }
}
