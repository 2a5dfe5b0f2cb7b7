// Plain stand-in for the chat kit's TUIMessageBean (TUIChat, not served here): the IM message a
// chat row shows; a subclass reads its own fields from it in onProcessMessage.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class TUIMessageBean {
    private transient V2TIMMessage v2TIMMessage;

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getSender() {
        return v2TIMMessage.getSender();
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);
}
