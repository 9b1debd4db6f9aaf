package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.Strings;

/**
 * The results of a search: one row per result (a tap opens it, its button adds it to the cart) and, while
 * a further page loads or failed to load, the footer below them. Pages loaded later are appended.
 */
public class SearchResultsAdapter extends ListAdapter<AfterSearchDisplayItem, RecyclerView.ViewHolder> {

    /**
     * The results screen: a result picked, added to the cart, or its amount changed.
     */
    public interface Listener {

        void addResultToCart(AfterSearchDisplayItem.Result searchResult);

        void selectResult(AfterSearchDisplayItem.Result searchResult);

        void updateProductAmount(String productNumber, int amount, int unit);
    }

    private static final int TYPE_RESULT = 0;
    private static final int TYPE_FOOTER = 1;

    private static final DiffUtil.ItemCallback<AfterSearchDisplayItem> DIFF = new DiffUtil.ItemCallback<AfterSearchDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull AfterSearchDisplayItem oldItem, @NonNull AfterSearchDisplayItem newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AfterSearchDisplayItem oldItem, @NonNull AfterSearchDisplayItem newItem) {
            return oldItem == newItem;
        }
    };

    private final Listener listener;
    private final List<AfterSearchDisplayItem> results = new ArrayList<>();
    private AfterSearchDisplayItem.Footer footer;

    public SearchResultsAdapter(Listener listener) {
        super(DIFF);
        this.listener = listener;
    }

    /**
     * The results shown, without the footer.
     */
    public List<AfterSearchDisplayItem> mutableResults() {
        return results;
    }

    /**
     * Shows the given list as it is; its results become the ones later pages are appended to.
     */
    @Override
    public void submitList(List<AfterSearchDisplayItem> list) {
        results.clear();
        footer = null;
        for (AfterSearchDisplayItem item : list) {
            if (item instanceof AfterSearchDisplayItem.Footer) {
                footer = (AfterSearchDisplayItem.Footer) item;
            } else {
                results.add(item);
            }
        }
        super.submitList(new ArrayList<>(list));
    }

    /**
     * Appends a page of results; the footer stays only while more are to come.
     */
    public void setResults(List<AfterSearchDisplayItem> page, boolean hasMore) {
        results.addAll(page);
        if (!hasMore) {
            footer = null;
        }
        publish();
    }

    /**
     * Shows the footer below the results.
     */
    public void setFooter(AfterSearchDisplayItem.Footer footer) {
        this.footer = footer;
        publish();
    }

    /**
     * Redraws a result whose amount, price or availability changed.
     */
    public void addResult(AfterSearchDisplayItem result) {
        int position = getCurrentList().indexOf(result);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    private void publish() {
        List<AfterSearchDisplayItem> items = new ArrayList<>(results);
        if (footer != null) {
            items.add(footer);
        }
        super.submitList(items);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof AfterSearchDisplayItem.Footer ? TYPE_FOOTER : TYPE_RESULT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) { };
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    /**
     * The amount picked, its price (while it loads, an ellipsis) and the availability of the article.
     */
    static String detailsOf(AfterSearchDisplayItem.Result result) {
        StringBuilder text = new StringBuilder(result.getAmountText() != null ? result.getAmountText() : "");
        if (result.isPriceLoading()) {
            text.append("  \u2026");
        } else if (result.getPrice() != null) {
            text.append("  ").append(result.getPrice());
        }
        if (result.getAvailabilityStatus() != null) {
            text.append("  ").append(Strings.get("availability_" + result.getAvailabilityStatus().toLowerCase(Locale.ROOT)));
        }
        return text.toString().trim();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AfterSearchDisplayItem item = getItem(position);
        if (item instanceof AfterSearchDisplayItem.Footer) {
            ((TextView) holder.itemView).setText(((AfterSearchDisplayItem.Footer) item).getText());
            return;
        }
        if (!(item instanceof AfterSearchDisplayItem.Result)) {
            return;
        }
        AfterSearchDisplayItem.Result result = (AfterSearchDisplayItem.Result) item;
        ((TextView) holder.itemView.findViewById(R.id.result_title)).setText(result.isProductResult() ? result.getProductNumber() + " " + result.getName() : result.getCategoryId());
        TextView details = holder.itemView.findViewById(R.id.result_details);
        details.setText(detailsOf(result));
        // The amount (packaging unit and count) is picked first; once one is picked, the button adds it.
        details.setOnClickListener(v -> listener.addResultToCart(result));
        View add = holder.itemView.findViewById(R.id.result_add);
        add.setVisibility(result.isProductResult() ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> {
            if (result.getAmount() > 0) {
                listener.updateProductAmount(result.getProductNumber(), result.getAmount(), result.getPu());
            } else {
                listener.addResultToCart(result);
            }
        });
        holder.itemView.setOnClickListener(v -> listener.selectResult(result));
    }
}
