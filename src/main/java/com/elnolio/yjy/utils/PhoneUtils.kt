/*
 * Wraps small Android system lookups behind one object, so callers pass only a Context. It covers
 * display metrics, package and manifest metadata, the dialler intent, clipboard reads and writes,
 * and an installed-package check. Nothing is kept between calls; each method asks the system
 * service or PackageManager again.
 */
package com.elnolio.yjy.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object PhoneUtils {

    fun getWidth(ctx: Context): Float = ctx.resources.displayMetrics.widthPixels.toFloat()

    fun getHeight(ctx: Context): Float = ctx.resources.displayMetrics.heightPixels.toFloat()

    fun getDensity(ctx: Context): Float = ctx.resources.displayMetrics.density

    /**
     * The Suppress covers versionCode, which newer APIs deprecate; a null context gives null and
     * no lookup is made.
     */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(ctx: Context?): String? =
        ctx?.run { packageManager.getPackageInfo(packageName, 0).versionCode.toString() }

    fun getAppVersionName(ctx: Context): String? = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName

    /**
     * A missing key, or no context, gives the default.
     */
    fun getMetaDataValue(key: String, default: String, ctx: Context?): String? =
        ctx?.run { packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(key) } ?: default

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    fun makePhoneCall(phone: String?, ctx: Context) {
        ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * Gives null when the clipboard is empty or has no items; only the first item's text is read.
     */
    fun getSystemClip(ctx: Context): String? =
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()

    fun setSystemClipBoard(ctx: Context, text: String) {
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so reaching the next line
     * means the package is installed.
     */
    fun isApkInstalled(ctx: Context, packageName: String): Boolean = try {
        ctx.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
