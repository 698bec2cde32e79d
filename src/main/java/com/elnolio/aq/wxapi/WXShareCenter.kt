/*
 * One app-wide instance holds a single registered WeChat API handle. Both public share methods
 * build the same web page message and differ only in the target scene. The message is sent once
 * Glide has finished loading its thumbnail, or without a thumbnail when the load fails, so sharing
 * finishes asynchronously.
 */
package com.elnolio.aq.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page to a WeChat chat or to the moments, with the image as its thumbnail when it
 * loads.
 */
class WXShareCenter private constructor(private val ctx: Context) {

    /**
     * registerApp runs once, when the single instance is built.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(ctx, APP_ID, false).apply { registerApp(APP_ID) }

    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private var instance: WXShareCenter? = null

        fun getInstance(ctx: Context): WXShareCenter =
            instance ?: WXShareCenter(ctx.applicationContext).also { instance = it }
    }

    fun shareWebPageToWxFriend(title: String?, url: String?, imageUrl: String?, description: String?) {
        share(title, url, imageUrl, description, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareWebPageTextToWxMoment(title: String?, url: String?, imageUrl: String?, description: String?) {
        share(title, url, imageUrl, description, SendMessageToWX.Req.WXSceneTimeline)
    }

    private fun share(title: String?, url: String?, imageUrl: String?, description: String?, scene: Int) {
        val msg = WXMediaMessage(WXWebpageObject(url))
        msg.title = title
        msg.description = description
        // The 150 by 150 target asks Glide for a bitmap of that size to use as the thumbnail.
        Glide.with(ctx).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>(150, 150) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                msg.setThumbImage(resource)
                send(msg, scene)
            }

            // A failed load, including one for a null imageUrl, still sends the message, just
            // without a thumbnail.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                send(msg, scene)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun send(msg: WXMediaMessage, scene: Int) {
        api.sendReq(SendMessageToWX.Req().apply {
            // The timestamp gives each request a distinct transaction string.
            transaction = "webpage" + System.currentTimeMillis()
            message = msg
            this.scene = scene
        })
    }
}
