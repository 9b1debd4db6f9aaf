/*
 * Shows filter sections in a vertical list and serves as the view for an injected presenter. The
 * presenter pushes the title, sections, results text, reset button, loading and error states in
 * through the AfterSearchFilterView callbacks, and taps on the title, subtitle and filter text go
 * back out as presenter calls. The AfterSearchFilter given to newInstance travels through the
 * "state" argument and is handed to the presenter when the view is built. The presenter is started
 * in onStart, stopped in onStop and destroyed in onDestroy. Every callback that touches views
 * needs the binding, since getBinding asserts it is non-null.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.AfterSearchFilterView
import common.AfterSearchFilter
import com.torlera.core.models.views.ErrorText
import widgets.ErrorIconTint
import com.torlera.core.presenters.NavigationView
import com.afollestad.materialdialogs.MaterialDialog
import adapters.FilterAdapter
import databinding.FragmentFilterBinding
import helpers.DialogHelper
import javax.inject.Inject
import base.BaseFragment

class FilterFragment : BaseFragment(), AfterSearchFilterView, FilterAdapter.Listener {

    companion object {
        @JvmStatic
        fun newInstance(state: AfterSearchFilter?): FilterFragment {
            val fragment = FilterFragment()
            val args = Bundle().apply {
                putSerializable("state", state)
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: NavigationView

    private lateinit var adapter: FilterAdapter
    /**
     * Set in onCreateView and never cleared in this class, so a view callback that arrives before
     * the first onCreateView throws in getBinding.
     */
    private var binding: FragmentFilterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view recreations
        binding = binding ?: FragmentFilterBinding.inflate(inflater, container, false)
        return inflateView(getBinding()) {
            adapter = FilterAdapter(this)
            getBinding().recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            getBinding().recyclerView.adapter = adapter

            getBinding().titleView.setOnClickListener { presenter.showLoading() }
            getBinding().subtitle.setOnClickListener { presenter.showLoading() }
            getBinding().filterText.setOnClickListener { presenter.showEmptyState() }
            // The safe cast turns a missing or mismatched "state" value into null for the
            // presenter. Without an arguments bundle, showProduct is not called at all.
            arguments?.let {
                presenter.showProduct(it.getSerializable("state") as? AfterSearchFilter)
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

    private fun getBinding(): FragmentFilterBinding {
        return binding!!
    }

    /**
     * The dialog cannot be cancelled by back press or an outside touch, so the positive button is
     * the only way to close it, and that path calls presenter.hideProgress.
     */
    override fun showDialog(title: String, message: String, positiveText: String) {
        MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(positiveText)
                .onPositive { _, _ -> presenter.hideProgress() }
                .build()
                .show()
    }

    /**
     * Only the error view and title are hidden; the list keeps its current visibility and items
     * while the progress bar shows.
     */
    override fun showLoading() {
        getBinding().errorView.visibility = View.GONE
        getBinding().titleView.visibility = View.GONE
        getBinding().progressBar.visibility = View.VISIBLE

    }

    /**
     * Makes the list and title visible again after showLoading or showError hid them, then hands
     * the sections to the adapter.
     */
    override fun setSections(sections: List<FilterDisplayItem>) {
        getBinding().recyclerView.visibility = View.VISIBLE
        getBinding().titleView.visibility = View.VISIBLE
        adapter.submitList(sections)
    }

    override fun showTitle(title: String) {
        getBinding().titleView.text = title
    }

    /**
     * Selections are not applied here; the name and value go to the presenter through showMessage.
     */
    override fun applyFilter(filterName: String, filterValue: String) {
        presenter.showMessage(filterName, filterValue)
    }

    override fun setResultsText(subtitle: String?) {
        getBinding().subtitle.text = subtitle
    }

    /**
     * The filter text view doubles as the reset button: its text is replaced and it is shown, and
     * its click listener calls presenter.showEmptyState.
     */
    override fun showResetButton(text: String?) {
        getBinding().filterText.text = text
        getBinding().filterText.visibility = View.VISIBLE
    }

    override fun hideResetButton() {
        getBinding().filterText.visibility = View.GONE
    }

    override fun hideLoading() {
        getBinding().progressBar.visibility = View.GONE
    }

    override fun showProgress(toast: String?) {
        DialogHelper.showToast(context, toast, 0) { }
    }
    override fun hideProgress() {
       DialogHelper.dismiss()
    }
    override fun dismiss() {
        requireActivity().finish()
    }

    /**
     * Hides the list and title and fills the error view. A null text passes null title, message
     * and icon to the error view.
     */
    override fun showError(text: ErrorText?) {
        getBinding().errorView.visibility = View.VISIBLE
        getBinding().recyclerView.visibility = View.GONE
        getBinding().titleView.visibility = View.GONE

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
