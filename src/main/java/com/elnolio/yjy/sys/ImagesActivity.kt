/*
 * Shows a vertical list of large images passed in by the caller and closes on any tap. open puts
 * an extra only for a non-empty comma-joined string or a non-null list, and onCreate reads both,
 * letting the list win. With no images it shows a toast and finishes before the adapter exists.
 * Otherwise SimpleBrvahAdapter binds item_image_big rows with a slide-in-from-bottom animation.
 */
package com.elnolio.yjy.sys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.utils.ToastUtil

class ImagesActivity : BaseActivity() {
    companion object {
        fun open(ctx: Activity, imageString: String = "", images: ArrayList<String>? = null) {
            val intent = Intent(ctx, ImagesActivity::class.java)
            // An empty string is left out, so the receiving side reads null and skips the split.
            if (imageString.length > 0) {
                intent.putExtra(IMAGES_STRING, imageString)
            }
            if (images != null) {
                intent.putExtra(IMAGES, images)
            }
            ctx.startActivity(intent)
        }

        val IMAGES_STRING = "images_string"
        val IMAGES = "images"
    }

    var images = arrayListOf<String>()
    lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_images)
        findViewById<TextView>(R.id.tv_title).text = "图片列表"

        // Comma-separated image list
        val imagesStr = intent.getStringExtra(IMAGES_STRING)
        // For example "a.jpg,b.jpg" becomes two entries. A string with no comma becomes one entry,
        // and adjacent commas yield empty entries.
        imagesStr?.split(",")?.let {
            for (s in it) {
                images.add(s)
            }
        }

        // An explicit list replaces whatever came from the string
        val bundleImages = intent.getStringArrayListExtra(IMAGES)
        bundleImages?.let {
            images = bundleImages
        }

        // Returning here leaves the lateinit adapter unset, so nothing after this point may run
        // when the list is empty.
        if (images.isEmpty()) {
            ToastUtil.show(ctx, "暂无图片")
            finish()
            return
        }

        adapter = SimpleBrvahAdapter(R.layout.item_image_big, images)
        findViewById<RecyclerView>(R.id.rv_image).run {
            // The label is needed because inside run the RecyclerView's own adapter property would
            // otherwise shadow the activity field.
            adapter = this@ImagesActivity.adapter
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        }

        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Tapping any image closes the screen; the position is not used.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override
            fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                finish()
            }
        });
    }
}
