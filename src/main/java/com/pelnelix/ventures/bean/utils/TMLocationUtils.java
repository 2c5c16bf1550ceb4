/*
 * Produces a TMLocationInfo from the platform location services and reports the outcome with
 * AMap's error codes. It takes the newest last-known fix across the enabled providers, and only
 * when there is none asks the first enabled provider for one update, waiting up to ten seconds. A
 * found fix is wrapped as an AMapLocation and, when a Geocoder exists, given province, city,
 * district and address line. Geocoding failures are logged and leave the address empty without
 * turning the result into a failure.
 */
package com.pelnelix.ventures.bean.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.pelnelix.ventures.bean.TMLocationInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Finds the device's position with the platform LocationManager. Blocks while it waits for a fix,
 * so it is called off the main thread.
 */
public class TMLocationUtils {
    private static final long WAIT_SECONDS = 10;

    public static TMLocationInfo getLocation(Context context) {
        // Either fine or coarse permission is enough; only when both are missing does it return at
        // once with the permission error code and no location.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new TMLocationInfo(null, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            // Newer means a larger fix time, so of cached fixes at times 1000 and 2000 the one at
            // 2000 wins; on a tie the earlier provider's fix is kept.
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        // An empty provider list skips the wait and ends in the failure result below.
        if (best == null && !providers.isEmpty()) {
            best = waitForFix(manager, providers.get(0));
        }
        if (best == null) {
            return new TMLocationInfo(null, AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        AMapLocation location = new AMapLocation(best);
        TMLocationInfo info = new TMLocationInfo(location, AMapLocation.LOCATION_SUCCESS);
        if (Geocoder.isPresent()) {
            try {
                // Only the first address is requested; its admin area, locality and sub-locality
                // become province, city and district.
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    info.getAddressComponent().set(address.getAdminArea(), address.getLocality(), address.getSubLocality());
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    location.setDistrict(address.getSubLocality());
                    location.setAddress(address.getAddressLine(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    private static Location waitForFix(LocationManager manager, String provider) {
        // The one-element array lets the anonymous listener hand its fix back to this method, and
        // the latch wakes the waiting thread on the first fix.
        final Location[] fix = new Location[1];
        final CountDownLatch latch = new CountDownLatch(1);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                fix[0] = location;
                latch.countDown();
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
        };
        try {
            // Updates arrive on the main looper, so the caller must be another thread: a blocked
            // main thread cannot deliver the fix before the wait ends.
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            // A timeout is not treated as an error; fix[0] then stays null and the caller reports
            // a failed location.
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Removing the listener in finally keeps a late fix from being delivered after the
            // method has returned.
            manager.removeUpdates(listener);
        }
        return fix[0];
    }
}
