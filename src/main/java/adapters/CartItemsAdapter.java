/*
 * Shows the positions of a subscription's cart as rows built by RowViewHolder, with each row's
 * clicks forwarded to a CartItemsListener. The adapter keeps its own copy of the items, which
 * updateItems replaces wholesale and removeItem shrinks by one position. Every stored element is
 * cast to PositionItem when it is bound or searched, so only position items may be passed in.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.SubscriptionCartDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of a subscription's cart: a row per article with its number and count. A tap on
 * the row opens the article, a tap on the count changes it, the delete button removes the position.
 */
public class CartItemsAdapter extends RecyclerView.Adapter<RowViewHolder> {

    /**
     * Callbacks for a single position. The adapter only forwards the tapped item and never changes
     * its own list in response.
     */
    public interface CartItemsListener {

        void removePosition(SubscriptionCartDisplayItem.PositionItem position);

        void updatePosition(SubscriptionCartDisplayItem.PositionItem position);

        void editPosition(SubscriptionCartDisplayItem.PositionItem position);
    }

    /**
     * A private copy of the given lists, so later changes to the caller's list do not reach the
     * adapter without updateItems.
     */
    private final List<Object> items = new ArrayList<>();
    private final CartItemsListener listener;

    public CartItemsAdapter(List<?> items, CartItemsListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    public void updateItems(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first position with this UUID and animates just that row. An unknown UUID
     * changes nothing, and a null UUID throws.
     */
    public void removeItem(String itemUUID) {
        for (int i = 0; i < items.size(); i++) {
            if (itemUUID.equals(((SubscriptionCartDisplayItem.PositionItem) items.get(i)).getItemUUID())) {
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
        SubscriptionCartDisplayItem.PositionItem item = (SubscriptionCartDisplayItem.PositionItem) items.get(position);
        holder.bind(item.getName(), item.getArticleNo(), "× " + item.getAmount());
        // A tap on the whole row triggers updatePosition, while a tap on the detail line (the "×
        // amount" text) triggers editPosition.
        holder.itemView.setOnClickListener(v -> listener.updatePosition(item));
        holder.detail.setOnClickListener(v -> listener.editPosition(item));
        holder.action(holder.itemView.getContext().getString(R.string.button_delete), v -> listener.removePosition(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
