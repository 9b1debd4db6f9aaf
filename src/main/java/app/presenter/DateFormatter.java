/*
 * View contract that receives date and time ranges, a full date with location and contact,
 * branch-like detail fields, items, a header and title, option flags, and loading, progress,
 * notice, dialog, warning and navigation calls; BaseView adds showMessage.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface DateFormatter extends BaseView {
    void showDateRange(String startDate, String endDate);
    void showTimeRange(String startTime, String endTime);
    /**
     * Seven Strings in a fixed order; any swap still compiles, so callers must keep date, time,
     * location, status, contact, link, map.
     */
    void showFullDate(String date, String time, String location, String status, String contact, String link, String map);
    void showItems(List items);
    void showHeader(String title);
    void showLoading();
    void hideLoading();
    /**
     * Seven Strings again, in the order id, name, address, city, zip, time, photo.
     */
    void showDetails(String id, String name, String address, String city, String zip, String time, String photo);
    void showNotice(String message);
    void hideProgress();
    void navigate(NavigationTarget target);
    void showDialog(String title, String message);
    void showWarning(String title, String message);
    void showTitle(String title);
    void setOptions(boolean enabled, boolean selected);
}
