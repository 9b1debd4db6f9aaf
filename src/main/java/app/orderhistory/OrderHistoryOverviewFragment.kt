/*
 * Shows the order history overview screen as a passive view driven by a presenter. It switches
 * loading, error, search-info, hint and list panels on request and feeds display items to a list
 * adapter. It sends row taps back to the presenter and navigation requests to the hosting activity
 * through NavigationHelper. The host must implement NavigationHelper, or attaching fails. The
 * presenter must be assigned before the view is created, because setup already calls it. The
 * presenter is started in onStart and destroyed in onDestroy.
 */
package app.orderhistory

import adapters.OrderHistoryAdapter
import adapters.OrderHistoryAdapter.OrderHistoryAdapterListener
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.OrderHistoryView
import base.BaseFragment
import com.welsaza.android.wuerth.common.WuerthHintView
import com.torlera.core.models.presenters.BusEvents
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem
import com.torlera.core.presenters.OnboardingFlow
import com.torlera.core.presenters.OrderHistoryOverviewView
import databinding.OrderHistoryOverviewBinding
import dialogs.MessageDialog
import iconfont.IconFont
import helpers.DialogHelper
import com.mikepenz.iconics.IconicsDrawable
import navigation.NavigationHelper
import widgets.ErrorIconTint
import theme.ThemeColors

class OrderHistoryOverviewFragment : BaseFragment(), OrderHistoryView, OrderHistoryAdapterListener {

    companion object {

        @JvmStatic
        fun newInstance(): OrderHistoryOverviewFragment {
            return OrderHistoryOverviewFragment()
        }
    }

    private var _binding: OrderHistoryOverviewBinding? = null
    /**
     * Throws if read while _binding is null, so view methods are only valid once onCreateView has
     * inflated it.
     */
    private val binding: OrderHistoryOverviewBinding get() = _binding!!

    /**
     * Assigned from outside. It must be set before onCreateView, since setupViews calls
     * showContent on it, and before onStart.
     */
    lateinit var presenter: OrderHistoryOverviewView

    private lateinit var adapter: OrderHistoryAdapter
    private lateinit var navigationHelper: NavigationHelper

    /**
     * Creates a new adapter on each call, so a list submitted earlier is not carried over when the
     * view is rebuilt.
     */
    private fun setupViews() = with(binding) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = OrderHistoryAdapter(this@OrderHistoryOverviewFragment)
        recyclerView.adapter = adapter
        // The binding can be reused across onCreateView calls, so this check keeps a second
        // divider decoration from being stacked on the same RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                    DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                    )
            )
        }
        // The filter icon is tinted with the theme's "ctaButton" colour string; parseColor throws
        // if that string is not a valid colour.
        filterButton.setImageDrawable(IconicsDrawable(requireContext(), IconFont.Icons.wuerth_filter)
                .color(Color.parseColor(ThemeColors.getThemeColor("ctaButton"))))
        filterButton.setOnClickListener(::onFilterClick)
        sortButton.setOnClickListener(::onSortClick)
        presenter.showContent()
    }

    private fun onFilterClick(view: View) {
        presenter.showError()
    }

    private fun onSortClick(view: View) {
        presenter.showProgress()
    }

    /**
     * Despite its name, this re-anchors the filter button in the CoordinatorLayout to the view
     * with the given id. Assigning the params back makes the layout pick up the change.
     */
    private fun setListTopMargin(topId: Int) = with(binding) {
        val params = filterButton.layoutParams as CoordinatorLayout.LayoutParams
        params.anchorId = topId
        filterButton.layoutParams = params
    }

    override fun onFilterEvent(event: BusEvents.OrderHistoryFilterEvent) {
        navigationHelper.showOrderHistoryFilterSheet(event)
    }

    override fun showSortButton() = with(binding) {
        sortButton.visibility = View.VISIBLE
    }

    override fun hideSortButton() = with(binding) {
        sortButton.visibility = View.GONE
    }

    override fun setTitle(titleName: String) = with(binding) {
        titleText.text = titleName
    }

    /**
     * Hides the error, search and list panels and anchors the filter button to the loading view.
     */
    override fun showLoading() = with(binding) {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        searchLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        setListTopMargin(loadingView.id)
    }

    private fun hideHint(hintView: WuerthHintView) {
        hintView.visibility = View.GONE
    }

    /**
     * Visibility is set to GONE only after the fade to alpha 0 completes, so the hint stays laid
     * out during the animation.
     */
    override fun fadeOutHint(): Unit = with(binding) {
        hintView.animate().alpha(0f).withEndAction {
            hideHint(hintView)
        }
    }

    override fun showHint(text: String?): Unit = with(binding) {
        hintView.visibility = View.VISIBLE
        hintView.setMessage(text)
        // The fade-out leaves alpha at 0, so it is restored here or the hint would be visible but
        // transparent.
        hintView.animate().alpha(1f)
    }

    override fun showSearchInfo(text: String?, searchDate: String) = with(binding) {
        searchLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor("textbox")))
        searchLayout.visibility = View.VISIBLE
        // A null or empty search text hides the text row, while the date text is always set.
        if (text != null && text.isNotEmpty()) {
            searchText.visibility = View.VISIBLE
            searchText.text = text
        } else {
            searchText.visibility = View.GONE
        }
        searchDateText.text = searchDate
    }

    override fun showOrders(displayItems: MutableList<OrderHistoryOverviewDisplayItem>) = with(binding) {
        // The filter button is re-anchored to the list before the new items are submitted.
        setListTopMargin(recyclerView.id)
        adapter.submitList(displayItems)
    }

    /**
     * The search layout is left as it was, so search info shown earlier stays visible with the
     * content.
     */
    override fun showContent() = with(binding) {
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun showSearch(text: String?, filterText: String?) {
        navigationHelper.openSearch(text, filterText)
    }

    override fun dismiss() {
        DialogHelper.dismiss()
    }

    override fun showNotice(message: String) {
        DialogHelper.showNotice(context, message)
    }

    override fun showWarning(token: String) {
        navigationHelper.showQrCode(token, null, OnboardingFlow.BUYBOX)
    }

    override fun onOverviewSelected(displayItem: OrderHistoryOverviewDisplayItem) {
        presenter.showOverview(displayItem)
    }

    override fun onOrderSelected(displayItem: OrderHistoryOverviewDisplayItem) {
        presenter.showOrderOverview(displayItem)
    }

    /**
     * The dialog can only be closed with its single positive button, since cancel and outside
     * touches are disabled.
     */
    override fun showConfirm(title: String, message: String, buttonText: String) {
        MessageDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(buttonText)
                .build()
                .show()
    }

    /**
     * The search layout is not hidden here, unlike in showLoading.
     */
    override fun showError(errorText: ErrorText) = with(binding) {
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView
                .setIcon(errorText.icon, ErrorIconTint.DEFAULT)
                .setMessage(errorText.message)
        setListTopMargin(errorView.id)
    }

    override fun openOrderDetail(orderNumber: String) {
        navigationHelper.showOrderDetail(orderNumber)
    }

    override fun onLinkClick(url: String?, text: String?, title: String?) {
        navigationHelper.openLink(url, text, title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the navigation target; any other host fails fast on attach.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing binding is reused rather than inflated again.
        _binding = _binding ?: OrderHistoryOverviewBinding.inflate(inflater, container, false)
        return buildView(binding) {
            setupViews()
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter starts each time the fragment becomes visible, after the view has been set
        // up.
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released in onDestroy, not onDestroyView, so it outlives view
        // recreation.
        presenter.destroy()
    }
}
