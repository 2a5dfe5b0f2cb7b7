package com.tencent.qcloud.tuikit.tuichat.ui.view.input.myinputmore

import androidx.annotation.DrawableRes

/**
 * One entry of the chat's input-more panel: its icon and what a tap does.
 */
class MyInputMoreActionUnit(@DrawableRes val iconResId: Int, val onAction: () -> Unit)
