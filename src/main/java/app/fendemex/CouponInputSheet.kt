/*
 * Shows a bottom sheet with one text field and a submit button, and passes the entered text to a
 * registered InteractionListener. The hint and button label come from arguments that newInstance
 * stores. Text is sent when the button is tapped or when the keyboard reports the Done action. The
 * listener also hears when the sheet is dismissed. The listener lives only in a field, so after
 * the fragment is recreated it has to be set again; until then, submits and dismissals are
 * dropped.
 */
package app.fendemex

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.CouponInputBinding

class CouponInputSheet : BottomSheetDialogFragment() {
    /**
     * Callbacks for the host. onSubmit can fire several times per sheet, because nothing here
     * closes the sheet after a submit.
     */
    interface InteractionListener {
        fun onSubmit(text: String)

        fun onDismissed()
    }

    private var binding: CouponInputBinding? = null
    /**
     * Non-null view of binding. Reading it before onCreateView assigns binding throws a
     * NullPointerException.
     */
    private val self: CouponInputBinding
        get() = binding!!

    private var listener: InteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps an existing binding when the view is created again, so the same inflated views are
        // returned.
        binding = binding ?: CouponInputBinding.inflate(inflater, container, false)
        return self.getRoot()
    }

    fun setInteractionListener(interactionListener: InteractionListener) {
        listener = interactionListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing key gives null, which leaves the hint or the button text empty.
            self.input.setHint(args.getString(INPUT_PLACEHOLDER))
            self.submitButton.setText(args.getString(BUTTON_TEXT))
        }
        self.submitButton.setOnClickListener { v: View ->
            this.onSubmitClicked(v)
        }
        self.input.setOnEditorActionListener { tv: TextView, actionId: Int, event: KeyEvent? ->
            this.onEditorAction(tv, actionId, event)
        }
    }

    private fun onSubmitClicked(view: View) {
        if (listener != null) {
            listener!!.onSubmit(self.input.getText().toString())
        }
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done submits. Returning false for any other action lets the text view handle it in
        // its usual way.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) {
                listener!!.onSubmit(self.input.getText().toString())
            }
            return true
        }
        return false
    }

    companion object {
        private val INPUT_PLACEHOLDER: String = "input_placeholder"
        private val BUTTON_TEXT: String = "button_text"

        /**
         * Both strings go into the arguments bundle so they survive fragment recreation;
         * onViewCreated reads them back.
         */
        fun newInstance(inputPlaceholder: String, buttonText: String): CouponInputSheet {
            val fragment = CouponInputSheet()
            val args = Bundle()
            args.putString(INPUT_PLACEHOLDER, inputPlaceholder)
            args.putString(BUTTON_TEXT, buttonText)
            fragment.setArguments(args)
            return fragment
        }
    }
}
