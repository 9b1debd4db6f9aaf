/*
 * Shows the adapter's own copy of a quote's positions in RowViewHolder rows. Each bind wires the
 * row tap to onPositionOpened and the check box to onPositionSelected or onPositionDeselected. The
 * adapter keeps no selection of its own; the box shows item.isSelected() on each bind. updateItems
 * replaces the whole list at once.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RowViewHolder;
import com.torlera.core.models.views.QuotationDetailDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A quote's positions: a row per article with its number and count. Its check box picks the
 * position for the cart; a tap on the row opens the article.
 */
public class QuotationDetailAdapter extends RecyclerView.Adapter<RowViewHolder> {

    public interface Listener {

        void onPositionSelected(QuotationDetailDisplayItem.PositionItem position);

        void onPositionDeselected(QuotationDetailDisplayItem.PositionItem position);

        void onPositionOpened(QuotationDetailDisplayItem.PositionItem position);
    }

    /**
     * Filled by copying references in the constructor and in updateItems, so later changes to the
     * caller's list only show after updateItems.
     */
    private final List<QuotationDetailDisplayItem.PositionItem> items = new ArrayList<>();
    private final Listener listener;

    public QuotationDetailAdapter(List<QuotationDetailDisplayItem.PositionItem> items, Listener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    public void updateItems(List<QuotationDetailDisplayItem.PositionItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // No per-item difference is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        QuotationDetailDisplayItem.PositionItem item = items.get(position);
        // The count gets a "× " prefix; an amount of 3 shows as "× 3".
        holder.bind(item.getName(), item.getProductNo(), "× " + item.getAmount());
        holder.itemView.setOnClickListener(v -> listener.onPositionOpened(item));
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setChecked(item.isSelected());
        // Reports each change of the box to the listener only. The item itself is not changed
        // here, so the box shows item.isSelected() again on the next bind.
        holder.check.setOnCheckedChangeListener((box, checked) -> {
            if (checked) {
                listener.onPositionSelected(item);
            } else {
                listener.onPositionDeselected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
