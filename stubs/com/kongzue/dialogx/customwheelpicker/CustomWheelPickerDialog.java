// Stand-in for DialogX's CustomWheelPicker add-on (com.kongzue.dialogx.customwheelpicker, not
// served here): a dialog with one NumberPicker wheel per column that reports onSelected.
package com.kongzue.dialogx.customwheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected;

import java.util.ArrayList;
import java.util.List;

public class CustomWheelPickerDialog {
    private String title = "";
    private final List<String[]> wheels = new ArrayList<>();
    private final List<NumberPicker> pickers = new ArrayList<>();
    private Dialog dialog;

    public static CustomWheelPickerDialog build() {
        return new CustomWheelPickerDialog();
    }

    public CustomWheelPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomWheelPickerDialog addWheel(String[] items) {
        wheels.add(items);
        return this;
    }

    /** Shows the wheels over the top activity; OK reports the current rows, Cancel onCancel. */
    public CustomWheelPickerDialog show(OnCustomWheelPickerSelected listener) {
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(activity, "取消");
        TextView titleView = button(activity, title);
        TextView ok = button(activity, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        for (String[] items : wheels) {
            NumberPicker picker = new NumberPicker(activity);
            picker.setMinValue(0);
            if (items.length > 0) {
                picker.setMaxValue(items.length - 1);
                picker.setDisplayedValues(items);
            }
            pickers.add(picker);
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        ok.setOnClickListener(v -> {
            String[] texts = new String[wheels.size()];
            int[] indexes = new int[wheels.size()];
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < wheels.size(); i++) {
                indexes[i] = pickers.get(i).getValue();
                texts[i] = wheels.get(i).length > indexes[i] ? wheels.get(i)[indexes[i]] : "";
                text.append(texts[i]);
            }
            dismiss();
            listener.onSelected(this, text.toString(), texts, indexes);
        });
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(32, 24, 32, 24);
        return view;
    }
}
