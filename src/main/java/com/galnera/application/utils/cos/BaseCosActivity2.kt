/*
 * Base activity that uploads picked media through COSUtils, shows a modal progress dialog while
 * data moves, and passes the resulting URLs together with a caller-chosen type to the subclass.
 * fileUpload captures type in the anonymous callback and returns it unchanged to
 * allFileUploadSuccess, so one activity can tell several uploads apart. The dialog is built in
 * onCreate, shown on progress and hidden on success, error or failure, each time through
 * runOnUiThread. State changes and detailed progress are only logged.
 */
package com.galnera.application.utils.cos

import android.os.Bundle
import android.view.Window
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.widget.MyProgressDialog
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

/**
 * COS上传Activity基类
 */
abstract class BaseCosActivity2 : BaseActivity() {
    
    /**
     * Null until onCreate runs; the safe calls make show and hide do nothing before then.
     */
    var uploadProgressDialog: MyProgressDialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadProgressDialog = MyProgressDialog(mContext)
        uploadProgressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        uploadProgressDialog?.setCanceledOnTouchOutside(false)
    }
    
    /**
     * 显示上传进度弹窗
     */
    fun showUploadProgressDialog() {
        runOnUiThread {
            uploadProgressDialog?.show()
        }
    }
    
    /**
     * 隐藏上传进度弹窗
     */
    fun hideUploadProgressDialog() {
        runOnUiThread {
            // Any exception from dismiss is caught and dropped, for example when a late callback
            // arrives after the activity's window is gone, so the app does not crash.
            try {
                uploadProgressDialog?.dismiss()
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }
    
    /**
     * 文件上传
     */
    fun fileUpload(type: Int, localMediaList: List<LocalMedia>) {

        // 使用COSUtils进行上传
        COSUtils.getInstance().uploadToCloud(this, mContext, localMediaList, object : COSUtils.UploadCallback {
            // The type given to fileUpload comes back here unchanged, alongside the URLs.
            override fun onSuccess(uploadedUrls: MutableList<String>) {
                hideUploadProgressDialog()
                // 打印上传结果日志
                LogUtils.eTag(TAG, uploadedUrls)
                // 处理上传成功后的逻辑
                allFileUploadSuccess(type, uploadedUrls)
            }
            
            // Errors are logged and shown to the user as a toast.
            override fun onError(apiException: Throwable?) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG, "COS上传错误：【apiException: $apiException】")
                ToastUtils.showShort("上传失败: ${apiException?.message ?: "未知错误"}")

            }
            
            override fun onFail(
                request: CosXmlRequest?,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                hideUploadProgressDialog()

                LogUtils.eTag(TAG, "COS上传失败")
                // The elvis chain prefers the client exception, then the service exception, and
                // otherwise uses the generic failure text.
                ToastUtils.showShort(clientException?.let { "网络错误: ${it.message}" } ?: serviceException?.let { "服务器错误: ${it.message}" } ?: "上传失败")

            }
            
            override fun onProgress(complete: Long, target: Long) {
                // The dialog appears only once progress is reported, not when fileUpload starts.
                showUploadProgressDialog()
            }
            
            // State changes are logged only; the dialog message is never updated.
            override fun onStateChanged(state: TransferState) {
                LogUtils.eTag(TAG, "COS上传状态：$state")
            }
            
            override fun onProgressDetail(currentFile: Int, totalFiles: Int, progress: Int, speed: String) {
                // Per-file progress goes only to the debug log, and the dialog is left as it is.
                LogUtils.dTag(TAG, "上传进度: $currentFile/$totalFiles, 进度: $progress%, 速度: $speed")
            }
        })
    }
    
    /**
     * 所有文件上传成功后的回调，由子类实现
     */
    protected abstract fun allFileUploadSuccess(type: Int, uploadedUrls: MutableList<String>)
}
