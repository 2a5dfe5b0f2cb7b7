/*
 * Hosts a three-tab home screen: initView binds recommend, nearby and newer fragments to a
 * ViewPager2 through an AdvancedTabLayout, with titles picked by a stored MMKV flag and later
 * replaced by names fetched through Index0ViewModel. The filter button opens an age dialog for the
 * current page and hands the choice to that fragment's refresh. When the flag is on, a marquee is
 * fed from the view model's data LiveData and flips only between onStart and onStop.
 */
package com.galnera.application.ui.index0

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.R
import com.galnera.application.ui.index0.dialog.agefilter.DialogAgeFilter
import com.galnera.application.ui.index0.dialog.invite.DialogHomeInvite
import com.galnera.application.ui.index0.match.MatchApi
import com.galnera.application.ui.index0.nearby.NearbyFragment
import com.galnera.application.ui.index0.nearby.NewerFragment
import com.galnera.application.ui.index0.recommend.RecommendFragment
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.galnera.mylibrary.base.BaseDialogFragment
import com.galnera.mylibrary.base.BaseFragment
import com.stx.xmarqueeview.XMarqueeView
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogNoMoney
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogStartCall

import org.jetbrains.anko.startActivity

class Index0Fragment : BaseFragment() {

    companion object {
        fun newInstance(args: Bundle) =
                Index0Fragment().apply {
                    arguments = args
                }
    }

    /**
     * Kept as fields so the filter dialog can read each page's age_id and call its refresh; they
     * stay null until initView runs.
     */
    var fragment0: RecommendFragment? = null
    var fragment1: NearbyFragment? = null
    var fragment2: NewerFragment? = null

    private val viewModel: Index0ViewModel by viewModels()

    private var marqueeViewAdapter: MarqueeViewAdapter? = null

