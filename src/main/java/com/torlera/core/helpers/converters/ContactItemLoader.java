package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact rows of the company the user shops with, from its config: the customer service
 * address, phone and e-mail, and the web shop. Each row carries what a tap needs in identifier1
 * (the address, number, e-mail address or URL); the ones the config leaves out are left out. Only
 * a logged-in user (one with a token) sees them.
 */
public class ContactItemLoader {

    public List<DisplayItem> loadItems(String userToken, ConfigResponse.CompanyConfig companyConfig) {
        List<DisplayItem> items = new ArrayList<>();
        if (userToken == null || userToken.isEmpty() || companyConfig == null) {
            return items;
        }
        add(items, DisplayItem.TYPE.ADDRESS, companyConfig.getContactAddress(), "ic_contact_address");
        add(items, DisplayItem.TYPE.PHONE, companyConfig.getContactPhone(), "ic_contact_phone");
        add(items, DisplayItem.TYPE.EMAIL, companyConfig.getContactEmail(), "ic_contact_mail");
        add(items, DisplayItem.TYPE.URL, companyConfig.getWebshopUrl(), "ic_contact_webshop");
        return items;
    }

    private static void add(List<DisplayItem> items, DisplayItem.TYPE type, String value, String icon) {
        if (value != null && !value.isEmpty()) {
            items.add(new DisplayItem().setType(type).setTitle(value).setIdentifier1(value).setIconDrawable(icon));
        }
    }
}
