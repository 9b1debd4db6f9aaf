/*
 * View contract for the quotation filter. It covers the allowed from and to period ranges as long
 * bounds, custom period texts, a date picker, the selected date, an alert dialog and closing.
 */
package app.presenter;

import com.torlera.core.models.views.QuotationFilterDisplayItem;

public interface QuotationFilterView {
    /**
     * Sets the bounds for the start of the period; setPeriodToRange does the same for its end.
     */
    void setPeriodFromRange(long min, long max);
    void showFilter(QuotationFilterDisplayItem item);
    /**
     * okText and cancelText are both Strings, so swapping them compiles. Keep this order.
     */
    void showDatePicker(String date, long minDate, long maxDate, boolean isFrom, String title, String okText, String cancelText);
    void close();
    void showSelectedDate(String date, boolean isFrom);
    void setPeriodToRange(long min, long max);
    void showAlert(String title, String message, String buttonText);
    void hideCustomPeriod();
    void showCustomPeriod(String periodFromText, String periodToText, String periodFrom, String periodTo);
}
