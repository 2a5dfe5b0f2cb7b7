package com.galnera.application.ui.index4.personalcenter.edit

import android.widget.TextView
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected

class StatureWheelPickerListener(private val activity: EditInfoActivity) :
    OnCustomWheelPickerSelected() {
    override fun onSelected(
        picker: CustomWheelPickerDialog,
        text: String,
        selectedTexts: Array<out String>,
        selectedIndex: IntArray
    ) {
        activity.findViewById<TextView>(R.id.tv_shen_cai).text = text
        val value: OptionsApi.Bean? = activity.viewModel.options.value
        // The first wheel's index picks the entry in enum_stature. If options has no value yet,
        // stature_id becomes an empty string while the label still shows the text.
        activity.stature_id = value?.enum_stature?.get(selectedIndex[0])?.id ?: ""
    }
}
