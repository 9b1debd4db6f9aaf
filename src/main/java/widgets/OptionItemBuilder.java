/*
 * Builds a vertical choice-list row in code: a bold title over a description that stays hidden
 * until non-empty text is set. The setters return the row itself, so
 * create(context).setTitle(...).setDescription(...) chains and the result can be added to a list.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaza.android.wuerth.wuerthapp.R;

/** A row of a choice list: a title and an optional description under it. */
public class OptionItemBuilder extends LinearLayout {

    private final TextView titleView;
    private final TextView descriptionView;

    public OptionItemBuilder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The row spans its parent's width and grows with its text.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_large);
        setPadding(padding, padding, padding, padding);
        // Resolving the theme's selectableItemBackground gives the row the platform's touch
        // feedback; passing true follows references so resourceId names the drawable.
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        setBackgroundResource(background.resourceId);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionView = new TextView(context);
        // Hidden from the start, so a row with only a title leaves no gap for the description.
        descriptionView.setVisibility(View.GONE);
        addView(titleView);
        addView(descriptionView);
    }

    public static OptionItemBuilder create(Context context) {
        return new OptionItemBuilder(context);
    }

    public OptionItemBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** An empty description is hidden. */
    public OptionItemBuilder setDescription(String description) {
        descriptionView.setText(description);
        // Null and "" both hide the line, so setDescription("") after a shown text collapses it
        // again.
        descriptionView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }
}
