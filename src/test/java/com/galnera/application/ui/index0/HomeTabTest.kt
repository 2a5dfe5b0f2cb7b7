/*
 * Checks the home tab container against the mock server. Tab titles come from the server unless
 * personal recommendation is off. The marquee lists users from a type-3 match request and opens
 * their profiles. The age filter dialog marks the tab's chosen age and reloads that tab's list
 * with it.
 */
package com.galnera.application.ui.index0

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.ui.index0.nearby.NearbyFragment
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.galnera.testutil.signInAs
import com.kejicompany.vliao.R
import com.stx.xmarqueeview.XMarqueeView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule
    val rule = ServerRule()
    private lateinit var server: HomeServer
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var fragment: Index0Fragment

    @Before
    fun setUp() {
        server = HomeServer(rule)
        signInAs(1)
        server.answers["/api/index/typename"] = """["推荐A","附近B","新人C"]"""
    }

    private fun showTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fragment = Index0Fragment.newInstance(android.os.Bundle())
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Reads the text of each tab's title view, in tab order.
     */
    private fun titles() = fragment.requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)
        .let { tabs -> (0 until tabs.childCount).map { tabs.getTitleView(it)!!.text.toString() } }

    @Test
    fun tabsTakeTheServersTitlesAndTheMarqueeShowsMatchedUsers() {
        // Seven match users, with ids 1 to 7 and nicknames m1 to m7.
        server.answers["/api/index/match"] = (1..7).joinToString(",", """{"list":[""", "]}") { """{"id":"$it","nickname":"m$it"}""" }
        showTab()
        val marquee = fragment.requireView().findViewById<XMarqueeView>(R.id.xMarqueeView)
        // Waits for both loads: the seven users fill fourteen marquee children.
        idleUntil { titles() == listOf("推荐A", "附近B", "新人C") && marquee.childCount == 14 }
        // The match request carries only type 3 and page 1.
        assertEquals(mapOf("type" to "3", "page" to "1", "path" to "/api/index/match"), server.sent("/api/index/match").single())
        assertEquals("m7", marquee.getChildAt(13).findViewById<TextView>(R.id.tv_nickname).text)

        // Child 2 belongs to user 3, whose id goes to the profile page as chatId.
        marquee.getChildAt(2).performClick()
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(PersonalCenterActivity::class.java.name, intent.component!!.className)
        assertEquals("3", intent.getStringExtra("chatId"))
    }

    @Test
    fun withoutPersonalRecommendationTheFirstTabIsHomeAndNoMarqueeLoads() {
        // With this MMKV flag false, the first tab title is replaced and the match request is
        // never sent.
        MMKV.defaultMMKV().encode("ge_xing_tui_jian_status", false)
        showTab()
        idleUntil { titles() == listOf("首页", "附近B", "新人C") }
        assertEquals(0, server.sent("/api/index/match").size)
    }

    @Test
    fun theAgeFilterPreselectsTheTabsAgeAndAChoiceReloadsThatTab() {
        server.answers["/api/index/agefilter"] = """[{"id":"1","name":"18-25"},{"id":"2","name":"26-35"}]"""
        showTab()
        val root = fragment.requireView()
        // Switching to the second page makes its list load with type 1 before the filter is
        // opened.
        root.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(1, false)
        idleUntil { server.sent("/api/index/recommend").any { it["type"] == "1" } }

        // Opens the filter dialog and waits until its two age tags are laid out.
        fun openFilter(): Pair<Dialog, RecyclerView> {
            root.findViewById<View>(R.id.ll_filter).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val tags = dialog.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil { tags.laidOut().childCount == 2 }
            return dialog to tags
        }
        val (first, tags) = openFilter()
        // No age has been chosen yet, so neither tag is checked.
        assertEquals(listOf(false, false), (tags.adapter as ExpectationAdapter).data.map { it.checked })
        tags.getChildAt(1).performClick()
        // Choosing a tag dismisses the dialog at once and reloads the current tab from page 1,
        // with the tag's id as age_id.
        assertEquals(false, first.isShowing)
        idleUntil { server.sent("/api/index/recommend").any { it["age_id"] == "2" } }
        assertEquals(mapOf("type" to "1", "page" to "1", "age_id" to "2", "path" to "/api/index/recommend"),
            server.sent("/api/index/recommend").single { it["age_id"] != null })
        assertEquals("2", fragment.fragment1!!.age_id)

        val (_, again) = openFilter()
        // When the dialog is reopened, it checks the tag whose id the tab kept.
        assertEquals(listOf(false, true), (again.adapter as ExpectationAdapter).data.map { it.checked })
        // fragment1 is the second tab's page, a NearbyFragment.
        assertEquals(NearbyFragment::class.java, fragment.fragment1!!::class.java)
    }
}
