/*
 * Collects a receipt number from the user and passes it to the presenter, which drives the screen
 * back through the UnlockInvoicesView callbacks. The presenter fills in the texts via setup and
 * reports progress through showLoading, showSuccess and showError, which this fragment maps onto
 * progress values of the submit button. Input is submitted either by tapping the button or by the
 * keyboard's Done action, and both pass the trimmed text to presenter.showTemplate. The presenter
 * is assigned from outside and is started, stopped and destroyed along with the fragment's own
 * lifecycle.
 */
package app.receipts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import views.UnlockInvoicesView
import com.torlera.core.presenters.OrderTemplatesView
import databinding.ReceiptNumberBinding
import com.afollestad.materialdialogs.MaterialDialog
import utils.KeyboardHelper
import base.BaseFragment

class ReceiptNumberFragment : BaseFragment(), UnlockInvoicesView {

    /**
     * Must be assigned before the fragment starts; reading a lateinit property before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: OrderTemplatesView

    private var _binding: ReceiptNumberBinding? = null
    /**
     * Throws IllegalStateException whenever _binding is null, so it is only usable once
     * onCreateView has inflated the layout.
     */
    private val binding get() = checkNotNull(_binding)

    companion object {
        @JvmStatic
        fun newInstance(): ReceiptNumberFragment {
            return ReceiptNumberFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An existing binding is kept, so when the view is recreated the same inflated views are
        // returned instead of new ones.
        _binding = _binding ?: ReceiptNumberBinding.inflate(inflater, container, false)
        return bindView(binding) {
            setupView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun showLoading(description: String) {
        // The progress value encodes the button state: 50 while loading, 100 on success, -1 on
        // error and 0 when idle.
        binding.submitButton.progress = 50
    }

    override fun close() {
        // Finishes the whole host activity, not only this fragment.
        requireActivity().finish()
    }

    override fun showSuccess(description: String) {
        binding.submitButton.progress = 100
    }

    override fun setup(title: String, description: String, textFieldPlaceholder: String, buttonTitle: String) {
        binding.titleTv.text = title
        binding.descriptionTv.text = description
        binding.inputLayout.hint = textFieldPlaceholder
        binding.receiptNumberTv.hint = textFieldPlaceholder
        binding.submitButton.text = buttonTitle
        binding.submitButton.setIdleText(buttonTitle)
    }

    private fun getInputText(): String =
            if (binding.receiptNumberTv.text != null)
                binding.receiptNumberTv.text.toString().trim()
            else ""

    private fun createTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Re-evaluated on every text change, so the button is enabled only while the trimmed
            // text is non-empty.
            binding.submitButton.setEnabled(getInputText().isNotEmpty())
        }
    }

    private fun setupView() {
        binding.submitButton.setOnClickListener(createClickListener())
        binding.receiptNumberTv.setOnEditorActionListener(createEditorActionListener())
        binding.receiptNumberTv.addTextChangedListener(createTextWatcher())
        presenter.hideLoading()
    }

    private fun createClickListener() = View.OnClickListener {
        onSubmitClicked(it)
    }

    private fun onSubmitClicked(view: View) {
        KeyboardHelper.hideKeyboard(binding.receiptNumberTv)
        // Unlike the Done action path, there is no emptiness check here, so this path depends on
        // the button's enabled state.
        presenter.showTemplate(getInputText())
    }

    override fun showError(title: String, description: String) {
        binding.submitButton.progress = -1
        // The error state is shown for 1500 ms, after which the button returns to the idle value
        // 0.
        binding.submitButton.postDelayed({
            resetProgress()
        }, 1500)
        MaterialDialog.Builder(requireContext())
                .title(title)
                .content(description)
                .positiveText(getString(android.R.string.ok))
                .build()
                .show()
    }

    private fun resetProgress() {
        binding.submitButton.progress = 0
    }

    private fun createEditorActionListener() = TextView.OnEditorActionListener { v, action, event ->
        onEditorAction(v, action, event)
    }

    private fun onEditorAction(v: TextView, action: Int, event: KeyEvent?): Boolean {
        // Only the Done action submits and any other IME action falls through. Focus is cleared
        // first, and empty or whitespace-only input is not sent.
        if (action == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus()
            if (getInputText().isNotEmpty()) {
                presenter.showTemplate(getInputText())
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false
    }

}
