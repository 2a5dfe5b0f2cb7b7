/*
 * Reads the IM message's custom element as UTF-8 JSON into a second CustomTipsMessageBean via
 * Gson, then copies its four fields into this one. TUIC2CChatActivity calls setCommonAttribute
 * before onProcessMessage and hands the result to CustomTipsMessageHolder.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * The app's custom tips message, a custom element holding JSON
 * {"tipType":..,"text":..,"receiverShow":..,"senderId":..}. tipType 257 is an HTML text tip,
 * 258 the VIP offer, 259 the recharge offer; receiverShow false shows it to its sender only.
 */
public class CustomTipsMessageBean extends TUIMessageBean {
    private int tipType;
    private String text = "";
    private Boolean receiverShow;
    private String senderId;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        CustomTipsMessageBean data = new Gson().fromJson(
                new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8), CustomTipsMessageBean.class);
        tipType = data.tipType;
        // A missing text key becomes an empty string, so getText does not return null once the
        // message is processed.
        text = data.text == null ? "" : data.text;
        // A boxed Boolean, so a missing key stays null, which is distinct from false.
        receiverShow = data.receiverShow;
        senderId = data.senderId;
    }

    public int getTipType() {
        return tipType;
    }

    public String getText() {
        return text;
    }

    public Boolean getReceiverShow() {
        return receiverShow;
    }

    public String getSenderId() {
        return senderId;
    }
}
