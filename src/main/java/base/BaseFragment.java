package base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's screens. A screen inflates its binding once and keeps it, so its view-setup
 * helper hands back the binding's root after running the screen's own setup. The hosts call
 * handleBack on each BaseFragment they hold whenever back is pressed.
 */
public class BaseFragment extends Fragment {

    /** Implemented by the activity that hosts the screens. */
    public interface FragmentListener {
    }

    /**
     * Runs init and returns the binding's root for onCreateView. A reused binding's root may still
     * sit in the container of the previous view, so it is taken out of it first.
     */
    @NonNull
    protected View bindView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        View root = binding.getRoot();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        init.run();
        return root;
    }

    @NonNull
    protected View setupView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View createContentView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View attachView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View buildView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View setupBinding(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View createView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    @NonNull
    protected View inflateView(@NonNull ViewBinding binding, @NonNull Runnable init) {
        return bindView(binding, init);
    }

    /**
     * Called by the host on each back press. The screens nested in this one (a pager's pages)
     * see the press too, as the host only walks its own fragments.
     */
    public void handleBack() {
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment) child).handleBack();
            }
        }
    }
}
