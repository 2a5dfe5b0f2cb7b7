/*
 * Reuses all of ShouYiFragment's list and exchange flow and changes only the exchange type it
 * sends, to "2".
 */
package com.galnera.application.ui.index4.wallet.jinbi

import com.galnera.application.ui.index4.wallet.shouyi.ShouYiFragment

/**
 * The gold exchange: the same amounts page as the earnings exchange, for exchange type 2.
 */
class JinBiFragment : ShouYiFragment() {
    override val exchangeType = "2"
}
