package qrcode;

import base.RouteFragment;

/**
 * The QR code search (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class QrCodeSearchFragment extends RouteFragment {
}
