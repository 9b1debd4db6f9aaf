package helpers

import com.torlera.core.models.views.DisplayItem

/**
 * The text a list row shows for its item: a DisplayItem's title, or the fallback text.
 */
fun interface ItemConverter {

    fun text(item: Any?): String?

    companion object {
        @JvmStatic
        fun create(fallback: String?): ItemConverter = ItemConverter { item -> (item as? DisplayItem)?.title ?: fallback }
    }
}
