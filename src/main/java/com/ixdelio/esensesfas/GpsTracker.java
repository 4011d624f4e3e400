/*
 * Reads a device position from the platform location service and keeps it in the public location
 * field. The constructor runs getLocation, which registers this object for network and GPS updates
 * and seeds location from each enabled provider's last known fix, with GPS winning when it has
 * one. The first update that reaches onLocationChanged replaces the position and unregisters the
 * listener, so the tracker stops listening after that. Callers check canGetLocation before
 * trusting getLatitude and getLongitude, and call showSettingsAlert when it is false.
 */
package com.ixdelio.esensesfas;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.ixdelio.esensesfas.customview.CustomAlertDialog;

/**
 * Current position from the GPS or the network provider. A new tracker looks for a position when
 * it is made; canGetLocation is false when no provider is on or the location permission is not
 * granted, and showSettingsAlert then offers the location settings.
 */
public class GpsTracker implements LocationListener {

    private static final String TAG = "GpsTracker";
    /**
     * One minute between updates (1000 ms × 60 = 60000 ms), passed with the 10-metre distance to
     * both providers.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager locationManager;
    /**
     * Becomes true only once a provider is on and a permission is granted, and is set back to
     * false if registration throws.
     */
    private boolean canGetLocation = false;
    public Location location;

    public GpsTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either fine or coarse permission is enough. With neither, or with both providers
            // off, the method returns early, leaving canGetLocation false, location null and no
            // listener registered.
            if ((!isGPSEnabled && !isNetworkEnabled)
                    || (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                return;
            }
            canGetLocation = true;
            // The network provider is read first so that the GPS fix read next can overwrite it.
            // The network value may itself be null when that provider has no cached fix.
            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // A null GPS fix keeps whatever the network provider gave instead of clearing it.
                if (gpsLocation != null) {
                    location = gpsLocation;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getLocation " + e.toString());
            // A permission revoked between the check and a request ends up here. The tracker then
            // reports that it cannot get a location, though location may already hold a value set
            // before the throw.
            canGetLocation = false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 until a position is known.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void showSettingsAlert() {
        CustomAlertDialog.showAlert(mContext, "GPS settings", "GPS is not enabled. Do you want to go to the settings menu?",
                "Settings", ConstantCode.BTN_CANCEL, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive "Settings" button opens the location settings; Cancel
                        // only closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        this.location = newLocation;
        // Removing updates after the first callback stops both providers at once, so later fixes
        // never reach location.
        locationManager.removeUpdates(this);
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
