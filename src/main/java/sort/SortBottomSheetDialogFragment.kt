/*
 * Shows a bottom sheet that lists sort options under a title, and marks the chosen option with an
 * arrow for its direction. newInstance stores the title and options in the arguments, and
 * onCreateView reads them back and binds one row per option. A row tap dismisses the sheet before
 * it passes that option to the callback set through setOnSortSelected.
 */
package sort

import adapters.RowViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlera.core.models.presenters.SortDirection
import com.torlera.core.models.views.SortOption
import com.welsaza.android.wuerth.wuerthapp.R

/**
 * A sheet of sort options; the current one is marked with its direction (↑ ascending, ↓
 * descending). A tap closes the sheet and hands the option to setOnSortSelected.
 */
class SortBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val OPTIONS = "options"

        /**
         * Build the sheet through this factory: onCreateView calls requireArguments, which throws
         * if the sheet was created without arguments.
         */
        @JvmStatic
        fun newInstance(title: String, options: ArrayList<SortOption>) = SortBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putSerializable(OPTIONS, options)
            }
        }
    }

    /**
     * Held only in this instance, not in the arguments, so a sheet the system recreates has no
     * callback until one is set again; a tap then only closes the sheet.
     */
    private var onSortSelected: ((SortOption) -> Unit)? = null

    fun setOnSortSelected(onSortSelected: (SortOption) -> Unit) {
        this.onSortSelected = onSortSelected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_list, container, false)
        view.findViewById<TextView>(R.id.sheet_title)!!.text = requireArguments().getString(TITLE)
        @Suppress("UNCHECKED_CAST")
        val options = requireArguments().getSerializable(OPTIONS) as List<SortOption>
        val list = view.findViewById<RecyclerView>(R.id.sheet_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RowViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder.create(parent)

            override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
                val option = options[position]
                // Only the selected option gets a mark. Selected with ASC, "Price" becomes "Price
                // ↑"; selected with any other direction it becomes "Price ↓"; unselected it stays
                // "Price".
                val mark = if (!option.isSelected) "" else if (option.sortDirection == SortDirection.ASC) " ↑" else " ↓"
                holder.bind(option.title + mark, null, null)
                holder.itemView.setOnClickListener {
                    dismiss()
                    onSortSelected?.invoke(option)
                }
            }

            override fun getItemCount() = options.size
        }
        return view
    }
}
