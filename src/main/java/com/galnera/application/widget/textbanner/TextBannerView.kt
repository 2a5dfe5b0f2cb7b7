/*
 * Fills a ViewFlipper with one single-line white TextView per given line and flips among them
 * every 3000 ms. The animating flag remembers whether flipping was asked for. setDatas stops
 * flipping while it rebuilds the children and then restarts it if the flag is set. Flipping only
 * starts with two or more lines. Each line's tap reports its text and index to the current
 * listener.
 */
package com.galnera.application.widget.textbanner

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * A one-line text banner: shows its lines (spans kept) one at a time and flips through them while
 * animating. A tap reports the line and its position.
 */
class TextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    fun interface ITextBannerItemClickListener {
        fun onItemClick(data: String, position: Int)
    }

    private var listener: ITextBannerItemClickListener? = null
    private var animating = false

    init {
        setFlipInterval(3000)
    }

    fun setDatas(list: List<CharSequence>) {
        stopFlipping()
        // Old lines are dropped, so each call replaces the banner's lines instead of adding to
        // them. An empty list leaves the banner blank.
        removeAllViews()
        list.forEachIndexed { position, text ->
            addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // The listener is read at tap time, so one set after setDatas still gets the taps.
                // With no listener a tap does nothing.
                setOnClickListener { listener?.onItemClick(text.toString(), position) }
            })
        }
        if (animating) startViewAnimator()
    }

    fun setItemOnClickListener(l: ITextBannerItemClickListener) {
        listener = l
    }

    fun startViewAnimator() {
        animating = true
        // With one line or none nothing flips. animating still stays true, so a later setDatas
        // with two or more lines starts flipping.
        if (childCount > 1) startFlipping()
    }

    fun stopViewAnimator() {
        animating = false
        stopFlipping()
    }
}
