/*
 * Shows the system notices screen with a fixed title and a back arrow; it loads and lists nothing.
 */
package com.galnera.application.ui.index3.notify

import android.widget.ImageView
import android.widget.TextView
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseActivity

/**
 * The system notices screen.
 */
class NotifyActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_notify

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).text = "系统通知"
    }

    override fun setListener() {
        // finish closes the screen as system back would.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
    }

    override fun processLogic() {
    }
}
