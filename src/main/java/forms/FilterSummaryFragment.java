package forms;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The summary of a list's filter (NavigationHelper.openFilterSummary); a plain screen of the
 * values it is opened with, see RouteFragment.
 */
public class FilterSummaryFragment extends RouteFragment {

    public static FilterSummaryFragment newInstance(String title, String subtitle, String icon, String summary) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("subtitle", subtitle);
        arguments.putString("summary", summary);
        arguments.putString("icon", icon);
        return withArguments(new FilterSummaryFragment(), arguments);
    }
}
