package app.melberia.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.forms.ListScreenBinding
import base.BaseFragment
import com.torlera.core.models.views.MelbeRiaResultDisplayItem
import com.torlera.core.presenters.MelbeRiaResultPresenter
import common.NavigationTarget
import navigation.ExternalLinks
import navigation.NavigationHelper
import app.presenter.AddressPickerView

/**
 * Needs a host activity that implements NavigationHelper; taps from the adapter are passed
 * straight to the presenter.
 */
class MelbeRiaFragment : BaseFragment(), AddressPickerView, ResultsAdapter.ResultClickListener {
    lateinit var presenter: MelbeRiaResultPresenter

    private var binding: ListScreenBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView has set binding.
     */
    private val currentBinding get() = binding!!

    private lateinit var navigationHelper: NavigationHelper
    private lateinit var adapter: ResultsAdapter

    /**
     * Null when arguments are missing or lack the key; the presenter receives them as they are.
     */
    private var frontImage: ByteArray? = null
    private var backImage: ByteArray? = null

    private fun setupView() {
        adapter = ResultsAdapter(this)

        currentBinding.backButton.setOnClickListener { onBackClicked(it) }
        currentBinding.itemList.adapter = adapter
        currentBinding.itemList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val arguments = arguments

        if (arguments != null) {
            frontImage = arguments.getByteArray("front_image")
            backImage = arguments.getByteArray("back_image")
        }

        presenter.showImages(frontImage, backImage)
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }

    override fun showMessage(message: String?) {
        currentBinding.titleText.text = message
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast on attach so navigation calls never reach a host that cannot handle them.
        if (context !is NavigationHelper) {
            throw RuntimeException("$context must implement NavigationHelper")
        }

        navigationHelper = context
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not only the first time.
        presenter.start()
    }

    // A finder result is a category (its results), else a product.
    override fun showSearchResult(state: NavigationTarget) {
        if (state.categoryId != null) {
            navigationHelper.openCategoryList(null, state.catalogId, state.categoryId, null)
        } else {
            navigationHelper.showProductDetail(state)
        }
    }

    override fun onOtherHitClicked(item: MelbeRiaResultDisplayItem.OtherHitItem) {
        presenter.showFinderResult(item)
    }

    override fun onItemClicked(item: MelbeRiaResultDisplayItem) {
        presenter.showRecommendedItem(item)
    }

    /**
     * showDialog, showItems and dismiss each leave exactly one of footer, header and shimmer
     * visible.
     */
    override fun showDialog(title: String?, message: String?) {
        currentBinding.footerLayout.visibility = View.VISIBLE
        currentBinding.headerLayout.visibility = View.GONE
        currentBinding.shimmerLayout.visibility = View.GONE

        currentBinding.hintView.setHeading(title)
        currentBinding.hintView.setMessage(message)
    }

    override fun showItems(items: List<MelbeRiaResultDisplayItem>?) {
        // A null list clears the adapter.
        adapter.submitList(items)

        currentBinding.headerLayout.visibility = View.VISIBLE
        currentBinding.footerLayout.visibility = View.GONE
        currentBinding.shimmerLayout.visibility = View.GONE
    }

    override fun showTitle(url: String) {
        ExternalLinks.open(requireActivity(), url)
    }

    override fun onButtonClicked(type: Int) {
        presenter.showStep(type)
    }

    override fun onTopHitClicked(item: MelbeRiaResultDisplayItem.TopHitItem) {
        presenter.showFinderResult(item)
    }

    override fun dismiss() {
        currentBinding.headerLayout.visibility = View.GONE
        currentBinding.footerLayout.visibility = View.GONE
        currentBinding.shimmerLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once and reused on later calls
        if (binding == null) {
            binding = ListScreenBinding.inflate(inflater, container, false)
        }

        return bindView(currentBinding) { setupView() }
    }

    companion object {
        @JvmStatic
        fun newInstance(frontImage: ByteArray, backImage: ByteArray): MelbeRiaFragment {
            val fragment = MelbeRiaFragment()

            val args = Bundle()

            args.putByteArray("front_image", frontImage)
            args.putByteArray("back_image", backImage)

            fragment.arguments = args

            return fragment
        }
    }
}
