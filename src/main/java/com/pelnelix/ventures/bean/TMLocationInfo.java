/*
 * A holder for one location result: the fix and the error code are set at construction, while the
 * address parts are filled in later through AddressComponent.set.
 */
package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * One location fix: the position (null when none was found), the reason when it failed, and the
 * address the position lies in.
 */
public class TMLocationInfo {
    private Location location;
    private int errorCode;
    /**
     * Created up front so getAddressComponent never returns null; its fields stay null until set
     * is called, as when geocoding finds no address.
     */
    private AddressComponent addressComponent = new AddressComponent();

    public TMLocationInfo(Location location, int errorCode) {
        this.location = location;
        this.errorCode = errorCode;
    }

    public Location getLocation() {
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public static class AddressComponent {
        String province;
        String city;
        String district;

        public void set(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
