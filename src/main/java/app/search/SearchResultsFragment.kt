/*
 * Shows paged search results for a search term and catalog id, driven by an injected presenter
 * through SearchResultsView callbacks. onCreateView reads the arguments and asks the presenter for
 * the first results. Later pages are requested by a scroll listener that fires near the end of the
 * list, with page, loading and endReached holding the paging state. The presenter answers with
 * showSearchResults for the first set, appendSearchResults for each later page and
 * setShowMoreVisible to switch paging on or off, and clear resets all of it. Navigation, filter
 * and detail requests go to the host activity, which must implement NavigationHelper.
 */
package app.search

import bottomsheets.AccessoryBottomSheetDialogFragment
import bottomsheets.AmountBottomSheet
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import views.SearchResultsView
import navigation.NavigationHelper
import com.mikepenz.iconics.IconicsDrawable
import com.google.android.material.snackbar.Snackbar
import common.AccessoryCallback
import common.AfterSearchFilter
import common.AmountCallback
import common.NavigationTarget
import com.torlera.core.models.views.AccessoryDisplayItem
import com.torlera.core.models.views.AfterSearchDisplayItem
import com.torlera.core.models.views.AmountPickerDisplayItem
import com.torlera.core.models.views.ErrorText
import widgets.ErrorIconTint
import com.torlera.core.presenters.AfterSearchView
import adapters.SearchResultsAdapter
import databinding.FragmentSearchResultsBinding
import iconfont.IconFont.Icons
import theme.ThemeColors
import helpers.DialogHelper
import helpers.SnackbarHelper
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import base.BaseFragment

class SearchResultsFragment : BaseFragment(), SearchResultsView, SearchResultsAdapter.Listener {

