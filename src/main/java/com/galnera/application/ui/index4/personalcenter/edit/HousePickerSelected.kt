/*
 * Handles a wheel-picker choice by showing the picked text in tv_house and storing a "0"/"1" flag
 * in the activity's is_house.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class HousePickerSelected(private val activity: EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_house).text = text

        // Unlike the appointment and cohabit pickers, row 0 of the first wheel stores "0" here,
        // and any other row stores "1".
        activity.is_house = if(selectedIndex[0]==0) "0" else "1"
    }
}
