/*
 * Builds the quotation filter screen in code below the argument lines and routes every control to
 * the presenter. onCreate rebuilds the saved filter from the arguments and hands it over, and the
 * presenter answers through showFilter and the period and date methods. Each check, period click,
 * date or apply tap goes back to the presenter. setPresenter must run before onCreate, which
 * already calls the presenter.
 */
package quotation;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationFilterDisplayItem;
import com.torlera.core.presenters.QuotationFilterView;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.Map;

import base.RouteFragment;
import common.Strings;
import widgets.FilterDateLines;

/**
 * The quotation filter (NavigationHelper.showQuotationFilter), the view of
 * QuotationFilterPresenter: the filter's values as lines (see RouteFragment), a field for the
 * search term, a check box per activity option (active, inactive quotes), the period options (all,
 * custom) with the custom period's dates (a tap opens a date picker), and the button that
 * applies the filter to the quotations and closes the screen. The presenter is handed in before
 * the screen is created; it loads the filter the screen was opened with.
 */
public class QuotationFilterFragment extends RouteFragment implements app.presenter.QuotationFilterView {

    private QuotationFilterView presenter;
    private EditText searchTerm;
    private LinearLayout activityOptions;
    private RadioGroup periodOptions;
    private FilterDateLines customPeriod;
    private Button apply;

    public void setPresenter(QuotationFilterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTerm = new EditText(requireContext());
        activityOptions = new LinearLayout(requireContext());
        activityOptions.setOrientation(LinearLayout.VERTICAL);
        periodOptions = new RadioGroup(requireContext());
        periodOptions.setOrientation(LinearLayout.VERTICAL);
        // The first callback hands presenter.setFilterLoading the flag telling which date line is
        // meant; the second receives a chosen date and sends it to showFilterError for the from
        // date (isFrom true) and to showFilterTitle for the to date.
        customPeriod = new FilterDateLines(requireContext(), isFrom -> presenter.setFilterLoading(isFrom), (date, isFrom) -> {
            if (isFrom) {
                presenter.showFilterError(date);
            } else {
                presenter.showFilterTitle(date);
            }
        });
        apply = new Button(requireContext());
        apply.setText(android.R.string.ok);
        // The field's current text reaches the presenter through showFilterMessage before
        // clearFilter is called, so the presenter holds the typed term when clearFilter runs.
        apply.setOnClickListener(clicked -> {
            presenter.showFilterMessage(searchTerm.getText().toString());
            presenter.clearFilter();
        });
        Bundle arguments = requireArguments();
        // QuotationFilterFragmentBuilder writes no keys for a null event, so an empty bundle means
        // no earlier filter and the presenter gets null; otherwise the six keys rebuild the event,
        // a missing boolean reading as false.
        presenter.showFilterEvent(arguments.isEmpty() ? null : new QuotationFilterEvent().setSearchTerm(arguments.getString("search_term"))
                .setPeriodType(arguments.getString("period_type")).setPeriodFrom(arguments.getString("period_from"))
                .setPeriodTo(arguments.getString("period_to")).setShowActive(arguments.getBoolean("show_active"))
                .setShowInactive(arguments.getBoolean("show_inactive")));
        // The search field is filled straight from the arguments, not from the presenter's
        // showFilter.
        searchTerm.setText(arguments.getString("search_term"));
        // Order on screen: search field, activity check boxes, period radio buttons, custom dates,
        // apply button.
        showBelowLines(searchTerm, activityOptions, periodOptions, customPeriod, apply);
    }

    /**
     * It is checked only when periodType equals selectedPeriod, so a null selection leaves both
     * unchecked and PERIOD_OPTION_CUSTOM checks only the custom one; a click sends the type to
     * presenter.showFilterHint.
     */
    private void addPeriodOption(String title, String periodType, String selectedPeriod) {
        RadioButton button = new RadioButton(requireContext());
        button.setText(title);
        button.setOnClickListener(clicked -> presenter.showFilterHint(periodType));
        periodOptions.addView(button);
        button.setChecked(periodType.equals(selectedPeriod));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void setPeriodFromRange(long min, long max) {
        // true selects the from line's range; setPeriodToRange passes false for the to line.
        customPeriod.setRange(true, min, max);
    }

    @Override
    public void showFilter(QuotationFilterDisplayItem item) {
        // Both groups are emptied first, so a repeated showFilter rebuilds them instead of
        // stacking duplicates.
        activityOptions.removeAllViews();
        for (Map.Entry<String, QuotationFilterDisplayItem.ActivityOptions> option : item.getActivityOptions().entrySet()) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(option.getValue().getTitle());
            box.setChecked(option.getValue().isChecked());
            // The listener is set after setChecked, so the initial state is not reported back;
            // later toggles send the option's map key and new state to presenter.showFilterStatus.
            box.setOnCheckedChangeListener((button, checked) -> presenter.showFilterStatus(option.getKey(), checked));
            activityOptions.addView(box);
        }
        periodOptions.removeAllViews();
        addPeriodOption(Strings.get("quotations_filter_period_all"), "PERIOD_OPTION_ALL", item.getSelectedPeriod());
        addPeriodOption(Strings.get("quotations_filter_period_custom"), "PERIOD_OPTION_CUSTOM", item.getSelectedPeriod());
    }

    @Override
    public void showDatePicker(String date, long minDate, long maxDate, boolean isFrom, String title, String okText, String cancelText) {
        customPeriod.pick(date, minDate, maxDate, isFrom, title, okText, cancelText);
    }

    @Override
    public void close() {
        requireActivity().onBackPressed();
    }

    @Override
    public void showSelectedDate(String date, boolean isFrom) {
        customPeriod.showSelected(date, isFrom);
    }

    @Override
    public void setPeriodToRange(long min, long max) {
        customPeriod.setRange(false, min, max);
    }

    @Override
    public void showAlert(String title, String message, String buttonText) {
        // The alert is its only lines: one alert however often it is shown.
        clearLines();
        showLine(title);
        showLine(message);
    }

    @Override
    public void hideCustomPeriod() {
        customPeriod.hide();
    }

    @Override
    public void showCustomPeriod(String periodFromText, String periodToText, String periodFrom, String periodTo) {
        customPeriod.show(periodFromText, periodToText);
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
