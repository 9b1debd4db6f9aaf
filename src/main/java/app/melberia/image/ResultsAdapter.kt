/*
 * Renders the presenter's result list in a RecyclerView with four row layouts, chosen by each
 * item's viewType: 0 is header text, 1 a top-hit card, 2 an other-hit row and 3 an action button.
 * onCreateViewHolder inflates the binding for the type, and onBindViewHolder lets the holder cast
 * the item to the subtype it expects, so an item's viewType must agree with its class. Taps in the
 * rows are reported through ResultClickListener, which the hosting screen implements. The holders
 * are inner classes so they can reach clickListener directly.
 */
package app.melberia.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.forms.ButtonBarBinding
import app.binding.forms.ItemCardBinding
import app.binding.forms.ItemRowBinding
import app.binding.forms.TextBarBinding
import com.bumptech.glide.Glide
import com.torlera.core.models.views.MelbeRiaResultDisplayItem
import com.mikepenz.iconics.IconicsDrawable
import imaging.CornerRadiusTransformation

class ResultsAdapter(private val clickListener: ResultClickListener) : ListAdapter<MelbeRiaResultDisplayItem, ResultsAdapter.BaseViewHolder>(ResultDiffCallback()) {

    interface ResultClickListener {
        fun onButtonClicked(type: Int)
        fun onOtherHitClicked(item: MelbeRiaResultDisplayItem.OtherHitItem)
        fun onTopHitClicked(item: MelbeRiaResultDisplayItem.TopHitItem)
        fun onItemClicked(item: MelbeRiaResultDisplayItem)
    }

    private class ResultDiffCallback : DiffUtil.ItemCallback<MelbeRiaResultDisplayItem>() {
        /**
         * Items count as the same only when fully equal, so an edited item is treated as a removal
         * plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: MelbeRiaResultDisplayItem, newItem: MelbeRiaResultDisplayItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: MelbeRiaResultDisplayItem, newItem: MelbeRiaResultDisplayItem) = oldItem.viewType == newItem.viewType && oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Example: for a list of header, top hit, other hit, other hit and button, the viewTypes
        // are 0, 1, 2, 2, 3, so position 3 gets an OtherHitViewHolder over an ItemRowBinding; any
        // other number reaches the exception below.
        when (viewType) {
            0 -> return HeaderViewHolder(TextBarBinding.inflate(inflater, parent, false))
            1 -> return TopHitViewHolder(ItemCardBinding.inflate(inflater, parent, false))
            2 -> return OtherHitViewHolder(ItemRowBinding.inflate(inflater, parent, false))
            3 -> return ButtonViewHolder(ButtonBarBinding.inflate(inflater, parent, false))
        }

        throw IllegalArgumentException("Invalid view type")
    }

    override fun getItemViewType(position: Int) = currentList[position].viewType

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = currentList[position]

        holder.bind(item)
    }

    /**
     * Each subclass's bind sets fresh click listeners, replacing those from an earlier item when
     * the view is recycled.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MelbeRiaResultDisplayItem)
    }

    inner class HeaderViewHolder(private val headerBinding: TextBarBinding) : BaseViewHolder(headerBinding.root) {
        override fun bind(item: MelbeRiaResultDisplayItem) {
            // Headers use only the base title, so no cast is needed.
            headerBinding.messageText.text = item.title
        }
    }

    inner class TopHitViewHolder(private val topHintBinding: ItemCardBinding) : BaseViewHolder(topHintBinding.root) {
        override fun bind(item: MelbeRiaResultDisplayItem) {
            // Throws ClassCastException if a type-1 item is not a TopHitItem.
            val topHit = item as MelbeRiaResultDisplayItem.TopHitItem

            Glide.with(topHintBinding.root.context)
                .load(topHit.imageUrl)
                .transform(CornerRadiusTransformation(topHintBinding.root.context, 15.0f))
                .into(topHintBinding.iconView)

            // The item's title goes into subtitleText and its description into titleText.
            topHintBinding.subtitleText.text = topHit.title
            topHintBinding.titleText.text = topHit.description
            topHintBinding.actionButton.text = topHit.buttonLabel

            // The action button reports a top-hit click, while the close button reports a generic
            // item click for the same item.
            topHintBinding.actionButton.setOnClickListener { v -> onTopHitClick(item, v) }
            topHintBinding.closeButton.setOnClickListener { v -> onItemClick(item, v) }
        }

        private fun onTopHitClick(result: MelbeRiaResultDisplayItem, v: View) {
            clickListener.onTopHitClicked(result as MelbeRiaResultDisplayItem.TopHitItem)
        }

        private fun onItemClick(result: MelbeRiaResultDisplayItem, v: View) {
            clickListener.onItemClicked(result)
        }
    }

    inner class OtherHitViewHolder(private val otherHitBinding: ItemRowBinding) : BaseViewHolder(otherHitBinding.root) {
        override fun bind(item: MelbeRiaResultDisplayItem) {
            val hit = item as MelbeRiaResultDisplayItem.OtherHitItem

            otherHitBinding.subtitleText.text = hit.title
            otherHitBinding.titleText.text = hit.description

            Glide.with(otherHitBinding.root.context)
                .load(hit.imageUrl)
                .transform(CornerRadiusTransformation(otherHitBinding.root.context, 15.0f))
                .into(otherHitBinding.iconView)

            // The icon name is the item's icon with a wbi- prefix; for example, icon abc becomes
            // wbi-abc.
            otherHitBinding.actionButton.setImageDrawable(
                IconicsDrawable(otherHitBinding.root.context)
                    .icon("wbi-${hit.icon}")
                    .actionBar()
            )

            // The action button's own listener handles taps on it, and taps elsewhere in the row
            // report an other-hit click.
            otherHitBinding.actionButton.setOnClickListener { v -> onItemClick(item, v) }
            otherHitBinding.root.setOnClickListener { v -> onOtherHitClick(item, v) }
        }

        private fun onItemClick(result: MelbeRiaResultDisplayItem, v: View) {
            clickListener.onItemClicked(result)
        }

        private fun onOtherHitClick(result: MelbeRiaResultDisplayItem, v: View) {
            clickListener.onOtherHitClicked(result as MelbeRiaResultDisplayItem.OtherHitItem)
        }
    }

    inner class ButtonViewHolder(private val buttonViewBinding: ButtonBarBinding) : BaseViewHolder(buttonViewBinding.root) {
        override fun bind(item: MelbeRiaResultDisplayItem) {
            val buttonItem = item as MelbeRiaResultDisplayItem.ButtonItem

            buttonViewBinding.actionButton.text = buttonItem.title

            // The right icon and its gravity are set only when the item has an icon; otherwise the
            // button's icon settings are left as they are.
            if (buttonItem.icon != null) {
                buttonViewBinding.actionButton.setRightIcon(buttonItem.icon)
                buttonViewBinding.actionButton.setIconGravity(1)
            }

            buttonViewBinding.actionButton.setOnClickListener { v -> onButtonClicked(item, v) }
        }

        private fun onButtonClicked(result: MelbeRiaResultDisplayItem, v: View) {
            // Only the buttonType reaches the listener, and the fragment forwards it to
            // presenter.showStep.
            clickListener.onButtonClicked((result as MelbeRiaResultDisplayItem.ButtonItem).buttonType)
        }
    }
}
