package com.galnera.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.galnera.mylibrary.net.server.ReleaseServer;
import com.hjq.http.EasyConfig;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static MyApplication instance;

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
        EasyConfig.with(new OkHttpClient()).setServer(new ReleaseServer()).into();
    }
}
