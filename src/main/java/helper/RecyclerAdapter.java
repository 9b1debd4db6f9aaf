/*
 * Adapts a list of any item type to a RecyclerView whose rows are all OptionItemBuilder views. The
 * caller's binder fills each row from its item, and the caller's clicker receives the item of a
 * tapped row. Each bind replaces the row's click listener, so a recycled row reports the item it
 * shows now, not the one it was made for.
 */
package helper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import widgets.OptionItemBuilder;

/** A list of choices, one option row per item; the screen fills a row and hears which was picked. */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface BindInterface<T> {
        void bind(OptionItemBuilder view, T item);
    }

    public interface ClickInterface<T> {
        void onClick(T item);
    }

    private final Context context;
    /**
     * The list is held as given, not copied, so changes the caller makes to it show once the
     * adapter is notified.
     */
    private final List<T> items;
    private final BindInterface<T> binder;
    private final ClickInterface<T> clicker;

    /** A null list shows no rows. */
    public RecyclerAdapter(Context context, List<T> items, BindInterface<T> binder, ClickInterface<T> clicker) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.binder = binder;
        this.clicker = clicker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(OptionItemBuilder.create(context != null ? context : parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        binder.bind((OptionItemBuilder) holder.itemView, item);
        holder.itemView.setOnClickListener(v -> clicker.onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
