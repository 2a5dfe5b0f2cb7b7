// Stand-in for NetEase Yidun quick login's UnifyUiConfig (see QuickLogin): the builder keeps
// each setting of the authorization page under its name; build() hands them to the config.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UnifyUiConfig {

    private final Map<String, Object> settings;

    private UnifyUiConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public String getProtocolLink() { return (String) settings.get("protocolLink"); }
    public String getProtocol2Link() { return (String) settings.get("protocol2Link"); }

    public static final class Builder {

        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int value) { return put("statusBarColor", value); }
        public Builder setStatusBarDarkColor(boolean value) { return put("statusBarDarkColor", value); }
        public Builder setNavigationTitle(String value) { return put("navigationTitle", value); }
        public Builder setNavigationBackgroundColor(int value) { return put("navigationBackgroundColor", value); }
        public Builder setNavigationIcon(String value) { return put("navigationIcon", value); }
        public Builder setNavigationBackIconWidth(int value) { return put("navigationBackIconWidth", value); }
        public Builder setNavigationBackIconHeight(int value) { return put("navigationBackIconHeight", value); }
        public Builder setNavigationHeight(int value) { return put("navigationHeight", value); }
        public Builder setHideNavigation(boolean value) { return put("hideNavigation", value); }
        public Builder setLogoIconName(String value) { return put("logoIconName", value); }
        public Builder setLogoWidth(int value) { return put("logoWidth", value); }
        public Builder setLogoHeight(int value) { return put("logoHeight", value); }
        public Builder setLogoXOffset(int value) { return put("logoXOffset", value); }
        public Builder setLogoTopYOffset(int value) { return put("logoTopYOffset", value); }
        public Builder setHideLogo(boolean value) { return put("hideLogo", value); }
        public Builder setMaskNumberColor(int value) { return put("maskNumberColor", value); }
        public Builder setMaskNumberSize(int value) { return put("maskNumberSize", value); }
        public Builder setMaskNumberXOffset(int value) { return put("maskNumberXOffset", value); }
        public Builder setMaskNumberTopYOffset(int value) { return put("maskNumberTopYOffset", value); }
        public Builder setMaskNumberBottomYOffset(int value) { return put("maskNumberBottomYOffset", value); }
        public Builder setSloganSize(int value) { return put("sloganSize", value); }
        public Builder setSloganColor(int value) { return put("sloganColor", value); }
        public Builder setSloganXOffset(int value) { return put("sloganXOffset", value); }
        public Builder setSloganTopYOffset(int value) { return put("sloganTopYOffset", value); }
        public Builder setSloganBottomYOffset(int value) { return put("sloganBottomYOffset", value); }
        public Builder setLoginBtnText(String value) { return put("loginBtnText", value); }
        public Builder setLoginBtnTextColor(int value) { return put("loginBtnTextColor", value); }
        public Builder setLoginBtnBackgroundRes(String value) { return put("loginBtnBackgroundRes", value); }
        public Builder setLoginBtnWidth(int value) { return put("loginBtnWidth", value); }
        public Builder setLoginBtnHeight(int value) { return put("loginBtnHeight", value); }
        public Builder setLoginBtnTextSize(int value) { return put("loginBtnTextSize", value); }
        public Builder setLoginBtnXOffset(int value) { return put("loginBtnXOffset", value); }
        public Builder setLoginBtnTopYOffset(int value) { return put("loginBtnTopYOffset", value); }
        public Builder setLoginBtnBottomYOffset(int value) { return put("loginBtnBottomYOffset", value); }
        public Builder setPrivacyTextStart(String value) { return put("privacyTextStart", value); }
        public Builder setProtocolText(String value) { return put("protocolText", value); }
        public Builder setProtocolLink(String value) { return put("protocolLink", value); }
        public Builder setProtocol2Text(String value) { return put("protocol2Text", value); }
        public Builder setProtocol2Link(String value) { return put("protocol2Link", value); }
        public Builder setPrivacyTextEnd(String value) { return put("privacyTextEnd", value); }
        public Builder setPrivacyTextColor(int value) { return put("privacyTextColor", value); }
        public Builder setPrivacyProtocolColor(int value) { return put("privacyProtocolColor", value); }
        public Builder setHidePrivacyCheckBox(boolean value) { return put("hidePrivacyCheckBox", value); }
        public Builder setPrivacyMarginLeft(int value) { return put("privacyMarginLeft", value); }
        public Builder setPrivacyState(boolean value) { return put("privacyState", value); }
        public Builder setPrivacySize(int value) { return put("privacySize", value); }
        public Builder setPrivacyBottomYOffset(int value) { return put("privacyBottomYOffset", value); }
        public Builder setPrivacyTextGravityCenter(boolean value) { return put("privacyTextGravityCenter", value); }
        public Builder setProtocolPageNavTitleColor(int value) { return put("protocolPageNavTitleColor", value); }
        public Builder setProtocolPageNavBackIcon(String value) { return put("protocolPageNavBackIcon", value); }
        public Builder setProtocolPageNavColor(int value) { return put("protocolPageNavColor", value); }
        public Builder setBackgroundImage(String value) { return put("backgroundImage", value); }
        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            put("activityEnterAnimation", enterAnimation);
            return put("activityExitAnimation", exitAnimation);
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(new LinkedHashMap<>(settings));
        }
    }
}
