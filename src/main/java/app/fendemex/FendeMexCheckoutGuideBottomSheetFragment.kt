/*
 * Builds a small sheet in code: a title, a message, and a continue button. The continue button
 * asks the host activity, as a NavigationHelper, to open the page of the plant passed to
 * newInstance, then closes the sheet. The plant travels in the fragment's arguments, so it must be
 * created through newInstance.
 */
package app.fendemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.wuerth.wuerthapp.R
import navigation.NavigationHelper

/**
 * The checkout guide of a Scan &amp; Go store with a deactivator: the articles' security tags are
 * removed there, then the checkout summary of the store opens. The host activity must implement
 * NavigationHelper.
 */
class FendeMexCheckoutGuideBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The values are raw pixels, with no density scaling.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.checkout_guide_title) })
            addView(TextView(context).apply { setText(R.string.checkout_guide_message) })
            addView(Button(context).apply {
                setText(R.string.checkout_guide_button)
                setOnClickListener { onContinue() }
            })
        }
    }

    /**
     * requireArguments throws if the fragment was made without newInstance. The cast throws
     * ClassCastException if the host activity is not a NavigationHelper.
     */
    private fun onContinue() {
        (requireActivity() as NavigationHelper).openPlantPage(requireArguments().getString(ARG_PLANT), true)
        dismiss()
    }

    companion object {
        private const val ARG_PLANT = "plant"

        @JvmStatic
        fun newInstance(plant: String): FendeMexCheckoutGuideBottomSheetFragment =
            FendeMexCheckoutGuideBottomSheetFragment().apply {
                arguments = Bundle().apply { putString(ARG_PLANT, plant) }
            }
    }
}
