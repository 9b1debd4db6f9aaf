/*
 * Lets the user attach a front and a back image, each from the gallery or the camera, and hands
 * both to a MelbeRiaPresenter as JPEG bytes. Tapping a picker records the side and opens
 * ImageSourceSheet, whose choice goes to the presenter. startCapture launches the picker, or asks
 * for the camera permission and then takes a photo. Each result is decoded, downsampled and
 * rotated by its EXIF orientation, shown in the picker for that side, stored as bytes and reported
 * to the presenter. The chosen side, the capture URI and both byte arrays are kept in the saved
 * state so they survive recreation.
 */
package app.melberia.image

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.binding.forms.FormScreenBinding
import app.presenter.MelbeRiaView
import app.presenter.MelbeRiaView.CameraFacing
import app.presenter.MelbeRiaView.CaptureSource
import base.BaseFragment
import com.torlera.core.models.views.MelbeRiaTextsAndIcons
import com.torlera.core.presenters.MelbeRiaPresenter
import com.afollestad.materialdialogs.MaterialDialog
import navigation.NavigationHelper
import common.Strings
import java.io.ByteArrayOutputStream
import java.io.File

class GloveImageFragment : BaseFragment(), MelbeRiaView {

  companion object {
    private const val OUTPUT_URI_KEY: String = "outputFileUri"

    private const val SELECTING_SIDE_KEY: String = "selectingSide"

    private const val FRONT_IMAGE_KEY: String = "frontImage"

    private const val BACK_IMAGE_KEY: String = "backImage"

    @JvmStatic
    fun newInstance(): GloveImageFragment {
      return GloveImageFragment()
    }
  }

  /**
   * Must be assigned before onCreateView, because restoreState calls it while the view is being
   * built.
   */
  lateinit var presenter: MelbeRiaPresenter

  private var _binding: FormScreenBinding? = null

  private val binding: FormScreenBinding
    get() {
      return _binding!!
    }

  /**
   * File URI given to the camera; it is saved with the state so onCameraImageTaken can still find
   * the photo after the fragment is recreated.
   */
  private var outputUri: Uri? = null
  private var frontImageBytes: ByteArray? = null
  private var backImageBytes: ByteArray? = null

  private lateinit var navigationHelper: NavigationHelper

