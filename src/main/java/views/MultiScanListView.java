package views;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.views.MultipleProductDisplayItem;

import java.util.List;

/**
 * The list of the products of a multi-scan, each of which can be scanned again.
 */
public interface MultiScanListView {

    void showItems(List<MultipleProductDisplayItem> items);

    void setErrorText(String text);

    void openScanner(ScanMetaData metadata, int scanCount);
}
