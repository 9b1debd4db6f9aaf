/*
 * Draws a chat from ChatMessageDisplayItem entries, building each row's views by hand inside one
 * vertical LinearLayout per holder. ListAdapter compares submitted lists with Diff, which matches
 * entries by identity. Each kind of entry is mapped to a view type so that rows are recycled per
 * kind. onBindViewHolder clears the row and adds views according to the kind: a markdown text for
 * a message, a text plus a "+" button for a product, or a button for an action. Bot messages also
 * get rating buttons from ratings(), which change the item's feedback in place and then redraw the
 * row.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torlera.core.models.views.ChatMessageDisplayItem
import common.Strings
import io.noties.markwon.Markwon

/**
 * The entries of a chat: messages (markdown, the user's on the right), products the bot suggests
 * (a tap opens one, its button puts it into the cart) and actions (a button each); each bot answer
 * can be rated.
 */
class ChatAdapter(private val listener: ChatLinkListener, private val markwon: Markwon) :
    ListAdapter<ChatMessageDisplayItem, ChatAdapter.Holder>(Diff) {

    /** What the user does with the chat's entries. */
    interface ChatLinkListener {
        /**
         * The third argument is true when the tap took back the rating that was already given.
         */
        fun submitFeedback(messageId: String, feedbackType: ChatMessageDisplayItem.FeedbackType, complain: Boolean)

        fun onActionClicked(actionItem: ChatMessageDisplayItem.ActionItem)

        fun onMessageClicked(messageId: String)

        fun onCustomAction(type: String, payload: String)

        fun onAddProductToCart(displayItem: ChatMessageDisplayItem.ProductItem)

        fun submitPayload(title: String, payload: String)

        fun onOpenProduct(productItem: ChatMessageDisplayItem.ProductItem)

        fun openLink(link: String?)
    }

    /**
     * The holder keeps only the container; its children are rebuilt on every bind.
     */
    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    /**
     * The type only separates recycling pools, because onCreateViewHolder ignores it and builds
     * the same empty container for every kind.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChatMessageDisplayItem.ProductItem -> PRODUCT
        is ChatMessageDisplayItem.ActionItem -> ACTION
        else -> MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The padding is given in raw pixels, not dp.
            setPadding(24, 12, 24, 12)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.row
        // A recycled row still holds the previous entry's views, so they are cleared before new
        // ones are added.
        row.removeAllViews()
        when (val item = getItem(position)) {
            is ChatMessageDisplayItem.MessageItem -> {
                val text = TextView(row.context)
                // A typing indicator shows an ellipsis instead of markdown, and a null text is
                // rendered as empty markdown.
                if (item.isTypingIndicator) text.text = "…" else markwon.setMarkdown(text, item.text ?: "")
                row.gravity = if (item.isSentByUser) Gravity.END else Gravity.START
                row.addView(text)
                // Ratings appear only on bot messages that are finished and have an id, because
                // submitFeedback needs that id.
                if (!item.isSentByUser && !item.isTypingIndicator && item.id != null) row.addView(ratings(holder, item))
            }
            is ChatMessageDisplayItem.ProductItem -> {
                row.gravity = Gravity.START
                val text = TextView(row.context)
                // Joins the non-null parts of name and number, for example "Screw · 0123". If both
                // are null, the text is empty.
                text.text = listOfNotNull(item.name, item.productNumber).joinToString(" · ")
                text.setOnClickListener { listener.onOpenProduct(item) }
                val add = Button(row.context)
                add.text = "+"
                add.setOnClickListener { listener.onAddProductToCart(item) }
                row.addView(text)
                row.addView(add)
            }
            is ChatMessageDisplayItem.ActionItem -> {
                row.gravity = Gravity.START
                val button = Button(row.context)
                // Falls back to the identifier when the action has no title.
                button.text = item.title ?: item.identifier
                button.setOnClickListener { listener.onActionClicked(item) }
                row.addView(button)
            }
            else -> row.gravity = Gravity.START
        }
    }

    /** A bot answer's two ratings; tapping the one given again takes it back. */
    private fun ratings(holder: Holder, item: ChatMessageDisplayItem.MessageItem) = LinearLayout(holder.row.context).apply {
        // Builds one button per rating type, each labelled by its string key and marked selected
        // when it matches the current feedback.
        for ((type, key) in listOf(ChatMessageDisplayItem.FeedbackType.POSITIVE to "chat_bot_feedback_positive",
                ChatMessageDisplayItem.FeedbackType.NEGATIVE to "chat_bot_feedback_negative")) {
            addView(Button(context).apply {
                text = Strings.get(key)
                isSelected = item.feedback == type
                setOnClickListener {
                    // Example: with feedback POSITIVE, a tap on POSITIVE sets feedback to null and
                    // sends POSITIVE with true. A tap on NEGATIVE instead sets NEGATIVE and sends
                    // false.
                    val undo = item.feedback == type
                    item.feedback = if (undo) null else type
                    listener.submitFeedback(item.id, type, undo)
                    // The item changed in place, so a resubmitted list would not redraw it; this
                    // explicit notification redraws the row.
                    notifyItemChanged(holder.adapterPosition)
                }
            })
        }
    }

    /**
     * Both checks use identity, so a new object for an existing message counts as a removal plus
     * an insertion.
     */
    private object Diff : DiffUtil.ItemCallback<ChatMessageDisplayItem>() {
        override fun areItemsTheSame(oldItem: ChatMessageDisplayItem, newItem: ChatMessageDisplayItem) = oldItem === newItem

        override fun areContentsTheSame(oldItem: ChatMessageDisplayItem, newItem: ChatMessageDisplayItem) = oldItem === newItem
    }

    private companion object {
        const val MESSAGE = 0
        const val PRODUCT = 1
        const val ACTION = 2
    }
}
