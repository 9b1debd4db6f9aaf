/*
 * Runs the login screen. Its overrides of MergeCartView and views.LoginView fill, show or hide the
 * customer/partner, mobile, user-name and password fields, and submitLogin sends the typed values
 * back through presenter.showLoginFields. The host activity must implement NavigationHelper, which
 * handles progress, web pages, registration and the end of the flow. presenter and formPresenter
 * are started, stopped and destroyed with the fragment's lifecycle. The current loginType comes
 * from the arguments written by newInstance, can be changed by the type buttons, and decides which
 * fields submitLogin reads. Language choice, confirmation and messages use dialogs, and cart
 * merging uses an activity result.
 */
package com.welsaza.android.wuerth.wuerthapp.views.login

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.torlera.core.models.presenters.CartMerge
import com.torlera.core.models.presenters.LoginType
import com.torlera.core.models.views.DisplayItem
import com.torlera.core.models.views.LoginOptionDisplayItem
import com.torlera.core.presenters.LoginView
import com.torlera.core.presenters.ProgressView
import databinding.LoginBinding
import helpers.ItemConverter
import helpers.LanguageAdapter
import navigation.NavigationHelper
import callbacks.LanguageSelectedListener
import common.Strings
import app.presenter.MergeCartView
import resources.CompanyIcons
import utils.EditTextUtils
import utils.TextViewUtils
import widgets.OptionItemBuilder

class LoginFragment : BaseFragment(), MergeCartView, views.LoginView {

    /**
     * Must be assigned before onCreateView, because initViews calls it. Being lateinit, any
     * earlier use throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: LoginView

    /** Chooses the form from the company's config (LoginPresenter2); it draws the form when the screen starts. */
    lateinit var formPresenter: ProgressView

    /**
     * Holds the inflated layout. It is null until onCreateView runs, and onCreateView reuses an
     * existing value instead of inflating again.
     */
    private var _binding: LoginBinding? = null

    /**
     * Throws NullPointerException if read while _binding is null, so view updates are only valid
     * once onCreateView has run.
     */
    private val binding get() = _binding!!

