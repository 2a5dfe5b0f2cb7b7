/*
 * Supplies the request host: a non-empty "back_url" from the default MMKV store wins, otherwise
 * ApiService's server URL is used; a stored URL always ends with a slash.
 */
package com.galnera.mylibrary.net.server;

import com.hjq.http.config.IRequestServer;
import com.tencent.mmkv.MMKV;

public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        MMKV mmkv = MMKV.defaultMMKV();
        String backUrl = mmkv.decodeString("back_url", "");
        if (backUrl == null || backUrl.isEmpty()) {
            return new ApiService().getSERVER_URL();
        }
        if (backUrl.endsWith("/")) {
            return backUrl;
        }
        return backUrl + "/";
    }
}
