/*
 * Collects the string keys that name event-bus channels for gifts, chat input actions, call timing
 * and pricing, balance changes, list refreshes and beauty controls; a sender and its observers
 * only meet when they use the same constant.
 */
package com.galnera.mylibrary.utils;

public class LiveEventBusKey {
    /**
     * Gift events raised from the calling view, one for the gift and one for its sender.
     */
    public static final String CALLING_VIEW_GIFT = "calling_view_gift";
    public static final String CALLING_VIEW_GIFT_SENDER = "calling_view_gift_sender";
    public static final String REFRESH_HOME_LIST = "refresh_home_list";
    /**
     * Its text matches SPConstants.BOOL_LOCATION_PERMISSION, but here it names a channel, not a
     * stored flag.
     */
    public static final String GET_LOCATION_PERMISSION = "location_permission";
    public static final String REFRESH_USER_IS_CHAT = "refresh_user_is_chat";
    public static final String ZUAN_SHI_REFRESH = "zuan_shi_refresh";//钻石改变
    public static final String CHAT_QIN_MI_DU_DIALOG = "chat_qin_mi_du_dialog";
    /**
     * Actions picked in the chat input view: video, photo, call, gift and unlocking WX.
     */
    public static final String CHAT_INPUT_VIEW_VIDEO = "chat_input_view_video";
    public static final String CHAT_INPUT_VIEW_PHOTO = "chat_input_view_photo";
    public static final String CHAT_INPUT_VIEW_CALL = "chat_input_view_call";
    public static final String CHAT_INPUT_VIEW_GIFT = "chat_input_view_gift";
    /**
     * Gift events on the chat detail screen, plus the case where the balance is too low.
     */
    public static final String CHAT_DETAIL_GIFT_GET = "chat_detail_gift_get";
    public static final String CHAT_DETAIL_GIFT_SEND = "chat_detail_gift_send";
    public static final String CHAT_DETAIL_GIFT_TAPPED = "chat_detail_gift_tapped";
    public static final String CHAT_DETAIL_NO_MONEY = "chat_detail_no_money";
    public static final String CHAT_INPUT_UNLOCK_WX = "chat_input_unlock_wx";
    /**
     * Unlike the other keys its value is upper case; keys are matched exactly, so both sides must
     * use this constant rather than retyped text.
     */
    public static final String CALL_MONEY_RECHARGE_OK = "CALL_MONEY_RECHARGE_OK";


    public static final String CONVERSATION_LIST_REFRESH = "conversation_list_refresh";


    /**
     * Call-session events: per-use deduction, time updates, a user joining, showing video or voice
     * prices, balance state, fetching prices, start, end and beauty settings.
     */
    public static final String CALL_DEDUCT_ONCE = "call_deduct_once";
    public static final String CALL_TIME_UPDATE = "call_time_update";
    public static final String CALL_USER_JOIN = "call_user_join";
    public static final String CALL_PRICE_SHOW_VIDEO = "call_price_show_video";
    public static final String CALL_PRICE_SHOW_VOICE = "call_price_show_voice";
    public static final String CALL_NO_MONEY = "call_no_money";
    public static final String CALL_HAVE_MONEY = "call_have_money";
    /**
     * The two price-fetch keys differ only by the "_v" suffix and are separate channels.
     */
    public static final String CALL_GET_PRICE = "call_price_get";
    public static final String CALL_GET_PRICE_V = "call_price_get_v";
    public static final String CALL_END = "call_end";
    public static final String CALL_BEGIN = "call_begin";
    public static final String CALL_BEAUTY = "call_beauty";
    public static final String USER_ONLINE_STATUS = "user_online_status";

    public static final String BEAUTY_CONTROL_IS_SHOW = "beauty_control_is_show";
}
