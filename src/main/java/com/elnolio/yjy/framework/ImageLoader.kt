/*
 * Provides Glide-based ImageView extensions. A path that does not start with "http" gets a base
 * host prefix. Loading is skipped when the view's activity is already destroyed.
 */
package com.elnolio.yjy.framework

import android.app.Activity
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elnolio.yjy.R
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.loadImage(url: String, placeHolder: Int = 0) {
    var u = url
    if (!u.startsWith("http")) {
        u = "http://images.example/${u}"
    }
    // Keeps the first entry of a comma list. For example, "a.jpg,b.jpg" gets the prefix and then
    // becomes the base host plus "a.jpg".
    if (u.contains(",")) {
        u = u.split(",")[0]
    }
    // Glide rejects destroyed activities. isDestroyed needs API 17, hence the version check.
    if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
            context is Activity && (context as Activity).isDestroyed) {
        return
    }
    // A placeHolder of 0 selects the default logo. thumbnail(0.1f) first shows a copy at 10% size.
    Glide.with(this).applyDefaultRequestOptions(RequestOptions().placeholder(if (placeHolder == 0) R.drawable.ic_default_logo else placeHolder)).load(u)
            .thumbnail(0.1f).into(this)
}

fun loadImage(view: ImageView, url: String) = view.loadImage(url)

/**
 * Applies the same prefix and destroyed check but does no comma split and uses no placeholder. The
 * blur uses radius 3 and sampling 25.
 */
fun ImageView.loadImageWithBlur(url: String = "") {
    var u = url
    if (!u.startsWith("http")) {
        u = "http://images.example/${u}"
    }
    if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
            context is Activity && (context as Activity).isDestroyed) {
        return
    }
    Glide.with(this).load(u).apply(RequestOptions.bitmapTransform(
            BlurTransformation(3, 25))).into(this)
}
