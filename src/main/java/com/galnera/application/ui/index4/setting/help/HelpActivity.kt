/*
 * Opens SettingPageActivity with "帮助与反馈" (help and feedback) as its only argument.
 */
package com.galnera.application.ui.index4.setting.help

import com.galnera.application.ui.index4.setting.SettingPageActivity

class HelpActivity : SettingPageActivity("帮助与反馈")
