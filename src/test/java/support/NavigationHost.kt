package support

import androidx.fragment.app.FragmentActivity
import navigation.NavigationHelper

/** A host activity for the screens under test: its navigation calls go to NAVIGATION, which keeps them. */
class NavigationHost : FragmentActivity(), NavigationHelper by NAVIGATION.`as`(NavigationHelper::class.java) {

    companion object {
        @JvmField
        val NAVIGATION = Recorder(null)
    }
}
