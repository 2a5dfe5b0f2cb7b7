// Stand-in for the beauty SDK's licence result (com.galravan.beauty.model.AuthResult).
package com.galravan.beauty.model;

public final class AuthResult {

    private final boolean succeed;
    private final int errorCode;
    private final String msg;

    public AuthResult(boolean succeed, int errorCode, String msg) {
        this.succeed = succeed;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
