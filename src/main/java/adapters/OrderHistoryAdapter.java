/*
 * Lists past orders as RowViewHolder rows and reports a tap on a row to the listener's
 * onOrderSelected. DIFF identifies orders by order number and treats an entry as unchanged only
 * when it is the same object, so each new object redraws its row.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem;

/**
 * The order history: a row per order with its number, date, state and total; a tap opens it.
 */
public class OrderHistoryAdapter extends ListAdapter<OrderHistoryOverviewDisplayItem, RowViewHolder> {

    public interface OrderHistoryAdapterListener {

        void onOverviewSelected(OrderHistoryOverviewDisplayItem displayItem);

        void onOrderSelected(OrderHistoryOverviewDisplayItem displayItem);

        void onLinkClick(String url, String text, String title);
    }

    private static final DiffUtil.ItemCallback<OrderHistoryOverviewDisplayItem> DIFF = new DiffUtil.ItemCallback<OrderHistoryOverviewDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull OrderHistoryOverviewDisplayItem oldItem, @NonNull OrderHistoryOverviewDisplayItem newItem) {
            // Assumes every order has a non-null number; a null number on the old item throws.
            return oldItem.getOrderNumber().equals(newItem.getOrderNumber());
        }

        @Override
        public boolean areContentsTheSame(@NonNull OrderHistoryOverviewDisplayItem oldItem, @NonNull OrderHistoryOverviewDisplayItem newItem) {
            // Identity check: a new object with the same order number is always redrawn, even if
            // its fields are equal.
            return oldItem == newItem;
        }
    };

    private final OrderHistoryAdapterListener listener;

    public OrderHistoryAdapter(OrderHistoryAdapterListener listener) {
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        OrderHistoryOverviewDisplayItem item = getItem(position);
        // The subtitle joins date and status with " · ", skipping an empty one, so a missing
        // status leaves only the date. The total goes in the detail line.
        holder.bind(item.getOrderNumber(), RowViewHolder.join(item.getDate(), item.getStatus(), null), item.getTotalText());
        holder.itemView.setOnClickListener(v -> listener.onOrderSelected(item));
    }
}
