// Plain stand-in for the chat kit's OnItemClickListener (TUIChat, not served here), with the
// app's addition: a tap on a custom tips message's panel.
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public interface OnItemClickListener {
    void onTapCustomTipsMessage(View view, int position, TUIMessageBean messageInfo, int tipType);
}
