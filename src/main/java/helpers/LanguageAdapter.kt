package helpers

import adapters.RowViewHolder
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a choice dialog (languages, options): one text per item; a tap hands the item on.
 */
class LanguageAdapter(
    context: Context?,
    private val items: List<*>,
    private val converter: ItemConverter,
    private val onItemSelected: (Any) -> Unit
) : RecyclerView.Adapter<RowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder = RowViewHolder.create(parent)

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = items[position] as Any
        holder.bind(converter.text(item), null, null)
        holder.itemView.setOnClickListener { onItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
