package com.elnolio.yjy.utils

import android.app.Activity
import com.elnolio.yjy.user.UserInfo
import io.paperdb.Paper

fun isLogined(ctx: Activity): Boolean = BizUtil.isLoginedByToken(ctx)

@JvmName("isLoginedExt")
fun Activity.isLogined(): Boolean = isLogined(this)

/**
 * Returns false and opens the login screen when no one is logged in.
 */
fun requireLogined(ctx: Activity): Boolean = BizUtil.isLoginedByToken(ctx, force = true)

@JvmName("requireLoginedExt")
fun Activity.requireLogined(): Boolean = requireLogined(this)

/**
 * A member rank above 0 is a VIP.
 */
fun isVip(ctx: Activity): Boolean = isLogined(ctx) && (Paper.book().read<UserInfo>("userInfo", null)?.memberRank ?: 0) > 0
