// Plain stand-in for the call kit behind "TUICallingService" (audio and video calls cannot be
// made here): "call" begins a call with the first of "userIDs" ("type" audio or video), "hangup"
// ends it. Each change is sent as a TUICore event, EVENT_CALL with SUB_KEY_BEGIN (params
// "userID", "mediaType", "callId") or SUB_KEY_END.
package com.tencent.qcloud.tuikit.tuicallkit;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class TUICallingService implements ITUIService {

    public static final String EVENT_CALL = "eventCall";
    public static final String SUB_KEY_BEGIN = "callBegin";
    public static final String SUB_KEY_END = "callEnd";

    private Map<String, Object> current;

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        if ("call".equals(method) && current == null) {
            current = new HashMap<>();
            current.put("userID", ((String[]) param.get("userIDs"))[0]);
            current.put("mediaType", param.get("type"));
            current.put("callId", UUID.randomUUID().toString());
            TUICore.notifyEvent(EVENT_CALL, SUB_KEY_BEGIN, current);
        } else if ("hangup".equals(method) && current != null) {
            Map<String, Object> ended = current;
            current = null;
            TUICore.notifyEvent(EVENT_CALL, SUB_KEY_END, ended);
        }
        return null;
    }
}
