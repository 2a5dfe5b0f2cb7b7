/*
 * Thin wrappers over TUICore.startActivity. startChat packs chatId, chatName and chatType into a
 * Bundle and always opens TUIC2CChatActivity, whatever chatType is passed. The chatId and chatName
 * keys are the extras that activity reads.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

/**
 * Opens the chat kit's screens through TUICore, which finds them by their simple class name.
 */
public class TUIUtils {

    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }

    /**
     * chatType 1 is a one-to-one (C2C) chat, the only kind the app opens.
     */
    public static void startChat(String chatId, String chatName, int chatType) {
        Bundle param = new Bundle();
        param.putString("chatId", chatId);
        param.putString("chatName", chatName);
        param.putInt("chatType", chatType);
        startActivity("TUIC2CChatActivity", param);
    }
}
