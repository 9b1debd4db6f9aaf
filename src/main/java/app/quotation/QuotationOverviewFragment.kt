/*
 * Lists quotations in a swipe-to-refresh list with a filter summary header and an empty state,
 * passing user actions to an injected presenter and drawing what it sends back through
 * QuotationsView. setupViews, run from onCreateView, builds a new adapter and the listeners and
 * then calls presenter.showLoading. showQuotes stores the items and submits them, while showDialog
 * switches to the empty state. dismiss and clear switch the loading view and pull-to-refresh on
 * and off in opposite directions. Navigation goes through the host's NavigationHelper, which
 * onAttach checks.
 */
package app.quotation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.QuotationOverviewAdapter
import base.BaseFragment
import app.databinding.QuotationOverviewBinding
import iconfont.IconFont
import navigation.NavigationHelper
import app.presenter.QuotationsView
import theme.ThemeColors
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.IconicsDrawable
import com.torlera.core.models.presenters.QuotationFilterEvent
import com.torlera.core.models.views.QuotationOverviewDisplayItem
import com.torlera.core.presenters.QuotationOverviewView
import javax.inject.Inject

class QuotationOverviewFragment : BaseFragment(), QuotationsView,
        QuotationOverviewAdapter.Listener {

    @Inject
    lateinit var presenter: QuotationOverviewView

    private var _binding: QuotationOverviewBinding? = null

    private val binding get() = _binding!!

    /**
     * Replaced by a new instance each time setupViews runs.
     */
    private lateinit var adapter: QuotationOverviewAdapter

    private lateinit var navigationHelper: NavigationHelper

    /**
     * Holds the list last passed to showQuotes, which refreshAdapter submits to the adapter.
     */
    private var displayItems: List<QuotationOverviewDisplayItem> = emptyList()

    companion object Factory {

        @JvmStatic
        fun newInstance(): QuotationOverviewFragment {
            return QuotationOverviewFragment()
        }

    }

    /**
     * Can run again on the same reused binding, so the adapter is rebuilt while the RecyclerView
     * keeps its existing decorations.
     */
    private fun setupViews() {

        adapter = QuotationOverviewAdapter(this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.adapter = adapter
        // The guard stops a second divider from being added when the reused RecyclerView already
        // has one.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        binding.swipeRefreshLayout.setColorSchemeColors(resources.getColor(Colors.primary))
        // A pull-to-refresh calls presenter.hideLoading. The spinner is reset later by
        // stopRefreshing.
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        // The icon color is parsed from the theme's "ctaButton" color string.
        binding.filterButton.setImageDrawable(IconicsDrawable(requireContext(), IconFont.Icons.wuerth_filter).color(
                Color.parseColor(ThemeColors.getThemeColor("ctaButton"))))
        binding.filterButton.setOnClickListener { view -> this.onFilterClick(view) }

        binding.clearFilterButton.setOnClickListener { v -> onClearClick(v) }

        // Runs only after the adapter and listeners exist, so presenter callbacks can use them.
        presenter.showLoading()

    }

    private fun onRefresh() {
        presenter.hideLoading()
    }

    private fun onFilterClick(view: View) {
        presenter.showEmptyState()
    }

    private fun onClearClick(v: View?) {
        presenter.showQuotations()
    }

    override fun setTitle(title: String) {
        binding.titleText.setText(title)
    }

    override fun showAddToCartConfirmation(
        displayItem: QuotationOverviewDisplayItem,
        title: String,
        description: String,
        positiveLabel: String,
        negativeLabel: String
    ) {
        // Only the positive button has a callback, which passes the item to
        // presenter.showQuotationDetail. The negative button, a back press or an outside tap just
        // closes the dialog.
        MaterialDialog.Builder(requireContext()).title(title).content(description).cancelable(true).canceledOnTouchOutside(true).positiveText(
                positiveLabel).onPositive { dialog, action -> this.onPositiveAction(displayItem, dialog, action) }.negativeText(
                negativeLabel).build().show()
    }

    private fun onPositiveAction(displayItem: QuotationOverviewDisplayItem, dialog: MaterialDialog, action: DialogAction) {
        presenter.showQuotationDetail(displayItem)
    }

    /**
     * Adapter callbacks map to presenter calls: opening an item goes to onQuotationEdit and
     * removing one goes to onQuotationShare.
     */
    override fun onItemOpened(displayItem: QuotationOverviewDisplayItem) {
        presenter.onQuotationEdit(displayItem)
    }

    override fun onItemRemoved(displayItem: QuotationOverviewDisplayItem) {
        presenter.onQuotationShare(displayItem)
    }

    override fun showAlert(
        title: String,
        description: String,
        positiveLabel: String
    ) {
        MaterialDialog.Builder(requireContext()).title(title).content(description).positiveText(positiveLabel).build().show()
    }

    override fun stopRefreshing() {
        // Only turns the spinner off when it is running, so it is safe to call when no refresh is
        // in progress.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
    }

    override fun showQuotes(displayItems: List<QuotationOverviewDisplayItem>) {
        this.displayItems = displayItems
        // Shows the list and hides the empty state, the reverse of showDialog.
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        binding.emptyStateContainer.visibility = View.GONE
        binding.filterButton.show()
        refreshAdapter()
    }

    override fun setAddToCartState(
        quotationId: String,
        addtocartstate: QuotationOverviewDisplayItem.AddToCartState
    ) {
        updateAddToCartState(quotationId, addtocartstate)
    }

    /**
     * Reverses dismiss: it hides and stops the loading view and turns pull-to-refresh back on. The
     * filter button stays hidden until showQuotes or showDialog shows it again.
     */
    override fun clear() {
        binding.loadingView.visibility = View.GONE
        binding.loadingView.stop()
        binding.swipeRefreshLayout.isEnabled = true

    }

    private fun updateAddToCartState(quotationId: String, addtocartstate: QuotationOverviewDisplayItem.AddToCartState) {
        // Lets the adapter find the row by quotation id and change its add-to-cart state.
        adapter.setAddToCartState(quotationId, addtocartstate
        )
    }

    /**
     * Shows the loading view, blocks pull-to-refresh and hides the filter button while loading.
     */
    override fun dismiss() {
        binding.loadingView.setVisibility(View.VISIBLE)
        binding.loadingView.start()
        binding.swipeRefreshLayout.setEnabled(false)
        binding.filterButton.hide()
    }

    private fun refreshAdapter() {
        // Submits the list stored by showQuotes.
        adapter.submitList(displayItems)
    }

    override fun showFilterSummary(
        headerText: String?,
        period: String,
        activity: String,
        showClearButton: Boolean
    ) {
        binding.headerContainer.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor("textbox")))
        binding.headerContainer.visibility = View.VISIBLE

        // A null or empty header text hides the title instead of showing a blank line.
        if (headerText != null && headerText.isNotEmpty()) {
            binding.headerTitle.visibility = View.VISIBLE
            binding.headerTitle.text = headerText
        } else {
            binding.headerTitle.visibility = View.GONE
        }

        binding.periodText.text = period
        binding.activityText.text = activity

        binding.clearFilterButton.visibility = if (showClearButton) View.VISIBLE else View.GONE
    }

    override fun openFilters(event: QuotationFilterEvent?) {
        navigationHelper.showQuotationFilter(event)
    }

    /**
     * The reverse of showQuotes: it hides the list container and shows the empty state. The
     * filter button stays available here too.
     */
    override fun showDialog(icon: String, message: String) {
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.VISIBLE

        // Uses the same "wbi-" prefix scheme, drawn at a fixed 24 dp.
        binding.emptyStateIcon.setImageDrawable(
            IconicsDrawable(requireContext()).icon("wbi-$icon")
                .colorRes(Colors.primary).sizeDp(24)
        )
        binding.emptyStateMessage.text = message

        binding.filterButton.show()
    }

    override fun openQuotation(quoteNo: String) {
        navigationHelper.showQuotationDetail(quoteNo)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement NavigationHelper. Any other host fails on attach, before
        // openFilters or openQuotation can reach the lateinit field.
        if (context !is NavigationHelper) throw RuntimeException(context.toString() + " must implement NavigationHelper")
        navigationHelper = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the binding across view recreation, which is why setupViews guards the divider.
        if (_binding == null) {
            _binding = QuotationOverviewBinding.inflate(inflater, container, false)
        }
        return createView(binding) { setupViews() }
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
