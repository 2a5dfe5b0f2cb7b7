/*
 * Request object for the profile-completion call: a caller fills seven profile values through one
 * chained setter, and EasyHttp sends the object's fields as parameters to the relative path that
 * getApi returns.
 */
package com.galnera.application.ui.index4.login.perfectdata;

import com.hjq.http.config.IRequestApi;

public final class PerfectDataApi implements IRequestApi {

    private String avatar;
    private String nickname;
    private String birthday;
    private String hometown_cityid;
    private String job_id;
    private String character_id;
    private String introcode;

    /**
     * Overwrites all seven fields at once, including any introcode set earlier, so call
     * setIntrocode after it to change only that value. It returns this for chaining.
     */
    public PerfectDataApi setParameters(String avatar, String nickname, String birthday
            , String hometown_cityid, String job_id, String character_id, String introcode) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.birthday = birthday;
        this.hometown_cityid = hometown_cityid;
        this.job_id = job_id;
        this.character_id = character_id;
        this.introcode = introcode;
        return this;
    }

    public PerfectDataApi setIntrocode(String introcode) {
        this.introcode = introcode;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/perfect_info";
    }

}
