/*
 * Both labels stay null until the caller sets them.
 */
package com.galnera.mylibrary.widget.dialog

/**
 * The words on DialogCommon's two buttons: left (cancel) and right (confirm).
 */
class DialogCommonBean {
    var btnTextL: String? = null
    var btnTextR: String? = null
}
