/*
 * Binds a mixed list of product-page items into plain rows built in code. Each row is one
 * LinearLayout whose children are rebuilt on every bind according to the item's type. Taps call
 * the listener with the item's values. The list is diffed by object identity, and
 * setSelectedPosition rebinds the first row.
 */
package app.productdetail

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torlera.core.models.services.helpers.QuantityUnit
import com.torlera.core.models.views.BetterProductDetailDisplayItem
import com.torlera.core.models.views.ContactPoint
import com.torlera.core.models.views.ModelFilterItem
import com.torlera.core.models.views.Recommendation
import com.torlera.core.models.views.ScalePriceInfo
import common.AmountFormatter
import utils.DensityUtils

/**
 * The rows of the product page: its head (name, number, price, availability), its filter values, the
 * amount with its packaging unit and its description sections. A tap on a filter, the amount or a
 * section goes to the listener.
 */
class ProductDetailAdapter(private val listener: Listener) : ListAdapter<Any, ProductDetailAdapter.RowHolder>(DIFF) {

    /**
     * What the rows report to the product page.
     */
    interface Listener {
        fun showGallery(assets: MutableList<String>, i: Int)
        fun onRecommendationSelected(recommendation: Recommendation)
        fun onContactPointSelected(contactPoint: ContactPoint)
        /**
         * The filter rows of this adapter call this only with isSelected false, to take back the
         * chosen value.
         */
        fun onFilterSelected(filterName: String, filterValue: String, categoryId: String, isSelected: Boolean)
        fun onProductSelected(productNumber: String)
        fun onFilterChanged(filterName: String, str2: String?, i: Int, z: Boolean)
        fun onDescriptionClick(displayItem: BetterProductDetailDisplayItem.TitleDescriptionDisplayItem)
        fun updateScalePrices(scalePriceInfos: MutableList<ScalePriceInfo>)
        fun addToCartWithUnit(ean: String, i: Int, quantityUnit: QuantityUnit)
        fun updateCartItem(str: String?, str2: String?, str3: String?, num: Int?)
        fun onButtonAction(actionType: BetterProductDetailDisplayItem.Button.ButtonActionType, identifier: String)
        fun onRefresh()
    }

    /** The medium shown in the head's gallery. */
    private var selectedPosition = 0

    /**
     * Stores the position and rebinds the first row. With an empty list there is no row to rebind,
     * so no notification is sent.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        if (itemCount > 0) notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        val padding = DensityUtils.dpToPx(16f).toInt()
        // 16 dp at the sides and half of that, 8 dp, above and below.
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        // Holders are reused, so the previous item's children and tap are removed before the new
        // item is bound.
        row.removeAllViews()
        row.setOnClickListener(null)
        // Items of any other type leave the row empty and without a tap.
        when (val item = getItem(position)) {
            is BetterProductDetailDisplayItem.Header -> {
                row.addView(text(row, item.name, true))
                // A missing product number, price or availability adds no line; the name and the
                // price are bold.
                item.productNumber?.let { row.addView(text(row, it, false)) }
                item.price?.let { row.addView(text(row, it, true)) }
                item.availability?.let { row.addView(text(row, it, false)) }
            }
            is BetterProductDetailDisplayItem.Amount -> {
                row.addView(text(row, AmountFormatter.formatAmount(item.amount, item.pu, item.quantityUnit), false))
                // The tap passes the shown amount, its quantity unit and the item's EAN.
                row.setOnClickListener { listener.addToCartWithUnit(item.ean, item.amount, item.quantityUnit) }
            }
            is ModelFilterItem -> {
                // A chosen value is shown alone; otherwise all values are joined. With no choice
                // and the values S and M, this gives "Size: S, M", and with no values it gives
                // "Size: ".
                row.addView(text(row, "${item.displayName}: ${item.selectedValue ?: item.values?.joinToString(", ") ?: ""}", false))
                // A chosen value is taken back (the page goes to the products the other values leave).
                item.selectedValue?.let { value ->
                    row.setOnClickListener { listener.onFilterSelected(item.filterName, value, item.categoryId, false) }
                }
            }
            is BetterProductDetailDisplayItem.TitleDescriptionDisplayItem -> {
                // Without a title, the action type's enum name is shown. The optional HTML content
                // is set as plain text, so any markup appears as written.
                row.addView(text(row, item.title ?: item.actionType.name, true))
                item.optionalHTMLContent?.let { row.addView(text(row, it, false)) }
                row.setOnClickListener { listener.onDescriptionClick(item) }
            }
            is BetterProductDetailDisplayItem.Button -> {
                row.addView(text(row, item.title, true))
                row.setOnClickListener { listener.onButtonAction(item.actionType, item.identifier) }
            }
            is String -> row.addView(text(row, item, false))
        }
    }

    private fun text(row: ViewGroup, value: String?, bold: Boolean): TextView {
        val view = TextView(row.context)
        view.text = value
        // Keeps the view's current typeface and only adds bold.
        if (bold) view.setTypeface(view.typeface, Typeface.BOLD)
        return view
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Identity decides sameness, so an equal item in a new list counts as removed and
            // inserted rather than updated in place.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

            // Silences lint's warning about calling equals on items typed Any; contents are
            // compared by the items' own equals.
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
