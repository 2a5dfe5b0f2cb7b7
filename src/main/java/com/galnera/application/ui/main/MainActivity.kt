package com.galnera.application.ui.main

import android.view.View
import android.widget.TextView
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index0.Index0Fragment
import com.galnera.application.ui.index3.message.MessageFragment
import com.galnera.application.ui.index4.mine.MineFragment
import com.galnera.application.ui.index4.setting.downloadUpdate
import com.galnera.mylibrary.base.BaseActivity
import com.tencent.imsdk.v2.V2TIMManager

/**
 * The launcher's screen: the app's tabs, with the unread count of system notices on the
 * messages tab. It signs the user into the IM and looks for a newer version on resume.
 */
class MainActivity : BaseActivity() {

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Lazy so findViewById runs after setContentView. The order must match createFragment's
     * positions: 0 home, 1 messages, 2 mine.
     */
    private val tabs by lazy { listOf<TextView>(findViewById(R.id.tab_home), findViewById(R.id.tab_message), findViewById(R.id.tab_mine)) }

    override fun getLayoutRes() = R.layout.activity_main

    override fun initAll() {
        val pager = findViewById<ViewPager2>(R.id.view_pager_main)
        // With swiping off, only tab taps change the page.
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            // The page count follows the tab list, so a new tab view also needs a case below.
            // Every position past 1 gets MineFragment.
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> Index0Fragment.newInstance(Bundle())
                1 -> MessageFragment.newInstance(null)
                else -> MineFragment()
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps exactly one tab selected, the one matching the shown page.
                tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
            }
        })
    }

    override fun setListener() {
        tabs.forEachIndexed { i, tab ->
            tab.setOnClickListener { findViewById<ViewPager2>(R.id.view_pager_main).setCurrentItem(i, false) }
        }
    }

    override fun processLogic() {
        viewModel.sysMessageNum.observe(this) {
            val unread = findViewById<TextView>(R.id.tv_message_unread)
            val num = it?.num ?: 0
            // A missing or zero count hides the badge. A count of 3 shows "3".
            unread.visibility = if (num > 0) View.VISIBLE else View.GONE
            unread.text = num.toString()
        }
        viewModel.requestBeautyKey()
        val user = MyApplication.getInstance().signedInUser
        // Uses the stored user's id and usersig. No result callback is given, so a failed login is
        // not reported here.
        V2TIMManager.getInstance().login(user.id, user.usersig, null)
        // A newer version starts the update download, as SettingActivity's does.
        viewModel.getVersionData().observe(this) {
            if (it != null && it.version_code > AppUtils.getAppVersionCode()) downloadUpdate(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate's processLogic, so the observers are attached before these
        // first requests. The requests repeat every time the screen comes back.
        viewModel.requestNum()
        viewModel.requestVersionData()
    }
}
