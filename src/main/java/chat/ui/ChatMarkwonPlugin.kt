package chat.ui

import Dc.a_2
import Dc.g_2
import Dc.j_2
import Dc.q
import Dc.s_2
import Ec.c_2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.view.View
import common.ColorHelper
import kf.i_2

/**
 * Markwon plugin for chat text. defaultStyle picks which theme colour the text uses.
 */
class ChatMarkwonPlugin(
    private val context: Context,
    private val defaultStyle: Boolean = false
) : a_2() {

    override fun d(builder: g_2.b_2) {
        builder.i { view, link -> openLink(view, link) }
    }

    override fun e(builder: j_2.a_2) {
        builder.a(i_2::class.java, SpanFactory())
    }

    override fun i(builder: c_2.a_2) {
        // "defaultText" when defaultStyle is set, otherwise "h2".
        val colorKey = if (defaultStyle) "defaultText" else "h2"
        builder.E(ColorHelper.getColor(context, colorKey)).B(8).z()
    }

    /**
     * Uses the context given at construction, not the clicked view's.
     */
    private fun openLink(view: View, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        context.startActivity(intent)
    }

    inner class SpanFactory : s_2 {

        override fun a(configuration: g_2, props: q): ForegroundColorSpan {
            // Read again for each span created. The "h1" value must be a string Color.parseColor
            // accepts, or it throws IllegalArgumentException.
            val color = ColorHelper.getColorString("h1")
            return ForegroundColorSpan(Color.parseColor(color))
        }

    }

}
