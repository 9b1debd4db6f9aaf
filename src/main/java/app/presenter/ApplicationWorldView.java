/*
 * View contract for an application world with its scan metadata, an item count, an item list and
 * error text.
 */
package app.presenter;

import com.torlera.core.models.presenters.ScanMetaData;

import java.util.List;

public interface ApplicationWorldView {
    void showError(String message);
    void showWorldInfo(ScanMetaData metaData, int count);
    void showItems(List items);
}
