/*
 * Builds a settings screen: initAll styles the status bar and title, setListener wires each row to
 * a screen, web page, confirmation dialog or action, and processLogic fills in the current values
 * and subscribes to the view model. The personalised-recommendation switch keeps its state in one
 * MMKV boolean that both the click handler and processLogic read, defaulting to true when never
 * written. Tapping the version row asks SettingViewModel for version data, and the versionData
 * observer compares the reply with the installed build and hands newer ones to the downloadUpdate
 * extension at the end.
 */
package com.galnera.application.ui.index4.setting

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index4.setting.aboutus.AboutUsActivity
import com.galnera.application.ui.index4.setting.accountsecurity.AccountSecurityActivity
import com.galnera.application.ui.index4.setting.accountsecurity.changepassword.ChangePasswordActivity
import com.galnera.application.ui.index4.setting.blacklist.BlackListActivity
import com.galnera.application.ui.index4.setting.help.HelpActivity
import com.galnera.application.ui.index4.setting.jubaohistory.JuBaoHistoryActivity
import com.galnera.application.ui.index4.setting.messageset.MessageSetActivity
import com.galnera.application.ui.index4.setting.teenagers.TeenagersActivity
import com.galnera.application.ui.index4.setting.yinsiset.YinSiSetActivity
import com.galnera.application.ui.index4.setting.zhuanqian.ZhuanQianActivity
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.server.ApiService
import com.galnera.mylibrary.webview.WebViewActivity
import com.galnera.mylibrary.widget.dialog.DialogCommon
import com.galnera.mylibrary.widget.dialog.DialogCommonBean
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUICore
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(), so the observers registered in processLogic and the
     * request made from the version row share one instance.
     */
    private val viewModel: SettingViewModel by viewModels()

    override fun getLayoutRes(): Int = R.layout.activity_setting

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        // The top bar ids come from a different R class than the rest of the layout, so both
        // resource packages must contain these ids.
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text = "设置"
    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_account_security).setOnClickListener { startActivity<AccountSecurityActivity>() }
        // A signed-in user with a null mobile still opens the password screen, with an empty
        // string in the "mobile" extra.
        findViewById<LinearLayout>(R.id.ll_reset_pwd).setOnClickListener { startActivity<ChangePasswordActivity>("mobile" to (MyApplication.getInstance().signedInUser.mobile ?: ""), "title" to "修改密码") }
        findViewById<LinearLayout>(R.id.ll_yin_si_set).setOnClickListener { startActivity<YinSiSetActivity>() }
        // Clicking the row delegates to the switch icon, so the row and the icon share the single
        // handler below.
        findViewById<LinearLayout>(R.id.ll_gxhtj_sw).setOnClickListener { findViewById<ImageView>(R.id.iv_gxhtj_sw).performClick() }
        findViewById<ImageView>(R.id.iv_gxhtj_sw).setOnClickListener {
            // Reads the same key and default as processLogic, so a first-time user sees the switch
            // on and is offered the "turn off" dialog.
            if (MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status", true)) {
                val bean = DialogCommonBean()
                bean.btnTextL = "取消"
                bean.btnTextR = "确定关闭"
                DialogCommon(mContext, "确定要关闭个性化推荐吗？", "关闭后，将不会为您推荐个性化相关内容，并立即重启APP", bean) {
                    // Only a callback value of 1 is acted on. Any other value from DialogCommon
                    // leaves the icon and the stored flag unchanged.
                    if (it == 1) {
                        findViewById<ImageView>(R.id.iv_gxhtj_sw).setImageResource(R.mipmap.switch_off)
                        // The flag is written before relaunchApp so that the restarted process
                        // reads the new value.
                        MMKV.defaultMMKV().encode("ge_xing_tui_jian_status", false)

                        AppUtils.relaunchApp(true)
                    }
                }.show()
            } else {
                val bean = DialogCommonBean()
                bean.btnTextL = "取消"
                bean.btnTextR = "确定开启"
                DialogCommon(mContext, "开启个性化推荐", "开启后，将为您推荐个性化相关内容，重启APP后生效", bean) {
                    if (it == 1) {
                        findViewById<ImageView>(R.id.iv_gxhtj_sw).setImageResource(R.mipmap.switch_on)
                        MMKV.defaultMMKV().encode("ge_xing_tui_jian_status", true)

                        // Enabling also relaunches immediately, even though the dialog text only
                        // says the change applies after a restart.
                        AppUtils.relaunchApp(true)
                    }
                }.show()
            }
        }
        // Places a video call through TUICore's calling service with the single user id "beauty"
        // rather than opening a screen.
        findViewById<LinearLayout>(R.id.ll_mei_yan).setOnClickListener {
            val param: MutableMap<String, Any> = HashMap()
            param["userIDs"] = arrayOf("beauty")
            param["type"] = "video"
            TUICore.callService(
                "TUICallingService",
                "call",
                param
            )
        }
        findViewById<LinearLayout>(R.id.ll_black_list).setOnClickListener { startActivity<BlackListActivity>() }
        findViewById<LinearLayout>(R.id.ll_ju_bao_history).setOnClickListener { startActivity<JuBaoHistoryActivity>() }
        findViewById<LinearLayout>(R.id.ll_teenagers).setOnClickListener { startActivity<TeenagersActivity>() }
        findViewById<LinearLayout>(R.id.ll_message_set).setOnClickListener { startActivity<MessageSetActivity>() }
        findViewById<LinearLayout>(R.id.ll_shou_fei_set).setOnClickListener { startActivity<ZhuanQianActivity>() }

        // A new ApiService is created on each click. The three legal pages differ only in the key
        // query parameter appended to web_page.
        findViewById<LinearLayout>(R.id.ll_agreement).setOnClickListener { WebViewActivity.loadUrl(mContext, ApiService().web_page + "?key=useragreement", "用户协议") }
        findViewById<LinearLayout>(R.id.ll_yin_si).setOnClickListener { WebViewActivity.loadUrl(mContext, ApiService().web_page + "?key=privacypolicy", "隐私政策") }
        findViewById<LinearLayout>(R.id.ll_gui_fan).setOnClickListener { WebViewActivity.loadUrl(mContext, ApiService().web_page + "?key=platform_specification", "平台规范") }

        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener {
            val bean = DialogCommonBean()
            bean.btnTextL = "取消"
            bean.btnTextR = "确定"
            // The empty second argument means the dialog shows only the question, and confirmation
            // is again signalled by a callback value of 1.
            DialogCommon(mContext, "确定要清理缓存吗？", "", bean) {
                if (it == 1) {
                    WaitDialog.show("正在清理...")

                    // Both app cache directories are emptied directly and then through CleanUtils.
                    // All four calls run synchronously on the main thread.
                    FileUtils.deleteAllInDir(cacheDir)
                    FileUtils.deleteAllInDir(externalCacheDir)
                    CleanUtils.cleanInternalCache()
                    CleanUtils.cleanExternalCache()

                    // The cleanup has already finished by this point, so the one-second post only
                    // keeps the wait dialog visible before the toast and the refreshed size
                    // appear.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(Runnable {
                        WaitDialog.dismiss()
                        ToastUtils.showShort("缓存清理成功!")
                        // Re-reads the size of cacheDir only, the same figure processLogic shows
                        // when the screen opens.
                        findViewById<TextView>(R.id.tv_cache_size).text = FileUtils.getSize(cacheDir)
                    }, 1000)
                }
            }.show()

        }
        findViewById<LinearLayout>(R.id.ll_help).setOnClickListener { startActivity<HelpActivity>() }
        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener { startActivity<AboutUsActivity>() }

        // The result arrives asynchronously through viewModel.versionData, which processLogic
        // observes.
        findViewById<LinearLayout>(R.id.ll_version).setOnClickListener {
            viewModel.requestVersionData()
        }

        findViewById<TextView>(R.id.btn_logout).setOnClickListener {
            val bean = DialogCommonBean()
            bean.btnTextL = "取消"
            bean.btnTextR = "确定"
            DialogCommon(mContext, "确定要退出登录吗？", "", bean) {
                if (it == 1) {
                    // The wait dialog shows for 500 ms before logout is called. Nothing else in
                    // this activity runs after that.
                    WaitDialog.show("")
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(Runnable {
                        WaitDialog.dismiss()
                        MyApplication.getInstance().logout()
                    }, 500)
                }
            }.show()

        }
    }

    override fun processLogic() {
        // Sets the initial switch icon from the stored flag, defaulting to on, to match the click
        // handler.
        if (MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status", true)) {
            findViewById<ImageView>(R.id.iv_gxhtj_sw).setImageResource(R.mipmap.switch_on)
        } else {
            findViewById<ImageView>(R.id.iv_gxhtj_sw).setImageResource(R.mipmap.switch_off)
        }
        findViewById<TextView>(R.id.tv_cache_size).text = FileUtils.getSize(cacheDir)
        // Shows the installed versionName with a "V" prefix, for example "V1.2.0".
        findViewById<TextView>(R.id.tv_version_name).text = "V" + AppUtils.getAppVersionName()
        // Any gender value other than 1, including 0 or unset, shows the charge settings row. Only
        // 1 hides it.
        if (MyApplication.getInstance().signedInUser.gender != 1) {
            findViewById<LinearLayout>(R.id.ll_shou_fei_set).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_shou_fei_set).visibility = View.GONE
        }
        viewModel.data.observe(this) {

        }

        // Each emission is one version check. If the server's version_code is higher than the
        // installed code (for example 12 against 11), the update path runs; equal or lower shows
        // the "already latest" toast.
        viewModel.versionData.observe(this, Observer {
            if (it.version_code > AppUtils.getAppVersionCode()) {
                try {
                    // Old downloads in the updater's apk folder for this package are cleared
                    // before starting a new one. A failure there is only logged and does not block
                    // the download.
                    val path = String.format(Constant.APK_PATH, application.packageName)
                    FileUtils.deleteAllInDir(path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                downloadUpdate(it)
            } else {
                ToastUtils.showShort("已是最新版本")
            }
        })
    }
}

/** Downloads the newer version's apk (版本更新 here, and MainActivity on resume). */
fun Activity.downloadUpdate(it: VersionUpgradeApi.Bean) {
    // Nullable fields from the server become empty strings, so a missing apk_url still builds the
    // request.
    DownloadManager.Builder(this).run {
        apkUrl(it.apk_url ?: "")
        // A fixed file name means every update download targets the same apk file.
        apkName("appupdate.apk")
        smallIcon(R.mipmap.ic_launcher)
        apkVersionCode(it.version_code)
        apkVersionName(it.apk_name ?: "")
        apkDescription(it.apk_desc ?: "")
        // Only is_force equal to 1 marks the update as forced. Any other value makes it optional.
        forcedUpgrade(it.is_force == 1)
    }.build().download()
}
