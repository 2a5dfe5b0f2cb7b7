/*
 * Handles a wheel-picker choice by showing the picked text in tv_tong_ju and storing a "1"/"0"
 * flag in the activity's is_cohabit.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class CohabitPickerSelected(private val activity: EditInfoActivity): OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_tong_ju).text = text

        // Only the first wheel is read: row 0 stores "1", and any other row stores "0".
        activity.is_cohabit = if(selectedIndex[0]==0) "1" else "0"
    }
}
