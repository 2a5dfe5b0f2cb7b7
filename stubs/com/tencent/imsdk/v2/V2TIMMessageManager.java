// Plain stand-in for the IM SDK's message manager (not served here): an in-memory IM where a sent
// C2C message lands in the local storage of its sender and of its receiver, and each user reads
// and deletes only their own copy.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {

    private final Map<String, List<V2TIMMessage>> storage = new HashMap<>();

    private List<V2TIMMessage> local(String user) {
        return storage.computeIfAbsent(user, k -> new ArrayList<>());
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.text = text;
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.data = data;
        return message;
    }

    public synchronized String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                                           boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                                           V2TIMSendCallback<V2TIMMessage> callback) {
        // The groupID, priority, onlineUserOnly and offlinePushInfo arguments are ignored, so
        // every message goes to receiver as C2C, unlike the IM SDK, which sends to the group when
        // groupID is set.
        String sender = V2TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            if (callback != null) callback.onError(6014, "not logged in");
            return null;
        }
        message.sender = sender;
        message.receiver = receiver;
        message.timestamp = System.currentTimeMillis() / 1000;
        local(sender).add(message);
        if (!receiver.equals(sender)) local(receiver).add(message);
        if (callback != null) callback.onSuccess(message);
        // The returned id is the message's hash code in this stub, not a message id issued by the
        // IM SDK.
        return String.valueOf(message.hashCode());
    }

    /** The conversation with userID, newest first, starting after lastMsg (null: the newest). */
    public synchronized void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                                      V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessage> all = local(self);
        List<V2TIMMessage> found = new ArrayList<>();
        int from = lastMsg == null ? all.size() - 1 : all.indexOf(lastMsg) - 1;
        for (int i = from; i >= 0 && found.size() < count; i--) {
            V2TIMMessage message = all.get(i);
            if (userID.equals(message.sender.equals(self) ? message.receiver : message.sender)) found.add(message);
        }
        callback.onSuccess(found);
    }

    public synchronized void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        local(V2TIMManager.getInstance().getLoginUser()).remove(message);
        if (callback != null) callback.onSuccess();
    }
}
