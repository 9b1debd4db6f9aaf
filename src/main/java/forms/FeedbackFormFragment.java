package forms;

import base.RouteFragment;

/**
 * The feedback form (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class FeedbackFormFragment extends RouteFragment {
}
