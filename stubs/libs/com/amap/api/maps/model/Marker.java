// Stand-in for AMap's Marker: a marker on the stand-in map, with the app's attached object and its info window.
package com.amap.api.maps.model;

import android.view.View;
import com.amap.api.maps.AMap;

public class Marker {
    private final AMap mMap;
    private final LatLng mPosition;
    private final View mView;
    private Object mObject;

    public Marker(AMap map, LatLng position, View view) {
        mMap = map;
        mPosition = position;
        mView = view;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public View getView() {
        return mView;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
