package orderhistory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;
import com.torlera.core.presenters.OrderHistoryFilterView;

import base.RouteFragment;
import widgets.FilterDateLines;

/**
 * The order history filter (NavigationHelper.showOrderHistoryFilterSheet), the view of
 * OrderHistoryFilterPresenter: the filter's values as lines (see RouteFragment), a field for the
 * search term with its hint, the search types (article number, order number) to choose from, the
 * date options (the chosen one marked), the custom dates (a tap opens a date picker), and the button that applies the filter
 * to the order history and closes the screen. The presenter is handed in before the screen is
 * created; it loads the filter the screen was opened with.
 */
public class OrderHistoryFilterFragment extends RouteFragment implements app.presenter.OrderHistoryFilterView {

    private OrderHistoryFilterView presenter;
    private EditText searchTerm;
    private RadioGroup searchTypes;
    private LinearLayout dateOptions;
    private FilterDateLines customDates;
    private Button apply;

    public void setPresenter(OrderHistoryFilterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTerm = new EditText(requireContext());
        searchTypes = new RadioGroup(requireContext());
        dateOptions = new RadioGroup(requireContext());
        dateOptions.setOrientation(LinearLayout.VERTICAL);
        customDates = new FilterDateLines(requireContext(), isFrom -> presenter.pickDate(isFrom),
                (date, isFrom) -> presenter.setDate(date, isFrom));
        apply = new Button(requireContext());
        apply.setOnClickListener(clicked -> {
            presenter.setSearchTerm(searchTerm.getText().toString());
            presenter.applySearch();
        });
        Bundle arguments = requireArguments();
        BusEvents.OrderHistoryFilterEvent filter = new BusEvents.OrderHistoryFilterEvent();
        filter.setSearchTermType(arguments.getString("search_term_type"));
        filter.setSearchTerm(arguments.getString("search_term"));
        filter.setDateOptionType(arguments.getString("date_option_type"));
        filter.setDateFrom(arguments.getString("date_from"));
        filter.setDateTo(arguments.getString("date_to"));
        presenter.loadFilter(filter);
        showBelowLines(searchTerm, searchTypes, dateOptions, customDates, apply);
    }

    /** The filter's values show through its texts (showFilter), not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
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
    public void close() {
        requireActivity().onBackPressed();
    }

    @Override
    public void setSearchTermPlaceholder(String placeholder) {
        searchTerm.setHint(placeholder);
    }

    @Override
    public void setDateFromRange(long from, long to) {
        customDates.setRange(true, from, to);
    }

    @Override
    public void showCustomDates(String dateFromText, String dateToText, String dateFrom, String dateTo) {
        customDates.show(dateFromText, dateToText);
    }

    @Override
    public void showDatePicker(String date, long minDate, long maxDate, boolean isFrom, String title, String okText, String cancelText) {
        customDates.pick(date, minDate, maxDate, isFrom, title, okText, cancelText);
    }

    /** The search types and date options follow the filter's values; a tap on one chooses it. */
    @Override
    public void showFilter(OrderHistoryFilterDisplayItem item) {
        searchTerm.setText(item.getSearchTerm());
        searchTerm.setHint(item.getPlaceholder());
        searchTypes.removeAllViews();
        addSearchType(item.getArticleNumberText(), "PRODUCTNUMBER", item.getSearchTermType());
        addSearchType(item.getOrderNumberText(), "ORDERNUMBER", item.getSearchTermType());
        showLine(item.getDateTitle());
        dateOptions.removeAllViews();
        for (OrderHistoryFilterDisplayItem.DateOption option : item.getDateOptions()) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(option.getTitle());
            button.setOnClickListener(clicked -> presenter.setDateOptionType(option.getType()));
            dateOptions.addView(button);
            button.setChecked(option.getType().equals(item.getSelectedDateType()));
        }
    }

    private void addSearchType(String title, String type, String selectedType) {
        RadioButton button = new RadioButton(requireContext());
        button.setText(title);
        searchTypes.addView(button);
        button.setChecked(type.equals(selectedType));
        button.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                presenter.setSearchTermType(type);
            }
        });
    }

    @Override
    public void showSelectedDate(String date, boolean isFrom) {
        customDates.showSelected(date, isFrom);
    }

    @Override
    public void setDateToRange(long from, long to) {
        customDates.setRange(false, from, to);
    }

    @Override
    public void setApplyButtonText(String text) {
        apply.setText(text);
    }

    @Override
    public void hideCustomDates() {
        customDates.hide();
    }
}
