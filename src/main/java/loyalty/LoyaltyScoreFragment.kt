/*
 * Shows the loyalty score screen: a RecyclerView backed by LoyaltyScoreAdapter lists the display
 * items, next to a header text and a more-info button. It implements LoyaltyScoreView, whose
 * methods set these texts, submit item lists to the adapter, and show dialogs, messages or a URL
 * in another app. Presenter start, stop and destroy follow the fragment's onStart, onStop and
 * onDestroy.
 */
package loyalty

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.LoyaltyScoreView
import base.BaseFragment
import com.torlera.core.models.views.LoyaltyProgramScoreDisplayItem
import com.torlera.core.presenters.SimpleView
import databinding.FragmentLoyaltyScoreBinding
import helpers.DialogHelper
import javax.inject.Inject

class LoyaltyScoreFragment : BaseFragment(), LoyaltyScoreView {

    companion object {

        @JvmStatic
        fun newInstance(): LoyaltyScoreFragment {
            return LoyaltyScoreFragment()
        }
    }

    @Inject
    lateinit var presenter: SimpleView

    private var _binding: FragmentLoyaltyScoreBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Created in setupViews; showScoreItems does nothing while it is still null.
     */
    private var adapter: LoyaltyScoreAdapter? = null

    private fun setupViews() {
        // Each call to setupViews creates a fresh adapter, so its list of finished animations
        // starts empty.
        adapter = LoyaltyScoreAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.scoreList.layoutManager = layoutManager
        binding.scoreList.adapter = adapter
        binding.moreInfoButton.setOnClickListener(this::onMoreInfoClicked)
        presenter.showProgress()
    }

    private fun onMoreInfoClicked(view: View) {
        presenter.showError()
    }

    override fun showHeader(header: String?) {
        binding.headerText.text = header
    }

    override fun showScoreItems(displayItems: List<LoyaltyProgramScoreDisplayItem>) {
        // submitList diffs the new list against the previous one using ScoreDiffCallback.
        adapter?.submitList(displayItems)
    }

    override fun hideProgress() {
        DialogHelper.hideProgress()
    }

    override fun showMessage(message: String) {
        DialogHelper.showMessage(context, message)
    }

    override fun setMoreInfoText(moreInfo: String?) {
        binding.moreInfoButton.text = moreInfo
    }

    override fun showDialog(title: String, message: String, positiveText: String) {
        com.afollestad.materialdialogs.MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(positiveText)
            .build()
            .show()
    }

    override fun openUrl(url: String) {
        // Uri.parse does not validate the string; if no app can handle the intent, startActivity
        // throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept and reused when the view is created again
        _binding = _binding ?: FragmentLoyaltyScoreBinding.inflate(inflater, container, false)
        return createContentView(binding, ::setupViews)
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
}
