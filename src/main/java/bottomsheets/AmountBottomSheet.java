/*
 * Lets the user pick an amount and, when the article has more than one packaging unit, which unit
 * to use. The picker item comes from the arguments and fills a spinner with one label per unit, in
 * the same order as the units, plus an amount field. When the user confirms, the typed text is
 * parsed and anything below 1 is refused. The amount is then raised to the picker's minimum, the
 * selected unit's pu and EAN are attached when there are any units, and the resulting
 * AmountSelection goes to the callback.
 */
package bottomsheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.helpers.QuantityUnit;

import common.AmountFormatter;
import common.Strings;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.List;

import common.AmountCallback;

/**
 * Picks an amount and, where the article comes in several, its packaging unit. The picked amount
 * (at least the picker's smallest) goes to the listener; the caller decides when the sheet closes.
 * An empty or zero amount is refused and the sheet stays open.
 */
public class AmountBottomSheet extends BottomSheetDialogFragment {

    private static final String ARG_PICKER = "picker";

    /**
     * Set by the caller and not stored in the arguments; while it is null, a valid confirm builds
     * the selection and drops it.
     */
    private AmountCallback onAmountSelected;

    public static AmountBottomSheet newInstance(AmountPickerDisplayItem displayItem) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICKER, displayItem);
        AmountBottomSheet sheet = new AmountBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    public void setOnAmountSelected(AmountCallback onAmountSelected) {
        this.onAmountSelected = onAmountSelected;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_amount, container, false);
        AmountPickerDisplayItem picker = (AmountPickerDisplayItem) requireArguments().getSerializable(ARG_PICKER);
        // A null unit list counts as empty, so the spinner stays empty and hidden and the
        // selection carries no pu or EAN.
        List<PackagingUnit> units = picker.getPackagingUnits() != null ? picker.getPackagingUnits() : new ArrayList<>();

        ((TextView) root.findViewById(R.id.amount_title)).setText(Strings.get("cart_item_select_amount"));

        Spinner unitView = root.findViewById(R.id.amount_unit);
        List<String> unitLabels = new ArrayList<>();
        // Stays 0 when no unit's EAN matches; if several match, the loop keeps the last match.
        int selectedUnit = 0;
        for (int i = 0; i < units.size(); i++) {
            // A unit with no quantity unit of its own is labelled with the picker's.
            QuantityUnit unit = units.get(i).getQuantityUnit() != null ? units.get(i).getQuantityUnit() : picker.getQuantityUnit();
            unitLabels.add(AmountFormatter.formatAmountType(units.get(i).getPu(), unit, true));
            // A unit whose EAN is null never counts as the selected one.
            if (units.get(i).getEan() != null && units.get(i).getEan().equals(picker.getSelectedEan())) {
                selectedUnit = i;
            }
        }
        unitView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, unitLabels));
        // Labels are added one per unit in the same order as the units, so a spinner position is
        // also an index into units.
        unitView.setSelection(selectedUnit);
        // one unit or none leaves nothing to choose
        unitView.setVisibility(units.size() > 1 ? View.VISIBLE : View.GONE);

        EditText amountView = root.findViewById(R.id.amount_input);
        // Prefills at least 1: a selected amount of 0 shows "1", a selected amount of 5 shows "5".
        amountView.setText(String.valueOf(Math.max(picker.getSelectedAmount(), 1)));

        Button confirm = root.findViewById(R.id.amount_confirm);
        confirm.setOnClickListener(v -> {
            String typed = amountView.getText().toString();
            int amount;
            try {
                // Text that is not a number, or too large for an int, throws and falls to 0. A
                // negative value such as "-3" parses but is refused below.
                amount = typed.isEmpty() ? 0 : Integer.parseInt(typed);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            // An empty field or 0 is refused; a smaller amount than the picker's smallest is raised to it.
            if (amount < 1) {
                amountView.setError(Strings.get("STR_ProductView_Amount_Incorrect_Text"));
                return;
            }
            // For example, typed 2 with a minimum of 5 sends 5, while typed 7 sends 7.
            AmountSelection selection = new AmountSelection().setAmount(Math.max(amount, picker.getMinAmount()));
            if (!units.isEmpty()) {
                // Reads the unit at the spinner's current position, which lines up with units as
                // described above.
                PackagingUnit unit = units.get(unitView.getSelectedItemPosition());
                selection.setPu(unit.getPu()).setEan(unit.getEan());
            }
            if (onAmountSelected != null) {
                onAmountSelected.onAmountSelected(selection);
            }
        });
        return root;
    }
}
