/*
 * Maps application-world service entries one-to-one, in input order, into display items with
 * title, description, a resized image URL and the world id.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetApplicationWorldsResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ApplicationWorldConverter implements Function<Object, List<ApplicationWorldDisplayItem>> {

    /**
     * Package-private, so callers elsewhere obtain instances through
     * ApplicationWorldConverterFactory.
     */
    ApplicationWorldConverter() {
    }

    public List<ApplicationWorldDisplayItem> convert(List<GetApplicationWorldsResponse.ApplicationWorld> response) {
        List<ApplicationWorldDisplayItem> displayItems = new ArrayList<>();

        for (GetApplicationWorldsResponse.ApplicationWorld applicationWorld : response) {
            ApplicationWorldDisplayItem displayItem = new ApplicationWorldDisplayItem()
                    .setTitle(applicationWorld.getTitle())
                    .setDescription(applicationWorld.getDescription())
                    .setImageUrl(applicationWorld.getImageUrl().replace("123px", "800px"))
                    .setAppWorldID(applicationWorld.getAppWorldID());

            displayItems.add(displayItem);
        }
        return displayItems;
    }

    @Override
    public List<ApplicationWorldDisplayItem> apply(Object o) {
        // The raw List cast is unchecked; elements of another type fail only when the loop reads
        // them.
        return convert((List) o);
    }
}
