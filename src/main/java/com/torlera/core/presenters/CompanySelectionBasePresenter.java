package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * What the company selection screen calls on its presenter (CompanySelectionPresenter): load the
 * companies (on first run, or from the settings), load them again, pick one, and go on with the
 * only company there is.
 */
public interface CompanySelectionBasePresenter extends BaseView {
    void loadCompanies(boolean fromCompanySettings);

    void reloadCompanies();

    void selectCompany(DisplayItem item);

    void scheduleSelection();
}
