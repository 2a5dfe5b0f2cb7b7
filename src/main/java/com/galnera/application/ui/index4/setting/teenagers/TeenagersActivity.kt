/*
 * Opens SettingPageActivity with "青少年模式" (teen mode) as its only argument.
 */
package com.galnera.application.ui.index4.setting.teenagers

import com.galnera.application.ui.index4.setting.SettingPageActivity

class TeenagersActivity : SettingPageActivity("青少年模式")
