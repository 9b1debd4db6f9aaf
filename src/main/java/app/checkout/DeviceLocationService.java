package app.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * The device's last known location (network, else GPS), once; none when the device knows none.
 */
public class DeviceLocationService implements GeoService {

    private final LocationManager locationManager;

    public DeviceLocationService(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public Observable locate() {
        return Observable.create(emitter -> {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                emitter.onNext(location);
            }
            emitter.onComplete();
        });
    }
}
