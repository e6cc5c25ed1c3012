/*
 * Holds the last known device position in one shared instance fed by Android's LocationManager.
 * start registers this listener with every enabled provider and seeds the position from each
 * provider's last fix. The startLocation-style methods all call start, and repeated calls do
 * nothing until stopLocation clears the flag. Updates arrive on the main looper and overwrite both
 * fields together.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fenvetix.shoudanmax.App;

/**
 * Keeps the device's latest position (latitude, longitude; 0 until a fix) for request headers and
 * trades. Location updates run from start until stopLocation.
 */
public class GpsHelper implements LocationListener {
    private static GpsHelper instance;
    public double latitude;
    public double longitude;
    private LocationManager locationManager;
    /**
     * Set only once a provider accepts the request, so with no enabled provider a later start
     * tries again.
     */
    private boolean started = false;

    public static synchronized GpsHelper getInstance() {
        if (instance == null) {
            instance = new GpsHelper();
        }
        return instance;
    }

    public void init() {
        locationManager = (LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        if (locationManager == null) {
            init();
        }
        // The manager can still be null here when the system service is unavailable.
        if (started || locationManager == null) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                // Asks each provider for an update every 60000 ms, at any distance moved.
                locationManager.requestLocationUpdates(provider, 60000, 0, this, Looper.getMainLooper());
                started = true;
            }
        } catch (SecurityException e) {
            // no location permission yet: the position stays as it was
        }
    }

    public void startLocation() {
        start();
    }

    public void requestLocation() {
        start();
    }

    public void refreshLocation() {
        start();
    }

    public void enableLocation() {
        start();
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Cleared so that the next start registers again.
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
