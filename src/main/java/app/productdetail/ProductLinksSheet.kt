/*
 * Shows a bottom sheet listing product links, with title rows and product rows, and passes a
 * tapped product to a callback supplied by the caller. newInstance stores the list in the fragment
 * arguments. onCreateView reads it back, builds a ProductListAdapter with this sheet as its click
 * listener and wires up the RecyclerView. A click travels from the adapter through onProductClick
 * to productCallback. The view binding exists only between onCreateView and onDestroyView.
 */
package app.productdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlera.core.models.views.BetterProductDetailDisplayItem
import databinding.ProductLinksSheetBinding
import utils.DividerDecoration

class ProductLinksSheet : BottomSheetDialogFragment(), ProductListAdapter.ProductClickListener {

    private var binding: ProductLinksSheetBinding? = null
    private var productLinks: List<BetterProductDetailDisplayItem.ProductListItem> = emptyList()

    private var productCallback: ((BetterProductDetailDisplayItem.Product) -> Unit)? = null

    /**
     * Set this before the user can tap a product, because until then onProductClick drops every
     * click.
     */
    fun setProductCallback(callback: (BetterProductDetailDisplayItem.Product) -> Unit) {
        this.productCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ProductLinksSheetBinding.inflate(inflater, container, false)

        // The cast is unchecked: a missing key or a value that isn't a List gives an empty list,
        // so the sheet shows no rows.
        arguments?.let {
            productLinks = it.getSerializable(ARG_PRODUCT_LINKS)
                    as? List<BetterProductDetailDisplayItem.ProductListItem> ?: emptyList()
        }

        val adapter = ProductListAdapter(productLinks, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireBinding().recyclerView.layoutManager = layoutManager
        requireBinding().recyclerView.adapter = adapter


        // The predicate is true for every position whose view type is not 1, meaning title rows
        // rather than product rows.
        requireBinding().recyclerView.addItemDecoration(
            DividerDecoration(
                requireContext(),
                { position, _ ->
                    adapter.getItemViewType(position) != 1

                }
            )
        )

        return requireBinding().root
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    private fun requireBinding(): ProductLinksSheetBinding {
        return binding!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onProductClick(product: BetterProductDetailDisplayItem.Product) {
        productCallback?.invoke(product)
    }

    companion object {
        private const val ARG_PRODUCT_LINKS = "product_links"

        fun newInstance(productLinks: ArrayList<BetterProductDetailDisplayItem.ProductListItem>): ProductLinksSheet {
            val fragment = ProductLinksSheet()
            val args = Bundle()
            args.putSerializable(ARG_PRODUCT_LINKS, productLinks)
            fragment.arguments = args
            return fragment
        }
    }
}
