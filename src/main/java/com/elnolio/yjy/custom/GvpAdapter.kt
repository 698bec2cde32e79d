/*
 * Binds each FastEntrance page item: its name fills the title, and its images value is appended to
 * a fixed base address and loaded with Glide.
 */
package com.elnolio.yjy.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yhy.gvp.adapter.GVPAdapter
import com.elnolio.yjy.R
import com.elnolio.yjy.home.FastEntrance

class GvpAdapter(layoutId: Int, dataList: MutableList<FastEntrance>) :
    GVPAdapter<FastEntrance>(layoutId, dataList) {
    override fun bind(item: View, position: Int, data: FastEntrance) {

        item.findViewById<TextView>(R.id.tv_gvp_title).text = data.name
        // A layout without this image view skips the load and shows only the title.
        item.findViewById<ImageView>(R.id.iv_gvp_img)?.let {
            Glide.with(it).load("http://files.example/${data.images}")
                .into(it)
        }
    }
}
