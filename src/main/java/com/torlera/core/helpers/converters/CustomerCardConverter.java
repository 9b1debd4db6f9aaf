package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DisplayItem;

import common.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the customer card for the logged-in user: name, customer number and, where the
 * customer has one, the user's card number; each titled by its label, its value in identifier1.
 * The last row's value is what the card's code encodes.
 */
public class CustomerCardConverter {

    public List<DisplayItem> convert(LoginResponse loginResponse) {
        List<DisplayItem> items = new ArrayList<>();
        LoginResponse.User user = loginResponse.getUser();
        items.add(new DisplayItem().setTitle(Strings.get("customer_card_name"))
                .setIdentifier1(user.getFirstName() + " " + user.getLastName()));
        items.add(new DisplayItem().setTitle(Strings.get("customer_card_customer_number")).setIdentifier1(user.getCustomerID()));
        String cardNumber = loginResponse.getSettings() == null ? null : loginResponse.getSettings().getUserCardNumber();
        if (cardNumber != null && !cardNumber.isEmpty()) {
            items.add(new DisplayItem().setTitle(Strings.get("customer_card_card_number")).setIdentifier1(cardNumber));
        }
        return items;
    }
}
