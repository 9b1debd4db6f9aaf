/*
 * Adapts a mixed list of title rows and product rows for a RecyclerView. Each item's type field
 * picks the holder: 0 inflates a title row and 1 inflates a product row. onBindViewHolder hands
 * the item to the holder's bind, which casts it to the concrete subtype, so each type value must
 * match its subtype. Product rows pass taps to the ProductClickListener given at construction.
 */
package app.productdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torlera.core.models.views.BetterProductDetailDisplayItem
import databinding.ProductItemBinding
import databinding.TitleItemBinding
import image.LoadingPlaceholder
import utils.TextViewUtils

class ProductListAdapter(
    private val items: List<BetterProductDetailDisplayItem.ProductListItem>,
    private var clickListener: ProductClickListener,
) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

    /**
     * This common base lets onBindViewHolder bind either kind of row without knowing which one it
     * has.
     */
    abstract inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: Any)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Any type other than 0 or 1 throws IllegalArgumentException, so items may carry only
        // these two values.
        return when (viewType) {
            0 -> {
                val binding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            1 -> {
                val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private inner class TitleViewHolder(private val binding: TitleItemBinding) : ItemViewHolder(binding.root) {
        override fun bind(item: Any) {
            bindTitle(item as BetterProductDetailDisplayItem.ProductListItem)
        }

        fun bindTitle(item: BetterProductDetailDisplayItem.ProductListItem) {
            // Throws ClassCastException if an item of type 0 is not a ProductListTitle.
            val title = item as BetterProductDetailDisplayItem.ProductListTitle
            binding.title.text = title.title
        }
    }

    private inner class ProductViewHolder(private val binding: ProductItemBinding) : ItemViewHolder(binding.root) {
        override fun bind(item: Any) {
            bindProduct(item as BetterProductDetailDisplayItem.ProductListItem)
        }

        fun bindProduct(item: BetterProductDetailDisplayItem.ProductListItem) {
            val product = item as BetterProductDetailDisplayItem.Product

            // Glide shows LoadingPlaceholder until the image at imageUrl has loaded into the image
            // view.
            Glide.with(binding.root.context)
                .load(product.imageUrl)
                .placeholder(LoadingPlaceholder(binding.root.context))
                .into(binding.image)

            TextViewUtils.setOptionalText(binding.title, product.title)
            TextViewUtils.setOptionalText(binding.subtitle, product.subtitle)
            TextViewUtils.setOptionalText(binding.detail, product.amountText)

            // Holders are reused across rows, so the enabled state and the click listener are set
            // on every bind. Clearing the listener for a product that isn't clickable stops a
            // listener left over from an earlier clickable row from firing.
            binding.root.isEnabled = product.isClickable

            if (product.isClickable) {
                binding.root.setOnClickListener {
                    clickListener.onProductClick(product)
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }
    }

    interface ProductClickListener {
        fun onProductClick(product: BetterProductDetailDisplayItem.Product)
    }
}
