/*
 * Reads a view's owner tag, or returns null when it is absent or not a ViewTreeOwner.
 */
package app.viewtree

import android.view.View

internal object TagOwnerFinder {

    fun getOwnerTag(view: View) = view.getTag(ViewTreeTags.owner) as? ViewTreeOwner
}
