// Stand-in for the IM SDK's user profile (not served here).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    private String nickName;
    private long birthday;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
