// Stand-in for AMap's AMapLocation: a position with its city, district and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String mCity;
    private final String mDistrict;

    AMapLocation(double latitude, double longitude, String city, String district) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        mCity = city;
        mDistrict = district;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    /**
     * City plus district only; the SDK returns the full address.
     */
    public String getAddress() {
        return mCity + mDistrict;
    }
}
