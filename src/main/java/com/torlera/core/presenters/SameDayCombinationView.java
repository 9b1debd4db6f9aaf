/*
 * Contract for a same-day combination screen: one display item, plus a titled description.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.SameDayCombinationDisplayItem;

public interface SameDayCombinationView extends BasePresenter {
    void showCombination(SameDayCombinationDisplayItem sameDayCombinationDisplayItem);

    void showDescription(String title, String description);
}
