/*
 * Handles a wheel-picker choice by copying the picked text into tv_yao_wei; it reads no index and
 * stores nothing on the activity, so only the displayed text changes.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class WaistPickerSelected(private val activity : EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_yao_wei).text = text
    }
}
