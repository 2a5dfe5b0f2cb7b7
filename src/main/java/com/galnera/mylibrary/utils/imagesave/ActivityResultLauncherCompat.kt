/*
 * Wraps a registered launcher so that each launch carries its own result callback. Only the latest
 * callback is kept: a second launch before the first result arrives sends that result to the
 * second callback.
 */
package com.galnera.mylibrary.utils.imagesave

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers the contract when built (before the caller is created, as the Activity Result API
 * requires) and hands each result to the callback given with the launch.
 */
class ActivityResultLauncherCompat<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    /**
     * Null until the first launch. A result that arrives with no callback set is dropped.
     */
    private var callback: ((O) -> Unit)? = null
    private val launcher: ActivityResultLauncher<I> =
        caller.registerForActivityResult(contract) { callback?.invoke(it) }

    fun launch(input: I, callback: (O) -> Unit) {
        this.callback = callback
        launcher.launch(input)
    }
}
