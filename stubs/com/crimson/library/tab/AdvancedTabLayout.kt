// Stand-in for AdvancedTabLayout (com.github.crimson0829:AdvancedTabLayout, not served here): one
// title view per page of a ViewPager2 over the given fragments; a tap shows its page and the
// current page's title is marked selected and coloured apart; scroll listeners hear the pager's
// callbacks.
package com.crimson.library.tab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

class AdvancedTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var viewPager2: ViewPager2? = null

    fun setViewPager2(vp: ViewPager2?, fa: FragmentActivity?, fragments: List<Fragment>?, titles: List<String>?) {
        if (vp == null || fa == null || fragments == null || titles == null) return
        viewPager2 = vp
        vp.adapter = object : FragmentStateAdapter(fa) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        removeAllViews()
        titles.forEachIndexed { i, title ->
            addView(AppCompatTextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(SELECTED, NORMAL)))
                setOnClickListener { vp.currentItem = i }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until childCount) getChildAt(i).isSelected = i == position
            }
        })
    }

    fun getTitleView(position: Int): AppCompatTextView? = getChildAt(position) as? AppCompatTextView

    fun setViewPage2ScrollListener(
        onSelected: (Int) -> Unit,
        onScrolled: (Int, Float, Int) -> Unit,
        onStateChanged: (Int) -> Unit
    ) {
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onSelected(position)
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) =
                onScrolled(position, offset, offsetPixels)
            override fun onPageScrollStateChanged(state: Int) = onStateChanged(state)
        })
    }

    fun setViewPager2ItemCacheSize(size: Int) {
        viewPager2?.offscreenPageLimit = size
    }

    private companion object {
        /** The selected page's title is pink, the others grey. */
        const val SELECTED = 0xFFFF4F8B.toInt()
        const val NORMAL = 0xFF999999.toInt()
    }
}
