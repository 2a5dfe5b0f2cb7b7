/*
 * Shows the withdraw layout under the title "提现" with a back arrow that leaves the screen. It
 * sends no request.
 */
package com.galnera.application.ui.index4.withdrawal

import android.widget.ImageView
import android.widget.TextView
import com.galnera.mylibrary.base.BaseActivity
import com.kejicompany.vliao.R

/**
 * The withdraw entry of the wallet: the screen under its title.
 */
class WithdrawalActivity : BaseActivity() {

    override fun getLayoutRes() = R.layout.activity_withdrawal

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).text = "提现"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    /**
     * Left empty because BaseActivity requires the override and there is nothing to load.
     */
    override fun processLogic() {
    }
}
