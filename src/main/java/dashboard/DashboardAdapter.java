/*
 * Turns dashboard items into two-line list rows and hands a tapped item to the listener given at
 * construction. setItems replaces the whole list and redraws every row. The title and detail text
 * depend on the item's kind: some items carry their own text, others get a translation looked up
 * by their view identifier. Every view type is inflated with the same two-line layout, so the type
 * only decides which holders RecyclerView may recycle for which rows.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.Strings;

/**
 * The dashboard's rows: a title (the greeting's text, or the bundled title of the entry's kind by its
 * view identifier) and a detail line (the names of a list's products, a group's template, the
 * privacy card's description; none for a link). A click hands the item back.
 */
class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ItemHolder> {

    interface OnItemClickListener {
        void onItemClicked(DashboardDisplayItem item);
    }

    /**
     * Maps view identifiers to translation keys, and the three recommendation kinds share one key.
     * An identifier not listed here is shown as the title itself, so "APPSCREEN" shows the text of
     * dashboard_appscreen_title, while "OTHER" shows "OTHER".
     */
    private static final Map<String, String> TITLE_KEYS = Map.of("TOPSELLER", "mywuerth_mainitem_product_topseller",
            "LASTSEEN", "productsearch_lastviewed", "RECOUSER", "profile_recommendations", "RECODIVISION", "profile_recommendations",
            "RECOCUSTOM", "profile_recommendations", "APPLICATIONWORLDS", "applicationsworlds_title", "chatBot", "chat_bot_title",
            "visualSearch", "melberia_heading", "tracking", "privacy_selection_title", "APPSCREEN", "dashboard_appscreen_title");

    /**
     * The adapter owns this list, and getItems returns it as it is, so changes made through that
     * reference are not announced to the view.
     */
    private final List<DashboardDisplayItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    DashboardAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first replaces the rows rather than appending to them. notifyDataSetChanged redraws
     * every row because no difference between the old and new lists is worked out.
     */
    void setItems(List<DashboardDisplayItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    List<DashboardDisplayItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the platform's built-in two-line layout, whose text views are text1 and text2.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        DashboardDisplayItem item = items.get(position);
        holder.title.setText(titleOf(item));
        holder.detail.setText(detailOf(item));
        // An empty detail is hidden so that a title-only row keeps no blank second line. A null
        // from detailOf leaves the text empty and is hidden the same way.
        holder.detail.setVisibility(holder.detail.length() > 0 ? View.VISIBLE : View.GONE);
        // The lambda captures the bound item rather than the position, so a click hands back the
        // item this row was bound to.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item));
    }

    /**
     * Greetings and branch events carry their own title, and every other kind is looked up in
     * TITLE_KEYS.
     */
    static String titleOf(DashboardDisplayItem item) {
        if (item instanceof DashboardDisplayItem.Greeting) {
            return ((DashboardDisplayItem.Greeting) item).getTitle();
        } else if (item instanceof BranchEventItem) {
            return ((BranchEventItem) item).getDescription().getTitle();
        }
        String key = TITLE_KEYS.get(item.getViewIdentifier());
        return key != null ? Strings.get(key) : item.getViewIdentifier();
    }

    /**
     * Product names are joined with commas, so ["Screw", "Nut"] gives "Screw, Nut"; a null or
     * empty list gives "".
     */
    static String detailOf(DashboardDisplayItem item) {
        if (item instanceof DashboardDisplayItem.DashboardView) {
            DashboardDisplayItem.DashboardView view = (DashboardDisplayItem.DashboardView) item;
            return view.getProductNames() != null && !view.getProductNames().isEmpty()
                    ? String.join(", ", view.getProductNames()) : "";
        } else if (item instanceof DashboardDisplayItem.PositionGroup) {
            return ((DashboardDisplayItem.PositionGroup) item).getTemplate();
        } else if (item instanceof DashboardDisplayItem.TextBox) {
            return ((DashboardDisplayItem.TextBox) item).getIdentifier();
        } else if (item instanceof DashboardDisplayItem.AppExpiration) {
            return ((DashboardDisplayItem.AppExpiration) item).getIdentifier();
        } else if (item instanceof BranchEventItem) {
            return ((BranchEventItem) item).getBranchName() + ": " + ((BranchEventItem) item).getDescription().getText();
        }
        // The privacy card, identified by "tracking", gets its translated description, and any
        // other unmatched item has no detail line.
        return "tracking".equals(item.getViewIdentifier()) ? Strings.get("privacy_selection_description") : "";
    }

    /**
     * The holder keeps both text views so that binding does not search the row each time.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ItemHolder(View row) {
            super(row);
            title = row.findViewById(android.R.id.text1);
            detail = row.findViewById(android.R.id.text2);
        }
    }
}
