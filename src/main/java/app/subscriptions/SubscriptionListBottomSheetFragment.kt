/*
 * Lists subscriptions from the arguments in a bottom sheet and reports a tapped one through the
 * callback given to setOnSelected. create puts the title and the list into the arguments.
 * onCreateView reads them back to fill the title and a LanguageAdapter that shows each
 * subscription's name.
 */
package app.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse
import helpers.ItemConverter
import helpers.LanguageAdapter

/**
 * A sheet listing the user's subscriptions by name; a tap hands the subscription to setOnSelected.
 */
class SubscriptionListBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val SUBSCRIPTIONS = "subscriptions"

        @JvmStatic
        fun create(title: String, subscriptions: ArrayList<GetSubscriptionsOverviewResponse.Subscription?>) =
            SubscriptionListBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    // The list is stored as a Serializable, so onCreateView reads it back with
                    // getSerializable.
                    putSerializable(SUBSCRIPTIONS, subscriptions)
                }
            }
    }

    /**
     * Held only on this instance and not in the arguments; until it is set, a tap does nothing.
     */
    private var onSelected: ((GetSubscriptionsOverviewResponse.Subscription) -> Unit)? = null

    fun setOnSelected(onSelected: (GetSubscriptionsOverviewResponse.Subscription) -> Unit) {
        this.onSelected = onSelected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_list, container, false)
        view.findViewById<TextView>(R.id.sheet_title)!!.text = requireArguments().getString(TITLE)
        // Read as a list of unknown type; each element is cast to Subscription when it is shown or
        // tapped.
        val subscriptions = requireArguments().getSerializable(SUBSCRIPTIONS) as List<*>
        val list = view.findViewById<RecyclerView>(R.id.sheet_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = LanguageAdapter(context, subscriptions,
            ItemConverter { (it as GetSubscriptionsOverviewResponse.Subscription).name }) { subscription ->
            onSelected?.invoke(subscription as GetSubscriptionsOverviewResponse.Subscription)
        }
        return view
    }
}
