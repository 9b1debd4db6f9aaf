/*
 * Lists search suggestions in a RecyclerView. setItems replaces the whole list and redraws it,
 * onBindViewHolder fills each row's title and value, and a tap on a row passes its item to the
 * SearchListener given at construction.
 */
package search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.SearchDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles found for the fast entry's text; picking one reports it to the listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SearchListener {
        void onSearchItemSelected(SearchDisplayItem searchDisplayItem);
    }

    private final SearchListener listener;
    private final List<SearchDisplayItem> items = new ArrayList<>();

    public SearchAdapter(SearchListener listener) {
        this.listener = listener;
    }

    public void setItems(List<?> searchDisplayItems) {
        // Clearing first means the old rows are gone even if the loop then throws, whether on a
        // null list or on an element that is not a SearchDisplayItem.
        items.clear();
        for (Object item : searchDisplayItems) {
            items.add((SearchDisplayItem) item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false);
        // An empty anonymous subclass is enough because rows find their views by id at bind time
        // rather than caching them in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchDisplayItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.suggestion_title)).setText(item.getTitle());
        TextView subtitle = holder.itemView.findViewById(R.id.suggestion_subtitle);
        subtitle.setText(item.getValue());
        // Visibility is set on every bind, so the subtitle of a recycled row is always shown.
        subtitle.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onSearchItemSelected(item));
    }
}
