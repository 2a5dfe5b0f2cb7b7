/*
 * Settings page that only shows the title 账号与安全 and a back button.
 */
package com.galnera.application.ui.index4.setting.accountsecurity

import com.galnera.application.ui.index4.setting.SettingPageActivity

class AccountSecurityActivity : SettingPageActivity("账号与安全")