    private var type = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_index0
    }

    override fun initAll() {
        // A missing arguments bundle gives 1, but a bundle without the key gives 0, since
        // Bundle.getInt defaults to 0.
        type = arguments?.getInt("type") ?: 1

        requireView().findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        // The reply comes back as result type 198 through the listener set in processLogic, and it
        // renames the tabs.
        viewModel.requestTypeNameList()

        initView()


        // Starts empty; the data observer in processLogic fills it, and only when the marquee flag
        // is on.
        marqueeViewAdapter = MarqueeViewAdapter(ArrayList(), mContext)
        requireView().findViewById<XMarqueeView>(R.id.xMarqueeView).setAdapter(marqueeViewAdapter!!)

    }

    override fun setListener() {

        requireView().findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener {
            // Page indexes follow the order the fragments are added in initView: 0 recommend, 1
            // nearby, 2 newer.
            when (requireView().findViewById<ViewPager2>(R.id.view_pager2).currentItem) {
                0 -> {
                    // The tab's current age_id is passed in as the preselection, or empty if that
                    // fragment is null. The chosen value reloads the same fragment with it.
                    DialogAgeFilter(mContext, this, fragment0?.age_id ?: "") {
                        fragment0?.refresh(it)
                    }.show()

                }
                1 -> {
                    DialogAgeFilter(mContext, this, fragment1?.age_id ?: "") {
                        fragment1?.refresh(it)
                    }.show()

                }
                2 -> {
                    DialogAgeFilter(mContext, this, fragment2?.age_id ?: "") {
                        fragment2?.refresh(it)
                    }.show()
                }
            }


        }


        // Opens the tapped user's profile, passing the id as text under chatId; a null bean yields
        // the string "null".
        marqueeViewAdapter?.setOnClickListener { position, bean ->
            requireActivity().startActivity<PersonalCenterActivity>("chatId" to "${bean?.id}")
        }

    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<XMarqueeView>(R.id.xMarqueeView)?.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<XMarqueeView>(R.id.xMarqueeView)?.stopFlipping()
    }

    override fun processLogic() {
        // The stored flag defaults to true when it was never written; when it is false, no marquee
        // data is requested or observed.
        if (MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status",true)){
            viewModel.requestData( 3,"1")

            viewModel.data.observe(this) {
                var list = it?.list?: mutableListOf()
                // An empty list leaves the marquee unchanged. A short list is doubled, so 5 items
                // become 10, with the same order repeated. A long list is cut to its first 100, so
                // 150 items show as 100.
                if (list.size > 0){
                    if (list.size<20){
                        list.addAll(list)
                    }
                    if (list.size>100){
                        list = list.subList(0,100)
                    }
                    marqueeViewAdapter?.data = list
                }
            }
        }


        viewModel.setRequestSucceedListener { type, result ->
            when (type) {
                198 -> {
                    try {
                        // The cast is unchecked: a result that is not a list throws and is caught
                        // below, and a null result sets no titles. Titles go to the tabs by index.
                        val list = result as MutableList<String>?
                        list?.forEachIndexed { index, s ->
                            requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.getTitleView(index)?.text = s

                        }

                        // With the flag off, the first tab title is set back to the alternate home
                        // title even after the server names were applied.
                        if (!MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status",true)) {
                            requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.getTitleView(0)?.text = "首页"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        var tabList: MutableList<Fragment> = ArrayList()
        // These titles show until the type 198 reply replaces them; the flag picks the first title
        // the same way as in processLogic.
        var titleList = if (MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status",true)) listOf("推荐", "附近", "新人") else listOf("首页", "附近", "新人")
        fragment0 = RecommendFragment.newInstance(Bundle().apply {
            putInt("type", 0)
        })
        fragment1 = NearbyFragment.newInstance(Bundle().apply {
            putInt("type", 1)
        })
        fragment2 = NewerFragment.newInstance(Bundle().apply {
            putInt("type", 2)
        })
        tabList.add(fragment0!!)
        tabList.add(fragment1!!)
        tabList.add(fragment2!!)


        // Binds the three fragments to the pager in list order, which the filter click depends on.
        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(requireView().findViewById<ViewPager2>(R.id.view_pager2), activity, tabList, titleList)


        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener({
            Log.w(TAG, "select -> $it")

        }, { position, positionOffset, positionOffsetPixels ->
            // 滚动过程调用此方法

            Log.w(TAG, "sroll : position-> $position  positionOffset -> $positionOffset  positionOffsetPixels->${positionOffsetPixels}")

        }, {
            //滚动状态改变时调用此方法

            Log.w(TAG, "state -> $it")

        })
        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(tabList.size)
    }

    /**
     * An empty user id does nothing. A video choice starts a call through the TUICore calling
     * service with a one-user id array; otherwise a call dialog opens with type 2, and its result
     * type 1 leads to the no-money dialog.
     */
    private fun showInvitingDialog(info: MatchApi.Bean.ListBean?) {
        DialogHomeInvite(mContext, this, info) { isVideo, userID ->
            if (userID.isNotEmpty()) {
                if (isVideo) {
                    val param = HashMap<String, Any>()
                    param["userIDs"] = arrayOf(userID)
                    param["type"] = "video"
                    TUICore.callService("TUICallingService", "call", param)
                } else {
                    DialogStartCall.newInstance(Bundle().apply {
                        putSerializable("type", 2)
                        putSerializable("user_id", userID)
                    })?.setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                        override fun result(type: Int, result: Any?) {
                            if (type == 1) {
                                showNoMoneyDialog()
                            }
                        }

                    })?.show(childFragmentManager, "DialogStartCall")

                }
            }
        }
            .show()
    }


    private fun showNoMoneyDialog() {
        DialogNoMoney.newInstance(Bundle().apply {
            putInt("type", 1)
        })?.setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
            override fun result(type: Int, result: Any?) {
                // Result type 1 opens MyMoneyActivity; any other type does nothing here.
                if (type == 1) {
                    requireActivity().startActivity<MyMoneyActivity>()
                }
            }

        })?.show(childFragmentManager, "DialogNoMoney")
    }


}
