// Stand-in for AMap's UiSettings: the stand-in map draws no zoom buttons, so only the switch is kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
    }
}
