/*
 * Hosts a chat screen that renders Markdown messages in a list stacked from the bottom, lets the
 * user type and send text, and acts as the display side of a ChatView presenter. The presenter is
 * assigned from outside and is started, stopped and destroyed along with the fragment. setupView
 * reads the chat and sender ids from the arguments and asks the presenter to load the chat. The
 * presenter then either replaces the whole list through showResults or extends the last submitted
 * list through appendResults, and clicks from ChatAdapter come back through the ChatLinkListener
 * overrides, which forward them to the presenter.
 */
package chat.ui

import io.noties.markwon.Markwon
import bottomsheets.AccessoryBottomSheetDialogFragment
import adapters.ChatAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.SearchResultView
import base.BaseFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.torlera.core.models.views.AccessoryDisplayItem
import com.torlera.core.models.views.ChatMessageDisplayItem
import com.torlera.core.models.views.PackagingSizeDisplayItem
import com.torlera.core.presenters.ChatView
import com.torlera.core.presenters.SearchView
import widgets.OptionItemBuilder
import databinding.FragmentChatBinding
import com.afollestad.materialdialogs.MaterialDialog
import helpers.DelayHelper
import navigation.NavigationHelper
import helper.RecyclerAdapter
import common.AccessoryCallback
import common.NavigationTarget
import helpers.DialogHelper
import helpers.SnackbarHelper

class ChatFragment : BaseFragment(), SearchResultView, ChatAdapter.ChatLinkListener {

    /**
     * Must be assigned before onCreateView and onStart, because setupView calls loadChat and
     * onStart calls start; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChatView

    /**
     * Set in onCreateView and never cleared in this class, so a later onCreateView reuses the same
     * binding and its views.
     */
    private var binding: FragmentChatBinding? = null

    private lateinit var adapter: ChatAdapter
    private lateinit var navigationHelper: NavigationHelper
    private lateinit var markwon: Markwon

    /**
     * Read from the arguments in setupView and passed to the presenter unchanged; both stay null
     * when the fragment has no arguments.
     */
    private var chatId: String? = null
    private var senderId: String? = null

    /**
     * Holds the packaging-size dialog so onItemSelected can dismiss it; each showFilteredResults
     * call overwrites it.
     */
    private var dialog: MaterialDialog? = null

    /** The messages submitted to the adapter last. */
    private var submitted: List<ChatMessageDisplayItem> = emptyList()

    /**
     * Throws NullPointerException before the first onCreateView, so presenter callbacks that touch
     * views must arrive only after the view exists.
     */
    private val requireBinding
        get() = binding!!

