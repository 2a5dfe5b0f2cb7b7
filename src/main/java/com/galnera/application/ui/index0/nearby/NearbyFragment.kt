/*
 * Creates the fragment with the given arguments. All list behavior comes from RecommendFragment.
 */
package com.galnera.application.ui.index0.nearby

import android.os.Bundle
import com.galnera.application.ui.index0.recommend.RecommendFragment

/**
 * The home tab's list of type 1 (nearby users): RecommendFragment's list with its own type.
 */
class NearbyFragment : RecommendFragment() {

    companion object {
        fun newInstance(args: Bundle): NearbyFragment {
            val fragment = NearbyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
