/*
 * Handles a wheel-picker choice by showing the picked text in tv_zhi_ye and saving the matching
 * option id in the activity's job_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class JobPickerSelected(private val activity: EditInfoActivity) : OnCustomWheelPickerSelected() {
    override fun onSelected(picker: CustomWheelPickerDialog, text: String, selectedTexts: Array<String>, selectedIndex: IntArray) {
        activity.findViewById<TextView>(R.id.tv_zhi_ye).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_job, so rows and entries must share
        // one order; if either is null, job_id becomes an empty string.
        activity.job_id = options?.enum_job?.get(selectedIndex[0])?.id ?: ""
    }
}
