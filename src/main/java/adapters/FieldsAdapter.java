/*
 * Lists a requisition's form fields as RowViewHolder rows, each with the field's name as title and
 * its value as subtitle. The adapter keeps the caller's list itself, and updateItems swaps in a
 * new one and redraws everything.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.services.helpers.FormField;

import java.util.List;

/**
 * The fields of a requisition: a row per field, its name above its value.
 */
public class FieldsAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private List<?> items;

    public FieldsAdapter(List<?> items) {
        this.items = items;
    }

    public void updateItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // Every element must be a FormField, otherwise the cast throws.
        FormField field = (FormField) items.get(position);
        holder.bind(field.getName(), field.getValue(), null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
