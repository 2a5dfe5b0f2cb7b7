/*
 * Describes a request to api/user/login that carries an account and a password, set together
 * through setParameters, and the bean for the login response.
 */
package com.galnera.application.ui.index4.login.api;

import com.galnera.application.ui.main.UserBean;
import com.hjq.http.config.IRequestApi;

/**
 * 密码登录接口
 */
public final class PwdLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/login";
    }

    private String account;
    private String password;

    /**
     * Sets both values in one call; calling it again overwrites both. Returns this so the call can
     * be chained.
     */
    public PwdLoginApi setParameters(String account, String password) {
        this.account = account;
        this.password = password;
        return this;
    }

    /**
     * The signed-in account: its token, its user, and is_new 1 for an account that has not
     * chosen its gender yet.
     */
    public static final class Bean {

        private String token;
        private UserBean userinfo;
        private int is_new;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserBean userinfo) {
            this.userinfo = userinfo;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }
}
