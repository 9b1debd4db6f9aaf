/*
 * Presenter contract that loads application worlds and reacts to a clicked world.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;

public interface ApplicationWorldView extends BasePresenter {

    void loadAppWorlds();

    void onAppWorldClicked(ApplicationWorldDisplayItem item);
}
