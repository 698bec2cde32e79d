/*
 * Shows the activity_note_detail layout and does nothing else; no data is loaded into it.
 */
package com.elnolio.yjy.note

import android.os.Bundle

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity

class NoteDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_detail)
    }
}
