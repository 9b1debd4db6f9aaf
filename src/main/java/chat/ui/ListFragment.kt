/*
 * Shows a list of chat items for a ChatView2 presenter, with divider lines, swipe handling, an
 * error view that takes the list's place, and modal dialogs. The presenter is assigned from
 * outside and follows the fragment's start, stop and destroy. Row clicks, swipes, the action
 * button and dialog buttons all become presenter calls. The presenter answers through the
 * DialogView2 methods, which update the adapter, header, error view and dialogs.
 */
package chat.ui

import adapters.DisplayItemAdapter
import adapters.SwipeHelperBase
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.DialogView2
import base.BaseFragment
import com.torlera.core.models.views.ChatDisplayItem
import com.torlera.core.models.views.DialogText
import com.torlera.core.models.views.ErrorText
import widgets.ErrorIconTint
import com.torlera.core.presenters.ChatView2
import databinding.FragmentListBinding
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import navigation.NavigationHelper
import helpers.SnackbarHelper

class ListFragment : BaseFragment(), DialogView2 {

    /**
     * Must be assigned before onCreateView, because setupView already calls adapter-independent
     * presenter methods such as showProgress.
     */
    lateinit var presenter: ChatView2

    private var binding: FragmentListBinding? = null

    private lateinit var adapter: DisplayItemAdapter
    private lateinit var navigationHelper: NavigationHelper

    private val requireBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationHelper) {
            navigationHelper = context
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is never cleared here, so the same views, including chatList and its
        // decorations, are reused across view recreation.
        binding = binding ?: FragmentListBinding.inflate(inflater, container, false)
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
        // Every row click is passed to presenter.appendChatItem with the clicked item.
        adapter = DisplayItemAdapter {
            presenter.appendChatItem(it)
        }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireBinding.chatList.run {
            setLayoutManager(layoutManager)
            setAdapter(this@ListFragment.adapter)
            // The count check keeps a second divider off the reused RecyclerView when setupView
            // runs again on the same binding.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
        requireBinding.actionButton.setOnClickListener { onRefreshClicked(it) }
        ItemTouchHelper(SwipeCallback(requireContext())).attachToRecyclerView(requireBinding.chatList)
        // Runs last, once the adapter and list are ready to receive items.
        presenter.showProgress()
    }

    private fun onRefreshClicked(view: View) {
        // The action button, whose label showDialogLink sets, calls presenter.showEmptyState.
        presenter.showEmptyState()
    }

    private fun onDismissClicked(dialog: MaterialDialog, which: DialogAction) {
        // The negative dialog button leaves the screen through the activity's back handling.
        requireActivity().onBackPressed()
    }

    private fun onRetryClicked(dialog: MaterialDialog, which: DialogAction) {
        presenter.scrollToBottom()
    }

    // INTERFACE

    override fun dismissDialog() {
        // dismissDialog and showErrorDialog switch between the list and the error view, so exactly
        // one of them is visible after either call.
        requireBinding.chatList.visibility = View.VISIBLE
        requireBinding.errorView.visibility = View.GONE
    }

    override fun showDialogItems(displayItems: MutableList<ChatDisplayItem>?) {
        adapter.submitList(displayItems)
    }

    override fun showDialogLink(link: String?) {
        requireBinding.actionButton.text = link
    }

    override fun showDialogTitle(title: String?, dialogId: String?) {
        navigationHelper.openDialogTitle(title, dialogId)
    }

    override fun showDialog(dialogText: DialogText) {
        // The dialog cannot be cancelled, so the user must pick the positive action
        // (presenter.scrollToBottom) or the negative one (back).
        MaterialDialog.Builder(requireContext())
            .title(dialogText.title)
            .content(dialogText.message)
            .positiveText(dialogText.positiveText)
            .negativeText(dialogText.negativeText)
            .cancelable(false)
            .onPositive(::onRetryClicked)
            .onNegative(::onDismissClicked)
            .build()
            .show()
    }

    override fun showHeader(title: String?) {
        requireBinding.headerText.text = title
    }

    override fun showErrorDialog(text: ErrorText?) {
        requireBinding.errorView.visibility = View.VISIBLE
        requireBinding.chatList.visibility = View.GONE

        // A null text still shows the error view, with a null icon, title and message passed
        // through.
        requireBinding.errorView
            .setIcon(text?.icon, ErrorIconTint.DEFAULT)
            .setTitle(text?.title)
            .setMessage(text?.message)
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(): ListFragment {
            return ListFragment()
        }

    }

    inner class SwipeCallback(context: Context) : SwipeHelperBase(context) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // NO_POSITION means the holder no longer maps to an adapter row, so the swipe is
            // ignored.
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // The swiped item goes to the presenter as a one-element list; this callback does not
            // remove the row from the adapter itself.
            val item = adapter.currentList[position] as ChatDisplayItem
            presenter.showChatItems(listOf(item))
        }

    }

    override fun showMessage(message: String?) {
        // Passes -1 straight through as the duration and no anchor view, unlike ChatFragment,
        // which names BaseTransientBottomBar.LENGTH_SHORT and anchors to its input field.
        SnackbarHelper.show(requireBinding.root, message, -1)
    }
}
