/*
 * Builds one title-only row per unloading point, in the order the settings list them.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/** The customer's unloading points to choose from, each titled by its name. */
public class UnloadingPointConverter {

    public List<DisplayItem> convert(LoginResponse.UnloadingPointSettings settings) {
        List<DisplayItem> items = new ArrayList<>();
        // Null settings or a null list yields an empty list instead of an exception, so the caller
        // can still show an empty choice.
        if (settings != null && settings.getUnloadingPoints() != null) {
            for (LoginResponse.UnloadingPoint unloadingPoint : settings.getUnloadingPoints()) {
                items.add(new DisplayItem().setTitle(unloadingPoint.getName()));
            }
        }
        return items;
    }
}
