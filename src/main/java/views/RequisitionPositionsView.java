package views;

import java.util.List;

/**
 * The positions tab of a requisition: its rows, or a message where loading failed.
 */
public interface RequisitionPositionsView {
    void showLoading();

    void hideLoading();

    void displayPositions(List items);

    void showErrorMessage(String message);
}
