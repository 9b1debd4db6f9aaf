/*
 * Shows a product's documents in a bottom sheet built in code, with a progress bar, a message line
 * and a vertical list of rows. The lifecycle methods drive the presenter: start and the
 * product-number call in onStart, stop in onStop and destroy in onDestroy. The presenter answers
 * through documentsView, which toggles the progress and the message, rebuilds the rows and opens a
 * tapped document's address.
 */
package app.productdetail

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.presenter.PriceView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlera.core.models.views.DisplayItem
import com.torlera.core.models.views.ErrorText
import com.torlera.core.presenters.ForgotPasswordView
import utils.DensityUtils

/**
 * The documents of a product as a sheet: one row per document, a tap downloads its PDF. The host
 * sets the documents presenter, made with this sheet's documentsView, before the sheet is shown; it
 * loads the documents for the product number.
 */
class DocumentsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Must be set before onStart; because it is lateinit, reading it before then throws.
     */
    lateinit var presenter: ForgotPasswordView

    /**
     * These views are assigned in onCreateView, so documentsView must not be called before the
     * view exists.
     */
    private lateinit var list: LinearLayout
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = DensityUtils.dpToPx(16f).toInt()
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        progress = ProgressBar(requireContext())
        message = TextView(requireContext())
        list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        root.addView(progress)
        root.addView(message)
        root.addView(list)
        return root
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
        // requireArguments throws when the sheet was not made through newInstance, and the product
        // number is passed again on every start.
        presenter.showEmailError(requireArguments().getString(ARG_PRODUCT_NUMBER))
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    val documentsView: PriceView = object : PriceView {
        /** Loading starts. */
        override fun dismiss() {
            progress.visibility = View.VISIBLE
            message.visibility = View.GONE
        }

        /** Loading ended. */
        override fun clear() {
            progress.visibility = View.GONE
        }

        override fun showList(displayItemList: List<*>?) {
            list.removeAllViews()
            // A null list leaves the rows empty. Each item must be a DisplayItem or the cast
            // throws.
            displayItemList?.forEach { item ->
                val document = item as DisplayItem
                val row = TextView(requireContext())
                val padding = DensityUtils.dpToPx(12f).toInt()
                row.setPadding(0, padding, 0, padding)
                row.text = document.title
                // A tap hands the row's title and identifier1 back to the presenter.
                row.setOnClickListener { presenter.showResetResult(document.title, document.identifier1) }
                list.addView(row)
            }
        }

        override fun showError(error: ErrorText?) {
            list.removeAllViews()
            message.visibility = View.VISIBLE
            // Null parts are dropped: a title alone gives one line, a title and a message give two
            // lines, and a null error gives empty text.
            message.text = listOfNotNull(error?.title, error?.message).joinToString("\n")
        }

        /** Downloads the document: the PDF at path opens in the app that shows PDFs. */
        override fun showDialog(title: String?, text2: String?) {
            try {
                // Only the first argument is used, parsed as the URI to view. When no app can
                // handle it, the exception is caught and nothing opens.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(title)))
            } catch (e: ActivityNotFoundException) {
            }
        }

        override fun showDialog2(title: String?, text2: String?) {
            showMessageDialog(title, text2)
        }

        override fun showMessageDialog(title: String?, text: String?) {
            // The OK button has no listener, so it only closes the dialog.
            AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object {
        private const val ARG_PRODUCT_NUMBER = "product_number"

        @JvmStatic
        fun newInstance(productNumber: String): DocumentsBottomSheetDialogFragment {
            val fragment = DocumentsBottomSheetDialogFragment()
            // Keeps the number in the arguments, where onStart reads it.
            fragment.arguments = Bundle().apply { putString(ARG_PRODUCT_NUMBER, productNumber) }
            return fragment
        }
    }
}
