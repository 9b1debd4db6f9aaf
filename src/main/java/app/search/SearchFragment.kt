/*
 * Drives a product search screen as the view side of an injected presenter: the search field, the
 * clear, scan and search buttons, and the keyboard search action become presenter calls, usually
 * carrying a SearchChangeEvent with the trimmed text and both catalog ids. The presenter answers
 * through the ArticleView callbacks, which update the suggestion list or the empty view, open
 * dialogs and bottom sheets, or hand off to the host activity's NavigationHelper. The binding
 * survives view recreation, so setupViews runs only on the first inflation and reads the
 * "search_term" and "catalog_id" arguments that newInstance writes. The presenter is started in
 * onStart, stopped in onStop and detached in onDestroy.
 */
package app.search

import com.mikepenz.iconics.IconicsDrawable
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottomsheets.AccessoryBottomSheetDialogFragment
import base.BaseFragment
import app.databinding.SearchBinding
import iconfont.IconFont.Icons
import common.AccessoryCallback
import common.NavigationTarget
import app.presenter.ArticleView
import app.suggestions.SuggestionAdapter
import helpers.DialogHelper
import helpers.SnackbarHelper
import utils.KeyboardHelper
import utils.DividerDecoration
import navigation.NavigationHelper
import helper.RecyclerAdapter
import com.torlera.core.models.presenters.SearchChangeEvent
import com.torlera.core.models.views.AccessoryDisplayItem
import com.torlera.core.models.views.PackagingSizeDisplayItem
import com.torlera.core.models.views.SearchSuggestionDisplayItem
import com.torlera.core.presenters.SearchView
import com.torlera.core.presenters.SearchView.PackagingSizeListener
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject

class SearchFragment : BaseFragment(), ArticleView, SuggestionAdapter.SuggestionListener {

    @Inject
    lateinit var presenter: SearchView

    /**
     * Null until the first onCreateView; once set it is reused by later onCreateView calls, so the
     * same views and their listeners come back after view recreation.
     */
    private var binding: SearchBinding? = null

    private lateinit var adapter: SuggestionAdapter
    private lateinit var navigationHelper: NavigationHelper
    /**
     * Kept in a field so the packaging-size click handler can dismiss the dialog that contains it.
     */
    private var dialog: MaterialDialog? = null

    /**
     * The catalog given in the arguments; onCatalogReset copies it back into catalogId.
     */
    private var defaultCatalogId: String? = null
    private var catalogId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement NavigationHelper, otherwise attaching fails at once
        // rather than at the first navigation.
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captured before the assignment so the block below can tell a fresh inflation from a
        // reused binding.
        val existing = binding
        binding = existing ?: SearchBinding.inflate(inflater, container, false)

