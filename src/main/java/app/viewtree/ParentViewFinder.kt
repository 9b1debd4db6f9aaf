/*
 * Returns a view's parent when that parent is a View, otherwise null.
 */
package app.viewtree

import android.view.View

internal object ParentViewFinder {

    fun getParentView(view: View) = view.parent as? View
}
