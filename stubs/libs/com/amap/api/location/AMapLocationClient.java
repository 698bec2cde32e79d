// Stand-in for AMap's location client: the device position comes from the string resources stub_location_lat/lng/city/district.
package com.amap.api.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL = 2000;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            // Each report succeeds with this place; SDK fixes can instead carry an error code.
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(Double.parseDouble(setting("stub_location_lat", "30.519921")),
                        Double.parseDouble(setting("stub_location_lng", "117.026728")),
                        setting("stub_location_city", "安庆"), setting("stub_location_district", "迎江区")));
            }
            // A fixed 2 s; the SDK takes the interval from the option.
            if (!mOption.isOnceLocation()) mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    // The fix is delivered on the main thread after startLocation returns, as the SDK does.
    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    private String setting(String name, String fallback) {
        Resources res = mContext.getResources();
        int id = res.getIdentifier(name, "string", mContext.getPackageName());
        return id == 0 ? fallback : res.getString(id);
    }
}
