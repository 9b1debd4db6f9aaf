package app.viewtree

import app.R

/** The view tag keys of the view tree helpers. */
internal object ViewTreeTags {
    val owner = R.id.view_tree_owner
}
