package com.elnolio.yjy.sys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.elnolio.yjy.R
import com.elnolio.yjy.utils.SharedPreferencesUtil

class DuoduoActivity : AppCompatActivity() {
    companion object {
        /**
         * Preference key of the switch state
         */
        const val GOD_MODE: String = "god_mode"
        const val DUODUO_CODE: String = "duoduo1919"

        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, DuoduoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sys_setting)
        // Each toggle is saved at once under GOD_MODE, and the switch opens in the stored state.
        findViewById<Switch>(R.id.switch_super).isChecked = SharedPreferencesUtil.getBoolean(GOD_MODE)
        findViewById<Switch>(R.id.switch_super).setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferencesUtil.setBoolean(GOD_MODE ,isChecked)
        }

    }
}
