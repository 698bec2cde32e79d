/*
 * Screen showing the activity_cate_list layout, opened through open. onCreate sets the layout,
 * then calls fetchCates.
 */
package com.elnolio.yjy.cate

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity

import java.util.ArrayList

class CateListActivity : BaseActivity() {

    companion object {
        /**
         * Sends an explicit Intent with no extras.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(
                Intent(ctx, CateListActivity::class.java)
            )
        }
    }

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var cates: ArrayList<Cate>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cate_list)
        fetchCates()
    }

    private fun fetchCates() {

    }
}
