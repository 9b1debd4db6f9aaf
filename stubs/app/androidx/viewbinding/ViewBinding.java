// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which Maven Central
// does not serve: the one member the bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
