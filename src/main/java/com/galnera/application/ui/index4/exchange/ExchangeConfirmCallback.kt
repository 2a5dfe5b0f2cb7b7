/*
 * Carries the activity and the diamond amount so a dialog can run the exchange later through a
 * plain (Int) -> Unit.
 */
package com.galnera.application.ui.index4.exchange

import androidx.lifecycle.ViewModelProvider
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * The exchange confirm dialog's listener: on confirm (1) it shows the wait dialog and exchanges
 * the number of diamonds through the screen's ExchangeViewModel.
 */
class ExchangeConfirmCallback(private val activity: ExchangeMoneyActivity, private val number: String) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which != 1) return
        WaitDialog.show("")
        // ViewModelProvider(activity) returns the screen's existing ExchangeViewModel rather than
        // a new one.
        ViewModelProvider(activity)[ExchangeViewModel::class.java].exchange(number)
    }
}
