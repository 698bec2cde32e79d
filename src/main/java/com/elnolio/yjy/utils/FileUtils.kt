package com.elnolio.yjy.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {

    /**
     * Turns a file or gallery content Uri into a file path; "" when it has none.
     */
    fun getRealFilePath(ctx: Context, uri: Uri?): String {
        if (uri == null) return ""
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0) ?: ""
        }
        return ""
    }
}
