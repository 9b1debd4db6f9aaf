/*
 * Sealed hierarchy with one shown variant: integer id, description and an optional ColorFilter.
 */
package app.drawable

import androidx.compose.ui.graphics.ColorFilter

sealed class DrawableKind {

    /**
     * colorFilter defaults to null; data-class equality compares all three fields.
     */
    data class Drawable(val id: Int, val contentDescription: Int, val colorFilter: ColorFilter? = null) : DrawableKind()
}
