// Stand-in for EasyHttp's IRequestServer (com.hjq.http, not served here): the host that api paths append to.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
