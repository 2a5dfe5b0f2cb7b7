/*
 * Settings page that only shows the title 黑名单 and a back button.
 */
package com.galnera.application.ui.index4.setting.blacklist

import com.galnera.application.ui.index4.setting.SettingPageActivity

class BlackListActivity : SettingPageActivity("黑名单")
