/*
 * Handles a wheel-picker choice by showing the picked text in tv_car and saving the matching
 * option id in the activity's car_id.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class CarPickerSelected(private val activity: EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_car).text = text

        val options = activity.viewModel.options.value
        // The first wheel's row is used as an index into enum_car, so rows and list entries must
        // line up; if options or the entry is null, car_id becomes an empty string.
        activity.car_id = options?.enum_car?.get(selectedIndex[0])?.id ?: ""
    }
}
