/*
 * Builds a vertical dialog body: a larger title, a description and an end-aligned row of buttons.
 * It is set up through chained with* calls on the instance that from() creates. The left button is
 * inserted at position 0, so it stays ahead of the right one whatever the call order.
 */
package dashboard;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogClickListener;

/**
 * The content of a dialog with a title, a description and up to two buttons side by side: the left
 * one reminds later, the right one downloads; a button without a title is left out.
 */
public class DialogViewBuilder extends LinearLayout {

    private final TextView titleView;
    private final TextView descriptionView;
    private final LinearLayout buttons;

    private DialogViewBuilder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // Uses the default sp unit, so the title scales with the user's font size setting.
        titleView.setTextSize(18);
        descriptionView = new TextView(context);
        buttons = new LinearLayout(context);
        // Gravity END pushes the button row to the trailing edge.
        buttons.setGravity(Gravity.END);
        addView(titleView);
        addView(descriptionView);
        addView(buttons);
    }

    public static DialogViewBuilder from(Context context) {
        return new DialogViewBuilder(context);
    }

    public DialogViewBuilder withPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        return this;
    }

    public DialogViewBuilder withTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DialogViewBuilder withDescription(String description) {
        descriptionView.setText(description);
        return this;
    }

    public DialogViewBuilder withRightButton(String title, DialogClickListener listener) {
        if (title != null) {
            // Appended at the end of the row, after any left button already added.
            buttons.addView(button(title, listener::onDownload));
        }
        return this;
    }

    public DialogViewBuilder withLeftButton(String title, DialogClickListener listener) {
        if (title != null) {
            // Index 0 keeps it leftmost even when added after the right button. Calling it twice
            // adds two buttons.
            buttons.addView(button(title, listener::onRemindLater), 0);
        }
        return this;
    }

    private Button button(String title, Runnable action) {
        Button button = new Button(getContext());
        button.setText(title);
        // Only runs the listener's action; nothing here closes the dialog.
        button.setOnClickListener(v -> action.run());
        return button;
    }
}
