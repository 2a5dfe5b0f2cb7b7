package com.galnera.application.ui.index4.mine

import com.galnera.application.R
import com.galnera.mylibrary.base.BaseFragment

/**
 * The "mine" tab: an entry to each of the user's own screens.
 */
class MineFragment : BaseFragment() {

    override fun getLayoutRes() = R.layout.fragment_mine

    override fun initAll() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
