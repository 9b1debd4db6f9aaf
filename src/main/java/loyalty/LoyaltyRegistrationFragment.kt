/*
 * Shows the loyalty programme registration form and implements the LoyaltyProgramRegistrationView
 * callbacks that fill its labels, checkboxes and register button. The presenter is asked to load
 * registration information once the listeners are wired. Each checkbox change sends the presenter
 * both checkbox states, and the register button forwards clicks to presenter.register(). The host
 * context must implement NavigationHelper; it is captured in onAttach and used to open the score
 * screen after a successful registration. Presenter start, stop and destroy follow the fragment's
 * onStart, onStop and onDestroy.
 */
package loyalty

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import views.LoyaltyProgramRegistrationView
import base.BaseFragment
import com.torlera.core.models.views.LoyaltyProgramRegistrationInformation
import com.torlera.core.presenters.ConfigView
import databinding.FragmentLoyaltyRegistrationBinding
import helpers.DialogHelper
import navigation.NavigationHelper
import helpers.insertLinks
import javax.inject.Inject
import utils.HtmlUtils

class LoyaltyRegistrationFragment : BaseFragment(), LoyaltyProgramRegistrationView {

    companion object {

        @JvmStatic
        fun newInstance(): LoyaltyRegistrationFragment {
            return LoyaltyRegistrationFragment()
        }
    }

    @Inject
    lateinit var presenter: ConfigView

    private var _binding: FragmentLoyaltyRegistrationBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding, so every view
     * callback here must run after the view has been created.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in onAttach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationHelper: NavigationHelper

    /**
     * Passed to createContentView from onCreateView; besides wiring the three listeners it asks
     * the presenter to load the registration information.
     */
    private fun setupListeners() {
        binding.authorizationCheckBox.setOnCheckedChangeListener(this::onGtcCheckedChanged)
        binding.gtcCheckBox.setOnCheckedChangeListener(this::onDataProtectionCheckedChanged)
        binding.registerButton.setOnClickListener(this::onRegisterClicked)
        presenter.loadRegistrationInformation()
    }

    /**
     * Attached to authorizationCheckBox: sends this box's new state together with the current
     * gtcCheckBox state, so the presenter always gets both values, e.g. (true, false) when only
     * this box is ticked.
     */
    private fun onGtcCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.setRegisterButtonEnabled(isChecked, binding.gtcCheckBox.isChecked)
    }

    /**
     * Attached to gtcCheckBox: keeps the same argument order as the other handler, authorization
     * state first and this box's new state second.
     */
    private fun onDataProtectionCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.setRegisterButtonEnabled(binding.authorizationCheckBox.isChecked, isChecked)
    }

    private fun onRegisterClicked(view: View) {
        presenter.register()
    }

    override fun setTitle(subtitle: String?) {
        binding.headerText.text = subtitle
    }

    override fun showRegistrationSuccess() {
        // navigationHelper is set in onAttach; the true flag is passed straight to
        // showLoyaltyScore.
        navigationHelper.showLoyaltyScore(true)
    }

    override fun setRegisterButtonTitle(title: String) {
        binding.registerButton.text = title
    }

    override fun showRegistrationInformation(information: LoyaltyProgramRegistrationInformation) {
        binding.titleText.text = information.title
        binding.subtitleText.text = information.subtitle

        binding.customerNumberLabel.text = information.customerNumberLabel
        binding.customerNumberText.text = information.customerNumber

        binding.userLabel.text = information.userLabel
        binding.userText.text = information.user

        binding.mailLabel.text = information.mailLabel
        binding.mailText.text = information.mail

        binding.authorizationCheckBox.text = information.registrationAuthorizationText

        // The URLs reach insertLinks in this order, gtcUrl then dataProtectionUrl, together with
        // gtcAndDataProtectionText; the result is then parsed as HTML so the links become spans in
        // the checkbox text.
        val arguments = listOf(information.gtcUrl, information.dataProtectionUrl)
        val gtcAndDataProtectionText = information.gtcAndDataProtectionText
        val text = insertLinks(gtcAndDataProtectionText, arguments)
        val spanned = HtmlUtils.fromHtml(text)
        binding.gtcCheckBox.text = spanned
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        binding.gtcCheckBox.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setRegisterButtonEnabled(isEnabled: Boolean) {
        binding.registerButton.isEnabled = isEnabled
    }

    override fun hideProgress() {
        DialogHelper.hideProgress()
    }

    override fun showProgress(message: String) {
        // requireContext throws IllegalStateException if the fragment is not attached when
        // progress is requested.
        DialogHelper.showProgress(requireContext(), message)
    }

    override fun showError(title: String, message: String, positiveText: String) {
        com.afollestad.materialdialogs.MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(positiveText)
            .build()
            .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, before showRegistrationSuccess could ever need navigationHelper.
        if (context !is NavigationHelper) {
            throw RuntimeException("$context must implement NavigationHelper")
        }
        navigationHelper = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept and reused when the view is created again
        _binding = _binding ?: FragmentLoyaltyRegistrationBinding.inflate(inflater, container, false)
        // setupListeners is handed to createContentView together with the binding.
        return createContentView(binding, ::setupListeners)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    /**
     * Start and stop follow the visible lifecycle, while presenter teardown waits for onDestroy.
     */
    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
