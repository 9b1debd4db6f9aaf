package app.fendemex

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlera.core.models.views.ErrorText
import com.torlera.core.models.views.FendeMexArticle
import com.welsaza.android.wuerth.wuerthapp.R
import common.PriceCalculator

/**
 * Bottom sheet of a scanned article: it shows a progress while the article is looked up, then the
 * article (name, number, serial number, amount, price) with its confirm button, or the error of the
 * look-up. The host hears of the user's choices only through the listener set with
 * setInteractionListener.
 */
class ArticleScanBottomSheet : BottomSheetDialogFragment() {

    interface InteractionListener {
        /** The sheet was closed. */
        fun onDismiss()

        /** The user wants to scan the serial number of the article. */
        fun onAmountConfirmed()

        /** The user wants to pick another amount of the article. */
        fun onChangeAmount(article: FendeMexArticle)

        /** The user confirmed the article, with the serial number it was opened with (if any). */
        fun onSerialNumberConfirmed(serialNumber: String?)
    }

    private var listener: InteractionListener? = null
    private var article: FendeMexArticle? = null
    private var buttonTitle: String? = null
    private var serialNumber: String? = null
    private var error: ErrorText? = null
    private var loading = true

    fun setInteractionListener(interactionListener: InteractionListener) {
        listener = interactionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.article_scan_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.confirm_button).setOnClickListener {
            listener?.onSerialNumberConfirmed(serialNumber)
        }
        view.findViewById<Button>(R.id.serial_button).setOnClickListener {
            listener?.onAmountConfirmed()
            dismiss()
        }
        view.findViewById<TextView>(R.id.amount).setOnClickListener {
            article?.let { listener?.onChangeAmount(it) }
        }
        render()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    /** Ends the progress shown while the article is looked up. */
    fun stopLoading() {
        loading = false
        render()
    }

    fun bindArticle(article: FendeMexArticle, buttonTitle: String) {
        this.article = article
        this.buttonTitle = buttonTitle
        error = null
        render()
    }

    fun updateAmount(amountText: String, priceText: String) {
        article?.amountText = amountText
        article?.priceText = priceText
        render()
    }

    fun showError(errorText: ErrorText) {
        error = errorText
        render()
    }

    private fun render() {
        val root = view ?: return
        root.findViewById<View>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
        val shownError = error
        root.findViewById<TextView>(R.id.error_title).apply {
            text = shownError?.title
            visibility = if (shownError == null) View.GONE else View.VISIBLE
        }
        root.findViewById<TextView>(R.id.error_message).apply {
            text = shownError?.message
            visibility = if (shownError == null) View.GONE else View.VISIBLE
        }
        val shownArticle = article
        root.findViewById<View>(R.id.article_view).visibility =
            if (shownArticle == null || shownError != null) View.GONE else View.VISIBLE
        if (shownArticle == null) return
        root.findViewById<TextView>(R.id.name).text = shownArticle.name
        root.findViewById<TextView>(R.id.article_number).text = shownArticle.articleNumberText
        root.findViewById<TextView>(R.id.serial_number).text = serialNumber
        root.findViewById<TextView>(R.id.amount).text = shownArticle.amountText ?: shownArticle.amount.toString()
        // the price of the amount chosen, else of the amount scanned
        root.findViewById<TextView>(R.id.price).text = shownArticle.priceText ?: shownArticle.price?.let {
            PriceCalculator.format(PriceCalculator.multiply(it.toFloat(), shownArticle.amount), shownArticle.currency, true)
        }
        root.findViewById<Button>(R.id.confirm_button).text = buttonTitle
        // A serial number is scanned once per sheet; the sheet opened with one only confirms.
        root.findViewById<View>(R.id.serial_button).visibility = if (serialNumber == null) View.VISIBLE else View.GONE
        Glide.with(root.context).load(shownArticle.imageUrl).into(root.findViewById<ImageView>(R.id.image))
    }

    companion object {
        /** The sheet in its loading state, before the scanned article is known. */
        @JvmStatic
        fun newInstance(): ArticleScanBottomSheet = ArticleScanBottomSheet()

        /** The sheet of a known article, with the serial number scanned for it. */
        @JvmStatic
        fun newInstanceForArticle(article: FendeMexArticle, buttonTitle: String, serialNumber: String): ArticleScanBottomSheet =
            ArticleScanBottomSheet().apply {
                this.article = article
                this.buttonTitle = buttonTitle
                this.serialNumber = serialNumber
                loading = false
            }
    }
}
