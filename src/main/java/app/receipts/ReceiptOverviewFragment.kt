/*
 * Shows the user's receipts as a list that a presenter fills and filters through the
 * ReceiptListView callbacks. The presenter toggles loading and error states, supplies receipt-type
 * tabs and sort options, and stores the current query via showQuery. Tab selection, sort choice,
 * item clicks and item selection are forwarded back to the presenter, together with the stored
 * query and the most recently shown items where needed. Navigation to receipt-number entry and to
 * the filter summary goes through the host activity, which must implement NavigationHelper.
 * Downloads are started through DownloadHelper, and a broadcast receiver is registered for their
 * completion.
 */
package app.receipts

import navigation.NavigationHelper
import app.helper.DownloadHelper
import adapters.ReceiptAdapter
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.welsaza.android.wuerth.wuerthapp.helper.DownloadBroadcastReceiver
import com.torlera.core.models.presenters.GetReceiptsQuery
import com.torlera.core.models.presenters.ReceiptSortType
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.ReceiptOverviewDisplayItem
import com.torlera.core.models.views.ReceiptTypeOption
import com.torlera.core.models.views.SortOption
import com.torlera.core.presenters.ReceiptsOverviewView
import app.presenter.ReceiptListView
import widgets.ErrorIconTint
import databinding.ReceiptOverviewBinding
import com.afollestad.materialdialogs.MaterialDialog
import sort.SortBottomSheetDialogFragment
import base.BaseFragment

class ReceiptOverviewFragment : BaseFragment(), ReceiptListView, ReceiptAdapter.Listener {

    /**
     * Must be assigned before the view is set up or the fragment starts, because both use it
     * straight away.
     */
    lateinit var presenter: ReceiptsOverviewView

    private var _binding: ReceiptOverviewBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var adapter: ReceiptAdapter
    private lateinit var navigationHelper: NavigationHelper
    private var receiptsQuery: GetReceiptsQuery? = null
    private var sortSheet: SortBottomSheetDialogFragment? = null
    private var displayItems = listOf<ReceiptOverviewDisplayItem>()

    companion object {
        @JvmStatic
        fun newInstance(): ReceiptOverviewFragment {
            return ReceiptOverviewFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is checked at attach time; any activity that does not implement
        // NavigationHelper makes attachment fail with a RuntimeException.
        if(context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = _binding ?: ReceiptOverviewBinding.inflate(inflater, container, false)
        return bindView(binding) {
            setupView()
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

    private fun setupView() {
        adapter = ReceiptAdapter(this)

        val layoutManager = LinearLayoutManager(context,
                androidx.recyclerview.widget.RecyclerView.VERTICAL, false)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The binding, and with it the RecyclerView, is reused when the view is recreated. This
        // check keeps another divider from being stacked on each rerun of setupView.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.sortView.setOnClickListener {
            showSortSheet(it)
        }
        binding.errorView.setButtonOnClickListener {
            // The error view's button sends the user through the presenter's empty-receipts flow
            // rather than retrying the list.
            presenter.showEmptyReceipts()
        }
        presenter.showReceiptList()
    }

    private fun showSortSheet(view: View) {
        // Does nothing until showSortOptions has built the sheet.
        sortSheet?.show(childFragmentManager, "SortBottomSheetDialogFragment")
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun setTitle(title: String) {
        binding.titleView.text = title
    }

    override fun onReceiptClicked(displayItem: ReceiptOverviewDisplayItem) {
        presenter.openReceipt(displayItem)
    }

    override fun showEmptyReceipts() {
        navigationHelper.showReceiptNumber()
    }

    override fun showFilters() {
        binding.sortView.visibility = View.VISIBLE
    }

    override fun openReceiptDetail(title: String, subtitle: String, summary: String) {
        navigationHelper.openFilterSummary(title, subtitle, null, summary)
    }

    override fun showReceiptTypeOptions(receiptTypeOptions: List<ReceiptTypeOption>) {
        // Each tab's tag is its index in receiptTypeOptions
        receiptTypeOptions.forEachIndexed { index, option ->
            val tab = binding.tabLayout.newTab().apply {
                text = option.text
                tag = index
            }
            binding.tabLayout.addTab(tab)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on each tab's tag having been set to its option index above.
                val selected = receiptTypeOptions[tab.tag as Int]
                // receiptsQuery stays null until showQuery is called.
                presenter.showFilteredReceipts(selected.receiptType, receiptsQuery)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun downloadFile(url: String, fileName: String) {
        // A returned id of -1 or lower means no download was queued, so no receiver is registered.
        val downloadIdRef = DownloadHelper.startDownload(requireContext(), url, fileName)
        if (downloadIdRef > -1) {
            val receiver = DownloadBroadcastReceiver()
            receiver.setDownloadId(downloadIdRef)
            // The receiver gets the id before it is registered for ACTION_DOWNLOAD_COMPLETE, which
            // the system broadcasts for each finished download.
            ContextCompat.registerReceiver(requireContext(), receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED)
        }
    }

    override fun showReceipts(displayItems: List<ReceiptOverviewDisplayItem>) {
        // Stored so that a later sort selection passes the most recently shown items to the
        // presenter.
        this.displayItems = displayItems
        binding.recyclerView.visibility = View.VISIBLE
        // The callback runs once the new list has been committed, so the scroll to the top applies
        // to the new items and not to the old ones.
        adapter.submitList(displayItems) {
            scrollToTop()
        }
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    override fun showSortOptions(title: String, sortOptions: List<SortOption>) {
        // The cast requires the presenter to pass an actual ArrayList; any other List
        // implementation throws ClassCastException. Each call replaces the previously built sheet.
        sortSheet = SortBottomSheetDialogFragment.newInstance(title, sortOptions as ArrayList<SortOption>).apply {
            setOnSortSelected { sortOption ->
                presenter.showSortedReceipts(sortOption.sortType as? ReceiptSortType, receiptsQuery, displayItems)
            }
        }
    }

    override fun showLoading() {
        // Hides every other view, including sortView, which only showFilters makes visible again;
        // hideLoading and showReceipts restore the loading and list views separately.
        binding.sortView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun onReceiptSelected(displayItem: ReceiptOverviewDisplayItem) {
        presenter.downloadReceipt(displayItem)
    }

    override fun showMessageDialog(title: String, message: String) {
        MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .positiveText(android.R.string.ok)
                .build()
                .show()
    }

    override fun showQuery(query: GetReceiptsQuery) {
        // Only stored here; tab selection and sort selection read it later.
        receiptsQuery = query
    }

    override fun showError(errorText: ErrorText) {
        // Shows the error view without hiding the list or the loading view.
        binding.errorView.visibility = View.VISIBLE
        binding.errorView.setIcon(errorText.icon, ErrorIconTint.DEFAULT)
            .setTitle(errorText.title)
            .setMessage(errorText.message)
            .setButtonTitle(errorText.buttonTitle)
    }
}
