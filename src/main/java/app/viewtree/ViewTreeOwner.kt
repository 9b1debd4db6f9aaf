package app.viewtree

/**
 * Marks the object that owns a view hierarchy; set on a view with [setOwner] and found from any
 * descendant with [getOwner].
 */
interface ViewTreeOwner
