package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torlera.core.models.views.ChatDisplayItem
import io.noties.markwon.Markwon

/** The rows of the chat list: one line per chat (its last message); a tap hands the chat to onSelected. */
class DisplayItemAdapter(private val onSelected: (ChatDisplayItem) -> Unit) :
    ListAdapter<ChatDisplayItem, DisplayItemAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // the last message, its markdown rendered
        holder.text.text = item.title?.let { Markwon.create(holder.text.context).toMarkdown(it) } ?: item.id
        holder.text.setOnClickListener { onSelected(item) }
    }

    private object Diff : DiffUtil.ItemCallback<ChatDisplayItem>() {
        override fun areItemsTheSame(oldItem: ChatDisplayItem, newItem: ChatDisplayItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ChatDisplayItem, newItem: ChatDisplayItem) = oldItem.title == newItem.title
    }
}
