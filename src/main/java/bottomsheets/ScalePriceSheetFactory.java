/*
 * Builds a bottom sheet of scale prices entirely in code. create turns each ScalePriceDisplayItem
 * into a DisplayItem, with the quantity in identifier1 and the price in identifier2, and passes
 * its footer on as the subtitle. newInstance then splits those rows into two parallel string lists
 * stored in the arguments, next to the title and subtitle. The sheet reads everything back in
 * onCreateView and lays it out as a padded vertical column: the title, the subtitle, then one row
 * per index pairing quantities[i] with prices[i].
 */
package bottomsheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ScalePriceDisplayItem;

import java.util.ArrayList;

/**
 * Makes the sheet that lists an article's scale prices: a title, the article it is for, and one row per
 * step (identifier1 the quantity it starts at, identifier2 the price).
 */
public final class ScalePriceSheetFactory {

    /**
     * Only static factories are used, so no instance is ever made.
     */
    private ScalePriceSheetFactory() {
    }

    /**
     * The sheet for the product page's scale price lines: from which amount on which price.
     */
    public static ScalePriceSheet create(String title, String footer, ArrayList<ScalePriceDisplayItem> items) {
        ArrayList<DisplayItem> rows = new ArrayList<>();
        for (ScalePriceDisplayItem item : items) {
            // A quantity of "10" with a price of "4.50" becomes the DisplayItem pair ("10",
            // "4.50").
            rows.add(new DisplayItem().setIdentifier1(item.getQuantity()).setIdentifier2(item.getPrice()));
        }
        return newInstance(title, footer, rows);
    }

    public static ScalePriceSheet newInstance(String title, String subtitle, ArrayList<DisplayItem> rows) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        // Both lists are filled in one loop, so they always have the same length and index i in
        // each belongs to the same row.
        ArrayList<String> quantities = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();
        for (DisplayItem row : rows) {
            quantities.add(row.getIdentifier1());
            prices.add(row.getIdentifier2());
        }
        args.putStringArrayList("quantities", quantities);
        args.putStringArrayList("prices", prices);
        ScalePriceSheet sheet = new ScalePriceSheet();
        sheet.setArguments(args);
        return sheet;
    }

    public static class ScalePriceSheet extends BottomSheetDialogFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            LinearLayout root = new LinearLayout(requireContext());
            root.setOrientation(LinearLayout.VERTICAL);
            // Converts 16dp to pixels, truncated by the cast: density 2.0 gives 32 and density 1.5
            // gives 24.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            // The title and subtitle rows pass no right-hand text, so each shows a single column.
            addRow(root, args.getString("title"), null);
            addRow(root, args.getString("subtitle"), null);
            ArrayList<String> quantities = args.getStringArrayList("quantities");
            ArrayList<String> prices = args.getStringArrayList("prices");
            // Indexing prices with the same i is safe because newInstance built the two lists with
            // equal lengths.
            for (int i = 0; i < quantities.size(); i++) {
                addRow(root, quantities.get(i), prices.get(i));
            }
            return root;
        }

        private static void addRow(LinearLayout root, String left, String right) {
            LinearLayout row = new LinearLayout(root.getContext());
            TextView start = new TextView(root.getContext());
            start.setText(left);
            // Width 0 with weight 1 lets the left text take all the width the right text leaves,
            // which pushes the price to the row's end.
            row.addView(start, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // A null price, like the title rows, leaves the row with only its left text.
            if (right != null) {
                TextView end = new TextView(root.getContext());
                end.setText(right);
                row.addView(end);
            }
            root.addView(row);
        }
    }
}
