package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Login;
import com.torlera.core.models.views.LoginManagerDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored logins as the rows of the login manager, in the order they are stored.
 */
public class LoginConverter {

    public List<LoginManagerDisplayItem> convert(Login[] logins) {
        List<LoginManagerDisplayItem> items = new ArrayList<>();
        for (Login login : logins) {
            items.add(new LoginManagerDisplayItem(login.getCustomerId(), login.getPartnerId(), login.getUserName(),
                    login.getMobileNumber()));
        }
        return items;
    }
}
