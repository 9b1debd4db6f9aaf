package qrcode;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The QR code confirmation (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class QrCodeConfirmationFragment extends RouteFragment {

    public static QrCodeConfirmationFragment newInstance(String qrCode, String retailerKey) {
        Bundle arguments = new Bundle();
        arguments.putString("qr_code", qrCode);
        arguments.putString("retailer_key", retailerKey);
        return withArguments(new QrCodeConfirmationFragment(), arguments);
    }
}