    companion object {
        @JvmStatic
        fun newInstance(searchTerm: String?, catalogId: String?): SearchResultsFragment {
            val fragment = SearchResultsFragment()
            val args = Bundle().apply {
                putString("search_term", searchTerm)
                putString("catalog_id", catalogId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: AfterSearchView

    private lateinit var adapter: SearchResultsAdapter
    private lateinit var navigationHelper: NavigationHelper

    private var binding: FragmentSearchResultsBinding? = null
    /**
     * Set from the arguments in onCreateView and sent with every presenter request for results.
     */
    private var catalogId: String? = null
    private var searchTerm: String = ""
    /**
     * The number of the last requested page, 0 after clear. It is only increased, right before
     * each page request.
     */
    private var page: Int = 0
    /**
     * True from a scroll-triggered request until appendSearchResults runs.
     */
    private var loading: Boolean = false
    /**
     * Captured only when showSearchResults fills an empty adapter, then sent with every page
     * request.
     */
    private var filterValue: String? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set by setShowMoreVisible(false) and reset only in clear; while it is true no scroll
     * listener can be attached.
     */
    private var endReached: Boolean = false

    /**
     * The host must implement NavigationHelper or attaching fails with a RuntimeException. The
     * lateinit navigationHelper is assigned only here, so every navigation callback depends on
     * this step.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is NavigationHelper) {
            throw RuntimeException("$context must implement NavigationHelper")
        }
        navigationHelper = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view recreations
        binding = binding ?: FragmentSearchResultsBinding.inflate(inflater, container, false)
        return inflateView(getBinding()) {
            adapter = SearchResultsAdapter(this)
            getBinding().recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            getBinding().recyclerView.adapter = adapter
            getBinding()
                .fab
                .setImageDrawable(
                    IconicsDrawable(requireContext(), Icons.wuerth_filter).color(
                        Color.parseColor(ThemeColors.getThemeColor("ctaButton"))
                    )
                )
            // The click reads searchTerm and catalogId at tap time, so it uses the values set from
            // the arguments below.
            getBinding().fab.setOnClickListener { presenter.showMessage(searchTerm, catalogId) }
            arguments?.let {
                searchTerm = it.getString("search_term").orEmpty()
                catalogId = it.getString("catalog_id")
                presenter.showSearchResults(searchTerm, catalogId)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    private fun getBinding(): FragmentSearchResultsBinding {
        return binding!!
    }

    override fun showLoading() {
        getBinding().fab.hide()
        getBinding().errorView.visibility = View.GONE
        getBinding().recyclerView.visibility = View.GONE
        getBinding().progressBar.visibility = View.VISIBLE
    }

    /**
     * If the adapter already holds results, the list goes to setResults with hasMore false and the
     * filterValue argument is ignored. Otherwise the filter value is stored and the list and fab
     * are shown. For example, an empty adapter with filterValue "x" keeps "x" for later page
     * requests, while a second call with "y" leaves "x" in place.
     */
    override fun showSearchResults(searchResults: List<AfterSearchDisplayItem>, filterValue: String?) {
        if (adapter.mutableResults().isNotEmpty()) {
            adapter.setResults(searchResults, false)
        } else {
            this.filterValue = filterValue
            getBinding().recyclerView.visibility = View.VISIBLE
            getBinding().fab.show()
            adapter.mutableResults().clear()
            adapter.submitList(searchResults)
        }
    }

    override fun updateResult(searchResult: AfterSearchDisplayItem) {
        adapter.addResult(searchResult)

    }

    override fun clear() {
        // Resets paging so the next scroll load requests page 1. Re-arming endReached lets
        // setShowMoreVisible(true) attach a listener again.
        page = 0
        getBinding().recyclerView.clearOnScrollListeners()
        scrollListener = null
        endReached = false
        adapter.submitList(emptyList())
    }

    override fun setShowMoreVisible(enabled: Boolean) {
        // At most one listener is attached. After a disable, endReached stays true and later
        // enable calls are ignored until clear runs.
        if (enabled && scrollListener == null && !endReached) {
            scrollListener = createScrollListener()
            getBinding().recyclerView.addOnScrollListener(scrollListener!!)
        } else if (!enabled) {
            scrollListener = null
            endReached = true
            getBinding().recyclerView.clearOnScrollListeners()
        }
    }

    /**
     * A new listener is created each time paging is enabled, and it reads the fragment's current
     * page, loading and filterValue state on every scroll event.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A RecyclerView with any other layout manager never triggers paging.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                // Worked case: with 20 items and the last visible position at 15, 20 - 1 - 15 = 4,
                // which is below 5, so a page loads. At position 14 the result is 5 and nothing
                // happens.
                val totalItemCount = adapter.itemCount
                val pastVisibleItems = layoutManager.findLastVisibleItemPosition()

                // Load the next page when fewer than five items remain below the last visible one
                if (totalItemCount - 1 - pastVisibleItems < 5) {
                    // Scroll events keep arriving while a page is in flight. This flag allows only
                    // one request at a time and is reset only in appendSearchResults.
                    if (!loading){
                        // An empty list never triggers a request, so scrolling right after clear
                        // sends nothing until results arrive.
                        if (adapter.getCurrentList().size > 0) {
                        loading = true
                        // The page is incremented before the call, so the first scroll load after
                        // clear asks for page 1.
                        presenter.openProduct(searchTerm, catalogId, ++page, filterValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * The arguments are reordered for openSearch, with null passed first and termKey last.
     */
    override fun openCategory(searchTerm: String?, catalogId: String?, termKey: String?) {
        navigationHelper.openSearch(null, catalogId, searchTerm, termKey)
    }

    /**
     * Also dismisses whatever DialogHelper is showing, including the message from
     * showLoading(toast).
     */
    override fun hideLoading() {
        DialogHelper.dismiss()
        getBinding().progressBar.visibility = View.GONE
    }

    override fun showDialog(title: String, message: String) {
        MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .positiveText(android.R.string.ok)
                .build()
                .show()
    }

    override fun showAccessories(accessoryDisplayItems: List<AccessoryDisplayItem>, callback: AccessoryCallback) {
        // The unchecked cast requires the list to be an ArrayList at runtime; any other List
        // implementation throws a ClassCastException here.
        val fragment = AccessoryBottomSheetDialogFragment.newInstance(accessoryDisplayItems as ArrayList<AccessoryDisplayItem>)
        fragment.setOnRecommendationPicked { callback.addAccessoryToCart(it) }
        fragment.setOnRecommendationDetail { callback.openRecommendation(it) }
        fragment.show(childFragmentManager, "AccessoryBottomSheetDialogFragment")
    }

    override fun pickAmount(displayItem: AmountPickerDisplayItem, callback: AmountCallback?) {
        val fragment = AmountBottomSheet.newInstance(displayItem)
        // The sheet dismisses itself after each selection, even when no callback was given.
        fragment.setOnAmountSelected { count ->
            callback?.onAmountSelected(count)
            fragment.dismiss()
        }

        fragment.show(childFragmentManager, "AmountBottomSheetDialogFragment")
    }

    /**
     * The only place that clears loading, so the scroll listener can request another page only
     * after this runs. hasMore is passed on to the adapter.
     */
    override fun appendSearchResults(searchResults: List<AfterSearchDisplayItem>, hasMore: Boolean) {
        loading = false
        adapter.setResults(searchResults, hasMore)
    }

    /**
     * Cart additions are not handled here; the result is forwarded to presenter.showNoResults.
     */
    override fun addResultToCart(searchResult: AfterSearchDisplayItem.Result) {
        presenter.showNoResults(searchResult)
    }

    override fun selectResult(searchResult: AfterSearchDisplayItem.Result) {
        presenter.showSearchResult(searchResult)
    }

    override fun showFilterSheet(item: AfterSearchFilter?) {
        navigationHelper.showFilter(item)
    }

    override fun navigate(target: NavigationTarget?) {
        navigationHelper.showProductDetail(target)
    }

    override fun updateProductAmount(productNumber: String, amount: Int, unit: Int) {
        presenter.showPagination(productNumber, amount, unit)
    }

    override fun showFooter(footer: AfterSearchDisplayItem.Footer) {
        adapter.setFooter(footer)
    }

    override fun showTitle(subtitle: String?) {
        getBinding().subtitle.text = subtitle
    }

    /**
     * Only hides the progress bar; the list and the paging state stay unchanged.
     */
    override fun clearFilters() {
        getBinding().progressBar.visibility = View.GONE
    }

    /**
     * An overload of showLoading that shows a DialogHelper message instead of the progress bar;
     * hideLoading dismisses it.
     */
    override fun showLoading(toast: String?) {
        DialogHelper.showMessage(context, toast) { }
    }

    override fun showToast(snackBar: String?) {
        SnackbarHelper.show(getBinding().root, snackBar, Snackbar.LENGTH_SHORT)
    }

    /**
     * The list is hidden, but the fab and subtitle keep their current state.
     */
    override fun showError(text: ErrorText?) {
        getBinding().errorView.visibility = View.VISIBLE
        getBinding().recyclerView.visibility = View.GONE

        getBinding().errorView
                .setTitle(text?.title)
                .setMessage(text?.message)
                .setIcon(text?.icon, ErrorIconTint.DEFAULT)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
