/*
 * Binds the camera_scan layout to typed fields. inflate creates the view hierarchy and hands its
 * root to bind, which looks up five required child views by id and wraps them, with the root, in
 * one object of final fields. If a child is missing, bind stops at the first absent id and throws
 * a NullPointerException naming that resource, so callers get either a fully populated binding or
 * an exception. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

import com.stripe.android.camera.scanui.CameraView;

public final class CameraScanBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CameraView cameraView;

    public final ImageView torchButton;

    public final TextView hintText;

    public final ImageView closeButton;

    public final ImageView galleryButton;

    private CameraScanBinding(ConstraintLayout rootView, CameraView cameraView,
                              ImageView torchButton, TextView hintText, ImageView closeButton,
                              ImageView galleryButton) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.torchButton = torchButton;
        this.hintText = hintText;
        this.closeButton = closeButton;
        this.galleryButton = galleryButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root is not attached to any view group.
     */
    public static CameraScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards only when asked; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.camera_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraScanBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break out of this labelled block leaves id
        // holding the first missing view's id for the code after the block. Example: camera_view
        // is found but torch_button is not, so the exception names torch_button.
        missingId: {
            id = R.id.camera_view;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.torch_button;
            ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
            if (torchButton == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.gallery_button;
            ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            // Reached only when all five views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new CameraScanBinding((ConstraintLayout) rootView, cameraView, torchButton,
                    hintText, closeButton, galleryButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
