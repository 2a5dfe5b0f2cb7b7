/*
 * Binds the confirmation dialog for switching to a non-real-person avatar. The cancel button
 * closes the dialog, reloads the activity's avatar view from activity.avatar, and posts that same
 * avatar to the server, with the reply going to AvatarNoRealPersonCallback. The ok button only
 * closes the dialog.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.view.View
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.api.EditAvatarNoRealPersonApi
import com.galnera.mylibrary.utils.ImageLoader
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 非本人头像确认弹窗
 */
class NoRealPersonDialogBinder(private val activity: EditInfoActivity) :
    OnBindView<CustomDialog>(R.layout.dialog_no_real_person) {
    override fun onBind(dialog: CustomDialog?, v: View?) {

        // Both ids come from com.kejicompany.vliao.R rather than this module's R, and v may be
        // null, so each listener below is attached only when its view is found.
        val tv_cancel = v?.findViewById<TextView>(com.kejicompany.vliao.R.id.tv_cancel)
        val tv_ok = v?.findViewById<TextView>(com.kejicompany.vliao.R.id.tv_ok)
        tv_cancel?.setOnClickListener {
            dialog?.dismiss()
            ImageLoader.loadImage(
                activity.mContext,
                activity.findViewById<RoundedImageView>(R.id.riv),
                activity.avatar
            )
            EasyHttp.post(activity)
                .api(
                    EditAvatarNoRealPersonApi()
                        .setAvatar(activity.avatar)
                )
                .request(AvatarNoRealPersonCallback(activity))
        }
        tv_ok?.setOnClickListener {
            dialog?.dismiss()
        }

    }
}
