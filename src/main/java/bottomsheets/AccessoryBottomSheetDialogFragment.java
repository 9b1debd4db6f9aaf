/*
 * Shows a list of accessory items in a bottom sheet, taking the items from its arguments.
 * onCreateView inflates a RecyclerView, gives it a vertical linear layout and an adapter over that
 * list. Each bound row wires two clicks, and both go through deliver with the row's
 * recommendation: the add button passes it to the picked listener and a tap on the row passes it
 * to the detail listener. The two listeners are set by the caller through setters and are not
 * stored in the arguments, so a sheet that the system recreates from its arguments starts with
 * neither.
 */
package bottomsheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accessories of an article. A row's button picks the accessory (to add it to the
 * cart), a tap on the row asks for its details; either closes the sheet.
 */
public class AccessoryBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * One callback shape serves both actions, so the caller can tell them apart only by which
     * setter it used.
     */
    public interface RecommendationListener {
        void onRecommendation(Recommendation recommendation);
    }

    private static final String ARG_ITEMS = "items";

    /**
     * Either listener may stay unset; deliver checks for null before calling it.
     */
    private RecommendationListener onPicked;
    private RecommendationListener onDetail;

    /**
     * The parameter is an ArrayList rather than a List because ArrayList is Serializable, which
     * putSerializable requires.
     */
    public static AccessoryBottomSheetDialogFragment newInstance(ArrayList<AccessoryDisplayItem> items) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, items);
        AccessoryBottomSheetDialogFragment sheet = new AccessoryBottomSheetDialogFragment();
        sheet.setArguments(args);
        return sheet;
    }

    public void setOnRecommendationPicked(RecommendationListener onPicked) {
        this.onPicked = onPicked;
    }

    public void setOnRecommendationDetail(RecommendationListener onDetail) {
        this.onDetail = onDetail;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.sheet_accessories, container, false);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The unchecked cast reads back the same list that newInstance stored under ARG_ITEMS.
        list.setAdapter(new Adapter((List<AccessoryDisplayItem>) requireArguments().getSerializable(ARG_ITEMS)));
        return list;
    }

    /**
     * Dismisses whether or not a listener is set, so any tap on a row or its button closes the
     * sheet.
     */
    private void deliver(RecommendationListener listener, Recommendation recommendation) {
        if (listener != null) {
            listener.onRecommendation(recommendation);
        }
        dismiss();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<AccessoryDisplayItem> items;

        Adapter(List<AccessoryDisplayItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accessory, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough; the row's child
            // views are looked up again at each bind.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders are recycled, so both click listeners are set again at every bind and
            // capture the item now at this position.
            AccessoryDisplayItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.accessory_title)).setText(item.getTitle());
            holder.itemView.findViewById(R.id.accessory_add)
                    .setOnClickListener(v -> deliver(onPicked, item.getRecommendation()));
            holder.itemView.setOnClickListener(v -> deliver(onDetail, item.getRecommendation()));
        }

        @Override
        public int getItemCount() {
            // One row per stored item.
            return items.size();
        }
    }
}
