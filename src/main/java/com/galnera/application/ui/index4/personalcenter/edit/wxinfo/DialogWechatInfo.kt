/*
 * Shows a dialog with another user's WeChat number and QR image, fetched by user_id, and lets the
 * user copy the number or save the QR image to the photo album. processLogic requests the data.
 * The response shows the number and the copy button only when wx_no is non-empty, and the save
 * button only when wx_qrcode is non-empty. Buttons report a result code to the listener before
 * closing: 0 for close, 1 for copy and 2 for a finished save. On Android Q and later, saving goes
 * straight to saveImageInternal; older versions first request storage permissions.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseDialogFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.ImageExt
import com.galnera.mylibrary.utils.ImageLoader
import com.galnera.mylibrary.utils.imagesave.ActivityResultLauncherCompat
import com.galnera.mylibrary.utils.imagesave.ViewShotUtil
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * 展示微信号码，保存微信照片，复制微信号码
 */
class DialogWechatInfo : BaseDialogFragment() {
    /**
     * Returns mContext instead of the fragment's attached context, so onStart gets a non-null
     * Context.
     */
    override fun getContext(): Context {
        return mContext
    }
    private var type = 1
    var bean: WxInfoApi.Bean? = null
    private var user_id = ""

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    com.shengda.base.R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.CENTER)
        // Width is 92% of the screen width, truncated, so a 1080 px screen gives 993 px. Height
        // wraps the content.
        dialog!!.window?.setLayout(
            (ScreenUtils.getScreenWidth() * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window?.setWindowAnimations(com.kejicompany.vliao.R.style.custom_dialog)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_wechat_info
    }

    override fun initAll() {
        // getInt yields 0 for a missing key, so 1 is used only when no arguments bundle exists.
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Result code 0 means the dialog was closed without copying or saving.
            mOnRequestSucceedListener?.result(0, "")
            dialog?.dismiss()
        }
        requireView().findViewById<SleTextButton>(R.id.tv_ok).setOnClickListener {
            // Copies the displayed text, which the response sets to wx_no. The button is visible
            // only when wx_no is non-empty.
            ClipboardUtils.copyText(
                requireView().findViewById<TextView>(R.id.tv_wx_account).text.toString()
            )
            ToastUtils.showShort("已复制")
            mOnRequestSucceedListener?.result(1, "")
            dialog?.dismiss()
        }
        requireView().findViewById<SleTextButton>(R.id.tv_download).setOnClickListener {
            // The wait dialog opened here is closed in saveImageInternal.
            WaitDialog.show("正在保存")
            // The QR view is made visible before it is passed to saveImage, which captures it as a
            // bitmap.
            requireView().findViewById<ImageView>(R.id.iv_wx_pic)
                .setVisibility(View.VISIBLE)
            saveImage(requireView().findViewById<ImageView>(R.id.iv_wx_pic))

        }
    }

    override fun processLogic() {
        requestData()
    }


    override fun onDetach() {
        // Reports 0 on each detach. After a copy or a save, the listener therefore receives two
        // calls: first 1 or 2, then 0.
        mOnRequestSucceedListener?.result(0, "")
        super.onDetach()
    }

    fun requestData() {
        EasyHttp.post(this).api(WxInfoApi().setTo_user_id(user_id)).request(object : HttpCallback<HttpBaseData<WxInfoApi.Bean>>(this) {
            override fun onSucceed(result: HttpBaseData<WxInfoApi.Bean>?) {
                if (result == null) return
                bean = result.data

                //判断是否有微信号及相关图片，显示对应内容
                if ((bean?.wx_no ?: "").length > 0) {
                    requireView().findViewById<TextView>(R.id.tv_wx_account).text =
                        bean?.wx_no ?: ""
                    requireView().findViewById<TextView>(R.id.tv_wx_account)
                        .setVisibility(View.VISIBLE)
                    requireView().findViewById<SleTextButton>(R.id.tv_ok)
                        .setVisibility(View.VISIBLE)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_wx_account)
                        .setVisibility(View.GONE)
                    requireView().findViewById<SleTextButton>(R.id.tv_ok).setVisibility(View.GONE)
                }
                if ((bean?.wx_qrcode ?: "").length > 0) {
                    // iv_wx_info shows the QR URL with the green icon as its default. iv_wx_pic
                    // loads the same URL separately, and that view is the one captured for saving.
                    ImageLoader.loadImageDefault(
                        mContext,
                        requireView().findViewById<ImageView>(R.id.iv_wx_info),
                        bean?.wx_qrcode,
                        R.mipmap.ic_wx_green_big
                    )
                    ImageLoader.loadImageDress(
                        mContext,
                        requireView().findViewById<ImageView>(R.id.iv_wx_pic),
                        bean?.wx_qrcode
                    )

                    requireView().findViewById<SleTextButton>(R.id.tv_download).setVisibility(View.VISIBLE)
                } else {
                    requireView().findViewById<SleTextButton>(R.id.tv_download).setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * 保存视图截图到相册中
     */
    private fun saveImageInternal(imageView : View) {
        // Errors reach the caller. The toast, WaitDialog.dismiss, result 2 and the close run only
        // when the save completes.
        val bitmap = ViewShotUtil().getBitmapFromView(imageView)
        ImageExt.saveToAlbum(
            bitmap,
            mContext,
            "wechat${user_id}.jpg",
            format = Bitmap.CompressFormat.JPEG.ordinal
        )
        ToastUtils.showShort("保存成功")
        WaitDialog.dismiss()
        mOnRequestSucceedListener?.result(2, "")
        dialog?.dismiss()
    }



    /**
     * 保存图片
     */
    private fun saveImage(imageView: View) {
        // Android Q is API 29, and from that level on no storage permissions are requested before
        // saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 直接保存到相册
            saveImageInternal(imageView)
        } else {
            // 申请存储权限
            launcherCompat.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                saveImageInternal(imageView)
            }
        }
    }

    /**
     * Created as a property initializer, so the launcher exists as soon as the fragment is
     * constructed, before any click can call saveImage.
     */
    private val launcherCompat =
        ActivityResultLauncherCompat(
            this,
            ActivityResultContracts.RequestMultiplePermissions()
        )


    companion object {
        fun newInstance(bundle: Bundle): DialogWechatInfo {
            val dialogFragment = DialogWechatInfo()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

}
