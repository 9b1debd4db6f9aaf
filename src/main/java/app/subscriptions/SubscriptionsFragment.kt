/*
 * Lists subscriptions in a RecyclerView with pull-to-refresh and relays taps to the presenter. The
 * presenter answers through the SubscriptionsListView methods, which show the list, an error
 * panel, loading state and delete results. Adapter events arrive through
 * SubscriptionsAdapter.Listener. Opening a requisition goes to the hosting activity, which
 * onAttach requires to implement NavigationHelper. The presenter is started in onStart and again
 * whenever the fragment is unhidden, stopped in onStop and destroyed in onDestroy.
 */
package app.subscriptions

import adapters.SubscriptionsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.SubscriptionsListView
import base.BaseFragment
import com.torlera.core.models.views.SubscriptionsDisplayItem
import com.torlera.core.presenters.SubscriptionsView
import databinding.FragmentSubscriptionsBinding
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import helpers.DialogHelper
import helpers.SnackbarHelper
import javax.inject.Inject
import navigation.NavigationHelper

/**
 * Fragment that shows and handles subscription list item interactions
 */
class SubscriptionsFragment : BaseFragment(), SubscriptionsListView, SubscriptionsAdapter.Listener {

    @Inject
    lateinit var presenter: SubscriptionsView

    /**
     * Assigned in onAttach from the host context; using it before attach throws.
     */
    private lateinit var navigationHelper: NavigationHelper

    /**
     * Built by the first showSubscriptions call and reused after that.
     */
    private var adapter: SubscriptionsAdapter? = null

    private var _binding: FragmentSubscriptionsBinding? = null
    private val binding get() = _binding!!

    /**
     * An adapter selection is forwarded to presenter.showSubscriptionList.
     */
    override fun onSubscriptionSelected(item: SubscriptionsDisplayItem) {
        presenter.showSubscriptionList(item)
    }

    override fun onRequisitionOpened(requisitionId: String) {
        navigationHelper.showRequisition(requisitionId)
    }

    /**
     * An open requested by the presenter takes the same path as an open from the adapter.
     */
    override fun openSubscription(requisitionId: String) {
        onRequisitionOpened(requisitionId)
    }

    override fun showSubscriptions(displayItems: List<SubscriptionsDisplayItem>) {
        binding.rvSubscriptions.visibility = View.VISIBLE
        binding.llError.visibility = View.GONE

        // Copied to a local so the null check can smart-cast the mutable property.
        val currentAdapter = adapter
        // Later calls only swap the items. The layout manager, adapter and divider are set up
        // once, on the first call, so the dividers are never added twice.
        if (currentAdapter != null) {
            currentAdapter.setItems(displayItems.toMutableList())
        } else {
            val requisitionsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvSubscriptions.layoutManager = requisitionsLayoutManager

            adapter = SubscriptionsAdapter(displayItems.toMutableList(), this)
            binding.rvSubscriptions.adapter = adapter

            val orderDividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            binding.rvSubscriptions.addItemDecoration(orderDividerItemDecoration)
        }
    }

    override fun showNotification(icon: String, errorMessage: String) {
        binding.rvSubscriptions.visibility = View.GONE
        binding.llError.visibility = View.VISIBLE
        // The icon name gets a "wbi-" prefix, so "x" becomes "wbi-x", and is drawn at 24 dp in the
        // accent color.
        binding.ivAccount.setImageDrawable(
                com.mikepenz.iconics.IconicsDrawable(requireActivity())
                        .icon("wbi-$icon")
                        .colorRes(R.color.colorAccent)
                        .sizeDp(24)
        )
        binding.tvError.text = errorMessage
    }

    override fun setTitle(titleName: String) {
        binding.titlebar.text = titleName
    }

    override fun showWarning(s: String) {
        SnackbarHelper.show(requireView(), s, 0)
    }

    override fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Pull-to-refresh is disabled while the full loading view runs; hideLoading enables it again.
     */
    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingView.start()
        binding.swipeRefresh.isEnabled = false
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
        binding.loadingView.stop()
        binding.swipeRefresh.isEnabled = true
    }

    override fun showLoadingMessage(s: String) {
        DialogHelper.showToast(context, s)
    }

    /**
     * Only the positive button has a handler, which routes the requisitionId to
     * deleteRequisitionConfirmed.
     */
    override fun showDeleteConfirm(title: String, message: String, negativeTitle: String, positiveTitle: String, requisitionId: String) {
        MaterialDialog.Builder(requireContext())
                .title(title)
                .content(message)
                .positiveText(positiveTitle)
                .negativeText(negativeTitle)
                .onPositive { dialog, action ->
                    deleteRequisitionConfirmed(requisitionId, dialog, action)
                }
                .build()
                .show()
    }

    /**
     * The DialogHelper dialog is always dismissed and the message shown. The item is removed by
     * requisitionId only when keepItem is false, and nothing is removed while no adapter exists.
     */
    override fun showDeleteResult(message: String, requisitionId: String, keepItem: Boolean) {
        DialogHelper.dismiss()
        SnackbarHelper.show(binding.root, message, -1)
        if (!keepItem) adapter?.removeItem(requisitionId)
    }

    override fun onSubscriptionRemoveRequested(item: SubscriptionsDisplayItem) {
        // A remove request from the adapter is forwarded to presenter.showSubscriptionDetails.
        presenter.showSubscriptionDetails(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement NavigationHelper fails attach with a RuntimeException
        // naming the context.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only once; a repeated onCreateView reuses the existing binding.
        if (_binding == null) {
            _binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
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

    /** Back on top of its tab (a requisition's screen closed): a position changed there reloads the list, as on a start. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    private fun deleteRequisitionConfirmed(requisitionId: String, dialog: MaterialDialog, action: DialogAction) {
        // Only the requisitionId is forwarded, to presenter.showError.
        presenter.showError(requisitionId)
    }

    private fun setupViews() {
        binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        // The initial load is requested from setup through presenter.showLoading.
        presenter.showLoading()
    }

    private fun onRefresh() {
        // A pull-to-refresh calls presenter.hideLoading; the spinner stops when hideRefreshing is
        // called.
        presenter.hideLoading()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun create() = SubscriptionsFragment()

        @JvmStatic
        fun newInstance() = create()
    }

}
