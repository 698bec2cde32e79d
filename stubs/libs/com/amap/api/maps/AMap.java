// Stand-in for AMap's map controller: keeps camera, markers, listeners and the info window adapter; markers are tappable icon views on the MapView.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mOnMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoMarker;
    private View mInfoWindow;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    // No own-position dot is drawn, so the style is not kept.
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.position;
        mView.requestLayout();
    }

    // A tap on the map reports the camera target.
    public void setOnMapClickListener(final OnMapClickListener listener) {
        mView.setOnClickListener(v -> listener.onMapClick(mCamera.target));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    // Unless the click listener consumes the tap, a tapped marker shows its info window.
    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(mView.getContext());
        if (options.getIcon() != null) icon.setImageBitmap(options.getIcon().getBitmap());
        final Marker marker = new Marker(this, options.getPosition(), icon);
        icon.setOnClickListener(v -> {
            if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
        });
        mMarkers.add(marker);
        mView.addView(icon, wrap());
        return marker;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(mMarkers)) marker.remove();
    }

    /** Used by Marker.remove. */
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        mMarkers.remove(marker);
        mView.removeView(marker.getView());
    }

    /** Used by Marker.showInfoWindow: one info window at a time, built by the adapter. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(mInfoMarker);
        if (mInfoWindowAdapter == null) return;
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = mInfoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        mInfoMarker = marker;
        mInfoWindow = window;
        mView.addView(window, wrap());
    }

    /** Used by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != mInfoMarker) return;
        mView.removeView(mInfoWindow);
        mInfoMarker = null;
        mInfoWindow = null;
    }

    // Places each marker (icon bottom centre on its position) and the info window above its marker, 256 px per world width at zoom 0.
    void place(int width, int height) {
        double scale = 256 * Math.pow(2, mCamera.zoom) / 360;
        for (Marker marker : mMarkers) {
            View icon = marker.getView();
            LatLng p = marker.getPosition();
            icon.setTranslationX((float) (width / 2.0 + (p.longitude - mCamera.target.longitude) * scale - icon.getWidth() / 2.0));
            icon.setTranslationY((float) (height / 2.0 - (p.latitude - mCamera.target.latitude) * scale - icon.getHeight()));
        }
        if (mInfoWindow != null) {
            View icon = mInfoMarker.getView();
            mInfoWindow.setTranslationX(icon.getTranslationX() + (icon.getWidth() - mInfoWindow.getWidth()) / 2f);
            mInfoWindow.setTranslationY(icon.getTranslationY() - mInfoWindow.getHeight());
        }
    }

    private static ViewGroup.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
