package widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A filter's custom period: its from and to dates, a line each (hidden until shown), whose tap asks
 * the presenter for the picker (onTap with isFrom), and an Android date picker per date, opened
 * with the date, bounds, title and button texts the presenter gives. A picked date goes back as
 * "yyyy-MM-dd" (onPicked with isFrom).
 */
public class FilterDateLines extends LinearLayout {

    private final TextView from;
    private final TextView to;
    private final DatePickerDialog[] pickers = new DatePickerDialog[2];
    private final BiConsumer<String, Boolean> onPicked;

    public FilterDateLines(Context context, Consumer<Boolean> onTap, BiConsumer<String, Boolean> onPicked) {
        super(context);
        this.onPicked = onPicked;
        setOrientation(VERTICAL);
        from = new TextView(context);
        to = new TextView(context);
        from.setOnClickListener(clicked -> onTap.accept(true));
        to.setOnClickListener(clicked -> onTap.accept(false));
        addView(from);
        addView(to);
        setVisibility(GONE);
    }

    public void show(String fromText, String toText) {
        from.setText(fromText);
        to.setText(toText);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showSelected(String text, boolean isFrom) {
        (isFrom ? from : to).setText(text);
    }

    /** The dates the picker of the from (or to) date offers. */
    public void setRange(boolean isFrom, long min, long max) {
        DatePickerDialog picker = pickers[isFrom ? 0 : 1];
        if (picker != null) {
            bound(picker.getDatePicker(), min, max);
        }
    }

    public void pick(String date, long min, long max, boolean isFrom, String title, String okText, String cancelText) {
        LocalDate day = date != null ? LocalDate.parse(date) : LocalDate.now();
        int side = isFrom ? 0 : 1;
        if (pickers[side] == null) {
            pickers[side] = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> onPicked.accept(
                    String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth), isFrom),
                    day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        }
        DatePickerDialog picker = pickers[side];
        bound(picker.getDatePicker(), min, max);
        picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        picker.setTitle(title);
        picker.setButton(DialogInterface.BUTTON_POSITIVE, okText, picker);
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, picker);
        picker.show();
    }

    /** Moves the bound first that keeps min below max on the way. */
    private static void bound(DatePicker picker, long min, long max) {
        if (min > picker.getMaxDate()) {
            picker.setMaxDate(max);
            picker.setMinDate(min);
        } else {
            picker.setMinDate(min);
            picker.setMaxDate(max);
        }
    }
}
