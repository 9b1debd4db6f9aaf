package app.drawable

import u0.p0_2

sealed class DrawableKind {

    /**
     * Equality and hashCode compare id, contentDescription and colorFilter together.
     */
    data class Drawable(val id: Int, val contentDescription: Int, val colorFilter: p0_2? = null) : DrawableKind()
}
