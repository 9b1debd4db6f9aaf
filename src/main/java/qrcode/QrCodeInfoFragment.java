package qrcode;

import base.RouteFragment;

/**
 * The QR code info screen of a retailer (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class QrCodeInfoFragment extends RouteFragment {
}
