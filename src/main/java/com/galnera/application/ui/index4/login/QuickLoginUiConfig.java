/*
 * Builds the configuration for the quick-login authorization page of the NetEase quick-login
 * helper. It sets the status bar, a transparent navigation bar with a back icon, and the logo. It
 * also places the masked phone number, the slogan and the login button, then adds the privacy line
 * with two protocol links, the look of the protocol page, the window animations and the
 * background. Drawables and animations are named as strings, not resource ids. The single static
 * method builds a fresh configuration on each call.
 */
package com.galnera.application.ui.index4.login;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnera.mylibrary.net.server.ApiService;
import com.kejicompany.vliao.R;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 *      实现功能：获取授权页面UI配置
 */
public class QuickLoginUiConfig {

    /**
     * Creates new views and a new builder on every call, so nothing is shared between the
     * configurations it returns.
     */
    public static UnifyUiConfig getUiConfig(Context context){

        // Close icon stretched to its bounds with FIT_XY, on a transparent background.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_close_button);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //去除图片背景色
        imageView.setBackgroundColor(Color.TRANSPARENT);

        // A 50 by 50 pixel box. For a boolean rule such as ALIGN_PARENT_RIGHT, any non-zero
        // subject enables it, so 15 acts as true.
        RelativeLayout.LayoutParams eleParams = new RelativeLayout.LayoutParams(50,50);
        //布局相对父容器位置
        eleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 15);
        // Margins are in pixels: 30 from the top and 50 from the right.
        eleParams.topMargin=30;
        eleParams.rightMargin = 50;
        imageView.setLayoutParams(eleParams);

        // The top offsets grow down the page in the order logo 30, number 250, slogan 290 and
        // button 350, which keeps these elements stacked in that order. The logo height 65 * 1.5 =
        // 97.5 is cast to 97. A navigation colour of #00000000 has zero alpha, so the bar is fully
        // transparent. Both protocol links join the web page base from ApiService with a key
        // query. The checkbox is hidden and the privacy state is preset to true.
        return new UnifyUiConfig.Builder()
                //状态栏颜色
                .setStatusBarColor(Color.parseColor("#000000"))
                .setStatusBarDarkColor(false)
                //导航栏title文字
                .setNavigationTitle(" ")
                //导航栏颜色
                .setNavigationBackgroundColor(Color.parseColor("#00000000"))
                //导航栏返回按钮图标
                .setNavigationIcon("ic_my_library_back_black")
                .setNavigationBackIconWidth(20)
                .setNavigationBackIconHeight(20)
                .setNavigationHeight(50)
                //隐藏导航栏
                .setHideNavigation(false)
                //logo
                .setLogoIconName("one_pass_login_bg_logo")
                .setLogoWidth(65)
                .setLogoHeight((int) (65 * 1.5))
                .setLogoXOffset(0)
                .setLogoTopYOffset(30)
                .setHideLogo(false)
                .setMaskNumberColor(Color.parseColor("#000000"))
                .setMaskNumberSize(25)
                .setMaskNumberXOffset(0) //偏移量为正则向右偏移，负则向左
                .setMaskNumberTopYOffset(250) //偏移量为正则向下偏移，负则向上
                .setMaskNumberBottomYOffset(0)    //偏移量为正则向上偏移，负则向下
                //  自定义mask number偏移 end

                //  自定义slogan偏移
                .setSloganSize(13)
                .setSloganColor(Color.parseColor("#000000"))
                .setSloganXOffset(0)  //偏移量为正则向右偏移，负则向左
                .setSloganTopYOffset(290)  //偏移量为正则向下偏移，负则向上
                .setSloganBottomYOffset(0)     //偏移量为正则向上偏移，负则向下
                //  自定义slogan偏移 end

                //  自定义一键登录按钮偏移
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLoginBtnBackgroundRes("one_pass_login_button")
                .setLoginBtnWidth(300)
                .setLoginBtnHeight(60)
                .setLoginBtnTextSize(18)
                .setLoginBtnXOffset(0)  //偏移量为正则向右偏移，负则向左
                .setLoginBtnTopYOffset(350) //偏移量为正则向下偏移，负则向上
                .setLoginBtnBottomYOffset(0)    //偏移量为正则向上偏移，负则向下
                //  自定义一键登录按钮偏移 end
                .setPrivacyTextStart("登录即表明同意")
                .setProtocolText("\n《用户协议》")
                .setProtocolLink(new ApiService().getWeb_page()+"?key=useragreement")
                .setProtocol2Text("《隐私政策》")
                .setProtocol2Link(new ApiService().getWeb_page()+"?key=privacypolicy")
                .setPrivacyTextEnd("且同意V聊使用本机号码")
                .setPrivacyTextColor(Color.parseColor("#999999"))
                .setPrivacyProtocolColor(Color.parseColor("#FF60B3"))
                .setHidePrivacyCheckBox(true)
                .setPrivacyMarginLeft(0)
                .setPrivacyState(true)
                .setPrivacySize(12)
                .setPrivacyBottomYOffset(20)
                .setPrivacyTextGravityCenter(true)
                //协议页面
                .setProtocolPageNavTitleColor(Color.parseColor("#333333"))
                .setProtocolPageNavBackIcon("ic_my_library_back_black")
                .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))

                .setActivityTranslateAnimation("room_enter_test_fast","room_exit_test") //设置窗口动画(窗口入场动画和窗口出场动画)

                .setBackgroundImage("one_pass_login_bg")

                .build(context);
    }
}
