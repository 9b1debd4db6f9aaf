package helpers

/**
 * Puts the addresses into a text whose links name them by position ({0} the first, {1} the
 * second, as the app's texts take their values), e.g. `<a href="{0}">terms</a>`. A missing
 * address leaves an empty one.
 */
fun insertLinks(text: String?, urls: List<String?>): String {
    var result = text ?: ""
    for (index in urls.indices) {
        result = result.replace("{$index}", urls[index] ?: "")
    }
    return result
}
