package com.elnolio.yjy.map

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.elnolio.yjy.utils.PhoneUtils

class MapUtil {

    companion object {

        @JvmStatic
        fun openNavi(activity: Activity, lat: Float, lon: Float) {
            // Prefers the Amap app, then Baidu, then a geo: VIEW intent for any map app (nothing
            // opens when there is none); each app-specific URI is only sent after its package is
            // confirmed installed. The coordinates are Amap's (GCJ-02), as Baidu is told.
            if (PhoneUtils.isApkInstalled(activity, "com.autonavi.minimap")) {
                val intent = Intent();
                // lat and lon are written with Float.toString, so 39.9f becomes "39.9".
                intent.setData(Uri.parse("androidamap://navi?sourceApplication=nyx_super" +
                        "&lat=${lat}&lon=${lon}&dev=0&style=2"));
                activity.startActivity(intent);
            } else if (PhoneUtils.isApkInstalled(activity, "com.baidu.BaiduMap")) {
                activity.startActivity(Intent.getIntent("intent://map/direction?destination=latlng:${lat},${lon}&coord_type=gcj02&mode=driving&src=cpl|hmm#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"))
            }else{
                val intent = Intent();
                intent.setAction("android.intent.action.VIEW")
                intent.setData(Uri.parse("geo:${lat},${lon}"))
                try {
                    activity.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}
