/*
 * Binds withdrawal options to item_withdrawal rows. A row whose id is -1 is the custom-amount row
 * and shows an EditText in place of the selector. Checked rows get the highlighted background and
 * primary text color. Text typed into the custom field is written back to item.customValue by a
 * watcher that is attached only while the field has focus.
 */
package com.galnera.application.ui.index4.wallet.shouyi

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R

class ShouYiAdapter(data: MutableList<ShouYiListApi.Bean.ListBean>) :
    BaseQuickAdapter<ShouYiListApi.Bean.ListBean, BaseViewHolder>(
        R.layout.item_withdrawal,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: ShouYiListApi.Bean.ListBean) {
        // The holder is kept out of recycling, so a row with its own focus listener and watcher is
        // not rebound to another item.
        holder.setIsRecyclable(false)
        val etCustom = holder.getView<EditText>(R.id.et_custom)
        // An id of -1 hides ll_select and shows et_custom, and every other id does the reverse.
        // view_block is hidden once editTextSelected is true, with null counted as false. The
        // saved customValue is put back into the field.
        holder.setText(R.id.tv, "" + item.money)
            .setText(com.kejicompany.vliao.R.id.tv3, "消耗钻石"+item.diamond)
            .setGone(R.id.ll_select, item.id == -1)
            .setGone(R.id.et_custom, item.id != -1)
            .setGone(R.id.view_block, item.editTextSelected ?: false)
            .setText(R.id.et_custom, item.customValue)

        // checked is nullable, and only true gives the highlighted style. Null and false both get
        // the plain style.
        if (item.checked == true) {
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_r10_withdrawal_y)
            holder.setTextColor(
                R.id.tv,
                ContextCompat.getColor(context, com.kejicompany.vliao.R.color.colorPrimary)
            )
            holder.setTextColor(
                R.id.tv_yuan,
                ContextCompat.getColor(context, com.kejicompany.vliao.R.color.colorPrimary)
            )
            // In checked rows ll_mdz and tv3 are made visible here, though ll_mdz is hidden again
            // below.
            holder.setGone(R.id.ll_mdz,false)
            holder.setGone(com.kejicompany.vliao.R.id.tv3,false)

        } else {
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_r10_withdrawal_n)


            holder.setTextColor(
                R.id.tv_yuan,
                ContextCompat.getColor(context, com.galnera.mylibrary.R.color.color_text3)
            )
            holder.setTextColor(
                R.id.tv,
                ContextCompat.getColor(context, com.galnera.mylibrary.R.color.color_text3)
            )
            holder.setGone(R.id.ll_mdz,true)
            holder.setGone(com.kejicompany.vliao.R.id.tv3,true)
        }
        // This runs after both branches. For a checked row, ll_mdz ends up invisible but still
        // takes its space. For an unchecked row it stays gone.
        holder.setVisible(R.id.ll_mdz,false)

        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The focus check means only user edits update the model. The setText during
                // binding does not.
                if (etCustom.hasFocus()) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.customValue = ""
                    } else {
                        item.customValue = editable.toString()
                    }
                }
            }
        }
        // The watcher is only attached while the input has focus
        etCustom.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Adding the watcher on focus gain and removing it on focus loss keeps it attached
                // only while the user can type.
                etCustom.addTextChangedListener(textWatcher)
            } else {
                etCustom.removeTextChangedListener(textWatcher)
                // The keyboard is closed whenever the custom field loses focus.
                KeyboardUtils.hideSoftInput(etCustom)
            }
        }

    }
}
