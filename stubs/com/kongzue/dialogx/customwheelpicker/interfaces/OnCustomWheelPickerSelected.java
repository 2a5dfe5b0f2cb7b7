// Stand-in for DialogX's CustomWheelPicker add-on (com.kongzue.dialogx.customwheelpicker, not
// served here): a dialog with one NumberPicker wheel per column that reports onSelected.
package com.kongzue.dialogx.customwheelpicker.interfaces;

import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog;

public abstract class OnCustomWheelPickerSelected {
    /** text: the chosen texts joined; selectedTexts and selectedIndex: one per wheel. */
    public abstract void onSelected(CustomWheelPickerDialog picker, String text, String[] selectedTexts, int[] selectedIndex);

    public void onCancel() {
    }
}
