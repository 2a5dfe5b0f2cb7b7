/*
 * Handles a wheel-picker choice by showing the picked text in tv_xiong_xing and saving the
 * matching option id in the activity's chest_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class ChestPickerSelected(private val activity : EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_xiong_xing).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_chest, so rows and entries must
        // share one order; if options or the entry is null, chest_id is set to an empty string.
        activity.chest_id = options?.enum_chest?.get(selectedIndex[0])?.id ?: ""
    }
}
