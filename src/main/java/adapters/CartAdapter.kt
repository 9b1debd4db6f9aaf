package adapters

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cart.CartItemCallbacks
import com.torlera.core.models.presenters.CartCouponState
import com.torlera.core.models.views.CartDisplayItem

/**
 * The rows of the Scan &amp; Go cart: items (amount and delete buttons), validation messages,
 * encore actions and the coupon field.
 */
class CartAdapter(
    private val listener: CartAdapterListener,
    private val couponListener: CartItemCallbacks.Listener
) : ListAdapter<CartDisplayItem, CartAdapter.Holder>(Diff) {

    /** What the user does with a cart row. */
    interface CartAdapterListener {
        fun onItemIncremented(item: CartDisplayItem.CartItem?)

        fun onEncoreActionsSelected(encoreActionsItem: CartDisplayItem.EncoreActionsItem)

        /** The amount of the item is to be picked anew. */
        fun onItemCopied(item: CartDisplayItem.CartItem?)

        /** The item is to be removed (after the user confirms). */
        fun onItemEdited(item: CartDisplayItem.CartItem?)

        fun onItemSelected(cartItem: CartDisplayItem.CartItem)

        fun onItemDecremented(item: CartDisplayItem.CartItem?)

        fun onItemDeleted(item: CartDisplayItem.CartItem?)
    }

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 12, 24, 12)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.row
        row.removeAllViews()
        row.setOnClickListener(null)
        val context = row.context
        val weighted = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        when (val item = getItem(position)) {
            is CartDisplayItem.CartItem -> {
                row.addView(TextView(context).apply { text = "${item.name ?: ""}\n${item.productNo ?: ""}" }, weighted)
                row.addView(Button(context).apply {
                    text = item.amountInt.toString()
                    isEnabled = !item.isAmountChangeDisabled
                    setOnClickListener { listener.onItemCopied(item) }
                })
                row.addView(Button(context).apply {
                    text = "✕"
                    setOnClickListener { listener.onItemEdited(item) }
                })
                row.setOnClickListener { listener.onItemSelected(item) }
            }
            is CartDisplayItem.CartValidationItem ->
                row.addView(TextView(context).apply {
                    text = item.message
                    setTextColor(Color.RED)
                }, weighted)
            is CartDisplayItem.EncoreActionsItem -> {
                row.addView(TextView(context).apply {
                    text = item.encoreItems.orEmpty().joinToString("\n") { "${it.name}: ${it.value}" }
                }, weighted)
                row.setOnClickListener { listener.onEncoreActionsSelected(item) }
            }
            is CartDisplayItem.CouponItem -> bindCoupon(row, item, weighted)
        }
    }

    private fun bindCoupon(row: LinearLayout, item: CartDisplayItem.CouponItem, weighted: LinearLayout.LayoutParams) {
        val context = row.context
        if (item.isApplied) {
            row.addView(TextView(context).apply {
                text = item.couponCode
                if (item.displayMode == CartCouponState.CouponDisplayMode.SUCCESS) setTextColor(Color.rgb(0, 128, 0))
            }, weighted)
            row.addView(Button(context).apply {
                text = "✕"
                setOnClickListener { couponListener.onCouponEntered(item.couponCode) }
            })
            return
        }
        val input = EditText(context).apply {
            setText(item.couponCode)
            setSingleLine()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    couponListener.onTextEntered(s.toString())
                }
            })
        }
        row.addView(input, weighted)
        row.addView(Button(context).apply {
            text = "✓"
            setOnClickListener { couponListener.onQuantityEntered(input.text.toString()) }
        })
    }

    private object Diff : DiffUtil.ItemCallback<CartDisplayItem>() {
        override fun areItemsTheSame(oldItem: CartDisplayItem, newItem: CartDisplayItem) = oldItem === newItem

        override fun areContentsTheSame(oldItem: CartDisplayItem, newItem: CartDisplayItem) = oldItem === newItem
    }
}
