package views;

import java.util.List;

/**
 * The branch choice of the checkout (pick-up and same-day branches), as BranchSelectionPresenter drives it.
 */
public interface BranchSelectionView {

    void showTitle(String title);

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showBranches(List branches);

    void showList(List branches);

    void clearBranches();

    /**
     * A message with its icon name and the label of the retry action.
     */
    void showMessage(String message, String icon, String actionLabel);

    void showLocationError();

    void showNoPermission();

    /**
     * The branch is chosen: the checkout goes on.
     */
    void finish();

    void close();
}
