/*
 * Base for settings screens with no content of their own. The subclass passes its title through
 * the constructor, setup puts that title in the top bar, the left icon goes back, and processLogic
 * does nothing.
 */
package com.galnera.application.ui.index4.setting

import android.widget.ImageView
import android.widget.TextView
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseActivity

/**
 * A settings screen with only its title in the top bar and the way back.
 */
abstract class SettingPageActivity(private val pageTitle: String) : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_setting_page

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).text = pageTitle
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }
}
