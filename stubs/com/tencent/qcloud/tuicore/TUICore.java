// Stand-in for TUICore (the chat kit's router, not served here): services registered by name and
// called by method, events sent to their listeners, and activities opened by their simple class
// name as the manifest declares them.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps services and event listeners in static maps, cleared whenever the current application
 * object changes. Events are keyed by key and subKey joined with a slash. Listeners are called in
 * order of registration, from a copy of the list. Activities are looked up among those the package
 * declares.
 */
public final class TUICore {

    private static final Map<String, ITUIService> services = new HashMap<>();
    private static final Map<String, List<ITUINotification>> events = new HashMap<>();
    private static Context owner;

    /** Registrations live as long as the application that made them (a test host starts one per test). */
    private static synchronized void forCurrentApp() {
        if (owner != Utils.getApp()) {
            owner = Utils.getApp();
            services.clear();
            events.clear();
        }
    }

    public static void registerService(String serviceName, ITUIService service) {
        forCurrentApp();
        services.put(serviceName, service);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        forCurrentApp();
        ITUIService service = services.get(serviceName);
        return service == null ? null : service.onCall(method, param);
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        forCurrentApp();
        events.computeIfAbsent(key + "/" + subKey, k -> new ArrayList<>()).add(notification);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        forCurrentApp();
        List<ITUINotification> listeners = events.get(key + "/" + subKey);
        if (listeners == null) return;
        for (ITUINotification listener : new ArrayList<>(listeners)) {
            listener.onNotifyEvent(key, subKey, param);
        }
    }

    public static void startActivity(String activityName, Bundle param) {
        Context context = Utils.getApp();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent().setClassName(context, info.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (param != null) intent.putExtras(param);
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
