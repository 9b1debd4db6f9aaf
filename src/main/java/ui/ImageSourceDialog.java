package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * List rows for DisplayItems (the contact screen's list): the title, with the row's icon before it
 * where the app has a drawable of that name.
 */
public class ImageSourceDialog extends ArrayAdapter<DisplayItem> {

    public ImageSourceDialog(Context context, List<DisplayItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        DisplayItem item = getItem(position);
        row.setText(item.getTitle());
        int icon = item.getIconDrawable() == null ? 0
                : getContext().getResources().getIdentifier(item.getIconDrawable(), "drawable", getContext().getPackageName());
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        row.setCompoundDrawablePadding(icon == 0 ? 0 : (int) (16 * getContext().getResources().getDisplayMetrics().density));
        return row;
    }
}