        return createView(requireBinding()) {
            // setupViews runs only for a new binding, so listeners, item decorations and the
            // argument handling are not applied twice.
            if (existing == null) {
                setupViews()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onStart() {
        super.onStart()
        // The presenter gets the current text and catalogs each time the screen becomes visible.
        presenter.start(createSearchChangeEvent())
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.showKeyboard(requireBinding().searchEditText)
    }

    override fun showTitle(title: String?) {
        requireBinding().searchEditText.hint = title
    }

    override fun showSubtitle(subtitle: String?) {
        requireBinding().searchEditText.setText(subtitle)
        // Places the cursor after the inserted text, e.g. "drill" puts it at 5; setText also fires
        // the TextWatcher, which sends onSearchChanged.
        requireBinding().searchEditText.setSelection(requireBinding().searchEditText.length())
    }

    override fun showError(message: String?) {
        SnackbarHelper.show(requireBinding().root, message, -1)
    }

    override fun showMessage(message: String?) {
        DialogHelper.show(context, message, 0, null)
    }

    override fun onSuggestionClicked(displayItem: SearchSuggestionDisplayItem) {
        presenter.selectSuggestion(displayItem)
    }

    override fun showList(suggestions: List<SearchSuggestionDisplayItem>?) {
        requireBinding().emptyView.setVisibility(View.GONE)
        requireBinding().recyclerView.visibility = View.VISIBLE

        // True when the new list equals the one already shown, e.g. the same suggestions sent
        // again, in which case the scroll position is kept.
        val hasPackagingSizes = suggestions == adapter.currentList
        // Only jump back to the top when the shown list actually changes
        adapter.submitList(suggestions) {
            if (!hasPackagingSizes) {
                this.scrollToTop()
            }
        }
    }

    override fun showDialog(title: String, message: String) {
        MaterialDialog.Builder(requireActivity())
            .title(title)
            .content(message)
            .positiveText(android.R.string.ok)
            .build()
            .show()
    }

    override fun clear() {
        navigationHelper.clearSearch()
    }

    override fun showSearchResult(target: NavigationTarget?) {
        navigationHelper.showProductDetail(target)
    }

    override fun showSummary(total: String?, sum: String?, currency: String?) {
        // A summary replaces the list with the empty view, showing the currency as icon, the total
        // as title and the sum as message.
        requireBinding().emptyView.visibility = View.VISIBLE
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().emptyView
            .setIcon(currency, ColorIds.accent)
            .setTitle(total)
            .setMessage(sum)
    }

    override fun showCategory(categoryId: String?, catalogId: String?, mediaCode: String?) {
        // A category is wrapped in a NavigationTarget tied to the given catalog before navigating.
        navigationHelper.showProductDetail(NavigationTarget.category(categoryId, mediaCode).withCatalog(catalogId))
    }

    override fun showPrice(number: String?, currency: String?) {
        navigationHelper.showPrice(number, currency)
    }

    override fun showPrice(number: String?, currency: String?, uuid: String?) {
        // The three-argument variant opens price details with null as the first argument.
        navigationHelper.showPriceDetails(null, currency, number, uuid)
    }

    override fun showFilters(accessoryDisplayItems: List<AccessoryDisplayItem>, callback: AccessoryCallback) {
        val fragment = AccessoryBottomSheetDialogFragment.newInstance(accessoryDisplayItems as ArrayList<AccessoryDisplayItem>)
        // Picks and detail taps in the sheet are passed straight to the presenter's callback.
        fragment.setOnRecommendationPicked { displayItem -> callback.addAccessoryToCart(displayItem) }
        fragment.setOnRecommendationDetail { displayItem -> callback.openRecommendation(displayItem) }
        fragment.show(childFragmentManager, "AccessoryBottomSheetDialogFragment")
    }

    override fun setScannerAvailable(available: Boolean) {
        requireBinding().scanButton.setVisibility(if (available) View.VISIBLE else View.GONE)
    }

    override fun showVariations(
        title: String,
        variations: List<PackagingSizeDisplayItem>?,
        listener: PackagingSizeListener?
    ) {
        val builder = MaterialDialog.Builder(requireContext())
            .title(title)
            .negativeText(getString(android.R.string.cancel))

        // Each row shows the item's amountLongType; a tap reports the size to the listener, if
        // there is one, and closes the dialog.
        val adapter = RecyclerAdapter(
            context,
            variations,
            RecyclerAdapter.BindInterface<PackagingSizeDisplayItem> { view, item ->
                view.setTitle(item.amountLongType)
            },
            RecyclerAdapter.ClickInterface { item ->
                listener?.onPackagingSizeSelected(item)
                // Reads the field at click time, when it already holds the dialog built below.
                dialog?.dismiss()
            }
        )

        // Replaces any earlier packaging-size dialog in the field.
        dialog = builder
            .adapter(adapter, LinearLayoutManager(context))
            .build()

        dialog?.show()
    }

    override fun setEnabled(enabled: Boolean) {
        // Passing true shows the progress view and false hides it.
        requireBinding().progressView.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun refresh() {
        DialogHelper.hide()
    }

    override fun setDefaultCatalogId(defaultCatalogId: String) {
        this.catalogId = defaultCatalogId
        // Any catalog change is sent to the presenter as a new search event.
        presenter.onSearchChanged(createSearchChangeEvent())
    }

    override fun onCatalogReset() {
        catalogId = defaultCatalogId
        presenter.onSearchChanged(createSearchChangeEvent())
    }

    override fun onSearchSubmitted(query: String?) {
        presenter.submitSearch(query)
    }

    override fun onQueryChanged(query: String?) {
        presenter.changeQuery(query, catalogId, defaultCatalogId)
    }

    private fun setupViews() {
        adapter = SuggestionAdapter(this)

        requireBinding().recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        requireBinding().recyclerView.adapter = adapter
        requireBinding().recyclerView.addItemDecoration(
            DividerDecoration(requireContext()) { position, _ ->
                if (position < 0) {
                    return@DividerDecoration true
                }
                // The item's own isHideDivider flag decides whether a divider is drawn.
                val item = adapter.currentList.get(position)
                item.isHideDivider
            }
        )

        // Search and scan icons are drawn at 24dp and the clear icon at 20dp.
        val searchIcon = IconicsDrawable(requireContext(), Icons.interface_search)
            .color(resources.getColor(ColorIds.searchIcon))
            .sizeDp(24)

        requireBinding().searchButton.setImageDrawable(searchIcon)

        val clearIcon = IconicsDrawable(requireContext(), Icons.interface_circle_cross_solid)
            .color(resources.getColor(ColorIds.clearIcon))
            .sizeDp(20)

        requireBinding().clearButton.setImageDrawable(clearIcon)

        val scanIcon = IconicsDrawable(requireContext(), Icons.wuerth_scanner)
            .color(resources.getColor(ColorIds.accent))
            .sizeDp(24)

        requireBinding().scanButton.setImageDrawable(scanIcon)

        requireBinding().clearButton.setOnClickListener{ _ -> onClearClick() }
        requireBinding().scanButton.setOnClickListener{ _ -> onScanClick() }
        requireBinding().searchButton.setOnClickListener{ _ -> onSearchClick() }
        requireBinding().searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // The clear button shows only while the raw text is non-empty, and every change
                // sends a fresh event to the presenter.
                requireBinding().clearButton.setVisibility(if (s.toString().length > 0) View.VISIBLE else View.GONE)
                presenter.onSearchChanged(createSearchChangeEvent())
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        // The keyboard's search key runs the same search as the search button.
        requireBinding().searchEditText.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }

        val arguments = getArguments()
        // Without arguments both catalog ids stay null and presenter.initialize is not called.
        if (arguments != null) {
            defaultCatalogId = arguments.getString("catalog_id")
            this.catalogId = arguments.getString("catalog_id")
            // A missing term becomes "", and setting it fires the TextWatcher before initialize
            // runs.
            showSubtitle(arguments.getString("search_term") ?: "")
            presenter.initialize()
        }
    }

    private fun onClearClick() {
        presenter.onClearClicked()
    }

    private fun onScanClick() {
        presenter.onScanClicked()
    }

    private fun onSearchClick() {
        presenter.onSearch(searchText, catalogId)
    }

    private fun onEditorAction(actionId: Int): Boolean {
        // Only the search action is consumed; any other action returns false so the field's
        // default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.onSearch(searchText, catalogId)
            return true
        } else {
            return false
        }
    }

    private fun createSearchChangeEvent(): SearchChangeEvent {
        // Built from the current state on each call, so it always reflects the latest text and
        // catalog.
        return SearchChangeEvent(searchText, catalogId, defaultCatalogId)
    }

    /**
     * Trimmed, so "  bolt " becomes "bolt"; a null Editable yields "".
     */
    private val searchText: String
        get() = requireBinding().searchEditText.text?.toString()?.trim() ?: ""

    /**
     * Throws IllegalStateException while binding is still null, e.g. before the first
     * onCreateView.
     */
    private fun requireBinding() = checkNotNull(binding)

    /** The search field is being typed in (it has the focus); back leaves it first. */
    fun isSearchActivated(): Boolean = binding?.searchEditText?.hasFocus() == true

    fun resetSearchActivated() {
        // Clearing focus makes isSearchActivated return false, and the keyboard is hidden as well.
        requireBinding().searchEditText.clearFocus()
        KeyboardHelper.hideKeyboard(requireBinding().searchEditText)
    }

    private fun scrollToTop() {
        requireBinding().recyclerView.scrollToPosition(0)
    }

    companion object {
        @JvmStatic
        fun newInstance(searchTerm: String?, catalogId: String?): SearchFragment {
            val fragment = SearchFragment()
            val arguments = Bundle()
            arguments.putString("search_term", searchTerm)
            arguments.putString("catalog_id", catalogId)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
