/*
 * Shows the entries for one plant in a list with two buttons, and passes button taps to a
 * DocumentView presenter that answers through the WishlistView callbacks. initView reads the plant
 * string from the arguments and hands it to loadPlant. resume and showDocumentSaved also receive
 * it. Errors, an order number and web pages go to the activity's NavigationHelper. presenter must
 * be assigned before the view is created, since initView calls it at once.
 */
package app.fendemex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.core.presenters.DocumentView
import com.afollestad.materialdialogs.MaterialDialog
import app.presenter.WishlistView
import navigation.NavigationHelper
import databinding.PlantDetailBinding
import adapters.PlantAdapter
import helpers.DialogHelper
import base.BaseFragment
import common.Strings

class PlantDetailFragment : BaseFragment(), WishlistView {
    /**
     * Must be set from outside before onCreateView. Reading it unset throws.
     */
    lateinit var presenter: DocumentView

    private lateinit var navigationHelper: NavigationHelper
    private var binding: PlantDetailBinding? = null
    private val self: PlantDetailBinding
        get() = checkNotNull(this.binding)

    private var adapter: PlantAdapter? = null
    private var plant: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps an existing binding when the view is created again, so the same views are
        // returned.
        binding = binding ?: PlantDetailBinding.inflate(inflater, container, false)
        return attachView(self) { initView() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            // Fails at attach time so later navigation calls need no checks.
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    private fun initView() {
        val args = arguments
        if (args != null) {
            plant = args.getString(ARG_PARAM1)
        }
        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        // A new, empty adapter is made each time initView runs, so earlier items stay hidden until
        // the presenter sends a list again.
        adapter = PlantAdapter()
        self.list.setLayoutManager(layoutManager)
        self.list.setAdapter(adapter)
        // The primary button's label is looked up by key in the app's strings, and tapping it
        // calls presenter.hideLoading.
        self.primaryButton.text = Strings.get("STR_Cancel")
        self.primaryButton.setOnClickListener { view -> onPrimaryClick(view) }
        self.secondaryButton.setOnClickListener { view -> onSecondaryClick(view) }
        presenter.loadPlant(plant)
    }

    private fun onPrimaryClick(view: View) {
        presenter.hideLoading()
    }

    private fun onSecondaryClick(view: View) {
        presenter.showDocumentSaved(plant)
    }

    override fun showDialog(title: String, message: String) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(android.R.string.ok)
            .build()
            .show()
    }

    override fun showMessage(message: String) {
        DialogHelper.showToast(context, message)
    }

    override fun showError(message: String?) {
        navigationHelper.showErrorPage(message)
    }

    override fun showOrderNumber(orderNumber: String) {
        navigationHelper.showFendeMexTransfer(orderNumber)
    }

    override fun dismiss() {
        parentFragmentManager.popBackStack()
    }

    override fun showItems(items: List<Any>?) {
        // Does nothing if items arrive before initView has created the adapter.
        adapter?.submitList(items)
    }

    override fun refresh() {
        DialogHelper.showProgress()
    }

    override fun showTitle(title: String?) {
        self.primaryText.setText(title)
    }

    override fun showDescription(text: String?) {
        // The description text is shown on the secondary button.
        self.secondaryButton.setText(text)
    }

    override fun showWebPage(url: String?) {
        navigationHelper.openWebPage(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onStart() {
        super.onStart()
        // Passes plant again on each start; it is null if no arguments were set.
        presenter.resume(plant)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    companion object {
        private const val ARG_PARAM1 = "plant"

        @JvmStatic
        fun newInstance(plant: String): PlantDetailFragment {
            val fragment = PlantDetailFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, plant)
            fragment.arguments = args
            return fragment
        }
    }
}
