package app.viewtree

import android.view.View
import kotlin.sequences.firstOrNull
import kotlin.sequences.generateSequence
import kotlin.sequences.mapNotNull

/**
 * Searches for a [ViewTreeOwner] by walking up the view hierarchy
 *
 * @return An instance of [ViewTreeOwner] if one was found in the current view
 * hierarchy or `null` otherwise
 */
fun View.getOwner(): ViewTreeOwner? = generateSequence(this, ParentViewFinder::getParentView)
        .mapNotNull(TagOwnerFinder::getOwnerTag)
        .firstOrNull()

/**
 * Sets an instance of [ViewTreeOwner] to the current receiver view.
 *
 * Note that, in order to find an owner using [getOwner], a set view has to be
 * attached to the view hierarchy.
 *
 * @param owner An owner to set
 */
fun View.setOwner(owner: ViewTreeOwner?) = setTag(ViewTreeTags.owner, owner)
