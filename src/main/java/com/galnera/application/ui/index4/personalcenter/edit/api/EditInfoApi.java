/*
 * Carries every field of the profile save as one EasyHttp request. Each setter stores one value
 * and returns this, so EditInfoActivity.save() can build the whole request in one chained
 * expression before posting it. Fields that are never set stay null.
 */
package com.galnera.application.ui.index4.personalcenter.edit.api;

import com.hjq.http.config.IRequestApi;

/**
 * 保存个人资料（photos 为逗号分隔的图片地址）
 */
public final class EditInfoApi implements IRequestApi {

    /**
     * Empty unless a non-verified user uploaded a new avatar on the edit screen.
     */
    private String avatar;
    /**
     * Comma-joined album addresses, such as "a,b" for two pictures, and empty when the grid is
     * empty.
     */
    private String photos;
    /**
     * Height, weight and waist hold the row text as displayed, units included, such as "170cm" or
     * "60kg".
     */
    private String height;
    private String weight;
    private String waist;
    /**
     * The option ids come from the activity's id fields and are empty strings for rows the user
     * never picked.
     */
    private String car_id;
    private String character_id;
    private String chest_id;
    private String education_id;
    private String job_id;
    private String live_id;
    private String marital_id;
    private String stature_id;
    private String wages_id;
    /**
     * The three is_ values are also passed as strings and start empty in the activity.
     */
    private String is_appointment;
    private String is_cohabit;
    private String is_house;

    public EditInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public EditInfoApi setPhotos(String photos) {
        this.photos = photos;
        return this;
    }

    public EditInfoApi setHeight(String height) {
        this.height = height;
        return this;
    }

    public EditInfoApi setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public EditInfoApi setWaist(String waist) {
        this.waist = waist;
        return this;
    }

    public EditInfoApi setCar_id(String car_id) {
        this.car_id = car_id;
        return this;
    }

    public EditInfoApi setCharacter_id(String character_id) {
        this.character_id = character_id;
        return this;
    }

    public EditInfoApi setChest_id(String chest_id) {
        this.chest_id = chest_id;
        return this;
    }

    public EditInfoApi setEducation_id(String education_id) {
        this.education_id = education_id;
        return this;
    }

    public EditInfoApi setJob_id(String job_id) {
        this.job_id = job_id;
        return this;
    }

    public EditInfoApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public EditInfoApi setMarital_id(String marital_id) {
        this.marital_id = marital_id;
        return this;
    }

    public EditInfoApi setStature_id(String stature_id) {
        this.stature_id = stature_id;
        return this;
    }

    public EditInfoApi setWages_id(String wages_id) {
        this.wages_id = wages_id;
        return this;
    }

    public EditInfoApi setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
        return this;
    }

    public EditInfoApi setIs_cohabit(String is_cohabit) {
        this.is_cohabit = is_cohabit;
        return this;
    }

    public EditInfoApi setIs_house(String is_house) {
        this.is_house = is_house;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/edit_info";
    }
}
