/*
 * Prepares the order confirmation screen after checkout. loadSameDayData has to run first. It
 * stores the delivery type that refreshView reads later, wipes the cached checkout preferences and
 * the CartManager, and builds a success message from the delivery type and the number of
 * recipients. It may also offer an order survey picked from config by app language. refreshView
 * then either reloads the cart from the server or clears the cached cart locally. openSurvey and
 * storeSurveyUrl both save the survey URL in preferences, and the dialog appears only while that
 * saved value is empty.
 */
package com.torlera.core.presenters;

import views.OrderSuccessView;

import common.BackgroundScheduler;
import common.Strings;

import com.google.gson.Gson;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.services.CartManager;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PreferencesStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderSuccessPresenter implements SameDayPresenter {
    private static final Logger logger = Logger.getLogger(OrderSuccessPresenter.class.getName());

    private final OrderSuccessView view;
    private final TrackingService tracker;
    private final ShoppingCartService cartService;
    private final ConfigService configManager;
    private final PreferencesStore preferences;
    private final CartManager cartManager;
    private final CompositeDisposable disposables;


    /**
     * Set by loadSameDayData and read by refreshView. It is null until loadSameDayData runs, and
     * null takes the local-clear path there.
     */
    private String deliveryType;

    public OrderSuccessPresenter(OrderSuccessView view, TrackingService tracker, ShoppingCartService cartService, PreferencesStore preferences, ConfigService configManager, CartManager cartManager) {
        this.view = view;
        this.tracker = tracker;
        this.cartService = cartService;
        this.preferences = preferences;
        this.configManager = configManager;
        this.cartManager = cartManager;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Maps each delivery type to a pair of localized templates and picks the plural one when
     * manyCartItems is true. It fills placeholder {0} with the addresses, one per line. The two
     * approval types share one message that has no addresses, and any type not listed returns the
     * empty string. deliveryType must not be null, because a switch on a null String throws
     * NullPointerException. Example: "SADA" with "a; b" and manyCartItems true gives the
     * sameday_with_mail template filled with "a\nb".
     */
    String getSuccessMessage(boolean manyCartItems, String deliveryType, String emailAddress) {
        String message = "";
        switch (deliveryType) {
            case "CAC":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_clickcollect_with_email"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_clickcollect_with_email_single"), formatMultiLine(emailAddress));
                }
                break;
            case "SADA":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_sameday_with_mail"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_sameday_with_mail_single"), formatMultiLine(emailAddress));
                }
                break;
            case "EXPRESS":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_express_with_mail"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_express_with_mail_single"), formatMultiLine(emailAddress));
                }
                break;
            case "S24":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_s24_with_mail"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_s24_with_mail_single"), formatMultiLine(emailAddress));
                }
                break;
            case "BuyBox":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_buybox_with_email"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_buybox_with_email_single"), formatMultiLine(emailAddress));
                }
                break;
            case "DEFAULT":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_delivery_with_mail"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_delivery_with_mail_single"), formatMultiLine(emailAddress));
                }
                break;
            case "CAC_APPROVAL":
            case "DEFAULT_APPROVAL":
                message = Strings.get("ordersuccess_message_approval");
                break;
            case "BRANCH_OFFICE":
                if (manyCartItems) {
                    message = MessageFormat.format(Strings.get("order_success_detail_branch_office_with_mail"), formatMultiLine(emailAddress));

                } else {
                    message = MessageFormat.format(Strings.get("order_success_detail_branch_office_with_mail_single"), formatMultiLine(emailAddress));
                }
                break;
        }
        return message;
    }


    // Puts each semicolon-separated address on its own line.
    private String formatMultiLine(String str) {
        // Spaces are stripped before splitting, so "a; b" becomes "a\nb". A null input yields "".
        // Two semicolons in a row leave an empty line, because split keeps inner empty entries and
        // drops only trailing ones.
        StringBuilder builder = new StringBuilder();
        if (str != null) {
            // i only tells whether a newline must come before the current entry.
            int i = 0;
            for (String mailAddress : str.replace(" ", "").split(";")) {
                if (i > 0) {
                    builder.append("\n");
                }
                builder.append(mailAddress);
                i++;
            }
        }
        return builder.toString();
    }

    private void showProgress() {
        this.view.setLoading(true);
    }

    private void hideProgress() {
        this.view.setLoading(false);
    }

    @Override
    public void refreshView() {
        // Only the "CAC" type reloads the cart from the server. Every other type just clears the
        // cached cart and the badge (the order emptied the cart).
        if ("CAC".equals(this.deliveryType)) {
            this.view.showLoadingMessage(Strings.get("webview_loading"));
            // Added to disposables so that stop cancels a pending reload. A result goes to
            // onCartLoaded and a failure goes to onCartError.
            this.disposables.add(
                    this.cartService.updateCart()
                            .subscribeOn(Schedulers.io())
                            .observeOn(BackgroundScheduler.mainThread())
                            .subscribe(type -> this.onCartLoaded((GetShoppingCartResponse) type), type -> this.onCartError((Throwable) type))
            );
        } else {
            this.view.setLoading(false);
            this.preferences.putString("preferences_cart_cache", "");
            this.view.clearCart();
        }
    }

    @Override
    public void loadSameDayData(String deliveryType, String mailAddress) {
        // Stored before anything else, because refreshView relies on it to choose between a server
        // reload and a local clear.
        this.deliveryType = deliveryType;

        this.view.showBackButton(Strings.get("order_success_back_home"));

        // Wiping here on every success screen means the next checkout starts with no leftover
        // branch, coupon, cost centre or delivery data.
        this.clearCheckoutData();

        // Counts recipients the same way formatMultiLine splits them. "a; b" gives two entries and
        // the plural template. A single address or null gives the singular one.
        boolean showsManyCartItems = mailAddress != null && mailAddress.replace(" ", "").split(";").length > 1;
        String successMessage = this.getSuccessMessage(showsManyCartItems, deliveryType, mailAddress);
        this.view.showSuccessMessage(Strings.get("order_success_thanks"), successMessage, "interface_tick");
        // Without configured survey URLs, the method ends once the success message is shown.
        if (this.configManager.getConfig().getOrderSurveyUrls() == null || this.configManager.getConfig().getOrderSurveyUrls().isEmpty()) {
            return;
        }
        // The stored value must contain an underscore, as the default "en_US" does, because
        // appLocale[1] is read. "de_DE" yields language "de", which becomes "DE" and is compared
        // with each entry's language.
        String appLocaleRaw = this.preferences.getString("preferences_app_locale", "en_US");
        String[] appLocale = appLocaleRaw.split("_");
        Locale locale = new Locale(appLocale[0], appLocale[1]);
        String currentLanguage = locale.getLanguage().toUpperCase(Locale.getDefault());
        List<ConfigResponse.OrderSurveyUrl> orderSurveyUrls = this.configManager.getConfig().getOrderSurveyUrls();
        // The first entry is the fallback; the last entry matching the app language wins.
        String url = orderSurveyUrls.get(0).getUrl();
        String displayText = orderSurveyUrls.get(0).getDisplayText();
        String displayTitle = orderSurveyUrls.get(0).getDisplayTitle();
        for (ConfigResponse.OrderSurveyUrl orderSurveyUrl : orderSurveyUrls) {
            // The loop never breaks, which is why a later matching entry overwrites an earlier
            // one.
            if (orderSurveyUrl.getLanguage().equals(currentLanguage)) {
                url = orderSurveyUrl.getUrl();
                displayText = orderSurveyUrl.getDisplayText();
                displayTitle = orderSurveyUrl.getDisplayTitle();
            }
        }
        // If the saved URL differs from the one chosen now, it is reset to empty. Example: saved
        // "u1" and config now "u2" means a reset, so the dialog shows again. Saved "u2" with
        // config "u2" keeps it suppressed.
        String storedSurveyUrl = this.preferences.getString("preferences_order_survey_url", "");
        if (!storedSurveyUrl.equals(url)) {
            this.preferences.putString("preferences_order_survey_url", "");
        }
        storedSurveyUrl = this.preferences.getString("preferences_order_survey_url", "");
        if (storedSurveyUrl.equals("")) {
            // An effectively final copy of url, needed because the lambdas below capture it.
            String finalUrl = url;
            // The callbacks follow the button labels in order. The first saves the URL and opens
            // it. The second does nothing, so the dialog returns on the next order. The third
            // saves the URL without opening it.
            this.view.showSurveyDialog(
                    displayTitle,
                    displayText,
                    Strings.get("order_survey_positiveButton"),
                    Strings.get("order_survey_later"),
                    Strings.get("order_survey_negativeButton"),
                    () -> this.openSurvey(finalUrl),
                    () -> doNothing(),
                    () -> this.storeSurveyUrl(finalUrl)
            );
        }
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    @Override
    public void start() {
        this.tracker.trackScreen("ThankYou");
    }

    private void openSurvey(String surveyUrl) {
        // Saving before opening keeps the survey from being offered again for this URL.
        this.preferences.putString("preferences_order_survey_url", surveyUrl);
        this.view.openUrl(surveyUrl);
    }


    private void storeSurveyUrl(String surveyUrl) {
        this.preferences.putString("preferences_order_survey_url", surveyUrl);
    }

    private static void doNothing() {
    }


    /**
     * The cached cart and the view's cart are cleared whatever the server returns. If items
     * remain, a confirmation offers them with callbacks that switch the loading indicator on or
     * off.
     */
    private void onCartLoaded(GetShoppingCartResponse cartResponse) {
        this.preferences.putString("preferences_cart_cache", "");
        this.view.clearCart();
        if (!cartResponse.getCart().getItems().isEmpty()) {
            view.showCartConfirmation(Strings.get("cart_items_left"), Strings.get("cart_items_left_message"), Strings.get("STR_PRODUCTS_REMAIN_TO_CART"), Strings.get("camera_error_dismiss"), () -> showProgress(), () -> hideProgress());
        } else {
            view.setLoading(false);
        }
    }

    /**
     * A failed reload clears the cart state just as success does and stops loading, without
     * showing any error to the user.
     */
    private void onCartError(Throwable t) {
        logger.log(Level.SEVERE, t.getMessage() != null ? t.getMessage() : "", t);
        this.preferences.putString("preferences_cart_cache", "");
        this.view.clearCart();
        view.setLoading(false);
    }

    private void clearCheckoutData() {
        this.cartManager.clear();

        Gson gson = new Gson();
        this.preferences.putString("preferences_checkout_branch", "");
        // The coupon is reset to the JSON of a new Coupon rather than to an empty string.
        this.preferences.putString("preferences_checkout_coupon", gson.toJson(new Coupon()));
        this.preferences.putString("preferences_checkout_timeframe_json", "");
        this.preferences.putString("preferences_total_order_net_price", "");
        this.preferences.putString("preferences_cart_to_order", "");
        this.preferences.putString("preferences_order_text", "");
        this.preferences.putString("preferences_customer_order_no", "");
        this.preferences.putString("preferences_cost_center_type", "");
        this.preferences.putString("preferences_cost_center", "");
        this.preferences.putString("preferences_unloading_point", "");
        this.preferences.putString("preferences_receiving_point", "");
        // The delivery date is reset to null, while the other keys are reset to "".
        this.preferences.putString("preferences_delivery_date", null);
        this.preferences.putString("preferences_route_id", "");
    }
}
