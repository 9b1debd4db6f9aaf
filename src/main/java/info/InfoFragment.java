/*
 * Builds the info screen in code: a padded vertical layout with the argument text and, when its
 * flag is set, a thin grey line. The builder in this package fills these arguments through the
 * shared key constants.
 */
package info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseFragment;

/**
 * A screen of information text (empty when opened without one), with a line under it on request.
 */
public class InfoFragment extends BaseFragment {

    static final String ARG_TEXT = "info_text";
    static final String ARG_SHOW_HORIZONTAL_LINE = "info_show_horizontal_line";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated toward zero; at density 2.625 that is 42 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(requireContext());
        text.setId(android.R.id.text1);
        // Without arguments the screen still builds, showing empty text and no line.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        text.setText(arguments.getString(ARG_TEXT, ""));
        layout.addView(text);
        if (arguments.getBoolean(ARG_SHOW_HORIZONTAL_LINE)) {
            View line = new View(requireContext());
            line.setBackgroundColor(Color.LTGRAY);
            // The line is about 1 dp tall: 42 / 16 gives 2 px. At density 0.75 the padding is 12
            // and 12 / 16 is 0, so Math.max keeps it at 1 px.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, padding / 16)));
        }
        return layout;
    }
}
