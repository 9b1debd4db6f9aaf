/*
 * Declares how a theme world presenter shows a chosen category or an application world item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.models.views.ThemeWorldDisplayItem;

public interface ThemeWorldView extends BasePresenter
{
    void showCategory(ThemeWorldDisplayItem.CategoryDisplayItem categoryDisplayItem);
    void showApplication(ApplicationWorldDisplayItem item);
}
