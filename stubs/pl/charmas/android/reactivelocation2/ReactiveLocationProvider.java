/*
 * Stand-in for ReactiveLocationProvider (android-reactive-location2): its play-services-location
 * and -places dependencies are not served, and it gets its location from Google Play services'
 * fused location, which no machine here has. Here the location comes from Android's
 * LocationManager.
 */
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Observable;

public class ReactiveLocationProvider {

    private final LocationManager locationManager;

    public ReactiveLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Emits the newest last known location of the enabled providers, or completes empty when
     * none has one. Without location permission the stream ends with the SecurityException.
     */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest == null ? Observable.<Location>empty() : Observable.just(newest);
        });
    }
}
