// Stand-in for AMap's AMapOptions constants.
package com.amap.api.maps;

public class AMapOptions {
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
}
