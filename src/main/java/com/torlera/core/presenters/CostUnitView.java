package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * View for picking a cost unit type, and closing.
 */
public interface CostUnitView extends BaseView {
    void onCostUnitSelected(DisplayItem item);

    void close();
}
