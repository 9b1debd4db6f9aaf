/*
 * Callbacks a product detail screen offers to its presenter for lists, sections, key/value rows,
 * options, contacts, galleries, quantities, attributes, dialogs and add-to-cart controls. It
 * extends BasePresenter, so it inherits that interface's members as well.
 */
package com.torlera.core.presenters;

import common.NavigationTarget;

import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ContactPoint;
import com.torlera.core.models.views.Recommendation;

import java.util.List;
import java.util.Map;

public interface ProductDetailView extends BasePresenter {

    /**
     * List, Map and gallery parameters here are raw types, so this interface does not fix their
     * element types; callers and implementers must agree on them.
     */
    void showList(List items, String imageID);

    void showTitledMessage(String title, String message);


    void trackEvent(NavigationTarget target);

    void showRecommendation(Recommendation item);


    void showDialog(String message, String option1, String option2, String text, int index);

    void openUrl(String url);

    void showButton(BetterProductDetailDisplayItem.Button.ButtonActionType type, String title);

    void showKeyValue(String key, String value);

    void hideLoading();

    void showSection(String key, BetterProductDetailDisplayItem.TitleDescriptionDisplayItem item);

    void setChecked(String title, boolean valid);

    void showOption(String subtitle, String text, String value, int index, boolean selected);

    void showContacts(List contacts);

    void showGallery(List gallery, int key, String identifier, String subtitle);

    void showContact(ContactPoint item, String parent, String label);

    void showEmptyState();

    void showTitle(String title);

    void showConfirmation(String title, String message, String positive, boolean validateOnly);

    void showQuantity(String value, int prefix, QuantityUnit postfix);

    void showAttributes(String icon, String title, Map attributes);

    void showAddToCart(String preview, String text, String uom, int navigationTarget, NavigationTarget item);
}
