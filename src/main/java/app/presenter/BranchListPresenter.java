/*
 * View contract for a branch list: empty and error states, a refreshing flag, progress, notices, a
 * confirm dialog and loyalty program registration info; BaseView adds showMessage.
 */
package app.presenter;

import com.torlera.core.models.views.LoyaltyProgramRegistrationInformation;

public interface BranchListPresenter extends BaseView {
    void showEmptyState();
    void showError(String message);
    void showLoyaltyProgramRegistration(LoyaltyProgramRegistrationInformation information);
    void setRefreshing(boolean refreshing);
    void hideProgress();
    void showNotice(String message);
    void showConfirm(String title, String message, String action);
}
