/*
 * Presents a bottom sheet with two rows, gallery and camera, each built from a localized label and
 * a 24 dp icon. A caller creates it through newInstance, passes two no-argument functions to
 * setCallbacks and then shows it. A tap on either row dismisses the sheet and then runs the
 * matching function. The callbacks are kept only in fields of this instance.
 */
package app.melberia.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.forms.DetailScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.Strings
import iconfont.IconFont
import com.mikepenz.iconics.IconicsDrawable
import kotlin.reflect.KFunction0

class ImageSourceSheet : BottomSheetDialogFragment() {
    private lateinit var binding: DetailScreenBinding

    /**
     * Both callbacks are null until setCallbacks runs; the click handlers use safe calls, so a tap
     * before then only closes the sheet.
     */
    private var onGalleryClicked: KFunction0<Unit>? = null
    private var onCameraClicked: KFunction0<Unit>? = null

    private fun onGalleryClick(v: View) {
        dismiss()
        onGalleryClicked?.invoke()
    }

    private fun onCameraClick(v: View) {
        dismiss()
        onCameraClicked?.invoke()
    }

    fun setCallbacks(onGalleryClicked: KFunction0<Unit>, onCameraClicked: KFunction0<Unit>) {
        this@ImageSourceSheet.onGalleryClicked = onGalleryClicked
        this@ImageSourceSheet.onCameraClicked = onCameraClicked
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)

        binding.textThree.text = Strings.get("image_selection_photo_upload")

        // The gallery row is made of imageTwo, textTwo and the clickable sectionThree.
        binding.imageTwo.setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(IconFont.Icons.media_image_d)
                .color(SheetColors.icon)
                .sizeDp(24)
        )

        binding.textTwo.text = Strings.get("file_upload_source_gallery")
        binding.sectionThree.setOnClickListener { onGalleryClick(it) }

        // The camera row pairs imageOne and textOne with the clickable sectionTwo.
        binding.imageOne.setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(IconFont.Icons.tool_camera_b)
                .color(SheetColors.icon)
                .sizeDp(24)
        )

        binding.textOne.text = Strings.get("file_upload_source_camera")
        binding.sectionTwo.setOnClickListener { onCameraClick(it) }
        return binding.root
    }

    companion object {
        fun newInstance(): ImageSourceSheet {
            return ImageSourceSheet()
        }
    }
}
