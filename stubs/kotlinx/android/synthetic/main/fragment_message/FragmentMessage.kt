// Stand-in for the accessors the kotlin-android-extensions plugin generated for
// layout/fragment_message (the plugin is gone from every served Kotlin): each view of the
// fragment's layout, looked up by its id.
package kotlinx.android.synthetic.main.fragment_message

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.kejicompany.vliao.R

/**
 * The plugin caches views and gives null without a view; here requireView throws instead.
 */
val Fragment.view_pager2: ViewPager2 get() = requireView().findViewById(R.id.view_pager2)
val Fragment.item_notify: LinearLayout get() = requireView().findViewById(R.id.item_notify)
val Fragment.btn_add_friend: TextView get() = requireView().findViewById(R.id.btn_add_friend)
val Fragment.tv_unread_number: TextView get() = requireView().findViewById(R.id.tv_unread_number)
val Fragment.notify_last_msg: TextView get() = requireView().findViewById(R.id.notify_last_msg)
