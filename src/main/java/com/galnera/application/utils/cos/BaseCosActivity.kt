/*
 * Base activity that uploads picked media through COSUtils and shows a modal progress dialog while
 * the upload runs. onCreate builds the dialog. fileUpload hands the list and an anonymous callback
 * to COSUtils. The callback shows the dialog on progress, changes its message on state changes,
 * and hides it on success, error or failure. Dialog work is posted with runOnUiThread, so the
 * callback may arrive on any thread. Only a success reaches the subclass's allFileUploadSuccess;
 * errors and failures end in a log line and a toast.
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
abstract class BaseCosActivity : BaseActivity() {
    
    /**
     * Stays null until onCreate runs; every use goes through a safe call, so show, hide and
     * message updates made before then do nothing.
     */
    var uploadProgressDialog: MyProgressDialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadProgressDialog = MyProgressDialog(mContext)
        // The no-title feature is requested right after construction, before the dialog is first
        // shown, which Android requires for window features.
        uploadProgressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it, so it normally stays up until a callback
        // hides it.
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
            uploadProgressDialog?.dismiss()
        }
    }
    
    /**
     * 文件上传
     */
    fun fileUpload(localMediaList: List<LocalMedia>) {
        // 使用COSUtils进行上传
        COSUtils.getInstance().uploadToCloud(this, mContext, localMediaList, object : COSUtils.UploadCallback {
            // Hiding is posted to the UI thread, but allFileUploadSuccess runs directly on
            // whatever thread delivered this callback.
            override fun onSuccess(uploadedUrls: MutableList<String>) {
                hideUploadProgressDialog()

                LogUtils.eTag(TAG,"上传成功: $uploadedUrls")
                allFileUploadSuccess(uploadedUrls)
            }
            
            override fun onError(apiException: Throwable?) {
                hideUploadProgressDialog()
                LogUtils.eTag(TAG,"COS上传错误：【apiException: $apiException】")
                
                ToastUtils.showShort("上传失败: ${apiException?.message ?: "未知错误"}")
            }
            
            override fun onFail(
                request: CosXmlRequest?,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                hideUploadProgressDialog()

                // A client exception takes precedence over a service exception when both are set;
                // with neither set, the generic failure text is shown.
                val errorMsg = when {
                    clientException != null -> "网络错误: ${clientException.message}"
                    serviceException != null -> "服务器错误: ${serviceException.message}"
                    else -> "上传失败"
                }
                
                LogUtils.eTag(TAG,"COS上传失败: $errorMsg")

                ToastUtils.showShort(errorMsg)
            }
            
            // The dialog first appears on the first progress report, not when fileUpload is
            // called; the byte counts themselves are ignored.
            override fun onProgress(complete: Long, target: Long) {
                showUploadProgressDialog()
            }
            
            override fun onStateChanged(state: TransferState) {
                LogUtils.eTag(TAG,"COS上传状态：$state")

                runOnUiThread {
                    // Each known transfer state gets its own dialog message, and any state not
                    // listed falls back to the generic uploading text.
                    when (state) {
                        TransferState.WAITING -> {
                            uploadProgressDialog?.setMessage("等待上传...")
                        }
                        TransferState.IN_PROGRESS -> {
                            uploadProgressDialog?.setMessage("正在上传...")
                        }
                        TransferState.COMPLETED -> {
                            uploadProgressDialog?.setMessage("上传完成")
                        }
                        TransferState.CANCELED -> {
                            uploadProgressDialog?.setMessage("上传已取消")
                        }
                        TransferState.FAILED -> {
                            uploadProgressDialog?.setMessage("上传失败")
                        }
                        else -> {
                            uploadProgressDialog?.setMessage("上传中...")
                        }
                    }
                }
            }
            
            // File index, percentage and speed are ignored, so the dialog keeps one fixed message
            // during multi-file uploads.
            override fun onProgressDetail(currentFile: Int, totalFiles: Int, progress: Int, speed: String) {
                // 更新进度弹窗信息
                runOnUiThread {
                    uploadProgressDialog?.setMessage("正在上传...")
                }
            }
        })
    }
    
    /**
     * 所有文件上传成功后的回调，由子类实现
     */
    protected abstract fun allFileUploadSuccess(uploadedUrls: MutableList<String>)
}
