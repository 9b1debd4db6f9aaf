/*
 * Shows a requisition's detail screen as two tabs, the cart and the fields, both built from one
 * requisition id. newInstance stores the id in the arguments bundle. onCreateView inflates the
 * binding and, through bindView, runs setupViews, which reads the id back and passes it to
 * presenter.load. showContent attaches the two-page pager and its tabs, and setTitle fills the
 * heading. The start, stop and destroy callbacks are forwarded to the presenter after the
 * superclass runs.
 */
package app.subscriptions

import databinding.RequisitionDetailBinding
import common.Strings
import com.torlera.core.presenters.SubscriptionDetailView
import views.SubscriptionDetailScreen
import base.BaseFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class RequisitionDetailFragment : BaseFragment(), SubscriptionDetailScreen {

  companion object {
    @JvmStatic
    fun newInstance(requisitionId: String): RequisitionDetailFragment {
      val fragment = RequisitionDetailFragment()
      val args = Bundle()
      args.putString("requisition_id", requisitionId)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Must be assigned from outside before the view is created, because setupViews and the lifecycle
   * callbacks read it. A lateinit read before assignment throws.
   */
  lateinit var presenter: SubscriptionDetailView

  private lateinit var binding: RequisitionDetailBinding

  /**
   * Null until setupViews reads the argument. If the key is absent it stays null, and getItem then
   * throws on requisitionId!!.
   */
  private var requisitionId: String? = null

  private lateinit var adapter: PagerAdapter

  private fun setupViews() {
    arguments?.let { requisitionId = it.getString("requisition_id") }
    presenter.load(requisitionId)
  }

  override fun showContent() {
    // childFragmentManager nests the tab fragments inside this one.
    adapter = PagerAdapter(childFragmentManager)
    binding.viewPager.adapter = adapter
    binding.tabLayout.addTab(binding.tabLayout.newTab())
    binding.tabLayout.addTab(binding.tabLayout.newTab())
    binding.tabLayout.setupWithViewPager(binding.viewPager)
  }

  override fun setTitle(title: String?) {
    binding.titleText.text = title
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = RequisitionDetailBinding.inflate(inflater, container, false)
    return bindView(binding) {
      setupViews()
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

  private inner class PagerAdapter(
    fm: FragmentManager
  ) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence {
      // Position 0 is titled as the cart and any other position as the fields. The !! throws if a
      // string key has no value.
      return if (position == 0) Strings.get("subscription_detail_title_cart")!! else Strings.get(
          "subscription_detail_title_requisition"
      )!!
    }

    override fun getItem(position: Int): BaseFragment {
      // Position 0 builds the cart fragment and position 1 the fields fragment, both for this
      // requisition.
      return if (position == 0) SubscriptionCartFragment.newInstance(requisitionId!!) else {
        RequisitionFieldsFragment.newInstance(
            requisitionId!!
        )
      }
    }

    /**
     * Fixed at two pages, one for each branch above.
     */
    override fun getCount(): Int = 2
  }
}
