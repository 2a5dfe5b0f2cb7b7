/*
 * Gives a ViewPager2 the four pages of the message tab, building a fresh fragment each time the
 * pager asks for a position.
 */
package com.galnera.application.ui.index3.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnera.application.ui.index3.called.CalledFragment
import com.galnera.application.ui.index3.friend.FriendFragment

/**
 * The message tab's pages: messages, friends (type 1), close friends (type 2) and call records.
 */
class MessageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must agree with createFragment, where positions 3 and up all get CalledFragment.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MessageListFragment()
        // FriendFragment reads this "type" to choose its adapter and its request.
        1 -> FriendFragment.newInstance(Bundle().apply { putInt("type", 1) })
        2 -> FriendFragment.newInstance(Bundle().apply { putInt("type", 2) })
        else -> CalledFragment()
    }
}
