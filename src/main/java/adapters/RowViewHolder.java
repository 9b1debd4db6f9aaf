package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * One row of the account lists (orders, receipts, quotations, subscriptions): a title, two lines
 * below it, an optional check box in front and an optional button at the end. A line without text
 * is hidden.
 */
public class RowViewHolder extends RecyclerView.ViewHolder {

    public final CheckBox check;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;
    public final Button action;

    public RowViewHolder(@NonNull View itemView) {
        super(itemView);
        check = itemView.findViewById(R.id.row_check);
        title = itemView.findViewById(R.id.row_title);
        subtitle = itemView.findViewById(R.id.row_subtitle);
        detail = itemView.findViewById(R.id.row_detail);
        action = itemView.findViewById(R.id.row_action);
    }

    public static RowViewHolder create(ViewGroup parent) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_row, parent, false));
    }

    /** Shows the three lines; the button stays hidden until action() gives it a text. */
    public void bind(CharSequence titleText, CharSequence subtitleText, CharSequence detailText) {
        setLine(title, titleText);
        setLine(subtitle, subtitleText);
        setLine(detail, detailText);
        action.setVisibility(View.GONE);
        action.setOnClickListener(null);
        check.setVisibility(View.GONE);
        check.setOnCheckedChangeListener(null);
    }

    public void action(CharSequence text, View.OnClickListener onClick) {
        action.setText(text);
        action.setOnClickListener(onClick);
        action.setVisibility(View.VISIBLE);
    }

    /** The parts that have text, one after the other. */
    public static String join(String first, String second, String third) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{first, second, third}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : " · ").append(part);
            }
        }
        return text.toString();
    }

    private static void setLine(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
