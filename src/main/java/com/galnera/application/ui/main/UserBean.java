/*
 * Holds one user's profile fields as read from the server, with plain getters and setters and no
 * logic. Number flags are ints, so an absent field reads as 0. MainActivity passes the id and
 * usersig pair to the IM login.
 */
package com.galnera.application.ui.main;

/**
 * A user's profile: the signed-in user (stored as JSON under "userinfo") or another user's page.
 * gender 1 is a man, the paying side of a chat or call; is_kefu 1 a customer-service account.
 */
public class UserBean {

    /**
     * A string, passed unchanged as the IM user id.
     */
    private String id;
    /**
     * An absent value reads as 0, which is not 1.
     */
    private int gender;
    /**
     * An absent value reads as 0, so the account is treated as not 1.
     */
    private int is_kefu;
    /**
     * Kept as the server's text; it is not parsed here.
     */
    private String vip_chat_discount;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * 0 when the server leaves it out.
     */
    private int age;
    private String city;
    private String job;
    private String signature;
    /**
     * An int flag that reads 0 when absent.
     */
    private int is_follow;
    /**
     * An int flag that reads 0 when absent.
     */
    private int real_status;
    /** The IM signature that signs this user into the IM. */
    private String usersig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_kefu() {
        return is_kefu;
    }

    public void setIs_kefu(int is_kefu) {
        this.is_kefu = is_kefu;
    }

    public String getVip_chat_discount() {
        return vip_chat_discount;
    }

    public void setVip_chat_discount(String vip_chat_discount) {
        this.vip_chat_discount = vip_chat_discount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}
