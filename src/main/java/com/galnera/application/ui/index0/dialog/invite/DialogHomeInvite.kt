/*
 * Shows the inviter's avatar, nickname and greeting from info, with a voice button and a video
 * button. Each button closes the dialog first and then passes its choice and info's id to cb. A
 * null info leaves the fields blank and passes an empty id.
 */
package com.galnera.application.ui.index0.dialog.invite

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.galnera.application.R
import com.galnera.application.ui.index0.match.MatchApi
import com.galnera.mylibrary.base.BaseDialog
import com.galnera.mylibrary.utils.ImageLoader

/**
 * An invitation from a matched user: voice or video answers it, handing (isVideo, the user's id)
 * back.
 */
class DialogHomeInvite(
    context: Context,
    private val owner: LifecycleOwner,
    private val info: MatchApi.Bean.ListBean?,
    private val cb: (isVideo: Boolean, userID: String) -> Unit
) : BaseDialog(context, R.style.custom_dialog) {

    override fun getLayoutRes() = R.layout.dialog_home_invite

    override fun initLogic() {
        ImageLoader.loadHead(context, findViewById<ImageView>(R.id.iv_avatar), info?.avatar)
        findViewById<TextView>(R.id.tv_nickname).text = info?.nickname
        findViewById<TextView>(R.id.tv_content).text = info?.greet_content
    }

    override fun setListener() {
        findViewById<TextView>(R.id.btn_voice).setOnClickListener {
            // The dialog is dismissed before cb runs, so cb can open another screen or dialog with
            // this one already closed.
            dismiss()
            cb(false, info?.id ?: "")
        }
        findViewById<TextView>(R.id.btn_video).setOnClickListener {
            dismiss()
            cb(true, info?.id ?: "")
        }
    }

    /**
     * There is nothing to load here, because all the data comes with info.
     */
    override fun processLogic() {
    }
}