  private val galleryLauncher =
      registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ::onGalleryImageSelected)

  private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ::onCameraImageTaken)

  private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

  /**
   * Side the next capture belongs to, set before any launcher starts and read again when its
   * result arrives.
   */
  private var selectedSide: CameraFacing = CameraFacing.FRONT

  override fun showMessage(message: String?) {
    binding.titleText.text = message
  }

  override fun setTorch(enabled: Boolean) {
    // Enables or disables the submit button.
    binding.submitButton.isEnabled = enabled
  }

  override fun showTexts(melbeRiaTextsAndIcons: MelbeRiaTextsAndIcons) {
    binding.labelOne.text = melbeRiaTextsAndIcons.heading
    binding.hintView.setMessage(melbeRiaTextsAndIcons.note)
    binding.labelThree.text = melbeRiaTextsAndIcons.headingFrontImage
    binding.labelTwo.text = melbeRiaTextsAndIcons.headingBackImage
    // secondImagePicker holds the front image and firstImagePicker the back one, so front bytes
    // always pair with secondImagePicker.
    binding.secondImagePicker.setup(
        melbeRiaTextsAndIcons.buttonIconFrontImage,
        melbeRiaTextsAndIcons.buttonLabelFrontImage
    ) { onFrontImageClick(it) }
    binding.secondImagePicker.setDeleteButtonClickListener { onFrontImageDelete(it) }
    binding.firstImagePicker.setup(
        melbeRiaTextsAndIcons.buttonIconBackImage,
        melbeRiaTextsAndIcons.buttonLabelBackImage
    ) { onBackImageClick(it) }
    binding.firstImagePicker.setDeleteButtonClickListener { onBackImageDelete(it) }
    binding.submitButton.text = melbeRiaTextsAndIcons.resultButtonLabel
  }

  override fun showPreview() {
    navigationHelper.showGloveImage(frontImageBytes, backImageBytes)
  }

  /**
   * Records the side before launching, since the result callbacks only learn the side from
   * selectedSide.
   */
  override fun startCapture(
      side: CameraFacing,
      source: CaptureSource
  ) {
    selectedSide = side
    if (source == CaptureSource.GALLERY) {
      galleryLauncher.launch(PickVisualMediaRequest())
    } else if (source == CaptureSource.CAMERA) {
      permissionLauncher.launch(Manifest.permission.CAMERA)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity must implement NavigationHelper, or attaching fails with a
    // RuntimeException.
    if (context is NavigationHelper) {
      this.navigationHelper = context
    } else {
      throw RuntimeException("$context must implement NavigationHelper")
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // Reuses an existing binding when the view is created again, rather than inflating a new one.
    _binding = _binding ?: FormScreenBinding.inflate(inflater, container, false)
    return setupView(binding) {
      restoreState(savedInstanceState)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.destroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(OUTPUT_URI_KEY, outputUri)
    // The side is stored by ordinal and read back by indexing CameraFacing.entries, so this
    // depends on the enum's order.
    outState.putInt(SELECTING_SIDE_KEY, selectedSide.ordinal)
    outState.putByteArray(FRONT_IMAGE_KEY, frontImageBytes)
    outState.putByteArray(BACK_IMAGE_KEY, backImageBytes)
  }

  override fun onStart() {
    super.onStart()
    presenter.start()
  }

  override fun onStop() {
    super.onStop()
    presenter.stop()
  }

  private fun onCameraClicked() {
    if (selectedSide == CameraFacing.FRONT) {
      presenter.captureFrontImage()
    } else {
      presenter.captureBackImage()
    }
  }

  /**
   * taken is false when the camera app is cancelled, and then nothing changes.
   */
  private fun onCameraImageTaken(taken: Boolean) {
    if (taken) {
      setSelectedImage(
          outputUri!!,
          CaptureSource.CAMERA
      )
    }
  }

  private fun restoreState(savedInstanceState: Bundle?) {
    presenter.onViewCreated()
    binding.submitButton.setOnClickListener(::onResultButtonClick)
    savedInstanceState?.let { state ->
      outputUri = state.getParcelable(OUTPUT_URI_KEY)
      // A missing key reads as 0, the first enum entry.
      selectedSide = CameraFacing.entries.toTypedArray()[state.getInt(SELECTING_SIDE_KEY)]
      frontImageBytes =
          state.getByteArray(FRONT_IMAGE_KEY)
      backImageBytes = state.getByteArray(BACK_IMAGE_KEY)
      frontImageBytes?.let {
        binding.secondImagePicker.setImage(
            BitmapFactory.decodeByteArray(
                it,
                0,
                it.size
            )
        )
      }
      backImageBytes?.let {
        binding.firstImagePicker.setImage(BitmapFactory.decodeByteArray(it, 0, it.size))
      }
      // Source and side are null here because no new capture caused this change.
      presenter.onImagesChanged(frontImageBytes, backImageBytes, null, null)
    }
  }

  private fun onResultButtonClick(view: View) {
    presenter.onResultClicked(frontImageBytes, backImageBytes)
  }

  private fun onGalleryClicked() {
    if (selectedSide == CameraFacing.FRONT) {
      presenter.pickFrontImage()
    } else {
      presenter.pickBackImage()
    }
  }

  private fun onGalleryImageSelected(uri: Uri?) {
    if (uri != null) {
      setSelectedImage(
          uri,
          CaptureSource.GALLERY
      )
    }
  }

  /**
   * On a refusal, only a dialog explains why the camera is needed; the capture is dropped.
   */
  private fun onPermissionResult(granted: Boolean) {
    if (granted) {
      cameraLauncher.launch(createCaptureUri())
    } else {
      val permissionExpraination = Strings.get("melberia_camera_permission_expl")
      MaterialDialog.Builder(requireContext())
          .title(Strings.get("area_not_accessible_title"))
          .content(permissionExpraination)
          .positiveText(Strings.get("STR_OK"))
          .build()
          .show()
    }
  }

  private fun setSelectedImage(
      uri: Uri,
      source: CaptureSource
  ) {
    // Nothing is stored or reported when the URI cannot be decoded.
    loadScaledBitmap(uri)?.let { bitmap ->
      val bytes = bitmap.toJpegBytes()
      if (selectedSide == CameraFacing.FRONT) {
        binding.secondImagePicker.setImage(bitmap)
        frontImageBytes = bytes
      } else {
        binding.firstImagePicker.setImage(bitmap)
        backImageBytes = bytes
      }
      presenter.onImagesChanged(
          frontImageBytes,
          backImageBytes,
          source,
          selectedSide
      )
    }
  }

  /**
   * Decodes twice: first only the bounds, which allocates no pixels, then the downsampled bitmap.
   */
  private fun loadScaledBitmap(uri: Uri): Bitmap? {
    val boundsStream = activity?.contentResolver?.openInputStream(uri)
    val bounds = BitmapFactory.Options().also {
      it.inJustDecodeBounds = true
    }
    BitmapFactory.decodeStream(boundsStream, null, bounds)
    boundsStream?.close()

    // BitmapFactory leaves outWidth and outHeight at -1 when the bounds decode fails, so
    // unreadable input returns null.
    return if (bounds.outWidth != -1 && bounds.outHeight != -1) {
      val orientation = readExifOrientation(uri)
      val scaleFactor = if (bounds.outHeight > bounds.outWidth) bounds.outHeight else bounds.outWidth
      // Downsample so that the longer side ends up near 1200 px
      val sampleSize = if (scaleFactor > 1200) scaleFactor / 1200 else 1.0
      val stream = activity?.contentResolver?.openInputStream(uri)
      val bitmap = BitmapFactory.decodeStream(
          stream,
          null,
          BitmapFactory.Options().apply {
            inSampleSize = sampleSize.toInt()
          }
      )
      stream?.close()
      bitmap!!.rotateBitmap(orientation)
    } else {
      null
    }
  }

  /**
   * Maps the EXIF orientation to a rotation and/or mirroring matrix. Normal and unknown values
   * return the same bitmap untouched.
   */
  private fun Bitmap.rotateBitmap(orientation: Int): Bitmap {
    return (
        Matrix().apply {
          when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> return this@rotateBitmap
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
              setRotate(180f)
              postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
              setRotate(90f)
              postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
              setRotate(-90f)
              postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
            else -> return this@rotateBitmap
          }
        }.run {
          try {
            // width and height belong to the source bitmap, because Matrix has no such members.
            // The source is recycled only after the new bitmap exists.
            return Bitmap.createBitmap(this@rotateBitmap, 0, 0, width, height, this, true).apply {
              this@rotateBitmap.recycle()
            }
          } catch (e: OutOfMemoryError) {
            e.printStackTrace()
          }
          // Reached after an OutOfMemoryError, so the image stays unrotated but usable.
          return this@rotateBitmap
        }
    )
  }

  /**
   * The presenter is told first, then the stored bytes are cleared, so later submits and saved
   * state carry null for this side.
   */
  private fun onFrontImageDelete(view: View) {
    presenter.onImageDeleted(CameraFacing.FRONT)
    frontImageBytes = null
  }

  private fun onBackImageDelete(view: View) {
    presenter.onImageDeleted(CameraFacing.BACK)
    backImageBytes = null
  }

  private fun onFrontImageClick(view: View) {
    showSourceChooser(CameraFacing.FRONT)
  }

  private fun onBackImageClick(view: View) {
    showSourceChooser(CameraFacing.BACK)
  }

  /**
   * The side is recorded before the sheet appears, so both sheet callbacks act on this side.
   */
  private fun showSourceChooser(side: CameraFacing) {
    this.selectedSide = side
    with(app.melberia.image.ImageSourceSheet.newInstance()) {
      setCallbacks(::onGalleryClicked, ::onCameraClicked)
      show(this@GloveImageFragment.childFragmentManager, tag)
    }
  }

  private fun Bitmap.toJpegBytes(): ByteArray {
    val out = ByteArrayOutputStream()
    // Quality 90. The stored bytes are this re-encoded JPEG, not the original file, and
    // restoreState decodes these bytes.
    compress(Bitmap.CompressFormat.JPEG, 90, out)
    return out.toByteArray()
  }

  /**
   * Every capture writes to the same cache file, so each photo replaces the one before. The
   * authority must match a FileProvider declared for the app's package.
   */
  private fun createCaptureUri(): Uri? {
    requireActivity().getExternalCacheDir()?.let { cacheDir: File ->
      val authority = requireActivity().applicationContext.packageName + ".fileprovider"
      outputUri = FileProvider.getUriForFile(
          requireActivity(),
          authority,
          File(cacheDir.path, "pickImageResult.jpeg")
      )
    }
    // If the external cache directory is unavailable, this returns whatever outputUri held before,
    // which can be null.
    return outputUri
  }

  private fun readExifOrientation(uri: Uri): Int {
    // From API 24 (N) ExifInterface can read a stream, so content URIs work. Older versions read
    // the file path taken from the URI.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          activity?.contentResolver?.openInputStream(uri)!!.use { ExifInterface(it) }
        } else {
          ExifInterface(uri.path!!)
        })
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
  }
}
