/*
 * Opens SettingPageActivity with "举报记录" (report records) as its only argument.
 */
package com.galnera.application.ui.index4.setting.jubaohistory

import com.galnera.application.ui.index4.setting.SettingPageActivity

class JuBaoHistoryActivity : SettingPageActivity("举报记录")
