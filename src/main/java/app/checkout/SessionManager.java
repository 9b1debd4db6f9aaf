package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Brings the session up to date before Scan &amp; Go starts; it fails with ac.TrackedBarcodeStore
 * when the user may not use Scan &amp; Go.
 */
public interface SessionManager {

    Observable<Boolean> sync();
}
