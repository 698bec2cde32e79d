package com.elnolio.yjy.utils

import android.content.Context
import java.text.NumberFormat

object NumberUtils {

    /**
     * Groups digits as the context's locale does, e.g. 12345 gives "12,345".
     */
    fun format(ctx: Context, value: Float): String = NumberFormat.getNumberInstance(ctx.resources.configuration.locales[0]).format(value.toDouble())
}
