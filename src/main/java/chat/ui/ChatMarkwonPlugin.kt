/*
 * Configures how chat Markdown is rendered. Tapped links open through an ACTION_VIEW intent
 * started from the given context, emphasis gets an added foreground color from the theme key "h1",
 * and the link color comes from a theme key chosen by defaultStyle.
 */
package chat.ui

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.MarkwonTheme
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.view.View
import theme.ThemeColors
import org.commonmark.node.Emphasis

class ChatMarkwonPlugin(
    private val context: Context,
    private val defaultStyle: Boolean = false
) : AbstractMarkwonPlugin() {

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // Replaces Markwon's own link handling, so every tapped link goes through openLink; the
        // view argument is ignored.
        builder.linkResolver { view, link -> openLink(view, link) }
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // appendFactory adds this span next to the span already registered for Emphasis, so
        // emphasized text keeps that span and also gains the color.
        builder.appendFactory(Emphasis::class.java, SpanFactory())
    }

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        val colorKey = if (defaultStyle) "defaultText" else "h2"
        // Color.parseColor throws IllegalArgumentException if the theme value is not a parsable
        // color string.
        builder.linkColor(Color.parseColor(ThemeColors.getThemeColor(colorKey))).bulletWidth(8).build()
    }

    private fun openLink(view: View, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        context.startActivity(intent)
    }

    inner class SpanFactory : io.noties.markwon.SpanFactory {

        /**
         * Reads the theme color again for each emphasis node, so a theme change applies to text
         * rendered afterwards.
         */
        override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): ForegroundColorSpan {
            val color = ThemeColors.getThemeColor("h1")
            return ForegroundColorSpan(Color.parseColor(color))
        }

    }

}
