/*
 * A dialog that shows a user's intimacy level with one row per level, pinned full width to the top
 * of the screen. Each time it resumes, it asks the view model for data on the user id passed in
 * the arguments. When that data arrives, the observer writes the level header, gives the level
 * list to the adapter, then posts a config request. The reply is stored as MMKV flags, and
 * checkVisible reads two of them back to show the rule entry and pick the intimacy text.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.setting.aboutus.AboutUsApi
import com.galnera.mylibrary.base.BaseDialogFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule.QinMiDuRuleActivity
import org.jetbrains.anko.startActivity

class DialogQinMiDu : BaseDialogFragment() {
    private var type = 1

    companion object {
        /**
         * The Bundle may carry "type" (Int) and "user_id" (String), which initAll reads; a null
         * Bundle leaves both at their defaults.
         */
        fun newInstance(args: Bundle?): DialogQinMiDu {
            val dialog = DialogQinMiDu()
            dialog.arguments = args
            return dialog
        }
    }

    private var adapter: QinMiduAdapter? = null

    private val viewModel: QinMiDuViewModel by viewModels()
    /**
     * Passed to requestData on every onResume; stays empty when the arguments lack "user_id".
     */
    private var user_id = ""

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so it is styled here: a transparent background lets the
        // layout's own shape show, and TOP gravity with screen width and wrap-content height makes
        // a full-width top sheet.
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(context, R.color.transparent)
            )
        )
        dialog!!.window?.setGravity(Gravity.TOP)
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initAll() {
        // The fallback of 1 applies only when there are no arguments at all; a Bundle without
        // "type" makes getInt return 0.
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
        // The adapter starts empty, so layout_empty_loading shows until the observer pushes
        // level_list.
        adapter = QinMiduAdapter(ArrayList())
        view!!.findViewById<RecyclerView>(com.galnera.application.R.id.recyclerView)?.layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(com.galnera.application.R.id.recyclerView)?.adapter = adapter
        adapter?.setEmptyView(com.galnera.application.R.layout.layout_empty_loading)
    }

    override fun setListener() {
        view!!.findViewById<ImageView>(com.galnera.application.R.id.iv_close_dialog).setOnClickListener {
            dialog?.dismiss()
        }
        view!!.findViewById<LinearLayout>(com.galnera.application.R.id.ll_qmdgz).setOnClickListener {
            requireActivity().startActivity<QinMiDuRuleActivity>()
        }
    }

    override fun processLogic() {
        // This runs again on every new value, including each reload from onResume, so the config
        // request repeats too. For example, level 3 with level_name "Gold" shows "Lv.3 Gold".
        viewModel.data.observe(this) {
            view!!.findViewById<TextView>(com.galnera.application.R.id.tv_level).text = "Lv." + it.level + " " + it.level_name
            adapter?.setNewInstance(it.level_list)
            requestConfig()
        }
    }
 /**
  * Binding the request to this fragment ties the callback to its lifecycle.
  */
 private   fun requestConfig() {
        EasyHttp.post(this)
            .api(AboutUsApi())
            .request(object : HttpCallback<HttpBaseData<AboutUsApi.Bean?>>(this) {
                @SuppressLint("SuspiciousIndentation")
                override fun onSucceed(result: HttpBaseData<AboutUsApi.Bean?>?) {
                    // A null result skips checkVisible, so the level text and rule entry keep
                    // their current state.
                    if (null == result)
                        return
                    // 禁止截屏截图
                    MMKV.defaultMMKV().encode("windows_flag_secure",
                        StringUtils.equals(result.data?.no_screenshot ?: "1", "1"))
                    // 是否显示亲密度
                    MMKV.defaultMMKV().encode(
                        "show_next_level",
                        StringUtils.equals(result.data?.show_intimacy ?: "0", "1")
                    )
                    // 是否显示亲密度规则入口
                    MMKV.defaultMMKV().encode(
                        "bool_show_next_level_rule",
                        StringUtils.equals(result.data?.show_intimacy_rule ?: "0", "1")
                    )
                    // 解锁状态：1=已开启
                    MMKV.defaultMMKV().encode(
                        "bool_show_unlock_wx_status",
                        StringUtils.equals(result.data?.unlock_wx_status ?: "0", "1")
                    )
                    // 是否显示微信支付
                    MMKV.defaultMMKV().encode(
                        "show_wechat_pay",
                        StringUtils.equals(result.data?.show_wechat_pay ?: "0", "1")
                    )
                    // 是否显示支付宝支付
                    MMKV.defaultMMKV().encode(
                        "show_alipay",
                        StringUtils.equals(result.data?.show_ali_pay ?: "0", "1")
                    )

                    // Each flag is true only when its field is "1". A missing field counts as "0"
                    // (false), except no_screenshot, whose default of "1" keeps screenshot
                    // blocking on. checkVisible runs after all the writes so it reads the new
                    // values.
                    checkVisible()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // On failure, checkVisible uses whatever flags MMKV already holds, which is
                    // false for both on a first run.
                    checkVisible()
                }
            })
    }

    fun checkVisible() {
        // The callback can arrive after the view is destroyed, so this returns early instead of
        // looking up views.
        if (null == view) {
            return
        }
        if (MMKV.defaultMMKV().decodeBool("bool_show_next_level_rule", false)) {
            view!!.findViewById<LinearLayout>(com.galnera.application.R.id.ll_qmdgz).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the entry's space, so the layout does not shift
            // when the flag changes.
            view!!.findViewById<LinearLayout>(com.galnera.application.R.id.ll_qmdgz).visibility = View.INVISIBLE
        }

        // With qinmi_sum 120 and next_level_diff 30, this shows "当前亲密度：120（距下一等级差30金币）". Both
        // numbers fall back to 0 while no data is loaded.
        if (MMKV.defaultMMKV().decodeBool("show_next_level", false)) {
            // 显示当前亲密度及距下一等级的差值
            view!!.findViewById<TextView>(com.galnera.application.R.id.tv_level_next).text =
                "当前亲密度：" + (viewModel.data.value?.qinmi_sum ?: 0) + "（距下一等级差" + (viewModel.data.value?.next_level_diff
                    ?: 0) + "金币）"
        } else {
            view!!.findViewById<TextView>(com.galnera.application.R.id.tv_level_next).text = "当前亲密度：" + (viewModel.data.value?.qinmi_sum
                ?: 0)
        }
    }


    /**
     * Fetching on resume also reloads the data after returning from QinMiDuRuleActivity.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestData(user_id)
    }

    /**
     * Returns the base class's mContext, which onStart uses to resolve the transparent color.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return com.galnera.application.R.layout.dialog_chat_qi_mi_du
    }
}
