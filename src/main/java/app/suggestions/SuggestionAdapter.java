/*
 * Shows search suggestions in rows inflated from item_search_suggestion, each with a title, an
 * optional subtitle and an add button. The list is diffed by result type and identifier. Binding
 * sets each row's visibility both ways because holders are reused. onSuggestionClicked serves a
 * row tap, and onSearchSubmitted serves the add button.
 */
package app.suggestions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.SearchSuggestionDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import common.Strings;

import java.util.Objects;

/**
 * The suggestions listed while a search term is typed: each row shows the suggested identifier and,
 * where the suggestion carries it, the term it was found for; a tap hands the suggestion to the listener.
 */
public class SuggestionAdapter extends ListAdapter<SearchSuggestionDisplayItem, SuggestionAdapter.ViewHolder> {

    /**
     * The search screen: a picked suggestion, and the search field's catalogue, query and submit events.
     */
    public interface SuggestionListener {

        void onSuggestionClicked(SearchSuggestionDisplayItem displayItem);

        void setDefaultCatalogId(String defaultCatalogId);

        void onCatalogReset();

        void onSearchSubmitted(String query);

        void onQueryChanged(String query);
    }

    private static final DiffUtil.ItemCallback<SearchSuggestionDisplayItem> DIFF = new DiffUtil.ItemCallback<SearchSuggestionDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchSuggestionDisplayItem oldItem, @NonNull SearchSuggestionDisplayItem newItem) {
            // Two suggestions count as one row when their type and identifier match, so a changed
            // search term on the same identifier updates that row in place.
            return oldItem.getSearchResultType() == newItem.getSearchResultType()
                    && Objects.equals(oldItem.getIdentifier(), newItem.getIdentifier());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchSuggestionDisplayItem oldItem, @NonNull SearchSuggestionDisplayItem newItem) {
            // The display item's own equals decides whether the row is rebound.
            return oldItem.equals(newItem);
        }
    };

    private final SuggestionListener listener;

    public SuggestionAdapter(SuggestionListener listener) {
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchSuggestionDisplayItem item = getItem(position);
        holder.title.setText(item.getIdentifier());
        SearchSuggestionDisplayItem.MetaData metaData = item.getMetaData();
        // The subtitle text is set only when metadata exists. A null term sets null text on a
        // hidden subtitle, and a row without metadata keeps its old text, also hidden.
        holder.subtitle.setVisibility(metaData != null && metaData.getSearchTerm() != null ? View.VISIBLE : View.GONE);
        if (metaData != null) {
            holder.subtitle.setText(metaData.getSearchTerm());
        }
        holder.itemView.setOnClickListener(v -> listener.onSuggestionClicked(item));
        // The product whose number was typed is offered for the cart.
        boolean typedNumber = item.getSearchResultType() == SearchSuggestionDisplayItem.SearchResultType.PRODUCT
                && metaData != null && item.getIdentifier().equalsIgnoreCase(metaData.getSearchTerm());
        // Shown only for a product whose identifier equals the typed term, ignoring case: the
        // identifier "AB12" with the term "ab12" shows the button, while "AB1" does not.
        holder.add.setVisibility(typedNumber ? View.VISIBLE : View.GONE);
        holder.add.setText(Strings.get("productdetail_addToCart"));
        // The button passes the identifier to onSearchSubmitted as the query.
        holder.add.setOnClickListener(v -> listener.onSearchSubmitted(item.getIdentifier()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView add;

        /**
         * Looks up the three views once per holder, so binding needs no lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.suggestion_title);
            subtitle = itemView.findViewById(R.id.suggestion_subtitle);
            add = itemView.findViewById(R.id.suggestion_add);
        }
    }
}
