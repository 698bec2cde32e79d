// Stand-in for AMap's AMapLocationClientOption.
package com.amap.api.location;

/**
 * Keeps only the one-shot flag, unlike AMap's many location options.
 */
public class AMapLocationClientOption {
    private boolean mOnceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }
}
