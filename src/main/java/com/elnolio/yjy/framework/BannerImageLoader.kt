/*
 * Plugs into the banner widget's loader hook by turning each path into a string and passing it to
 * ImageView.loadImage.
 */
package com.elnolio.yjy.framework

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

class BannerImageLoader: ImageLoader() {
    override fun displayImage(ctx: Context?, path: Any?, imageView: ImageView?) {
        imageView?.loadImage(path.toString())
    }
}
