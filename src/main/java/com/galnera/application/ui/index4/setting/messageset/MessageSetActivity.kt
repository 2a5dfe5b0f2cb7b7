/*
 * Opens SettingPageActivity with "消息设置" (message settings) as its only argument.
 */
package com.galnera.application.ui.index4.setting.messageset

import com.galnera.application.ui.index4.setting.SettingPageActivity

class MessageSetActivity : SettingPageActivity("消息设置")
