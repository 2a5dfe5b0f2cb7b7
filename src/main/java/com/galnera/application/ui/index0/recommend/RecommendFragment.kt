/*
 * Shows a two-column grid of recommended users with pull-to-refresh paging, a scrolling headline
 * banner, and shortcuts to the match and recharge screens. initAll builds the adapter and fetches
 * the first page, setListener wires the clicks and paging, and processLogic fetches the config and
 * subscribes to headline and chat-status updates. The grid is filled by requestList, using the
 * shared page counter. The banner is filled from the view model's items, which requestConfig asks
 * for after storing server flags in MMKV. The show_wechat_unlock_tip flag from that config decides
 * whether unlock lines join the banner.
 */
package com.galnera.application.ui.index0.recommend

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.drake.spannable.addSpan
import com.drake.spannable.setSpan
import com.drake.spannable.span.ColorSpan
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index0.match.MatchActivity
import com.galnera.application.ui.index0.nearby.NearbyApi
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.galnera.application.ui.index4.setting.aboutus.AboutUsApi
import com.galnera.application.widget.textbanner.TextBannerView
import com.galnera.mylibrary.base.BaseFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.demo.utils.TUIUtils
import okhttp3.Call
import org.jetbrains.anko.startActivity

open class RecommendFragment : BaseFragment() {
    var adapter: RecommendAdapter? = null
    private val viewModel: RecommendViewModel by viewModels()
    /**
     * Read from the "type" argument in initAll, defaulting to 1, and sent with every list request.
     */
    private var type = 1
    /**
     * An empty value means no age filter, and requestList then sends null instead; refresh sets
     * it.
     */
    var age_id = ""
    /**
     * Written only by the config response and read each time the headline list arrives.
     */
    var show_wechat_unlock_tip = false // 是否展示微信解锁提示


    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        // Starts with an empty list; the signed-in user's gender is passed in at construction.
        adapter = RecommendAdapter(ArrayList(), MyApplication.getInstance().signedInUser.gender)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = GridLayoutManager(mContext, 2)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtil.dip2px(mContext, 10f),
                false
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.adapter = adapter
        }
        // The loading view stays until the first page returns, and an empty page 1 swaps it for
        // layout_empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
        requestList()

    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_match_voice).setOnClickListener {
            requireActivity().startActivity<MatchActivity>("type" to 1)
        }
        requireView().findViewById<ImageView>(R.id.iv_match_charge).setOnClickListener {
            requireActivity().startActivity<MyMoneyActivity>()
        }
        requireView().findViewById<ImageView>(R.id.iv_match_video).setOnClickListener {
            requireActivity().startActivity<MatchActivity>("type" to 2)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to page 1 makes the response replace the grid instead of
                    // appending; the config refetch here is throttled.
                    page = 1
                    requestList()
                    requestConfig()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is raised before the request, and requestList lowers it again if
                    // that page comes back empty.
                    page++
                    requestList()
                }

            })
        }

        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = adapter?.getItem(position)
            requireActivity().startActivity<PersonalCenterActivity>("chatId" to (item?.id.toString()))
        }
        adapter?.addChildClickViewIds(com.kejicompany.vliao.R.id.btn_hello, com.kejicompany.vliao.R.id.btn_message)
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val bean = adapter?.getItem(position)
            when (view.id) {
                com.kejicompany.vliao.R.id.btn_hello -> {
                    //打招呼
                    viewModel.giveHelloGift((bean?.id ?: "").toString())
                }
                com.kejicompany.vliao.R.id.btn_message -> {
                    //给他发消息
                    TUIUtils.startChat(bean?.id.toString(), bean?.nickname, 1)
                }
            }

        }

        requireView().findViewById<TextBannerView>(R.id.tvBanner).setItemOnClickListener { text, position ->
            Log.i("点击了：", "" + position + ">>" + text)
        }
    }


    override fun processLogic() {
        requestConfig()
        val headlineList = ArrayList<CharSequence>()
        // headlineList lives outside the observer and is reused, so it is cleared on each emission
        // before being rebuilt.
        viewModel.items.observe(this) { headLinesList ->
            headlineList.clear()
            headLinesList.forEach { bean ->
                headlineList.add(
                    "  有缘人".setSpan(ColorSpan("#FA849E")).addSpan(" 送给 ")
                        .addSpan("有缘人", arrayOf(ColorSpan("#FA849E"))).addSpan(" " + bean.gift_name)
                )
            }
            /***
             * 数量不足的时候，填充多一点
             */
            if (headlineList.isNotEmpty() && headlineList.size in 1..3) {
                // Two doublings give four copies, so 2 headlines become 4 and then 8, which keeps
                // a short list from leaving the banner sparse.
                headlineList.addAll(headlineList)
                headlineList.addAll(headlineList)
            }

            // With the tip on, one unlock line is appended and a second is inserted at the middle;
            // for example, 8 headlines plus the appended line make 9, so the insert lands at index
            // 4.
            if (show_wechat_unlock_tip) {
                // (显示了解锁提示)
                headlineList.add(
                    "  有缘人".setSpan(ColorSpan("#FA849E")).addSpan(" 成功解锁了 ")
                        .addSpan("有缘人", arrayOf(ColorSpan("#FA849E"))).addSpan(" 的微信")
                )
                try {
                    val insertIndex = if (headlineList.isNotEmpty()) headlineList.size / 2 else 0
                    if (insertIndex in 0..headlineList.size) {
                        headlineList.add(
                            insertIndex,
                            "  有缘人".setSpan(ColorSpan("#FA849E")).addSpan(" 成功解锁了 ")
                                .addSpan("有缘人", arrayOf(ColorSpan("#FA849E"))).addSpan(" 的微信")
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.eTag("orange", "添加微信解锁提示失败: ${e.message}")
                }
            }
            // The same list instance is handed over on each emission.
            requireView().findViewById<TextBannerView>(R.id.tvBanner).setDatas(headlineList)
        }
        //获取有更改的状态
        LiveEventBus.get<String>("refresh_user_is_chat", String::class.java)
            .observe(this) {
                LogUtils.eTag("orange", "状态发生改变 IS_CHAT = $it")
                // The event carries the user id as a String, so each item id is converted before
                // comparing; every matching row is marked as chatted.
                adapter?.data?.forEach { item ->
                    if (StringUtils.equals(item.id.toString(), it)) {
                        item.is_chat = 1
                    }
                }
                // The whole list is redrawn because any number of rows may have changed.
                adapter?.notifyDataSetChanged()
            }

    }

    /**
     * Applies the age filter, restarts paging at 1, and reloads both the grid and the headlines.
     */
    fun refresh(id: String) {
        age_id = id
        page = 1
        requestList()
        viewModel.requestList(1)
    }

    override fun onResume() {
        super.onResume()
        // The banner animates only between onResume and onStop; resuming also retries the
        // throttled config fetch.
        requireView().findViewById<TextBannerView>(R.id.tvBanner).startViewAnimator()
        requestConfig()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextBannerView>(R.id.tvBanner).stopViewAnimator()
    }

    /**
     * Time in milliseconds of the last config request, shared by the throttle check in
     * requestConfig.
     */
    @Volatile // 保证内存可见性
    var last_time = 0L

    private fun requestConfig() {
        // Within 8000 ms of the previous config request, no network call is made and only the
        // headlines are reloaded.
        if (TimeUtils.getNowMills() - last_time > 1000 * 8) {
            synchronized(this) {
                // The check is repeated under the lock, so two callers that both passed the first
                // check send only one request.
                if (TimeUtils.getNowMills() - last_time > 1000 * 8) {
                    // The timestamp is set before the request, so a failed request still blocks
                    // another for 8 seconds.
                    last_time = TimeUtils.getNowMills()
                    EasyHttp.post(this)
                        .api(AboutUsApi())
                        .request(object : HttpCallback<HttpBaseData<AboutUsApi.Bean>>(this) {
                            override fun onSucceed(result: HttpBaseData<AboutUsApi.Bean>?) {
                                // A null result returns early, and no headline request follows in
                                // that case.
                                result ?: return
                                MMKV.defaultMMKV().apply {
                                    // The screenshot flag defaults to true when the field is
                                    // absent; every other flag below defaults to false.
                                    encode("windows_flag_secure", StringUtils.equals(result.data?.no_screenshot ?: "1", "1"))
                                    encode("show_next_level", StringUtils.equals(result.data?.show_intimacy ?: "0", "1")) // 如果是1则是开启升级层级特权展示
                                    encode("bool_show_next_level_rule", StringUtils.equals(result.data?.show_intimacy_rule ?: "0", "1")) // 如果是1则是开启升级层级提示框展示
                                    encode("bool_show_unlock_wx_status", StringUtils.equals(result.data?.unlock_wx_status ?: "0", "1")) // 如果是1则是开启解锁微信状态展示
                                    encode("show_wechat_pay", StringUtils.equals(result.data?.show_wechat_pay ?: "0", "1")) // 如果是1则是开启微信支付展示
                                    encode("show_alipay", StringUtils.equals(result.data?.show_ali_pay ?: "0", "1")) // 如果是1则是开启支付宝支付展示
                                    // The gold ratio falls back to 4 when the field is missing or
                                    // not an integer.
                                    val gold = try {
                                        (result.data?.gold_jewel ?: "4").toInt()
                                    } catch (e: NumberFormatException) {
                                        4
                                    }
                                    encode("gold_to_diamond", gold) // 金币转换比例

                                    // Set before the headline request below, so the banner built
                                    // from that reply uses the new value.
                                    this@RecommendFragment.show_wechat_unlock_tip = result.data?.show_wechat_unlock_tip == "1" // 是否显示解锁微信头条提示
                                }

                                viewModel.requestList(1)
                            }

                            override fun onFail(e: Exception?) {
                                super.onFail(e)
                                // On failure the headlines still load, using whatever flag values
                                // were stored before.
                                viewModel.requestList(1)
                            }
                        })
                } else {
                    viewModel.requestList(1)
                }
            }
        } else {
            viewModel.requestList(1)
        }


    }

    /**
     * Sends the type, the current page and the optional age filter. Page 1 replaces the adapter
     * data, and later pages append to it.
     */
    private fun requestList() {
        EasyHttp.post(this)
            .api(RecommendApi().setParameters(type, page).setAgeId(if (age_id.isEmpty()) null else age_id))
            .request(object : HttpCallback<HttpBaseData<List<NearbyApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<NearbyApi.Bean>>?) {
                    val data = result?.data
                    if (page == 1) {
                        // An empty first page clears the grid and shows the empty layout instead
                        // of the loading one.
                        if (data == null || data.size == 0) {
                            adapter?.setNewInstance(ArrayList())
                            adapter?.setEmptyView(R.layout.layout_empty)
                        } else {
                            adapter?.setNewInstance(data.toMutableList())
                        }
                    } else {
                        if (data == null || data.size == 0) {
                            // Rolls the counter back so the next load-more asks for the same page
                            // again.
                            page--
                        } else {
                            adapter?.addData(data)
                        }
                    }
                }

                // Stops both the refresh and load-more indicators, whichever one started this
                // request.
                override fun onEnd(call: Call) {
                    super.onEnd(call)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

                }

            })
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recommend
    }

    companion object {
        /**
         * The args bundle carries the "type" value that initAll reads.
         */
        fun newInstance(args: Bundle?): RecommendFragment {
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
