// Plain stand-in for NetEase Yidun quick login (com.netease.nis.quicklogin, a sign-in service that
// can't be had here): it keeps the authorization page's UI config and answers every number
// prefetch that one-tap sign-in is not available.
package com.netease.nis.quicklogin;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

public final class QuickLogin {

    private static final QuickLogin INSTANCE = new QuickLogin();

    private UnifyUiConfig uiConfig;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        uiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        // Answers synchronously, inside this call, whereas the SDK answers later, once its network
        // request completes.
        listener.onGetMobileNumberError("", "一键登录不可用");
    }
}
