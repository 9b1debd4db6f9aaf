/*
 * Displays quotes through a ListAdapter that diffs each submitted list by quotation id. A separate
 * map keyed by quotation id holds each quote's add-to-cart state, so the state outlives the lists
 * submitted after it. setAddToCartState stores a state and redraws the rows with that id.
 * onBindViewHolder then reads the state to choose the button text and whether the button is
 * enabled. Inactive quotes get no button wiring.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import adapters.RowViewHolder;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The quotes: a row per quote with its dates, state and total; a tap opens it, its button puts
 * the quote into the cart. While that runs the button is off; it then tells whether it worked.
 */
public class QuotationOverviewAdapter extends ListAdapter<QuotationOverviewDisplayItem, RowViewHolder> {

    public interface Listener {

        void onItemOpened(QuotationOverviewDisplayItem displayItem);

        /** The quote's add-to-cart button. */
        void onItemRemoved(QuotationOverviewDisplayItem displayItem);
    }

    /**
     * Two rows are the same quote when their ids match. Contents count as equal only for the very
     * same object, so a new instance with the same id is always rebound.
     */
    private static final DiffUtil.ItemCallback<QuotationOverviewDisplayItem> DIFF = new DiffUtil.ItemCallback<QuotationOverviewDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull QuotationOverviewDisplayItem oldItem, @NonNull QuotationOverviewDisplayItem newItem) {
            return oldItem.getQuotationId().equals(newItem.getQuotationId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull QuotationOverviewDisplayItem oldItem, @NonNull QuotationOverviewDisplayItem newItem) {
            return oldItem == newItem;
        }
    };

    private final Listener listener;
    /**
     * Entries are only ever put, never removed here. A quote with no entry shows the plain
     * add-to-cart text with the button enabled.
     */
    private final Map<String, QuotationOverviewDisplayItem.AddToCartState> addToCartStates = new HashMap<>();

    public QuotationOverviewAdapter(Listener listener) {
        super(DIFF);
        this.listener = listener;
    }

    public void setAddToCartState(String quotationId, QuotationOverviewDisplayItem.AddToCartState state) {
        addToCartStates.put(quotationId, state);
        // Scans every current row and redraws each one with that id. If the quote is not in the
        // list, nothing is redrawn, but the state is still kept for a later bind.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getQuotationId().equals(quotationId)) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        QuotationOverviewDisplayItem item = getItem(position);
        holder.bind(item.getTitle(), RowViewHolder.join(item.getDateText(), item.getValidUntilText(), item.getStatusText()), item.getTotalText());
        // Unseen quotes are shown in bold, all others in normal weight.
        holder.title.setTypeface(null, item.isUnseen() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> listener.onItemOpened(item));
        // Inactive quotes stop here, after the text and the open tap are set, so no add-to-cart
        // action is wired for them.
        if (!item.isActive()) {
            return;
        }
        QuotationOverviewDisplayItem.AddToCartState state = addToCartStates.get(item.getQuotationId());
        // SUCCESS shows "added", FAILED shows "retry", and LOADING or no state shows "add to
        // cart". A FAILED quote thus invites another press.
        int text = state == QuotationOverviewDisplayItem.AddToCartState.SUCCESS ? R.string.button_added_to_cart
                : state == QuotationOverviewDisplayItem.AddToCartState.FAILED ? R.string.button_retry : R.string.button_add_to_cart;
        holder.action(holder.itemView.getContext().getString(text), v -> listener.onItemRemoved(item));
        // Disabled only while LOADING, so a press during a request can't start a second one, while
        // a failed quote stays pressable.
        holder.action.setEnabled(state != QuotationOverviewDisplayItem.AddToCartState.LOADING);
    }
}
