package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * What the contact screen calls on its presenter (ContactsPresenter): load the rows, and a tapped row.
 */
public interface CostUnitView extends BaseView {
    void showCostUnits(DisplayItem item);

    void initialize();
}
