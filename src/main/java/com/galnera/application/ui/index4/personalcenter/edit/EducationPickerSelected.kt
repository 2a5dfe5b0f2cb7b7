/*
 * Handles a wheel-picker choice by showing the picked text in tv_xueli and saving the matching
 * option id in the activity's education_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class EducationPickerSelected(private val activity : EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_xueli).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_education, so rows and entries must
        // share one order; if options or the entry is null, education_id is set to an empty
        // string.
        activity.education_id = options?.enum_education?.get(selectedIndex[0])?.id ?: ""
    }
}