    /**
     * The host must implement NavigationHelper, or attaching fails; showSearchProduct and
     * showRange depend on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = binding ?: FragmentChatBinding.inflate(inflater, container, false)
        return inflateView(requireBinding) {
            setupView()
        }
    }

    // Lifecycle

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    // PRIVATE

    private fun setupView() {
        // Combines ChatMarkwonPlugin (link color, emphasis color, link opening) with a
        // LinkMovementMethod so links in rendered message text respond to taps.
        markwon = Markwon.builder(requireContext())
            .usePlugin(ChatMarkwonPlugin(requireContext()))
            .usePlugin(io.noties.markwon.movement.MovementMethodPlugin.create(LinkMovementMethod.getInstance()))
            .build()

        // Passing this as the listener sends message, action, feedback and product clicks back to
        // the overrides below.
        adapter = ChatAdapter(this, markwon)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            // stackFromEnd keeps a short conversation pinned to the bottom of the list, as a chat
            // expects.
            setStackFromEnd(true)
        }

        requireBinding.messageList.run {
            setLayoutManager(layoutManager)
            setAdapter(this@ChatFragment.adapter)
        }

        requireBinding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the send button only for text that is not blank after trimming, e.g. "  "
            // gives GONE and " hi" gives VISIBLE; this is separate from isEnabled, which
            // appendResults sets.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    requireBinding.sendButton.visibility = if (it.toString().trim().isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        })

        requireBinding.sendButton.setOnClickListener {
            onSendClicked(it)
        }

        // Without arguments, loadChat is never called and both ids stay null.
        arguments?.run {
            chatId = getString("chat_id")
            senderId = getString("sender_id")
            presenter.loadChat(chatId)
        }
    }

    private fun onSendClicked(view: View) {
        // Sends the raw, untrimmed input text; this method does not clear the field, which
        // showSearchEmpty does.
        presenter.sendUserMessage(requireBinding.messageInput.text.toString(), chatId, senderId)
    }

    private fun onItemSelected(listener: SearchView.PackagingSizeListener?, item: PackagingSizeDisplayItem) {
        // A null listener still dismisses the dialog, so a selection closes it either way.
        listener?.onPackagingSizeSelected(item)
        dialog?.dismiss()
    }

    private fun scrollToBottom() {
        // Reads the adapter's currentList, which already holds the new items when called from the
        // submitList commit callback.
        requireBinding.messageList.scrollToPosition(adapter.currentList.size - 1)
    }

    // INTERFACE - SearchResultView

    override fun clearResults() {
        DelayHelper.delay(requireContext(), 150)
    }

    override fun hideSearchLoading() {
        DialogHelper.hide()
    }

    override fun appendResults(displayItems: MutableList<ChatMessageDisplayItem>) {
        requireBinding.messageList.visibility = View.VISIBLE

        // Sending is enabled when the new items contain a received message that is not a typing indicator
        requireBinding.sendButton.isEnabled = displayItems
            .filterIsInstance<ChatMessageDisplayItem.MessageItem>()
            .any { !it.isSentByUser && !it.isTypingIndicator }

        // Builds on the list submitted last (currentList lags while a diff is applied). Typing
        // indicators from earlier batches are dropped, and only those in this batch survive.
        val list = submitted.toMutableList()
        // Example: submitted [A, T1] where T1 is a typing indicator, and the batch is [B, T2];
        // removing indicators leaves [A], and adding the batch gives [A, B, T2]. Sending is
        // enabled only if B is a received message.
        list.removeAll(TypingIndicatorFilter)
        list.addAll(displayItems)
        submitted = list
        // Scrolling waits for the commit callback so that currentList already includes the
        // appended items.
        adapter.submitList(list) {
            scrollToBottom()
        }
    }

    override fun showHint(text: String?) {
        requireBinding.messageInput.hint = text
    }

    override fun showHeader(text: String?) {
        requireBinding.headerText.text = text
    }

    override fun showResults(displayItems: MutableList<ChatMessageDisplayItem>?) {
        requireBinding.messageList.visibility = View.VISIBLE
        // A null list leaves submitted empty, so the next appendResults starts from an empty list.
        submitted = displayItems.orEmpty()
        adapter.submitList(displayItems)
    }

    override fun showSearchEmpty() {
        // Clearing the text fires the TextWatcher, which hides the send button.
        requireBinding.messageInput.setText("")
    }

    override fun showSearchMessage(message: String?) {
        DialogHelper.show(context, message, 0, null)
    }

    override fun showSearchProduct(displayItem: NavigationTarget) {
        navigationHelper.showProductDetail(displayItem)
    }

    override fun openLink(link: String?) {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(link)
        })
    }

    override fun showOptions(accessoryDisplayItems: MutableList<AccessoryDisplayItem>, callback: AccessoryCallback) {
        // The list must be an ArrayList at runtime, otherwise this cast throws ClassCastException.
        val accessoryBottomSheetFragment =
            AccessoryBottomSheetDialogFragment.newInstance(accessoryDisplayItems as ArrayList<AccessoryDisplayItem>)
        accessoryBottomSheetFragment.setOnRecommendationPicked { callback.addAccessoryToCart(it) }
        accessoryBottomSheetFragment.setOnRecommendationDetail { callback.openRecommendation(it) }
        accessoryBottomSheetFragment.show(childFragmentManager, "AccessoryBottomSheetDialogFragment")
    }

    override fun showRange(name: String?, url: String?) {
        navigationHelper.openRange(name, url)
    }

    override fun showFilteredResults(
        title: String,
        displayItem: List<PackagingSizeDisplayItem>?,
        listener: SearchView.PackagingSizeListener?
    ) {
        // Each row is titled by showAmount; choosing a row notifies the listener and dismisses the
        // dialog through onItemSelected.
        dialog = MaterialDialog
            .Builder(requireContext())
            .title(title)
            .negativeText(getString(android.R.string.cancel))
            .adapter(
                RecyclerAdapter(
                    context,
                    displayItem,
                    ::showAmount,
                    { item -> onItemSelected(listener, item) }
                ),
                LinearLayoutManager(context)
            )
            .build()

        dialog?.show()
    }

    override fun showCode(code: String?) {
        SnackbarHelper.show(requireBinding.root, code, BaseTransientBottomBar.LENGTH_SHORT, requireBinding.messageInput)
    }

    override fun showSuggestion(title: String, body: String) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(body)
            .positiveText(resources.getString(android.R.string.ok))
            .build().show()
    }

    /**
     * The presenter takes the same values in a different order: feedback type first, then message
     * id.
     */
    override fun submitFeedback(messageId: String, feedbackType: ChatMessageDisplayItem.FeedbackType, complain: Boolean) {
        presenter.rateResponse(feedbackType, messageId, complain)
    }

    override fun onActionClicked(actionItem: ChatMessageDisplayItem.ActionItem) {
        presenter.onActionClicked(actionItem)
    }

    override fun onMessageClicked(messageId: String) {
        presenter.onMessageClicked(messageId)
    }

    override fun onCustomAction(type: String, payload: String) {
        presenter.onCustomAction(type, payload)
    }

    override fun onAddProductToCart(displayItem: ChatMessageDisplayItem.ProductItem) {
        presenter.addProductByNumber(displayItem.productNumber)
    }

    override fun submitPayload(title: String, payload: String) {
        // The payload is sent together with the chat and sender ids read from the arguments.
        presenter.sendChatMessage(chatId, senderId, title, payload)
    }

    override fun onOpenProduct(productItem: ChatMessageDisplayItem.ProductItem) {
        presenter.openProduct(productItem)
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(chatId: String, senderId: String): ChatFragment {
            return ChatFragment().apply {
                arguments = Bundle().apply {
                    putString("chat_id", chatId)
                    putString("sender_id", senderId)
                }
            }
        }

        /**
         * Predicate for removeAll in appendResults; it matches only message items flagged as
         * typing indicators.
         */
        private val TypingIndicatorFilter = { item: ChatMessageDisplayItem ->
            item is ChatMessageDisplayItem.MessageItem && item.isTypingIndicator
        }

        /**
         * Each packaging-size row shows its amountLongType as its title.
         */
        private fun showAmount(view: OptionItemBuilder, element: PackagingSizeDisplayItem) {
            view.setTitle(element.amountLongType)
        }

    }

    override fun showSearchTerm(term: String?) {
        // Setting the text fires the TextWatcher, so the send button's visibility follows the new
        // term.
        requireBinding.messageInput.setText(term)
    }

    override fun showMessage(message: String?) {
        // Shows the same short snackbar as showCode, anchored through SnackbarHelper with the
        // message input.
        SnackbarHelper.show(requireBinding.root, message, BaseTransientBottomBar.LENGTH_SHORT, requireBinding.messageInput)
    }
}
