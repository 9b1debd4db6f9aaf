/*
 * Converts a favorites response into one display item per favorite, in response order, with a
 * localized product-number label plus name, image, designation and two identifiers.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.views.FavoriteDisplayItem;

import common.Strings;
import io.reactivex.rxjava3.functions.Function;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FavoriteConverter implements Function {

    public List<FavoriteDisplayItem> convert(GetFavoritesResponse hug) {
        List<FavoriteDisplayItem> displayItems = new ArrayList<>();
        for (GetFavoritesResponse.Favorite item : hug.getFavorites()) {
            FavoriteDisplayItem displayItem = new FavoriteDisplayItem();
            // The favorite's number is passed to MessageFormat as argument 0 of the localized
            // pattern.
            String message = MessageFormat.format(Strings.get("favorites_product_number"), item.getNumber());
            displayItem.setProductNumber(message);
            displayItem.setName(item.getName());
            displayItem.setImageUrl(item.getImageUrl());
            displayItem.setDesignation(item.getDesignation());
            // The number and the list-item id are stored as the two identifiers, separate from the
            // formatted label text.
            displayItem.setIdentifier(item.getNumber());
            displayItem.setIdentifier2(item.getListItemID());
            displayItems.add(displayItem);
        }
        return displayItems;
    }

    @Override
    public Object apply(Object o) {
        return convert((GetFavoritesResponse) o);
    }
}
