package helpers

/**
 * Puts args[n] in place of each "{n}" in text, the placeholder form of the app's translations:
 * for a text whose HTML links read href="{0}", href="{1}", these are the links' targets. A null
 * text gives an empty one; a placeholder with no argument stays.
 */
fun insertLinks(text: String?, args: List<String?>): String {
    var result = text ?: ""
    args.forEachIndexed { index, arg ->
        result = result.replace("{$index}", arg ?: "")
    }
    return result
}
