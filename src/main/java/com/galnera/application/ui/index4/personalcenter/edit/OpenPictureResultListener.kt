/*
 * Turns a choice from a BaseDialogFragment into a media-selection call on EditInfoActivity. It
 * asks for up to 5 minus the number of type-2 items already in the activity's adapter, and counts
 * 0 when the adapter or its data is null.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import com.galnera.mylibrary.base.BaseDialogFragment
import com.galnera.mylibrary.widget.pictureselector.GridImageAdapter
import com.luck.picture.lib.config.SelectMimeType

class OpenPictureResultListener(private val activity: EditInfoActivity) : BaseDialogFragment.OnRequestSucceedListener {
    private val adapter: GridImageAdapter?
        get() = activity.mAdapter

    override fun result(type: Int, result: Any?) {
        // Type 1 allows any media and type 2 only images, while other types do nothing. For
        // example, three type-2 items give a limit of 2.
        when (type) {
            1 -> {
                var count = 0
                if (adapter != null) {
                    count = adapter?.data?.filter { it.type == 2 }?.size ?: 0
                }
                activity.openPicture(SelectMimeType.TYPE_ALL, 5 - count, true, 1001)
            }
            2 -> {
                var count = 0
                if (adapter != null) {
                    count = adapter?.data?.filter { it.type == 2 }?.size ?: 0
                }
                activity.openPicture(SelectMimeType.TYPE_IMAGE, 5 - count, true, 1001)
            }
            else -> {

            }
        }
    }
}
