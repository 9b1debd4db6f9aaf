/*
 * Shows the logged-in user's contacts, loaded from the user token and company config. A tapped
 * contact becomes an action chosen by its type: maps, dialer, mail or URL. Each action is tracked
 * as an event before it runs; a logged-out user only gets an error dialog.
 */
package com.torlera.core.presenters;

import common.IconNames;
import common.Strings;

import com.torlera.core.helpers.converters.ContactItemLoader;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import app.presenter.ContactView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContactsPresenter implements CostUnitView {

    private static final Logger LOGGER = Logger.getLogger(ContactsPresenter.class.getName());

    private final LoginService loginService;
    private final TrackingService trackingService;
    private final ContactView contactView;
    private final ConfigService configService;
    private final IconNames iconNames;
    private final ContactItemLoader contactItemLoader;

    public ContactsPresenter(LoginService loginService, TrackingService trackingService, ContactView contactView, ConfigService configService, IconNames iconNames, ContactItemLoader contactItemLoader) {
        this.loginService = loginService;
        this.trackingService = trackingService;
        this.contactView = contactView;
        this.configService = configService;
        this.iconNames = iconNames;
        this.contactItemLoader = contactItemLoader;
    }

    @Override
    public void initialize() {
        contactView.setTitle(Strings.get("profile_contacts"));
        // Loading runs synchronously on the calling thread.
        if (loginService.isLoggedIn()) {
            List<DisplayItem> items = contactItemLoader.loadItems(loginService.getUserToken(), configService.getCompanyConfig());

            if (items.isEmpty()) {
                // An empty result shows an info dialog with a title but no message. The logged-out
                // error dialog below is the reverse: a message and no title.
                contactView.showInfoDialog(Strings.get("contacts_not_found_title"), null);
            } else {
                contactView.showItems(items);
            }
        } else {
            contactView.showErrorDialog(null, Strings.get("login_necessary_message"));
        }
    }

    @Override
    public void start() {
        trackingService.trackScreen("Contacts");
    }

    @Override
    public void showCostUnits(DisplayItem item) {
        // Types other than the four handled here are ignored without tracking.
        if (item.getType() == DisplayItem.TYPE.ADDRESS) {
            trackingService.trackEvent("navigation", "contacts", null, null);
            try {
                // The address is form-encoded as UTF-8, so spaces become '+'. Every JVM supports
                // UTF-8, so the catch exists only because this overload of URLEncoder.encode
                // declares the checked exception.
                contactView.openMaps(URLEncoder.encode(item.getIdentifier1(), StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                LOGGER.log(Level.WARNING, e.getMessage() != null ? e.getMessage() : "", e);
            }
        } else if (item.getType() == DisplayItem.TYPE.PHONE) {
            trackingService.trackEvent("phone", "contacts", null, null);
            contactView.dialNumber(item.getIdentifier1());
        } else if (item.getType() == DisplayItem.TYPE.EMAIL) {
            trackingService.trackEvent("email", "contacts", null, null);
            contactView.composeEmail(item.getIdentifier1());
        } else if (item.getType() == DisplayItem.TYPE.URL) {
            // The tracked event name comes from the item's icon via iconNames, so different URL
            // contacts are told apart.
            trackingService.trackEvent(iconNames.nameOf(item.getIconDrawable()), "contacts", null, null);
            contactView.openUrl(item.getIdentifier1());
        }
    }
}
