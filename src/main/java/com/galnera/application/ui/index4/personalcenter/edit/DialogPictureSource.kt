/*
 * Choice dialog whose rows report a number through the listener given to setRequestResultListener:
 * the picture-and-video row reports 1, the picture-only row reports 2, and cancel only closes the
 * dialog.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseDialogFragment

/**
 * 选择图片来源：1 图片和视频，2 仅图片
 */
class DialogPictureSource : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_picture_source

    override fun initAll() {
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.tv_picture_video).setOnClickListener { choose(1) }
        requireView().findViewById<TextView>(R.id.tv_picture_only).setOnClickListener { choose(2) }
        requireView().findViewById<TextView>(com.kejicompany.vliao.R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun processLogic() {
    }

    private fun choose(type: Int) {
        // Dismisses first and then reports. When no listener is set, a choice only closes the
        // dialog, and the second argument is always an empty string.
        dismiss()
        mOnRequestSucceedListener?.result(type, "")
    }
}
