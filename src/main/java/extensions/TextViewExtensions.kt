package extensions

import android.widget.TextView
import utils.HtmlUtils

/**
 * Shows a text whose emphasised parts are marked as HTML (bold, italic); no text leaves the view empty.
 */
fun TextView.setTextAndEmphasize(text: String?) {
    setText(HtmlUtils.fromHtml(text))
}
