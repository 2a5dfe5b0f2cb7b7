package com.galnera.mylibrary.utils;

/**
 * Names the keys of locally stored settings and cached data; a constant's prefix gives the type of
 * value kept under it, BOOL, DATA, INT, DOUBLE or STR, so writers and readers must use the
 * matching typed put and get.
 */
public class SPConstants {
    /**
     * Boolean 开头
     */
    public static final String BOOL_AGREE_USE_THE_APP = "agree_use_the_app";
    /**
     * Boolean flags for logout state, teenagers mode, personalised recommendations, level
     * displays, which payment options to show, secure window, message reminders and vibration, and
     * location permission.
     */
    public static final String BOOL_ALREADY_LOGOUT = "already_logout";
    public static final String BOOL_TEENAGERS_MODE_STATUS = "teenagers_mode_status";
    public static final String BOOL_GE_XING_TUI_JIAN = "ge_xing_tui_jian_status";
    public static final String BOOL_SHOW_NEXT_LEVEL = "show_next_level";
    /**
     * Keys are plain strings, so the "bool_" prefix in this value is only part of the key and not
     * required by the others.
     */
    public static final String BOOL_SHOW_NEXT_LEVEL_RULE = "bool_show_next_level_rule";
    public static final String BOOL_SHOW_ALIPAY = "show_alipay";
    public static final String BOOL_SHOW_WECHAT_PAY = "show_wechat_pay";
    public static final String BOOL_FLAG_SECURE = "windows_flag_secure";
    public static final String BOOL_MESSAGE_REMIND = "message_remind";
    public static final String BOOL_MESSAGE_VIBRATION = "message_vibration";
    public static final String BOOL_LOCATION_PERMISSION = "location_permission";

    /**
     * Whether the unlock WX status is shown, stored as a boolean like the flags above.
     */
    public static final String BOOL_SHOW_UNLOCK_WX_STATUS = "bool_show_unlock_wx_status";
    /**
     * Data 开头
     */

    public static final String DATA_VIP_LIST = "vip_list";

    /**
     * DATA keys hold stored lists; each key is separate, so the three task lists below never
     * overwrite each other.
     */
    public static final String DATA_TI_XIAN_LIST = "ti_xian_list";

    public static final String DATA_GIFT_LIST = "gift_list";

    public static final String DATA_CHONG_ZHI_LIST = "chong_zhi_list";

    public static final String DATA_TASK_LIST = "task_list";
    public static final String DATA_TASK_LIST1 = "task_list1";
    public static final String DATA_TASK_LIST2 = "task_list2";

    public static final String DATA_DUI_HUAN_LIST = "dui_huan_list";
    /**
     * Filter choices for the age filter dialog kept under a DATA key.
     */
    public static final String DATA_DIALOG_AGE_FILTER = "dialog_age_filter";

    /**
     * INT 开头
     */
    public static final String INT_GOLD_TO_DIAMOND = "gold_to_diamond";
    /**
     * INT keys hold whole numbers: first-open marker, call time left and the shown per-minute
     * prices.
     */
    public static final String INT_IS_FIRST_OPEN = "is_first_open";

    public static final String INT_CALL_LEFT_TIME = "int_call_left_time";
    /**
     * Despite sitting under the INT heading, these two hold doubles as their prefix says; the
     * _SHOW keys below are the int versions.
     */
    public static final String DOUBLE_VIDEO_PRICE_MINUTE = "video_price";
    public static final String DOUBLE_VOICE_PRICE_MINUTE = "voice_price";

    public static final String INT_VIDEO_PRICE_MINUTE_SHOW = "video_price_show";
    public static final String INT_VOICE_PRICE_MINUTE_SHOW = "voice_price_show";
    /**
     * Double 开头
     */
    public static final String DOUBLE_PLAT_SCALE_AFTER = "plat_scale_after";

    /**
     * Double rate for converting money to gold.
     */
    public static final String DOUBLE_MONEY_TO_GOLD = "money_to_gold";

    /**
     * String  开头
     */
    public static final String STR_IMEI = "imei";
    public static final String STR_MOBILE = "mobile";
    /**
     * Identify the current call request, its type, and the users being called or chatted with.
     */
    public static final String STR_CALL_REQUEST_ID = "call_request_id";
    public static final String STR_CALL_REQUEST_TYPE = "call_request_type";
    public static final String STR_CALLING_USER_ID = "calling_user_id";
    public static final String STR_CHATTING_USER_ID = "chatting_user_id";
    public static final String STR_BEAUTY_KEY = "beauty_key";
    public static final String STR_OPEN_INSTALL_DATA = "open_install_data";
    /**
     * Several ids kept together under one string key.
     */
    public static final String STR_ALREADY_CHAT_IDS = "already_chat_ids";
    public static final String STR_KE_FU_LIST = "ke_fu_list";
    public static final String STR_USERINFO = "userinfo";
    public static final String STR_TEENAGERS_PWD = "teenagers_pwd";
    public static final String STR_OAID = "oaid";
    /**
     * Stored login token kept as a string.
     */
    public static final String STR_TOKEN = "token";
    public static final String STR_GET_NOW_STRING = "get_now_string";
}
