package fendemex;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Scan &amp; Go's manual product screen, where an article is added by its number instead of
 * scanned (NavigationHelper.navigate); a plain screen, see RouteFragment.
 */
public class FendeMexManualProductFragment extends RouteFragment {

    public static FendeMexManualProductFragment newInstance() {
        return withArguments(new FendeMexManualProductFragment(), new Bundle());
    }
}
