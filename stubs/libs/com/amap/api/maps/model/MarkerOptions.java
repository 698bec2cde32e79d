// Stand-in for AMap's MarkerOptions: icon and position of a marker to add.
package com.amap.api.maps.model;

public class MarkerOptions {
    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
