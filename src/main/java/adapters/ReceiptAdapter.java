/*
 * Lists receipts as RowViewHolder rows, where a tap on the row calls onReceiptClicked and the
 * optional button calls onReceiptSelected. DIFF matches receipts by receipt number and redraws
 * whenever the object differs.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.torlera.core.models.views.ReceiptOverviewDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * The receipts: a row per receipt with its number, dates and amount; a tap opens it, its button
 * downloads its document.
 */
public class ReceiptAdapter extends ListAdapter<ReceiptOverviewDisplayItem, RowViewHolder> {

    public interface Listener {

        void onReceiptClicked(ReceiptOverviewDisplayItem displayItem);

        void onReceiptSelected(ReceiptOverviewDisplayItem displayItem);
    }

    private static final DiffUtil.ItemCallback<ReceiptOverviewDisplayItem> DIFF = new DiffUtil.ItemCallback<ReceiptOverviewDisplayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull ReceiptOverviewDisplayItem oldItem, @NonNull ReceiptOverviewDisplayItem newItem) {
            // Requires a non-null receipt number on the old item.
            return oldItem.getReceiptNo().equals(newItem.getReceiptNo());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ReceiptOverviewDisplayItem oldItem, @NonNull ReceiptOverviewDisplayItem newItem) {
            return oldItem == newItem;
        }
    };

    private final Listener listener;

    public ReceiptAdapter(Listener listener) {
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
        ReceiptOverviewDisplayItem item = getItem(position);
        // bind hides the button first, so a recycled row that showed a download button loses it
        // unless this receipt has a URL too.
        holder.bind(item.getTitle(), RowViewHolder.join(item.getReceiptDate(), item.getDueDate(), null), item.getAmountText());
        holder.itemView.setOnClickListener(v -> listener.onReceiptClicked(item));
        if (item.getDownloadUrl() != null) {
            holder.action(holder.itemView.getContext().getString(R.string.button_download), v -> listener.onReceiptSelected(item));
        }
    }
}
