package qrcode;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates QrCodeInfoFragment with the values set here as its arguments.
 */
public final class QrCodeInfoBuilder {

    private final Bundle mArguments = new Bundle();

    public QrCodeInfoBuilder setRetailerKey(String retailerKey) {
        mArguments.putString("retailer_key", retailerKey);
        return this;
    }

    public QrCodeInfoFragment build() {
        return RouteFragment.withArguments(new QrCodeInfoFragment(), mArguments);
    }
}
