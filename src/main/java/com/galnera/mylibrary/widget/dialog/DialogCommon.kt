/*
 * Fills dialog_common from its constructor arguments in initLogic and wires both buttons in
 * setListener. The listener is the only way the caller learns which button was chosen. The labels
 * come from a DialogCommonBean, and a null field there leaves that button blank.
 */
package com.galnera.mylibrary.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galnera.mylibrary.R
import com.galnera.mylibrary.base.BaseDialog

/**
 * A title, an optional text and two buttons. Either button closes the dialog and tells the
 * listener which one was pressed: 1 for the right (confirm) button, 0 for the left one.
 */
class DialogCommon(
    context: Context,
    private val title: String,
    private val content: String,
    private val bean: DialogCommonBean,
    private val listener: (Int) -> Unit
) : BaseDialog(context, R.style.custom_dialog) {

    override fun getLayoutRes() = R.layout.dialog_common

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_common_title).text = title
        val tvContent = findViewById<TextView>(R.id.tv_common_content)
        tvContent.text = content
        // An empty content string takes the body line out of the layout with GONE rather than just
        // leaving it blank.
        tvContent.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_common_left).text = bean.btnTextL
        findViewById<TextView>(R.id.tv_common_right).text = bean.btnTextR
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_common_left).setOnClickListener {
            // For both buttons, the dialog is already dismissed by the time the listener runs.
            dismiss()
            listener(0)
        }
        findViewById<TextView>(R.id.tv_common_right).setOnClickListener {
            dismiss()
            listener(1)
        }
    }

    override fun processLogic() {
    }
}
