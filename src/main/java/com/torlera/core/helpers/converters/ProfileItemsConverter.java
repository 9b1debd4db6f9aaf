package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.ProfileDisplayItem;

import common.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the profile screen for the logged-in user: first the header (name, customer number
 * and company, the picture), then the menu rows by their localized titles, which ProfilePresenter
 * dispatches on. Subscriptions are offered only where the customer has requisition subscriptions,
 * the loyalty programme only where the login names a status for it.
 */
public class ProfileItemsConverter {

    public List<ProfileDisplayItem> convert(LoginResponse loginResponse, ConfigResponse.CompanyConfig companyConfig, String pictureBase64) {
        List<ProfileDisplayItem> items = new ArrayList<>();
        LoginResponse.User user = loginResponse.getUser();
        items.add(new ProfileDisplayItem()
                .setTitle(user.getFirstName() + " " + user.getLastName())
                .setSubtitle(user.getCustomerID())
                .setCompany(companyConfig == null ? null : companyConfig.getName())
                .setPictureBase64(pictureBase64));

        List<String> keys = new ArrayList<>();
        keys.add("profile_orders_and_tracing");
        keys.add("mywuerth_mainitem_templates");
        keys.add("dashboard_favorites");
        keys.add("productsearch_lastviewed");
        keys.add("mywuerth_mainitem_product_topseller");
        keys.add("profile_quotations");
        keys.add("profile_receipts");
        keys.add("approval_carts");
        LoginResponse.Settings settings = loginResponse.getSettings();
        if (settings != null && settings.isRequisitionSubscriptionActive()) {
            keys.add("profile_subscriptions");
        }
        keys.add("profile_contracts");
        keys.add("profile_customer_card");
        if (settings != null && settings.getCustomerLoyaltyProgramStatus() != null) {
            keys.add("customer_loyalty_program_name");
        }
        keys.add("applicationsworlds_title");
        keys.add("profile_recommendations");
        keys.add("profile_reclamations");
        keys.add("profile_contacts");
        keys.add("dashboard_abmelden");
        for (String key : keys) {
            items.add(new ProfileDisplayItem().setTitle(Strings.get(key)));
        }
        return items;
    }
}
