/*
 * Shows an access token as a QR code while raising the screen to full brightness, and turns
 * presenter output into toasts, progress indicators, text and dialogs. Arguments stored by
 * newInstance are read in onCreateView and handed to the presenter, which then drives this view
 * through the QrCodeView callbacks. Lifecycle hooks come in pairs: onResume starts the presenter
 * and raises brightness, onPause restores brightness, onStop stops and disconnects, and onDestroy
 * destroys the presenter. Navigation to the plant screen goes through the host activity, which
 * must implement NavigationHelper.
 */
package app.qrcode

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.QrCodeView
import base.BaseFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.torlera.core.presenters.DialogView2
import com.torlera.core.presenters.OnboardingFlow
import com.torlera.core.presenters.FendeMexPresenter2
import databinding.FragmentQrCodeBinding
import helpers.DialogHelper
import extensions.setTextAndEmphasize
import com.afollestad.materialdialogs.MaterialDialog
import helpers.DelayHelper
import navigation.NavigationHelper

class QrCodeFragment : BaseFragment(), QrCodeView {

    /**
     * Must be assigned before onCreateView runs, because it is used there and accessing an unset
     * lateinit property throws.
     */
    lateinit var presenter: DialogView2

    private var _binding: FragmentQrCodeBinding? = null

    /**
     * Throws if read before onCreateView has created the binding.
     */
    private val binding: FragmentQrCodeBinding
        get() = _binding!!

    private lateinit var navigationHelper: NavigationHelper

    private var plant: String? = null

    private var accessToken: String? = null

    /**
     * Holds the window brightness saved by raiseBrightness so restoreBrightness can write it back.
     */
    private var originalBrightness: Float = 0.toFloat()

    private var displayMode: OnboardingFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time rather than later at the first navigation call.
        if (context is NavigationHelper) {
            navigationHelper = context as NavigationHelper
        } else {
            throw RuntimeException("$context must implement NavigationHelper")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps a binding left from an earlier onCreateView instead of inflating a second one.
        _binding = _binding ?: FragmentQrCodeBinding.inflate(inflater, viewGroup, false)

        return setupView(binding) {
            val args = arguments
            plant = args?.getString("plant")
            accessToken = args?.getString("access_token")
            // The cast is to a nullable type, so a missing key gives null instead of throwing.
            displayMode = args?.getSerializable("display_mode") as OnboardingFlow?

            binding.startFendeMexButton.setOnClickListener {
                // Tapping does nothing when no plant was passed in.
                plant?.let { openPlant(it) }
            }

            presenter.showDialog(accessToken, plant, displayMode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onPause() {
        super.onPause()
        restoreBrightness()
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
        raiseBrightness()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the title request reaches the presenter before start().
        presenter.showTitle(plant)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
        presenter.disconnect()
    }

    override fun showMessage(message: String) {
        DialogHelper.showToast(context, message)
    }

    override fun hideProgress() {
        DialogHelper.hideLoading()
    }

    override fun showProgress(message: String) {
        DialogHelper.showProgress(context, message)
    }

    override fun showTokenInfo(title: String?, description: String?) {
        binding.tvTitle.setTextAndEmphasize(title)
        binding.tvMessage.setTextAndEmphasize(description)
    }

    override fun showNotice(icon: String, title: String) {
        binding.startFendeMexButton.setRightIcon(icon)
        binding.startFendeMexButton.setTextAndEmphasize(title)
    }

    /**
     * Back and outside taps cannot dismiss it; the negative button only closes it, and only the
     * positive one reaches the callback.
     */
    override fun showDialog(title: String, message: String, positiveText: String, negativeText: String, callback: QrCodeView.ActionCallback) {
        MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(positiveText)
                .onPositive { _, _ -> callback.onConfirm() }
                .negativeText(negativeText)
                .build()
                .show()
    }

    fun openPlant(plant: String) {
        navigationHelper.showFendeMex(plant)
    }

    override fun openScanArea(plant: String) {
        navigationHelper.showFendeMex(plant)

        // close the screen shortly after navigating
        Handler(Looper.getMainLooper()).postDelayed({ requireActivity().onBackPressed() }, 350)
    }

    override fun showConfirmation(title: String, message: String, positiveText: String, negativeText: String) {
        // Unlike showDialog, this dialog can be cancelled, and confirming navigates to the plant
        // from the arguments.
        MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .onPositive { _, _ -> openPlant(plant!!) }
                .build()
                .show()
    }

    override fun dismissScanner() {
        DelayHelper.vibrate(requireContext(), 150L)
    }

    override fun showToken(token: String, size: FendeMexPresenter2.TokenSize) {
        // create qrcode image
        val writer = BarcodeEncoder()
        try {
            // SMALL maps to 14 mm, MEDIUM to 50 mm, and any other size to 60 mm.
            val qrSize = when (size) {
                FendeMexPresenter2.TokenSize.SMALL -> 14f
                FendeMexPresenter2.TokenSize.MEDIUM -> 50f
                else -> 60f
            }
            // Converts millimetres to pixels from the display's density and truncates the result;
            // at an xdpi of 160, 50 mm gives 50 × 160 / 25.4 ≈ 314.96, so 314 px.
            val qrSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, qrSize, resources.displayMetrics).toInt()

            // Width and height are equal, so the bitmap is square.
            val bitmap = writer.encodeBitmap(token, BarcodeFormat.QR_CODE, qrSizePx, qrSizePx)
            binding.qrCodeImage.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            // On an encoding failure the image view keeps whatever it showed before.
            e.printStackTrace()
        }

    }

    private fun restoreBrightness() {
        val layoutParams = requireActivity().window.attributes
        layoutParams.screenBrightness = originalBrightness
        requireActivity().window.attributes = layoutParams
    }

    private fun raiseBrightness() {
        val layoutParams = requireActivity().window.attributes
        // Saving the current value first lets restoreBrightness bring back any earlier override,
        // including -1, which means no override.
        originalBrightness = layoutParams.screenBrightness
        // A value of 1 asks for full brightness while this screen is resumed.
        layoutParams.screenBrightness = 1f
        requireActivity().window.attributes = layoutParams
    }

    companion object {
        @JvmStatic
        fun newInstance(plant: String?, accessToken: String, displayMode: OnboardingFlow): QrCodeFragment {
            val fragment = QrCodeFragment()
            val args = Bundle()
            args.putString("plant", plant)
            args.putString("access_token", accessToken)
            args.putSerializable("display_mode", displayMode)
            fragment.arguments = args
            return fragment
        }
    }

}
