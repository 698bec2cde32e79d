package com.elnolio.yjy.framework

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

object ImageBindingAdapter {
    /**
     * A null url clears the view, so a reused row does not keep the picture of an earlier item.
     */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        if (url != null) {
            view.loadImage(url)
        } else {
            Glide.with(view).clear(view)
        }
    }
}
