/*
 * Gathers the search screen's title, text and retailer keys in one bundle through chained setters,
 * then build passes that bundle to a new QrCodeSearchFragment.
 */
package qrcode;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates QrCodeSearchFragment with the values set here as its arguments.
 */
public final class QrCodeSearchBuilder {

    private final Bundle mArguments = new Bundle();

    public QrCodeSearchBuilder setTitle(String title) {
        mArguments.putString("title", title);
        return this;
    }

    public QrCodeSearchBuilder setText(String text) {
        mArguments.putString("text", text);
        return this;
    }

    /**
     * Stored as a string array under retailer_keys; a later call replaces the earlier array.
     */
    public QrCodeSearchBuilder setRetailerKeys(String[] retailerKeys) {
        mArguments.putStringArray("retailer_keys", retailerKeys);
        return this;
    }

    public QrCodeSearchFragment build() {
        return RouteFragment.withArguments(new QrCodeSearchFragment(), mArguments);
    }
}
