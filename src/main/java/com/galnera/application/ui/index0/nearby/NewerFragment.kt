/*
 * Creates the fragment with the given arguments. All list behavior comes from RecommendFragment.
 */
package com.galnera.application.ui.index0.nearby

import android.os.Bundle
import com.galnera.application.ui.index0.recommend.RecommendFragment

/**
 * The home tab's list of type 2 (new users): RecommendFragment's list with its own type.
 */
class NewerFragment : RecommendFragment() {

    companion object {
        fun newInstance(args: Bundle): NewerFragment {
            val fragment = NewerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
