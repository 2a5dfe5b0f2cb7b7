/*
 * Shows the gender step of sign-up. Tapping either row sets the gender field and swaps the
 * highlight drawables and text colours of both rows, and the submit button sends the current
 * gender to the view model. On setup it also asks the OpenInstall SDK for install data to find an
 * invite code. If the SDK data has no code, it falls back to the string stored in MMKV under
 * open_install_data. Any non-empty code it finds is passed to the view model's requestIntroCode.
 */
package com.galnera.application.ui.index4.login.selectgender

import android.graphics.Color
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.fm.openinstall.OpenInstall
import com.freddy.silhouette.widget.button.SleTextButton
import com.galnera.mylibrary.base.BaseActivity
import com.kejicompany.vliao.R
import com.tencent.mmkv.MMKV

import org.jetbrains.anko.textColor

/**
 * 填写性别
 *
 * */
class SelectGenderActivity : BaseActivity() {

    private val viewModel: SelectGenderViewModel by viewModels()

    /**
     * 1 is what the man row sets and 0 what the woman row sets. Starting at 1 means a submit with
     * no tap sends 1.
     */
    private var gender = 1

    /**
     * Stays empty unless the SDK data or the MMKV fallback yields a code.
     */
    private var introcode = ""  //OpenInstall SDK 获取到的邀请码


    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        findViewById<TextView>(R.id.tv_topbar_title).text = "请选择你的性别"

        // 获取安装数据，异步回调
        OpenInstall.getInstall { appData, error ->
            if (error != null && error.shouldRetry()) {
                // Only a retryable error stops here. A non-retryable error falls into the else
                // branch with appData possibly null, and the null-safe reads there lead to the
                // MMKV fallback.
                LogUtils.eTag("orange", "OpenInstall 获取数据异常")
            } else {
                val channel = appData?.channel //获取合作渠道
                val data = appData?.data //获取自定义参数
                LogUtils.eTag("orange", "LoginActivity OpenInstall getInstall : appData = $appData")

                // No custom data at all: try the code stored in MMKV instead.
                if (data.isNullOrEmpty()) {
                    // The elvis turns a null from decodeString into an empty string, so introcode
                    // is never null.
                    introcode = MMKV.defaultMMKV().decodeString("open_install_data", "") ?: ""
                    if (introcode.isNotEmpty()) {
                        Log.e("orange", "OpenInstall : App传参安装 没有取到了数据 但App被一键拉起获取到了邀请码= $introcode")
                        viewModel.requestIntroCode(introcode)
                    } else LogUtils.eTag("orange", "OpenInstall : 没有收到任何数据")
                } else {
                    // Reads the custom data as JSON. A missing code field becomes an empty string,
                    // which then takes the same MMKV fallback as missing data.
                    val openInstallBean = JSON.parseObject<OpenInstallBean>(data, OpenInstallBean::class.java)
                    introcode = openInstallBean.code ?: ""
                    if (introcode.isEmpty()) {
                        LogUtils.eTag("orange", "OpenInstall : App传参安装 获取到了数据，但邀请码解析失败 = $introcode")
                        introcode = MMKV.defaultMMKV().decodeString("open_install_data", "") ?: ""
                        if (introcode.isNotEmpty()) {
                            Log.e("orange", "OpenInstall : App传参安装 获取到了数据，邀请码解析失败 但App被一键拉起获取到了邀请码= $introcode")
                            viewModel.requestIntroCode(introcode)
                        }
                    } else {
                        LogUtils.eTag("orange", "OpenInstall : App传参安装 获取到了邀请码 = $introcode")
                        // In every branch requestIntroCode is called at most once per callback,
                        // and only with a non-empty code.
                        viewModel.requestIntroCode(introcode)
                    }
                }
            }
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        // Sets gender to 1, gives the man row the selected drawable and primary colour, and resets
        // the woman row. The woman handler below mirrors this with 0.
        findViewById<LinearLayout>(com.galnera.application.R.id.ll_man).setOnClickListener {
            gender = 1
            findViewById<LinearLayout>(com.galnera.application.R.id.sle_ll_man).background = ContextCompat.getDrawable(mContext, com.galnera.application.R.drawable.bg_select_gender_y)
            findViewById<LinearLayout>(com.galnera.application.R.id.sle_ll_women).background = ContextCompat.getDrawable(mContext, com.galnera.application.R.drawable.bg_select_gender_n)
            findViewById<TextView>(com.galnera.application.R.id.tv_man).textColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            findViewById<TextView>(com.galnera.application.R.id.tv_women).textColor = ContextCompat.getColor(mContext, com.galnera.mylibrary.R.color.color_text3)
        }
        findViewById<LinearLayout>(com.galnera.application.R.id.ll_women).setOnClickListener {
            gender = 0
            findViewById<LinearLayout>(com.galnera.application.R.id.sle_ll_man).background = ContextCompat.getDrawable(mContext, com.galnera.application.R.drawable.bg_select_gender_n)
            findViewById<LinearLayout>(com.galnera.application.R.id.sle_ll_women).background = ContextCompat.getDrawable(mContext, com.galnera.application.R.drawable.bg_select_gender_y)
            findViewById<TextView>(com.galnera.application.R.id.tv_man).textColor = ContextCompat.getColor(mContext, com.galnera.mylibrary.R.color.color_text3)
            findViewById<TextView>(com.galnera.application.R.id.tv_women).textColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
        }
        findViewById<SleTextButton>(com.galnera.application.R.id.btn_submit).setOnClickListener {
            // Sends whichever value the last tap set. Navigation to the next screen happens in the
            // view model once the response arrives.
            viewModel.request(gender)
        }
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return com.galnera.application.R.layout.activity_select_gender
    }
}
