// Stand-in for EasyHttp's EasyConfig (com.hjq.http, not served here): the client and server that
// every request uses.
package com.hjq.http;

import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) throw new IllegalStateException("EasyConfig is not initialised");
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public void into() {
        // Stored without any check, unlike EasyHttp, which throws when the client or server is
        // missing.
        sConfig = this;
    }
}
