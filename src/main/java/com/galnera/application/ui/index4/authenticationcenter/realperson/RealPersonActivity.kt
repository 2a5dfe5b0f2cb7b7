/*
 * Runs the real-person check. The take-photo button opens the camera through PictureSelector, and
 * the shot goes to BaseCosActivity's fileUpload. allFileUploadSuccess then receives the uploaded
 * urls and posts one with RealPersonImageApi. A successful post shows a toast and closes the
 * screen. A cancelled camera or a failed post leaves it open for another try.
 */
package com.galnera.application.ui.index4.authenticationcenter.realperson

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.R
import com.galnera.application.utils.cos.BaseCosActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 真人认证：拍一张本人照片，上传后提交其地址
 */
class RealPersonActivity : BaseCosActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_real_person

    override fun initAll() {
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text = getString(R.string.real_person_title)
    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_take_photo).setOnClickListener {
            PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // The whole result list is passed on; this screen does nothing more until
                        // allFileUploadSuccess.
                        fileUpload(result)
                    }

                    // Cancelling does nothing, so the button can be tapped again.
                    override fun onCancel() {
                    }
                })
        }
    }

    override fun processLogic() {
    }

    override fun allFileUploadSuccess(uploadedUrls: MutableList<String>) {
        // Empty strings are skipped, so ["", "u"] submits "u"; with no non-empty url it returns
        // without a request.
        val url = uploadedUrls.firstOrNull { it.isNotEmpty() } ?: return
        EasyHttp.post(this)
            .api(RealPersonImageApi().setImage(url))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                // The answer's data is not read; reaching onSucceed counts as submitted.
                override fun onSucceed(result: HttpBaseData<String>?) {
                    ToastUtils.showShort(getString(R.string.real_person_submitted))
                    finish()
                }
            })
    }
}
