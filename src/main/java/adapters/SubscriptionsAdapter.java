/*
 * Lists subscriptions as RowViewHolder rows, each with a title, a joined line of article count,
 * interval and next run, and a joined line of state and hint. A tap on a row and a tap on its
 * delete button are forwarded to the Listener. The adapter keeps the list it is given rather than
 * a copy. setItems replaces it and redraws everything, while removeItem deletes from that same
 * list.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.SubscriptionsDisplayItem;

import java.util.List;

/**
 * The subscriptions (requisitions): a row per subscription with its article count, interval, next
 * run and state; a tap opens it, its delete button asks to remove it
 * (the presenter refuses where the subscription can no longer be changed).
 */
public class SubscriptionsAdapter extends RecyclerView.Adapter<RowViewHolder> {

    public interface Listener {

        void onSubscriptionSelected(SubscriptionsDisplayItem item);

        void onRequisitionOpened(String requisitionId);

        void onSubscriptionRemoveRequested(SubscriptionsDisplayItem item);
    }

    /**
     * The caller's list itself, so removeItem also removes the entry from the caller's list.
     */
    private List<SubscriptionsDisplayItem> items;
    private final Listener listener;

    public SubscriptionsAdapter(List<SubscriptionsDisplayItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<SubscriptionsDisplayItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Only the first subscription with this requisition id is removed, and only its row is
     * animated away. An unknown id changes nothing, and a null id throws.
     */
    public void removeItem(String requisitionId) {
        for (int i = 0; i < items.size(); i++) {
            if (requisitionId.equals(items.get(i).getRequisitionId())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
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
        SubscriptionsDisplayItem item = items.get(position);
        // Example: count, interval and next run all set gives "count · interval · next run". Empty
        // parts are skipped, and a fully empty line is hidden by bind.
        holder.bind(item.getTitle(), RowViewHolder.join(item.getArticleCount(), item.getInterval(), item.getNextRun()),
                RowViewHolder.join(item.getStateText(), item.getHintText(), null));
        holder.itemView.setOnClickListener(v -> listener.onSubscriptionSelected(item));
        // The delete button is shown on every row regardless of the subscription's state.
        holder.action(holder.itemView.getContext().getString(com.welsaza.android.wuerth.wuerthapp.R.string.button_delete),
                v -> listener.onSubscriptionRemoveRequested(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
