package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * The device's current location, once.
 */
public interface GeoService {

    Observable locate();
}
