/*
 * Handles a wheel-picker choice by showing the picked text in tv_qinggan_zhuangtai and saving the
 * matching option id in the activity's marital_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class MaritalPickerSelected(private val activity : EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_qinggan_zhuangtai).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_marital, so rows and entries must
        // share one order; if options or the entry is null, marital_id becomes an empty string.
        activity.marital_id = options?.enum_marital?.get(selectedIndex[0])?.id ?: ""
    }
}
