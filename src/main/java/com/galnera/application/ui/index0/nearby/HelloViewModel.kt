package com.galnera.application.ui.index0.nearby

import com.galnera.mylibrary.base.BaseViewModel

/**
 * The home screen's view models share this base.
 */
open class HelloViewModel : BaseViewModel()
