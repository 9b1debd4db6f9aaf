package orderhistory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;
import com.torlera.core.presenters.OrderHistoryFilterView;

import base.RouteFragment;

/**
 * The order history filter (NavigationHelper.showOrderHistoryFilterSheet), the view of
 * OrderHistoryFilterPresenter: the filter's values as lines (see RouteFragment), a field for the
 * search term, the date options as buttons, and the button that applies the filter
 * to the order history and closes the screen. The presenter is handed in before the screen is
 * created; it loads the filter the screen was opened with.
 */
public class OrderHistoryFilterFragment extends RouteFragment implements app.presenter.OrderHistoryFilterView {

    private OrderHistoryFilterView presenter;
    private EditText searchTerm;
    private LinearLayout dateOptions;
    private Button apply;

    public void setPresenter(OrderHistoryFilterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTerm = new EditText(requireContext());
        dateOptions = new LinearLayout(requireContext());
        dateOptions.setOrientation(LinearLayout.VERTICAL);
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
        showBelowLines(searchTerm, dateOptions, apply);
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
    }

    @Override
    public void showCustomDates(String dateFromText, String dateToText, String dateFrom, String dateTo) {
        showLine(dateFromText + " - " + dateToText);
    }

    @Override
    public void showDatePicker(String date, long minDate, long maxDate, boolean isFrom, String title, String okText, String cancelText) {
        showLine(title);
    }

    /** The date options follow the filter's values; a tap on one's line chooses it. */
    @Override
    public void showFilter(OrderHistoryFilterDisplayItem item) {
        searchTerm.setText(item.getSearchTerm());
        showLine(item.getDateTitle());
        dateOptions.removeAllViews();
        for (OrderHistoryFilterDisplayItem.DateOption option : item.getDateOptions()) {
            Button button = new Button(requireContext());
            button.setText(option.getTitle());
            button.setOnClickListener(clicked -> presenter.setDateOptionType(option.getType()));
            dateOptions.addView(button);
        }
    }

    @Override
    public void showSelectedDate(String date, boolean isFrom) {
        showLine(date);
    }

    @Override
    public void setDateToRange(long from, long to) {
    }

    @Override
    public void setApplyButtonText(String text) {
        apply.setText(text);
    }

    @Override
    public void hideCustomDates() {
    }
}
