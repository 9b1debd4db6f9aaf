// Stand-in for the Facebook SDK's AppEventsLogger (an analytics SDK): keeps every logged event and purchase (name,
// value to sum, parameters) and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** One logged event; purchases are named "fb_mobile_purchase" and carry the currency code. */
    public static final class LoggedEvent {
        public final String name;
        public final Double valueToSum;
        public final String currency;
        public final Bundle parameters;

        LoggedEvent(String name, Double valueToSum, String currency, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.currency = currency;
            this.parameters = parameters;
        }
    }

    public final Context context;
    public final List<LoggedEvent> events = new ArrayList<>();

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        events.add(new LoggedEvent(eventName, null, null, null));
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new LoggedEvent(eventName, null, null, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new LoggedEvent(eventName, valueToSum, null, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        events.add(new LoggedEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), currency.getCurrencyCode(), parameters));
    }
}
