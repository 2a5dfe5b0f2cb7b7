/*
 * Handles a wheel-picker choice by showing the picked text in tv_shouru and saving the matching
 * option id in the activity's wages_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class WagesPickerSelected(private val activity : EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_shouru).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_wages, so rows and entries must
        // share one order; if options or the entry is null, wages_id is set to an empty string.
        activity.wages_id = options?.enum_wages?.get(selectedIndex[0])?.id ?: ""
    }
}
