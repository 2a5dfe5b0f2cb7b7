/*
 * Sets up the app process once: it starts the shared libraries, adds a token header to every HTTP
 * request while a user is signed in, registers the call service and the list refresh defaults, and
 * connects the call kit's begin and end events to charging. Other classes reach the single
 * instance through getInstance. They share the current call's seconds, id and type through its
 * getters and setters. A call's begin event starts charging and the foreground BillingService, and
 * its end event stops that service, both through the same MainViewModel.
 */
package com.galnera.application;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.galnera.application.ui.main.BillingService;
import com.galnera.application.ui.main.MainViewModel;
import com.galnera.application.ui.main.UserBean;
import com.galnera.application.utils.RsaEncryptUtil;
import com.galnera.mylibrary.net.server.ReleaseServer;
import com.galnera.mylibrary.utils.SPConstants;
import com.hjq.http.EasyConfig;
import com.kongzue.dialogx.DialogX;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallingService;

import java.util.TimeZone;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so code reached after the Application has been created finds it set.
     */
    private static MyApplication instance;

    /** Seconds of the current call, counted by BillingService. */
    private int callTime;
    /** The current call's id and type ("1" voice, "2" video); "" when there is no call to report. */
    private String callRequestId = "";
    private String callRequestType = "";
    /**
     * Both call event handlers use this one view model. It is built with new in onCreate, so no
     * screen's lifecycle owns or clears it.
     */
    private MainViewModel callViewModel;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Library manifests are not merged, so the libraries are started here.
        Utils.init(this);
        DialogX.init(this);
        MMKV.initialize(this);
        // While signed in, every request says who sends it: the stored token, with the time and
        // time zone, encrypted as RsaEncryptUtil does.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The token is read on every request rather than once, so a sign-in or logout takes
            // effect on the next request without rebuilding the client. A missing or empty token
            // sends the request unchanged.
            String token = MMKV.defaultMMKV().decodeString(SPConstants.STR_TOKEN, "");
            if (token == null || token.isEmpty()) return chain.proceed(chain.request());
            // The JSON holds the token, the time in whole seconds (5250 ms becomes 5) and the
            // device's zone id.
            String details = GsonUtils.toJson(new RsaEncryptUtil.Details(token, System.currentTimeMillis() / 1000, TimeZone.getDefault().getID()));
            // Only the header is added; the method, URL and body of the request stay as they were.
            return chain.proceed(chain.request().newBuilder().header("token", new RsaEncryptUtil().encryptByPublicKey(details)).build());
        }).build();
        // Every EasyHttp request in the app goes through this client and server, so the token
        // interceptor applies to all of them.
        EasyConfig.with(client).setServer(new ReleaseServer()).into();
        // callHangup and MatchActivity reach the service through TUICore.callService under this
        // same name.
        TUICore.registerService("TUICallingService", new TUICallingService());
        // Every list pulls down to refresh and up to load more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // A call is charged as it begins and then each minute while it lasts; its end is reported
        // to the server.
        callViewModel = new MainViewModel();
        // param carries userID, callId and mediaType. Any mediaType other than "video" is charged
        // as a voice call.
        TUICore.registerEvent(TUICallingService.EVENT_CALL, TUICallingService.SUB_KEY_BEGIN, (key, subKey, param) -> {
            String userId = (String) param.get("userID");
            // The beauty preview (SettingActivity) is no call to charge.
            if ("beauty".equals(userId)) return;
            // Stored before charging starts, so getCallRequestId returns this call's id while it
            // lasts.
            callRequestId = (String) param.get("callId");
            boolean video = "video".equals(param.get("mediaType"));
            if (video) {
                callViewModel.requestVideoCharging(userId);
            } else {
                callViewModel.requestAudioCharging(userId);
            }
            // BillingService receives the call type ("Video" or "Audio") and the other user's id
            // as extras.
            Intent intent = new Intent(this, BillingService.class)
                    .putExtra("call_type", video ? "Video" : "Audio")
                    .putExtra("call_user_id", userId);
            // From API 26 on, a service started this way has to call startForeground soon after it
            // starts, or the system stops the app.
            ContextCompat.startForegroundService(this, intent);
        });
        TUICore.registerEvent(TUICallingService.EVENT_CALL, TUICallingService.SUB_KEY_END, (key, subKey, param) -> {
            // This stops the per-minute charging. If the service is not running, stopService just
            // returns false.
            stopService(new Intent(this, BillingService.class));
            callViewModel.callEnd();
        });
    }

    /** The signed-in user from "userinfo"; an empty user when nobody is signed in. */
    public UserBean getSignedInUser() {
        // Callers never receive null, because a null parse result is replaced by a new UserBean.
        UserBean user = GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("userinfo", ""), UserBean.class);
        return user == null ? new UserBean() : user;
    }

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public String getCallRequestId() {
        return callRequestId;
    }

    public void setCallRequestId(String callRequestId) {
        this.callRequestId = callRequestId;
    }

    public String getCallRequestType() {
        return callRequestType;
    }

    public void setCallRequestType(String callRequestType) {
        this.callRequestType = callRequestType;
    }

    /** Ends the current call through the call kit. */
    public void callHangup() {
        // The params are null, and the request goes to the service registered in onCreate.
        TUICore.callService("TUICallingService", "hangup", null);
    }

    /** Forgets the signed-in user and starts the app again from its launcher. */
    public void logout() {
        MMKV.defaultMMKV().removeValueForKey("token");
        // From now on, getSignedInUser returns an empty UserBean because this key is gone.
        MMKV.defaultMMKV().removeValueForKey("userinfo");
        MMKV.defaultMMKV().encode("already_logout", true);
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case the stored data is still cleared, but no screen opens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // NEW_TASK is required to start an activity from the Application context. CLEAR_TASK
            // drops the screens already open, so the app starts again from its launcher.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
