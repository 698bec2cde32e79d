/*
 * Shows short toasts; the one-argument form uses the application context, so it needs no Activity.
 */
package com.elnolio.yjy.utils

import android.content.Context
import android.widget.Toast
import com.elnolio.yjy.framework.YjyApplication

object ToastUtil {

    fun show(ctx: Context, msg: String?) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    fun show(msg: String?) {
        show(YjyApplication.context, msg)
    }
}