    /**
     * A companyId equal to "1543" selects LOGO_1543, and every other id gets LOGO_DEFAULT.
     * requireContext throws if the fragment is detached.
     */
    private fun companyDrawable(companyId: String): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            if ("1543" == companyId) CompanyIcons.LOGO_1543 else CompanyIcons.LOGO_DEFAULT
        )
    }

    /**
     * Registered in initViews. showMergeDialog launches through it, so calling that earlier fails
     * on the uninitialized property.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var navigationHelper: NavigationHelper

    /**
     * Read from the arguments in initViews and passed unchanged with every presenter.showLoginType
     * call.
     */
    private var showPasswordMessage: Boolean = false
    /**
     * Defaults to CUSTOMER when no arguments are set. showLoginForm changes it, and submitLogin
     * and focusPasswordIfReady branch on it.
     */
    private var loginType: LoginType = LoginType.CUSTOMER
    /**
     * Stored by showMergeDialog and called once the cart chooser returns. It stays set afterwards.
     */
    private var shoppingCartMergeListener: MergeCartView.DoneListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each navigation call later goes through this reference, so a host that does not
        // implement NavigationHelper fails at attach rather than on first use.
        if (context !is NavigationHelper) {
            throw RuntimeException("$context must implement NavigationHelper")
        }
        navigationHelper = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Reuses a binding kept from an earlier view instead of inflating a second layout.
        _binding = _binding ?: LoginBinding.inflate(inflater, container, false)

        // initViews is handed to bindView as the block for setting up the new view.
        return bindView(binding) {

            initViews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are torn down after the framework's own cleanup, in the same order they
        // were started.
        presenter.destroy()
        formPresenter.destroy()
    }

    override fun onStart() {
        super.onStart()

        // Presenters start only once the fragment is visible to the user, and stop again in
        // onStop.
        presenter.start()
        formPresenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
        formPresenter.stop()
    }

    /**
     * Moves focus to the password field only when the id fields of the given type are non-empty,
     * so returning users can type the password at once.
     */
    private fun focusPasswordIfReady(
            customer: String?,
            partner: String?,
            mobile: String?,
            user: String?,
            loginType: LoginType
    ) {
        // For example, CUSTOMER with customer "42" and partner "" is not ready. Both customer and
        // partner must be non-empty.
        val readyCustomerPartner = loginType == LoginType.CUSTOMER && customer != null && partner != null && customer.isNotEmpty() && partner.isNotEmpty()
        val readyMobile = loginType == LoginType.MOBILE && mobile != null && mobile.isNotEmpty()
        val readyUser = loginType == LoginType.USER_NAME && user != null && user.isNotEmpty()

        // login id already filled in: move the focus on to the password field
        if (isMenuVisible && (readyCustomerPartner || readyMobile || readyUser)) {
            // Focus is cleared from the placeholder view first. The password request is then
            // posted, so it runs after the fields just filled by showItem are laid out.
            binding.hiddenFocusView.clearFocus()

            binding.tvPassword.post { focusPasswordField() }
        }
    }

    private fun focusPasswordField() {
        binding.tvPassword.requestFocus()
    }

    private fun initViews() {

        // Without arguments, both fields keep their defaults of false and CUSTOMER.
        arguments?.let {
            showPasswordMessage = it.getBoolean(ARG_SHOW_PASSWORD_MESSAGE)
            // The index is the ordinal written by newInstance. A missing key reads as 0, the first
            // LoginType, and an out-of-range value throws.
            loginType = LoginType.values()[it.getInt(ARG_LOGIN_TYPE)]
        }

        // Puts the login button into indeterminate progress mode before any progress value is set
        // on it.
        binding.btnLogin.setIndeterminateProgressMode(true)

        setupAutofill()

        // Login and register buttons; the password field submits on the done action
        binding.btnLogin.setOnClickListener { v -> onLoginClicked(v) }
        binding.btnRegister.setOnClickListener { v -> onRegisterClicked(v) }
        // Pressing the keyboard's done action in the password field submits the same way as the
        // login button.
        binding.tvPassword.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }

        // registerForActivityResult must be called before the fragment reaches STARTED, which
        // holds here in view setup.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onShoppingCartResult(result)
            }

        // Asks the presenter for the first form, using the type taken from the arguments.
        presenter.showLoginType(showPasswordMessage, loginType)
    }

    // Click handler for the login button
    private fun onLoginClicked(v: View?) {
        submitLogin()
    }

    // Click handler for the register button
    private fun onRegisterClicked(v: View?) {
        // The register button only reports to the presenter. The registration itself opens later
        // through setTitle.
        presenter.showLoginProgress()
    }

    // Editor action handler for the password field
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false

        // Only IME_ACTION_DONE is consumed. Returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin()
            handled = true
        }
        return handled
    }

    // Activity result handler for the shopping cart merge screen
    private fun onShoppingCartResult(result: ActivityResult) {

        // call the merge complete handler in the callback
        this.shoppingCartMergeListener?.onDone()
    }

    /**
     * All four fields are filled even if hidden, so switching type later shows stored values.
     */
    override fun showItem(customer: String?, partner: String?, mobile: String?, userName: String?) {
        binding.tvCustomer.setText(customer)
        binding.tvPartner.setText(partner)
        binding.tvNumber.setText(mobile)
        binding.tvUserName.setText(userName)
        // Uses the fragment's current loginType, not the type of whichever value is non-null.
        focusPasswordIfReady(customer, partner, mobile, userName, loginType)
    }

    /**
     * Submits the entered login data to the presenter.
     */
    private fun submitLogin() {

        // Only the fields of the active type are read, and the rest are passed as null. With
        // MOBILE, for example, only mobileNumber and password carry text.
        val customerId = if (loginType == LoginType.CUSTOMER) binding.tvCustomer.text.toString() else null
        val partnerId = if (loginType == LoginType.CUSTOMER) binding.tvPartner.text.toString() else null
        val mobileNumber = if (loginType == LoginType.MOBILE) binding.tvNumber.text.toString() else null
        val userName = if (loginType == LoginType.USER_NAME) binding.tvUserName.text.toString() else null
        // The password is read for every type, empty or not.
        val password = binding.tvPassword.text.toString()

        presenter.showLoginFields(loginType, customerId, partnerId, mobileNumber, userName, password)
    }


    /**
     * Sets view attributes for autofill in Android O
     */

    private fun setupAutofill() {
        // Autofill hints and importance only exist from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.tvNumber.setAutofillHints("phone")
            binding.tvNumber.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

            binding.tvCustomer.setAutofillHints("username")
            binding.tvCustomer.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            binding.tvPartner.setAutofillHints("emailAddress", "name")
            binding.tvPartner.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            binding.tvUserName.setAutofillHints("username", "emailAddress")
            binding.tvUserName.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            binding.tvPassword.setAutofillHints("password")
            binding.tvPassword.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }
    }

    /**
     * View implementation
     */

    private fun resetProgress() {
        // Returns the login button's progress to 0.
        binding.btnLogin.progress = 0
    }

    /**
     * Finishes the host activity rather than reloading this fragment.
     */
    override fun reload() {
        requireActivity().finish()
    }

    /**
     * Sets hints on all five input fields and the login button's label, each looked up in Strings
     * by key.
     */
    override fun showDetails(
            customer: String?,
            partner: String?,
            phone: String?,
            user: String?,
            password: String?,
            login: String?
    ) {

        // text fields
        EditTextUtils.setHint(
            binding.tvCustomer,
            Strings.get("login_customer_id")
        )
        EditTextUtils.setHint(
            binding.tvPartner,
            Strings.get("login_partner_id")
        )
        EditTextUtils.setHint(
            binding.tvNumber,
            Strings.get("login_mobile_phone_number")
        )
        EditTextUtils.setHint(
            binding.tvUserName,
            Strings.get("login_user_name")
        )
        EditTextUtils.setHint(
            binding.tvPassword,
            Strings.get("login_password")
        )

        // labels
        binding.btnLogin.text = Strings.get("login_anmelden")
        // The same label is set as idleText as well as text on the button.
        binding.btnLogin.idleText = Strings.get("login_anmelden")
    }

    override fun showSummary(registerTitleName: String, registerSubtitleName: String, registerButtonName: String) {
        TextViewUtils.setText(binding.registerTitle, registerTitleName)
        TextViewUtils.setText(binding.registerSubtitle, registerSubtitleName)

        binding.btnRegister.setText(registerButtonName)
        // The register block's title, subtitle and button are set here; showCancel hides them
        // again with GONE.
        binding.btnRegister.visibility = View.VISIBLE
    }

    override fun showTitle(url: String) {

        // Opens the url through the host with FLAG_ACTIVITY_NEW_TASK.
        navigationHelper.openWebPage(url, false, false, true, Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun showSubtitle(companyId: String) {
        // The logo is chosen by companyDrawable's id check.
        binding.imgCompanyLogo.setImageDrawable(companyDrawable(companyId))
    }

    override fun showError(error: String?) {

        // Sets the login button's progress to 50. The error text is not shown here.
        binding.btnLogin.progress = 50
    }

    /**
     * Shows the message in tvError and makes it visible. Nothing in this class hides it again.
     */
    override fun showError2(message: String) {
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.text = message
    }

    override fun showHint(hint: String?) {
        // Sets the login button's progress to 100.
        binding.btnLogin.progress = 100
    }

    override fun showWarning(countryCallingCode: String) {
        binding.tvCountryCode.text = countryCallingCode
    }

    /**
     * Clears the container first, so repeated calls replace the options instead of adding
     * duplicates.
     */
    override fun showList(displayItems: List<*>) {
        binding.loginOptionsContainer.removeAllViews()
        // The cast is unchecked. A list holding other types fails only when an element is read as
        // LoginOptionDisplayItem in the loop.
        @Suppress("UNCHECKED_CAST")
        val items = displayItems as List<LoginOptionDisplayItem>
        for (value in items) {
            val view =
                OptionItemBuilder
                    .create(requireContext())
                    .setTitle(value.title)
                    .setDescription(value.description)
            view.isClickable = true
            // Each option view keeps its own item, so a tap reports exactly that item to the
            // presenter.
            view.setOnClickListener(View.OnClickListener { v -> onLoginOptionClicked(value, v) })
            binding.loginOptionsContainer.addView(view)
        }
    }

    private fun onLoginOptionClicked(displayItem: LoginOptionDisplayItem, v: View) {
        presenter.showLoginOption(displayItem)
    }

    /**
     * Disables all five input fields. showDismiss turns them back on.
     */
    override fun showRetry() {
        binding.tvCustomer.isEnabled = false
        binding.tvPartner.isEnabled = false
        binding.tvNumber.isEnabled = false
        binding.tvUserName.isEnabled = false
        binding.tvPassword.isEnabled = false
    }

    override fun showDismiss() {
        binding.tvCustomer.isEnabled = true
        binding.tvPartner.isEnabled = true
        binding.tvNumber.isEnabled = true
        binding.tvUserName.isEnabled = true
        binding.tvPassword.isEnabled = true
    }

    override fun showSaved() {
    }

    override fun showDone() {
        navigationHelper.openDone()
    }

    override fun hideProgress() {
        // Both progress calls pass true as the second flag to the host.
        navigationHelper.setProgressVisible(false, true)
    }

    override fun showProgress() {
        navigationHelper.setProgressVisible(true, true)
    }

    /** The register button's answer (the company's name): the registration opens. */
    override fun setTitle(title: String) {
        navigationHelper.showRegistration()
    }

    /**
     * Loading state is shown by the host, not by this fragment's views.
     */
    override fun setLoading(loading: Boolean) {
        navigationHelper.setLoadingVisible(loading)
    }

    override fun showCancel() {
        binding.registerTitle.visibility = View.GONE
        binding.registerSubtitle.visibility = View.GONE
        binding.btnRegister.visibility = View.GONE
    }

    /**
     * Shows a language dialog whose list entries report the chosen item through
     * onLanguageItemSelected.
     */
    override fun showOrderDetails(
            supportedLanguages: List<*>,
            companyCode: String,
            headerText: String,
            cancelText: String,
            onLanguageSelectedListener: LanguageSelectedListener
    ) {

        // The language dialog cannot be closed with back or an outside touch.
        // Its cancel ends the login (no language).
        MaterialDialog.Builder(requireContext())
            .title(headerText)
            .negativeText(cancelText)
            .onNegative { _, _ -> resetProgress(); onLanguageSelectedListener.onLanguageSelected(null, companyCode) }
            .adapter(
                LanguageAdapter(context, supportedLanguages, ItemConverter.create(null)) { item ->
                    onLanguageItemSelected(
                        onLanguageSelectedListener,
                        companyCode,
                        item
                    )
                },
                LinearLayoutManager(context)
            )
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()
            .show()
    }

    private fun onLanguageItemSelected(
            onLanguageSelectedListener: LanguageSelectedListener,
            companyCode: String,
            value: Any
    ) {

        // Each list entry is cast to DisplayItem, and identifier1 is passed as the language. A
        // different item type throws ClassCastException.
        onLanguageSelectedListener.onLanguageSelected(
            (value as DisplayItem).identifier1,
            companyCode
        )
    }

    /**
     * Only the positive button reaches dismissCallback. Closing the dialog another way does not
     * call it.
     */
    override fun showConfirm(title: String, message: String, dismissCallback: MergeCartView.DismissListener) {
        MaterialDialog.Builder(requireContext())
            .title(title)
            .content(message)
            .positiveText(getString(android.R.string.ok))
            .onPositive { dialog, action -> onDialogDismissed(dismissCallback, dialog, action) }
            .build()
            .show()
    }

    override fun showMergeDialog(cartMerge: CartMerge, shoppingCartMergeListener: MergeCartView.DoneListener) {

        // Kept in a field because the result arrives later, through the launcher callback.
        this.shoppingCartMergeListener = shoppingCartMergeListener

        val intent = Intent(context, ChooseShoppingCartActivity::class.java)
        intent.putExtra(ChooseShoppingCartActivity.localCartKey(), cartMerge.localCart)
        intent.putExtra(ChooseShoppingCartActivity.remoteCartKey(), cartMerge.remoteCart)
        // Whatever the chooser returns, onShoppingCartResult calls onDone, whether the result is
        // OK or cancelled.
        activityResultLauncher.launch(intent)
    }

    override fun showMessage(message: String) {
        // The error text is set before progress becomes -1. After 3000 ms resetProgress returns
        // the button to 0, and the dialog repeats the message.
        binding.btnLogin.errorText = message
        binding.btnLogin.progress = -1
        binding.btnLogin.postDelayed({ resetProgress() }, 3000)
        MaterialDialog.Builder(requireContext())
            .content(message)
            .positiveText(getString(android.R.string.ok))
            .build()
            .show()
    }

    /**
     * GONE removes hidden field groups from the layout, so the visible fields close up.
     */
    override fun setButtons(showCustomer: Boolean, showPartner: Boolean, showMobile: Boolean, showUserName: Boolean) {
        binding.layoutCustomer.visibility = if (showCustomer) View.VISIBLE else View.GONE
        binding.layoutPartner.visibility = if (showPartner) View.VISIBLE else View.GONE
        binding.layoutMobile.visibility = if (showMobile) View.VISIBLE else View.GONE
        binding.layoutUserName.visibility = if (showUserName) View.VISIBLE else View.GONE
    }

    override fun showCustomerLogin(rememberLogin: Boolean) {
        // A single type, so showLoginTypes adds no type buttons.
        showLoginTypes(listOf(LoginType.CUSTOMER), LoginType.CUSTOMER)
    }

    /** The company logs in by mobile number (and may by user name): those and the customer number, the last used first. */
    override fun showMobileLogin(rememberLogin: Boolean, lastLoginType: LoginType) {
        // For example, with lastLoginType USER_NAME the form shows three buttons, and the
        // user-name fields are selected.
        showLoginTypes(listOf(LoginType.MOBILE, LoginType.CUSTOMER, LoginType.USER_NAME), lastLoginType)
    }

    override fun showUserNameLogin(rememberLogin: Boolean, lastLoginType: LoginType) {
        // If lastLoginType is MOBILE, which is not in this list, the first entry, USER_NAME, is
        // selected.
        showLoginTypes(listOf(LoginType.USER_NAME, LoginType.CUSTOMER), lastLoginType)
    }

    /** One button a login type above the fields (none for a single type); the selected one's fields are shown. */
    private fun showLoginTypes(types: List<LoginType>, selected: LoginType) {
        // The button row is found by its tag. It is created and inserted just above layoutCustomer
        // only on the first call, then reused.
        val root = binding.root
        val row = root.findViewWithTag<LinearLayout>(LOGIN_TYPES) ?: LinearLayout(requireContext()).also {
            it.tag = LOGIN_TYPES
            root.addView(it, root.indexOfChild(binding.layoutCustomer))
        }
        row.removeAllViews()
        // A list of one type yields null from takeIf, and orEmpty turns that into no buttons.
        for (type in types.takeIf { it.size > 1 }.orEmpty()) {
            val button = Button(requireContext())
            button.text = Strings.get(TYPE_TITLES.getValue(type))
            button.setOnClickListener { showLoginForm(type) }
            row.addView(button)
        }
        // Falls back to the first listed type when selected is not offered. An empty list would
        // throw here.
        showLoginForm(if (selected in types) selected else types[0])
    }

    private fun showLoginForm(type: LoginType) {
        // The chosen type is stored before the presenter is asked, so a later submit reads the
        // matching fields.
        loginType = type
        presenter.showLoginType(showPasswordMessage, type)
    }

    override fun showEmpty() {
        navigationHelper.showEmptyState()
    }

    /**
     * Forwards the dismissal to the listener. The dialog and action are not inspected.
     */
    private fun onDialogDismissed(
            dismiss: MergeCartView.DismissListener,
            dialog: MaterialDialog,
            action: DialogAction
    ) {
        dismiss.onDismiss()
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and initViews.
         */
        private const val ARG_SHOW_PASSWORD_MESSAGE = "show_password_message"
        private const val ARG_LOGIN_TYPE = "login_type"
        /**
         * View tag used to find the login type button row in showLoginTypes.
         */
        private const val LOGIN_TYPES = "login_types"
        /**
         * Maps each type to the Strings key used for its button title. These are the same keys
         * used for the field hints.
         */
        private val TYPE_TITLES = mapOf(LoginType.CUSTOMER to "login_customer_id",
            LoginType.MOBILE to "login_mobile_phone_number", LoginType.USER_NAME to "login_user_name")

        @JvmStatic
        fun newInstance(hintShown: Boolean, loginType: LoginType): LoginFragment {

            val frag = LoginFragment()

            val args = Bundle()
            args.putBoolean(ARG_SHOW_PASSWORD_MESSAGE, hintShown)
            // Stored as an ordinal, so initViews reads it back by index into LoginType.values().
            args.putInt(ARG_LOGIN_TYPE, loginType.ordinal)
            frag.arguments = args

            return frag
        }
    }
}
