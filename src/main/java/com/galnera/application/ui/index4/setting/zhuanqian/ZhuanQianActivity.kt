/*
 * Opens SettingPageActivity with "收费设置" (charge settings) as its only argument.
 */
package com.galnera.application.ui.index4.setting.zhuanqian

import com.galnera.application.ui.index4.setting.SettingPageActivity

class ZhuanQianActivity : SettingPageActivity("收费设置")
