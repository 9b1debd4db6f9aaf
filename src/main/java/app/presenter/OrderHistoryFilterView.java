/*
 * View contract for the order history filter: a search placeholder, the allowed from and to date
 * ranges as long bounds, custom date texts, a date picker, the selected date, and the apply button
 * text.
 */
package app.presenter;

import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;

public interface OrderHistoryFilterView {
    void close();
    void setSearchTermPlaceholder(String placeholder);
    void setDateFromRange(long from, long to);
    void showCustomDates(String dateFromText, String dateToText, String dateFrom, String dateTo);
    /**
     * isFrom picks which end of the range is being picked. okText and cancelText are both Strings,
     * so swapping them still compiles.
     */
    void showDatePicker(String date, long minDate, long maxDate, boolean isFrom, String title, String okText, String cancelText);
    void showFilter(OrderHistoryFilterDisplayItem item);
    void showSelectedDate(String date, boolean isFrom);
    void setDateToRange(long from, long to);
    void setApplyButtonText(String text);
    void hideCustomDates();
}
