/*
 * Shows search filters as one CheckedTextView per entry, distinguishing header entries from value
 * entries through isHeader. Lists are compared by DIFF: filter name and value identify an entry,
 * while selection and result count decide whether it is redrawn. A tap on a value only reports its
 * filter name and value to the Listener. Whether that chooses or takes back the value, and the new
 * list to submit, are left to the listener.
 */
package adapters;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.search.FilterDisplayItem;
import utils.DensityUtils;

import java.util.Objects;

/**
 * The after-search filters: a heading per filter, then its values, each checked when chosen and
 * showing how many results it leaves. A tap on a value chooses it or takes it back.
 */
public class FilterAdapter extends ListAdapter<FilterDisplayItem, FilterAdapter.ViewHolder> {

    /**
     * The filter screen: a value tapped.
     */
    public interface Listener {
        /**
         * Receives the value's filter and value name; the adapter itself changes no selection.
         */
        void applyFilter(String filterName, String filterValue);
    }

    private static final DiffUtil.ItemCallback<FilterDisplayItem> DIFF = new DiffUtil.ItemCallback<FilterDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull FilterDisplayItem oldItem, @NonNull FilterDisplayItem newItem) {
            // Objects.equals accepts null on either side, so headers can match by name alone when
            // their value is null on both sides.
            return Objects.equals(oldItem.getFilterName(), newItem.getFilterName())
                    && Objects.equals(oldItem.getFilterValue(), newItem.getFilterValue());
        }

        @Override
        public boolean areContentsTheSame(@NonNull FilterDisplayItem oldItem, @NonNull FilterDisplayItem newItem) {
            // Only selection and count are compared, so a changed name or value text alone does
            // not redraw a row.
            return oldItem.isSelected() == newItem.isSelected() && oldItem.getResultCount() == newItem.getResultCount();
        }
    };

    private final Listener listener;

    public FilterAdapter(Listener listener) {
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        // Padding is 16 dp on the sides and half of that, 8 dp, at the top and bottom.
        int padding = (int) DensityUtils.dpToPx(16);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterDisplayItem item = getItem(position);
        CheckedTextView view = holder.view;
        if (item.isHeader()) {
            view.setText(item.getFilterName());
            view.setTypeface(Typeface.DEFAULT_BOLD);
            // Views are recycled between headers and values, so a header has to clear the check
            // mark and click listener that a value row may have left.
            view.setCheckMarkDrawable(null);
            view.setOnClickListener(null);
        } else {
            // For example, value "M8" with 12 results reads "M8 (12)".
            view.setText(item.getFilterValue() + " (" + item.getResultCount() + ")");
            view.setTypeface(Typeface.DEFAULT);
            view.setCheckMarkDrawable(item.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            view.setChecked(item.isSelected());
            view.setOnClickListener(v -> listener.applyFilter(item.getFilterName(), item.getFilterValue()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView view;

        ViewHolder(CheckedTextView view) {
            super(view);
            this.view = view;
        }
    }
}
