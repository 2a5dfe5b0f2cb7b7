/*
 * Opens SettingPageActivity with "隐私设置" (privacy settings) as its only argument.
 */
package com.galnera.application.ui.index4.setting.yinsiset

import com.galnera.application.ui.index4.setting.SettingPageActivity

class YinSiSetActivity : SettingPageActivity("隐私设置")
