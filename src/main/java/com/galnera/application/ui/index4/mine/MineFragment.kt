/*
 * Turns the mine tab into a menu. entries pairs each view id with the activity it opens, and
 * setListener wires every pair in one loop, so nothing else in the fragment names the screens.
 */
package com.galnera.application.ui.index4.mine

import android.app.Activity
import android.view.View
import com.galnera.application.R
import com.galnera.application.ui.index4.authenticationcenter.realperson.RealPersonActivity
import com.galnera.application.ui.index2.publish.PublishActivity
import com.galnera.application.ui.index4.exchange.ExchangeLogActivity
import com.galnera.application.ui.index4.exchange.ExchangeMoneyActivity
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity
import com.galnera.application.ui.index4.setting.SettingActivity
import com.galnera.application.ui.index4.wallet.WalletActivity
import com.galnera.mylibrary.base.BaseFragment
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The "mine" tab: an entry to each of the user's own screens.
 */
class MineFragment : BaseFragment() {

    /**
     * Adding a screen takes one pair here. The id must exist in fragment_mine, or findViewById
     * gives null and setting the listener throws.
     */
    private val entries: List<Pair<Int, Class<out Activity>>> = listOf(
        R.id.mine_wallet to WalletActivity::class.java,
        R.id.mine_exchange to ExchangeMoneyActivity::class.java,
        R.id.mine_exchange_log to ExchangeLogActivity::class.java,
        R.id.mine_edit_info to EditInfoActivity::class.java,
        R.id.mine_real_person to RealPersonActivity::class.java,
        R.id.mine_setting to SettingActivity::class.java,
        R.id.mine_publish to PublishActivity::class.java,
    )

    override fun getLayoutRes() = R.layout.fragment_mine

    override fun initAll() {
    }

    override fun setListener() {
        for ((id, screen) in entries) {
            // Each pass of the loop has its own screen value, so every listener opens its own
            // activity rather than the last one.
            requireView().findViewById<View>(id).setOnClickListener {
                // requireActivity is read at tap time; the empty array means no extras.
                AnkoInternals.internalStartActivity(requireActivity(), screen, arrayOf())
            }
        }
    }

    override fun processLogic() {
    }
}
