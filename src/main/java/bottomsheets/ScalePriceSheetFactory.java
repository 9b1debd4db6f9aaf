package bottomsheets;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.views.ScalePriceDisplayItem;

import utils.DensityUtils;

import java.util.ArrayList;

/**
 * The scale price sheet: a title, a line per step ("from amount: price") and a footer.
 */
public final class ScalePriceSheetFactory {

    private static final String ARG_TITLE = "title";
    private static final String ARG_FOOTER = "footer";
    private static final String ARG_ITEMS = "items";

    private ScalePriceSheetFactory() {
    }

    public static ScalePriceSheet create(String title, String footer, ArrayList<ScalePriceDisplayItem> items) {
        ScalePriceSheet sheet = new ScalePriceSheet();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_FOOTER, footer);
        args.putSerializable(ARG_ITEMS, items);
        sheet.setArguments(args);
        return sheet;
    }

    public static class ScalePriceSheet extends BottomSheetDialogFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            int padding = (int) DensityUtils.dpToPx(16);
            LinearLayout root = new LinearLayout(requireContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(requireContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(args.getString(ARG_TITLE));
            root.addView(title);
            ArrayList<?> items = (ArrayList<?>) args.getSerializable(ARG_ITEMS);
            for (Object item : items) {
                ScalePriceDisplayItem step = (ScalePriceDisplayItem) item;
                TextView line = new TextView(requireContext());
                line.setText(step.getQuantity() + ": " + step.getPrice());
                root.addView(line);
            }
            TextView footer = new TextView(requireContext());
            footer.setText(args.getString(ARG_FOOTER));
            root.addView(footer);
            return root;
        }
    }
}
