/*
 * Settings page that only shows the title 关于我们 and a back button.
 */
package com.galnera.application.ui.index4.setting.aboutus

import com.galnera.application.ui.index4.setting.SettingPageActivity

class AboutUsActivity : SettingPageActivity("关于我们")
